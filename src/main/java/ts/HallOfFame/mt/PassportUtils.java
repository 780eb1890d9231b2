/*
 * Turns a PassportData (id, user name, email) into a text string and back. Stamp picks one of six
 * city names at random and shifts each character of the data text by that city's key. It then
 * replaces ':' and '|' with marks and returns the city name, a colon, a four-digit length and the
 * shifted text. getUserData splits on the colon, reads the length, restores the marks, shifts back
 * with the same city's key and parses the result. An unknown city name leaves the text unshifted.
 */
package ts.HallOfFame.mt;

import java.util.Random;

import ts.HallOfFame.data.TypeConverter;

public class PassportUtils {
	
	// stamps...
	protected static final String[] STAMPS = { 
		"LONDON",
		"PARIS",
		"MOSCOW",
		"NEW YORK",
		"TOKYO",
		"BEIJING"
	};

	/**
	 * Multiplies each key character code, so encoding adds it and decoding subtracts it.
	 */
	protected static int DIRECTION_ENCODE = 1;
	protected static int DIRECTION_DECODE = -1;

	public static String Stamp(PassportData data) {
		Random rand = new Random();
		// Because the city is random, the same data can stamp to different strings.
		int n = rand.nextInt(STAMPS.length);
		String stamp = STAMPS[n];
		String dataIn = data.toString();
		String rawOut = processStamp(stamp, dataIn, DIRECTION_ENCODE, dataIn.length());
		// The marks stand in for characters that divide the file; the length is that of the data.
		rawOut = rawOut.replace(":", "#COLON#");
		rawOut = rawOut.replace("|", "#PIPE#");
		String len = Integer.toString(dataIn.length());
		// Pads to four digits, e.g. a length of 37 becomes "0037".
		while (len.length() < 4) {
			len = "0" + len;
		}
		// For example, "PARIS:0037" followed by the 37 shifted characters.
		return stamp + ":" + len + rawOut;
	}

	protected static String processStamp(String stamp, String data, int direction, int length) {
		// Returns the data unchanged when the stamp matches none of the six names.
		return stamp.equals(STAMPS[0]) ? london(data, direction, length) :
			stamp.equals(STAMPS[1]) ? paris(data, direction, length) :
				stamp.equals(STAMPS[2]) ? moscow(data, direction, length) :
					stamp.equals(STAMPS[3]) ? newyork(data, direction, length) :
						stamp.equals(STAMPS[4]) ? tokyo(data, direction, length) : 
							stamp.equals(STAMPS[5]) ? beijing(data, direction, length) :
								data;

	}

	public static PassportData getUserData(String raw) {	
		PassportData data = null;

		// Text without a colon gives null.
		if (raw.contains(":")) {
			// The shifted text had its colons replaced by Stamp, so parts[1] holds the whole
			// length and data.
			String[] parts = raw.split("\\:");
			String stamp = "";
			String data1 = "";
			if (parts.length > 0) {
				stamp = parts[0];
			}
			if (parts.length > 1) {
				data1 = parts[1];
			}
			// The first four characters hold the data length written by Stamp, so at least four
			// characters must follow the colon.
			int length = TypeConverter.getInt(data1.substring(0, 4), data1.length());
			data1 = data1.substring(4);
			// Marks must be restored after the length prefix is removed and before shifting back.
			data1 = data1.replaceAll("#COLON#", ":").replaceAll("#PIPE#", "|");
			String rawIn = processStamp(stamp, data1, DIRECTION_DECODE, length);
			data = new PassportData(rawIn);
		}
		
		return data;
	}

	/**
	 * The six city methods differ only in their key. Encoding and decoding must use the same city
	 * for a round trip.
	 */
	private static String london(String data, int direction, int length) {
		String key = "tinker, tailor, soldier, spy";
		return doKeyShift(data, key, direction, length);
	}

	private static String paris(String data, int direction, int length) {
		String key = "at least we have paris";
		return doKeyShift(data, key, direction, length);
	}

	private static String moscow(String data, int direction, int length) {
		String key = "there are no cows";
		return doKeyShift(data, key, direction, length);
	}

	private static String newyork(String data, int direction, int length) {
		String key = "the city that never sleeps";
		return doKeyShift(data, key, direction, length);
	}

	private static String tokyo(String data, int direction, int length) {
		String key = "this is a tokyo shift";
		return doKeyShift(data, key, direction, length);
	}

	private static String beijing(String data, int direction, int length) {
		String key = "the great wall of china";
		return doKeyShift(data, key, direction, length);
	}

	/** 
	 * Offsets each character by key[i] * direction where "i" is the position of the 
	 * character within the data string. Data is shifted until length is reached
	 * and the key wraps.
	 */
	private static String doKeyShift(String data, String key, int direction, int length) {
		String newData = "";
		for (int c = 0; c < length; c++) {
			// Position c uses key character c modulo the key length, so with the 17-character
			// moscow key, position 17 uses key character 0.
			char offset = key.charAt(c % key.length());
			int newLoc = (int) data.charAt(c) + ((int) offset * direction);
			// The char cast keeps the low 16 bits, so a sum above 65535 wraps, and the decode
			// subtraction wraps back the same way.
			newData += (char) newLoc;
		}
		return newData;
	}

	public static class PassportData {

		protected static final String DIV_STR = " ";
		/**
		 * Written in place of an empty or missing email so the text still has three parts.
		 */
		protected static final String NULL_STR = "~";
		protected String mUserName;
		protected String mEmail;
		protected int mId;

		public PassportData(int id, String userName, String email) {
			this.mId = id;
			this.mUserName = userName;
			this.mEmail = email;
		}

		public PassportData(String raw) {
			parseData(raw);
		}

		protected void parseData(String data) {
			// Text with no space leaves id 0 and both strings null.
			if (data.contains(DIV_STR)) {
				String[] parts = data.split(DIV_STR);
				if (parts.length > 0) {
					this.mId = TypeConverter.getInt(parts[0], 0);
				}
				if (parts.length > 1) {
					this.mUserName = parts[1];
				}
				if (parts.length > 2) {
					this.mEmail = parts[2];
				}
				// A missing email or "~" becomes "", which undoes the substitution done by
				// toString.
				if (this.mEmail == null || this.mEmail.equals(NULL_STR)) {
					this.mEmail = "";
				}
			}
		}

		public String toString() {
			// Example: id 42, user name "user1" and a blank email give "42 user1 ~".
			return Integer.toString(this.mId)+DIV_STR+this.mUserName+DIV_STR+
					(this.mEmail != null && this.mEmail.trim().length() > 0 ? this.mEmail : NULL_STR);
		}

		public int getId() {
			return this.mId;
		}

		public void setId(int id) {
			this.mId = id;
		}

		public String getUserName() {
			return this.mUserName;
		}

		public void setUserName(String userName) {
			this.mUserName = userName;
		}

		public String getEmail() {
			return this.mEmail;
		}

		public void setEmail(String email) {
			this.mEmail = email;
		}
	}
}
