package ts.Common.utils;

import java.util.Date;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.HallOfFame.data.TypeConverter;

/**
 * A SAX handler that builds an RssFeed. It reads localName, which SAX leaves empty unless the
 * parser is namespace-aware.
 */
public class RssFeedHandler extends DefaultHandler {
	/**
	 * Epoch date used when a pubDate cannot be parsed.
	 */
	public static final Date NULL_DATE = new Date(0);

	protected RssFeed mFeed = new RssFeed();
	/**
	 * Holds the open elements, so characters() knows which tag the text belongs to.
	 */
	protected Stack<String> mTagStack = new Stack<String>();
	protected int mPosition = 0;
	protected boolean mInItem = false;
	protected RssItem mCurrentItem;
	/**
	 * The text of the innermost open element so far, so that text SAX delivers in chunks is kept
	 * whole.
	 */
	protected StringBuilder mText = new StringBuilder();

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		mTagStack.push(localName);
		mText.setLength(0);

		// start of an ITEM element
		if (localName.trim().toLowerCase().equals(
				RssFeed.ITEM_ELEMENT.toLowerCase())) {
			mCurrentItem = getNewItem();
			mInItem = true;
		}

		// Enclosures are recorded only inside an item.
		if ((mCurrentItem != null) && (mInItem == true)
				&& (localName.trim().toLowerCase().equals(RssItem.ENCLOSURE_ELEMENT))) {
			mCurrentItem.getEnclosures().add(getNewEnclosure(atts));
		}
	}

	protected RssEnclosure getNewEnclosure(Attributes atts) {
		return new RssEnclosure(atts
				.getValue(RssEnclosure.URL_ATTRIBUTE), TypeConverter.getLong(atts
				.getValue(RssEnclosure.LENGTH_ATTRIBUTE), 0), atts
				.getValue(RssEnclosure.TYPE_ATTRIBUTE));
	}

	// this factory allows the specific implementation to generate an
	// implementation of RssItem that is appropriate to the data
	protected RssItem getNewItem() {
		return new RssItem();
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// A closing tag that does not match the open one aborts the parse.
		String startTag = mTagStack.pop();
		mText.setLength(0);

		if (!startTag.equals(localName)) {
			throw new SAXException();
		}

		// end of an ITEM element
		if (localName.trim().toLowerCase().equals(
				RssFeed.ITEM_ELEMENT.toLowerCase())) {
			// An item joins the feed only when its element closes.
			mFeed.getItems().add(mCurrentItem);
			mInItem = false;
		}
	}

	/**
	 * SAX may split one element's text over several calls, as it does around an entity reference.
	 * Each call sets the field to the element's text so far, so the last call leaves it whole.
	 */
	public void characters(char[] ch, int start, int length) {
		String textBetween = mText.append(ch, start, length).toString();
		String tag = mTagStack.peek().trim().toLowerCase();

		processTag(tag, textBetween);
	}

	/**
	 * Tags are lowercased, so "pubDate" matches "pubdate". mInItem decides whether text goes to
	 * the current item or to the channel.
	 */
	protected void processTag(String tag, String value) {

		if (mInItem) {
			if (tag.equals(RssFeed.TITLE_ELEMENT)) {
				mCurrentItem.setTitle(value);
			} else if (tag.equals(RssFeed.URL_ELEMENT)) {
				mCurrentItem.setUrl(value);
			} else if (tag.equals(RssFeed.DESC_ELEMENT)) {
				mCurrentItem.setDescription(value);
			} else if (tag.equals(RssItem.PUBLISH_DATE_ELEMENT)) {
				mCurrentItem.setPublishDate(TypeConverter.getDate(value, NULL_DATE));
			} else if (tag.equals(RssItem.GUID_ELEMENT)) {
				mCurrentItem.setGuid(value);
			}
		} else {
			if (tag.equals(RssFeed.TITLE_ELEMENT)) {
				mFeed.setTitle(value);
			} else if (tag.equals(RssFeed.URL_ELEMENT)) {
				mFeed.setUrl(value);
			} else if (tag.equals(RssFeed.DESC_ELEMENT)) {
				mFeed.setDescription(value);
			} else if (tag.equals(RssFeed.LANGUAGE_ELEMENT)) {
				mFeed.setLanguageCode(value);
			}
		}
	}

	public RssFeed getFeed() {
		return mFeed;
	}

}
