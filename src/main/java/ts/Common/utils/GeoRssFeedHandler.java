package ts.Common.utils;

/**
 * This class works on feeds that contain geo_rss data.
 */
public class GeoRssFeedHandler extends RssFeedHandler {

	// this factory allows the specific implementation to generate an
	// implementation of RssItem that is appropriate to the data
	protected RssItem getNewItem() {
		// processTag casts mCurrentItem to GeoRssItem, so items built here must be that type.
		return new GeoRssItem();
	}

	protected void processTag(String tag, String value) {
		// The base class handles the common tags first. Lat and long count only inside an item.
		super.processTag(tag, value);

		if (mInItem) {
			if (tag.equals(GeoRssItem.LAT_ELEMENT)) {
				((GeoRssItem) mCurrentItem).setLatitude(value);
			} else if (tag.equals(GeoRssItem.LONG_ELEMENT)) {
				((GeoRssItem) mCurrentItem).setLongitude(value);
			}
		}
	}

}
