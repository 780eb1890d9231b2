/*
 * Adds latitude and longitude to an RSS item, kept as the raw text of the feed's lat and long
 * elements with no parsing or range check; the geo feed parser sets them through the setters.
 */
package ts.Common.utils;

import java.util.Date;

public class GeoRssItem extends RssItem {
	public static final String LAT_ELEMENT= "lat";
	public static final String LONG_ELEMENT= "long";
	
	protected String mLat;
	protected String mLong;
	
	public GeoRssItem() {
		super();
	}
	
	public GeoRssItem(String title, String description, String url, 
			Date pubDate, String guid, String latitude, String longitude) {
		super(title, description, url, pubDate, guid);
		
		mLat= latitude;
		mLong= longitude;
	}
	
	public void setLatitude(String latitude) { mLat= latitude; }
	public String getLatitude() { return mLat; }
	
	public void setLongitude(String longitude) { mLong= longitude; }
	public String getLongitude() { return mLong; }
}
