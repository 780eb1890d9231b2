package ts.Common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * This class wraps an RSS feed channel.
 * 
 * 
 */
public class RssFeed {
	// constant elements within a feed
	public static final String TITLE_ELEMENT = "title";
	/**
	 * These are matched against lowercased tag names, so they must stay lowercase.
	 */
	public static final String URL_ELEMENT = "link";
	public static final String DESC_ELEMENT = "description";
	public static final String LANGUAGE_ELEMENT = "language";
	public static final String ITEM_ELEMENT = "item";

	protected String mTitle;
	protected String mUrl;
	protected String mDescription;
	protected String mLangCode;

	/**
	 * Items in the order their elements closed in the document.
	 */
	protected ArrayList<RssItem> mItems = new ArrayList<RssItem>();
	protected int mMaxFetchThreads;
	/**
	 * A stack, so enclosures are fetched in reverse of their discovery order.
	 */
	protected Stack<RssEnclosure> mFetchObjects = new Stack<RssEnclosure>();
	/**
	 * Keyed by enclosure URL, holding the fetched Bitmap. Failed fetches leave no entry, and a
	 * repeated URL overwrites the earlier one.
	 */
	protected HashMap<String, Object> mEnclosures = new HashMap<String, Object>();
	/**
	 * Told after each fetched enclosure is stored, so the feed's owner can redraw.
	 */
	protected RemoteImageFetcher.onFetchImageCompleteListener mEnclosureListener;

	public RssFeed() {
		super();
	}

	public RssFeed(String title, String url, String description,
			String languageCode) {
		this();

		mTitle = title;
		mUrl = url;
		mDescription = description;
		mLangCode = languageCode;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setLanguageCode(String languageCode) {
		mLangCode = languageCode;
	}

	public String getLanguageCode() {
		return mLangCode;
	}

	public void setEnclosureListener(RemoteImageFetcher.onFetchImageCompleteListener listener) {
		mEnclosureListener = listener;
	}

	public ArrayList<RssItem> getItems() {
		return mItems;
	}

	/**
	 * Returns null both while a fetch is pending and after a failed fetch.
	 */
	public Object getEnclosure(String url) {
		if (mEnclosures.containsKey(url))
			return mEnclosures.get(url);

		return null;
	}

	/**
	 * At most maxThreads downloads run at once, because each completion starts the next. With 5
	 * enclosures and maxThreads 2, two start, and each finish pops one more until the stack is
	 * empty. Zero or less starts nothing. Calling again queues every enclosure again.
	 */
	public void fetchEnclosures(int maxThreads) {

		// walk the RssItem objects collecting enclosures to fetch
		for (RssItem item : mItems) {
			ArrayList<RssEnclosure> encs = item.getEnclosures();

			for (RssEnclosure enc : encs) {
				mFetchObjects.push(enc);
			}
		}

		// kick off as many threads as are appropriate
		for (int n = 0; (n < maxThreads) && (mFetchObjects.size() != 0); ++n) {
			fetchNextObject();
		}
	}

	/**
	 * Runs on the main thread, which also starts the next fetch, so the stack and map are touched
	 * from one thread only.
	 */
	RemoteImageFetcher.onFetchImageCompleteListener fetchCompleteHandler = new RemoteImageFetcher.onFetchImageCompleteListener() {
		public void onFetchComplete(RemoteImageFetcher fetcher, boolean success,
				String msg, String url) {

			if (success) {
				// add the current enclosure
				mEnclosures.put(url, fetcher.getImage());
				if (mEnclosureListener != null)
					mEnclosureListener.onFetchComplete(fetcher, success, msg, url);
			}

			// recursive until we run out of fetch objects
			fetchNextObject();
		}
	};

	protected void fetchNextObject() {
		if (mFetchObjects.size() > 0) {
			RssEnclosure enc = mFetchObjects.pop();

			RemoteImageFetcher fetcher = new RemoteImageFetcher();
			fetcher.setFetchRemoteContentCompleteListener(fetchCompleteHandler);
			fetcher.fetchContentAsync(enc.getUrl());
		}
	}

}
