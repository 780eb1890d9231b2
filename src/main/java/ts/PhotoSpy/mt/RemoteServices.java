/*
 * Builds the game's server URLs by appending path formats to HOST, and builds a share link that
 * carries a score.
 */
package ts.PhotoSpy.mt;

import ts.Common.CommonUtils;

public class RemoteServices {

	public static final String HOST = "http://www.gamehost.example";
	
	public static final String SYS_RESOURCE_URL_FORMAT = "/android/PhotoSpy/res/%s/%s";
	public static final String MKT_RESOURCE_URL_FORMAT = "/android/PhotoSpy/marketing/%s";
	public static final String RES_TYPE_DRAWABLE = "drawable";
	
	public static final String REPORT_LAST_DITCH_ERROR_FORMAT = "/service/support.asmx/logError";
	
	public static final String TWEET_THIS_FORMAT = "http://twitter.com/home?status=Just scored %s points in PhotoSpy by @ExampleGameDev";
	
	public static String getSystemResourceUrl(String resType, String resName) {
		// Example: getSystemResourceUrl("drawable", "icon") returns HOST followed by
		// /android/PhotoSpy/res/drawable/icon.
		return HOST + String.format(SYS_RESOURCE_URL_FORMAT, resType, resName);
	}
	
	public static String getMarketingResourceUrl(String resName) {
		return HOST + String.format(MKT_RESOURCE_URL_FORMAT, resName);
	}
	
	public static String getTweetThisUrl(int score){
		// Spaces are replaced after formatting, so spaces in the message and in the formatted
		// score both become %20; no other characters are encoded.
		return String.format(TWEET_THIS_FORMAT, CommonUtils.addCommas(score)).replace(" ", "%20");
	}
	
	public static String getLastDitchErrorUrl() {
		return HOST + REPORT_LAST_DITCH_ERROR_FORMAT; 
	}
}
