/*
 * Holds one score entry and can post a score to a remote service. post builds the request URL
 * through RemoteServices, parses the XML reply with HighScoreRankHandler, and stores the returned
 * rank. Any failure stores -1 instead. getEncryptedToken packs the score id and player id, with
 * random-width length fields, into a digit string. It then maps each digit through a character set
 * picked by a random index from 0 to 9, and puts that index in front.
 */
package ts.HallOfFame.mt;

import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import ts.Common.utils.EncryptionUtils;
import ts.HallOfFame.data.HighScoreRankHandler;
import ts.HallOfFame.data.TypeConverter;

public class HighScore
{

	public static final String AUTHORITY = "ts.HallOfFame.highScores";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/scores");
	private static final String TAG = "High Score";
	
	protected String mNickname;
	protected double mScore;
	protected int mRank;
	protected String mAppName;
	protected String mAppKey;
	/**
	 * Also read and written by getId and setId.
	 */
	protected long mScoreId;
	protected long mHOFerId;
	protected Date mDate;
	protected double mLat;
	protected double mLong;
	
	public HighScore() {
		
	}
	
	/**
	 * Latitude and longitude arrive as text. Text that does not parse gives 0, and hasGeo then
	 * returns false.
	 */
	public HighScore(long scoreId, long HOFerId, String nickname, double score, int rank, String appName, String appKey, String latitude, String longitude){
		this.mScoreId = scoreId;
		this.mHOFerId = HOFerId;
		this.mNickname = nickname;
		this.mScore = score;
		this.mRank = rank; 
		this.mAppName = appName;
		this.mAppKey = appKey;
		this.mLat = TypeConverter.getDouble(latitude, 0);
		this.mLong = TypeConverter.getDouble(longitude, 0);
	}
	
	public int post() {				
		try {
			URL host = new URL(RemoteServices.getURL_recordScore(mNickname, mAppKey, mScore, 
					Double.toString(mLat), Double.toString(mLong)));
			// setup the xml parser
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness is turned on for the parser that reads the rank reply.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// tell the XMLReader where to put the parsed data...
			HighScoreRankHandler rh = new HighScoreRankHandler();
			xr.setContentHandler(rh);

			// request the url and parse the returned xml...
			InputStream stream = host.openStream();
			// The stream is closed whether or not the parse throws.
			try {
				xr.parse(new InputSource(stream));
			} finally {
				stream.close();
			}
			this.mRank = rh.getRank();
		} catch (Exception e) {
			// A bad URL, a network error or a parse error all leave rank -1, and post returns that
			// value to the caller.
			this.mRank = -1;
			Log.e(TAG, "Could not complete http request", e);
		}

		return this.mRank;
	}
		
	public void setScoreId(long scoreId){
		this.mScoreId = scoreId;
	}
	
	public long getScoreId(){
		return this.mScoreId;
	}

	public void setHOFerId(long HOFerId) {
		this.mHOFerId = HOFerId;
	}

	public long getHOFerId() {
		return this.mHOFerId;
	}
	
	public void setDate(Date date){
		this.mDate = date;
	}
	
	public Date getDate(){
		return this.mDate;
	}

	public void setRank(int rank){
		this.mRank = rank;
	}
	
	public void setNickname(String nickname){
		this.mNickname = nickname;
	}
	
	public void setScore(double score) {
		this.mScore = score;
	}

	public int getRank(){
		return this.mRank;
	}
	
	public String getNickname(){
		return this.mNickname;
	}
	
	public double getScore(){
		return this.mScore;
	}
	
	public String getAppName() {
		return this.mAppName;
	}

	public String getAppKey() {
		return this.mAppKey;
	}
		
	public void setId(long id) {
		this.mScoreId = id;
	}

	public long getId() {
		return this.mScoreId;
	}	
	
	public void setLatitude(double lat) {
		this.mLat = lat;
	}
	
	public void setLongitude(double longitude) {
		this.mLong = longitude;
	}
	
	public double getLatitude() {
		return this.mLat;
	}
	
	public double getLongitude() {
		return this.mLong;
	}
	
	public boolean hasGeo() {
		// Either coordinate being exactly 0 counts as no location, e.g. latitude 0 with longitude
		// 12.5 returns false.
		return mLong != 0 && mLat != 0;
	}
	
	public String getEncryptedToken() {
		String urlToken = "";
		try {
			// Both ids are cast to int before their digits are counted.
			int sid = (int)mScoreId;
			int hid = (int)mHOFerId;
			
			int sidLen = Integer.toString(sid).length();
			int hidLen = Integer.toString(hid).length();
			
			// The width is random from the digit count of sidLen up to 9. For sid 4217, sidLen is
			// 4, which has one digit, so nextInt(9)+1 gives a width from 1 to 9.
			int sDigitsLen = new Random().nextInt(10-Integer.toString(sidLen).length()) + 
				Integer.toString(sidLen).length(); 
			int hDigitsLen = new Random().nextInt(10-Integer.toString(hidLen).length()) +
				Integer.toString(hidLen).length();
			
			// Layout: width digit, padded sidLen, sid, hid, padded hidLen, width digit. Example:
			// sid 4217, hid 35, widths 3 and 2 give "3"+"004"+"4217"+"35"+"02"+"2" =
			// "3004421735022".
			String sPreToken = Integer.toString(sDigitsLen) + 
				PadNumber(sidLen, sDigitsLen) + 
				Integer.toString(sid) +
				Integer.toString(hid) +
				PadNumber(hidLen, hDigitsLen) + 
				Integer.toString(hDigitsLen);
			
			// get random char set...
			int nSet = new Random().nextInt(10);
			String charset = EncryptionUtils.URL_TOKEN_CHAR_SETS[nSet];			
			
			// prefix the set number and encode in this set...
			urlToken = Integer.toString(nSet) + EncodeValue(sPreToken, charset);
		} catch (Exception e) {
		}
		// Stays empty if any step above threw.
		return urlToken;
	}

	/**
	 * Runs ten replacements, digit 0 first, each on the result of the previous one, so if a step
	 * produces a digit, a later step replaces that digit too.
	 */
	protected static String EncodeValue(String value, String charset) {
		String token = value;
		
		token = token.replace('0', charset.charAt(0));
		token = token.replace('1', charset.charAt(1));
		token = token.replace('2', charset.charAt(2));
		token = token.replace('3', charset.charAt(3));
		token = token.replace('4', charset.charAt(4));
		token = token.replace('5', charset.charAt(5));
		token = token.replace('6', charset.charAt(6));
		token = token.replace('7', charset.charAt(7));
		token = token.replace('8', charset.charAt(8));
		token = token.replace('9', charset.charAt(9));
		
		return token;
	}

	protected static String PadNumber(int num, int length) {		
		String seed = "0000000000";
		String result = seed + Integer.toString(num);
		
		// Keeps the last length characters of a zero-padded string, e.g. PadNumber(4, 3) gives
		// "004" and PadNumber(123, 2) gives "23".
		return result.substring(result.length() - length);
	}

}
