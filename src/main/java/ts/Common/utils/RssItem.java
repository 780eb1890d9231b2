/*
 * Holds one RSS item's title, link, description, publish date, guid and enclosures. The feed
 * parser creates it empty and fills it through the setters and through the live enclosure list,
 * and the feed later walks that list to fetch each enclosure.
 */
package ts.Common.utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class wraps an Item in a feed. An RSS feed contains one or more of these
 * items.
 * 
 * 
 */
public class RssItem {
	// everything we might want to conver to an object
	public static final String TITLE_ELEMENT = "title";
	public static final String URL_ELEMENT = "link";
	public static final String DESC_ELEMENT = "description";
	/**
	 * Lower case because the parser lower-cases each tag name before comparing, so this matches
	 * pubDate.
	 */
	public static final String PUBLISH_DATE_ELEMENT = "pubdate";
	public static final String ENCLOSURE_ELEMENT = "enclosure";
	public static final String GUID_ELEMENT = "guid";

	protected String mTitle;
	protected String mDesc;
	protected String mUrl;
	protected Date mPubDate;
	protected ArrayList<RssEnclosure> mEnclosures = new ArrayList<RssEnclosure>();
	protected String mGuid;

	public RssItem() {
	}

	public RssItem(String title, String description, String url, Date pubDate, String guid) {
		this();

		mTitle = title;
		mDesc = description;
		mUrl = url;
		mPubDate = pubDate;
		mGuid = guid;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setDescription(String description) {
		mDesc = description;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setPublishDate(Date pubDate) {
		mPubDate = pubDate;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDesc;
	}

	public String getUrl() {
		return mUrl;
	}

	public Date getPublishDate() { return mPubDate; }
	
	public String getEnclosureUrl(int position) {
		// Example: with one enclosure, position 0 gives its url and position 1 gives an empty
		// string; a negative position throws.
		return mEnclosures.size() > position ? mEnclosures.get(position).mUrl : "";
	}

	public ArrayList<RssEnclosure> getEnclosures() {
		return mEnclosures;
	}

	public void setGuid(String guid) {
		mGuid= guid;
	}
	
	public String getGuid() {
		return mGuid;
	}
}
