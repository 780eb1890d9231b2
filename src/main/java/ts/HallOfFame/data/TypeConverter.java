package ts.HallOfFame.data;

import java.util.Date;

/**
 * Helper methods for type conversion operations.
 */
public class TypeConverter {

	/**
	 * Get an integer from a string.	
	 */
	public static int getInt(String s, int defaultVal) {
		int val;
		try {
			val = Integer.parseInt(s);
		} catch (Exception e) {
			val = defaultVal;
		}
		return val;
	}

	/**
	 * Get a long from a string.	
	 */
	public static long getLong(String s, long defaultVal) {
		long val;
		try {
			val = Long.parseLong(s);
		} catch (Exception e) {
			val = defaultVal;
		}
		return val;
	}

	/**
	 * Get a double from a string.	
	 */
	public static double getDouble(String s, double defaultVal) {
		double val;
		try {
			val = Double.parseDouble(s);
		} catch (Exception e) {
			val = defaultVal;
		}
		return val;
	}

	/**
	 * Get a boolean from a string.
	 */
	public static boolean getBool(String s, boolean defaultVal) {
		// the true and false keys...
		String trueList = "[true], [y], [yes], [1], [t]";
		String falseList = "[false], [n], [no], [0], [f]";
		boolean val;
		if (trueList.contains("[" + s.toLowerCase() + "]"))
			val = true;
		else if (falseList.contains("[" + s.toLowerCase() + "]"))
			val = false;
		else
			val = defaultVal;
		return val;
	}

	public static Date getDate(String s, Date defaultVal) {
		Date val;
		try {
			val = new Date(Date.parse(s));
		} catch (Exception e) {
			val = defaultVal;
		}
		return val;
	}
}
