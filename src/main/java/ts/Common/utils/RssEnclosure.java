/*
 * Holds the url, length and type of one RSS enclosure element; the three attribute constants are
 * the names the feed parser reads them by. The no-argument constructor leaves url and type null
 * and length 0.
 */
package ts.Common.utils;

/**
 * This class wraps the ENCLOSURE element of an RSS feed item.
 * 
 * 
 */
public class RssEnclosure {
	public static final String URL_ATTRIBUTE = "url";
	public static final String LENGTH_ATTRIBUTE = "length";
	public static final String TYPE_ATTRIBUTE = "type";

	protected String mUrl;
	protected long mLength;
	protected String mType;

	public RssEnclosure() {
	}

	public RssEnclosure(String url, long length, String type) {
		mUrl = url;
		mLength = length;
		mType = type;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setLength(long length) {
		mLength = length;
	}

	public long getLength() {
		return mLength;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}
}
