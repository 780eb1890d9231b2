package ts.Common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;

/**
 * A Class with some common utility functions that aren't included in the
 * Android API.
 */
public class CommonUtils
{

    // Add commas to a formatted number string (e.g. 1,150,300)
	public static String addCommas(int number)
	{
		// Groups digits in threes from the right. Example: 1150300 has length 7 and mod 1, so the
		// result starts with "1", then adds ",150" and ",300", giving "1,150,300". The digits are
		// grouped without the sign, which goes back in front at the end: -123456 gives "-123,456".
		String numStr = Long.toString(Math.abs((long)number));
		String newNum = numStr;
		// A string of three characters or fewer has nothing to group and is returned unchanged.
		if(numStr.length() > 3)
		{
			// mod is the length of the short leading group. When it is 0, as for 123456, the first
			// group is a full three digits with no comma in front of it.
			int mod = numStr.length() % 3;
			if(mod > 0)
				newNum = numStr.substring(0, mod);
			else
				newNum = "";

			// Runs once for each full three-digit group.
			for(int i = 0; i < Math.floor(numStr.length() / 3); i++)
			{
				//if the comma would go at the beginning of the string
				if(mod == 0 && i == 0)
					newNum = newNum + numStr.substring((i*3) + mod, (i*3) + mod + 3);
				else
					newNum = newNum + "," + numStr.substring((i*3) + mod, (i*3) + mod + 3);
			}

		}
		return (number < 0 ? "-" : "") + newNum;
	}
	public static String addCommas(double number)
	{
		// The cast truncates toward zero. The fraction is taken from the number's decimal form, so
		// no floating error shows, and after the sign of the whole part. Example: 1234.5 gives
		// "1,234" + ".5", 1.1 gives "1.1", -1234.5 gives "-1,234.5" and 1234.0 gives "1,234.0".
		int whole = (int)number;
		String fraction = BigDecimal.valueOf(Math.abs(number)).remainder(BigDecimal.ONE).stripTrailingZeros().toPlainString();
		return ((number < 0 && whole == 0 ? "-" : "") + addCommas(whole) + (fraction.equals("0") ? ".0" : fraction.substring(1)));
	}
	
	/**
	 * Writes a text file
	 * @param c Context 
	 * @param location desired location string.
	 * @param filename Name of file to be written 
	 * @param data string to be written to file.
	 * @return true if successfully saves, and false if not.
	 */
	public static boolean writeTextFile(Context c, String location, String filename, String data) {
		
		boolean success = false;
		
        // A null data throws NullPointerException here, which is not caught, so the method throws
        // instead of returning false.
        String saveStr = new String(data) ;
        
        try 
        {
        	File dir = new File(location);
        	// Creates any missing parent directories. The result is ignored because mkdirs also
        	// returns false for a directory that already exists.
        	dir.mkdirs();
        	String dirPath = dir.getAbsolutePath();
        	
            File file = new File(dirPath + "/" +filename);

            // An existing file is removed first so the text goes into an empty file.
            if (file.isFile()) 
            {
                file.delete();
            }

            file.createNewFile();

            FileOutputStream fOut = new FileOutputStream(file);
            // Writes with the platform default charset.
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            try
            {
                osw.write(saveStr);
                osw.flush();
            }
            finally
            {
                osw.close();
            }
            // Reached only after the text has been written, flushed and closed.
            success = true;
        } 
        catch (FileNotFoundException e) 
        {
            Log.e("WriteFile", e.getMessage());
            success =  false;
        } 
        catch (IOException e) 
        {
            Log.e("WriteFile", e.getMessage());
            success =  false;
        }
        
        return success;
    }
	
	/**
	 * Reads a text file into a string var
	 * @param c Context
	 * @param location desired location string.
	 * @param filename Name of file to be read
	 * @return the text of the specified file.  Return empty string if it fails.
	 */
	public static String readTextFile(Context c, String location, String filename)
	{
		// A missing file or any IOException leaves this empty string as the result.
		String returnValue = ""; 
		
		try 
        {
			
			File dir = new File(location);
        	// Reading also creates the directory if it does not exist.
        	dir.mkdirs();
        	String dirPath = dir.getAbsolutePath();
			
			File file = new File(dirPath + "/" + filename);
			if(file.isFile()) 
			{
				FileInputStream fIn = new FileInputStream(file);
	            InputStreamReader isr = new InputStreamReader(fIn);

	            char[] inputBuffer = new char[255];
	            // Each read fills at most 255 chars and may return fewer, so reads go on until the
	            // end of the file returns -1. An empty file gives an empty string.
	            StringBuilder readString = new StringBuilder();
	            int read;
	            while ((read = isr.read(inputBuffer)) > -1)
	            	// Only keep the characters actually read
	            	readString.append(inputBuffer, 0, read);
	            isr.close();
	            
	            returnValue = readString.toString();   
			}
            
       }
       catch (IOException ioe) 
       {  
    	   	ioe.printStackTrace();
       }

		return returnValue;
	}
 	
 }
