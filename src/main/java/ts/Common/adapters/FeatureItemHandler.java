/*
 * Turns a JSON reply holding a feature object into a FeatureItem, using the id given at
 * construction, the object's title and uri, and an icon downloaded by name. handleJson does the
 * parse and the download together on the calling thread, and getItem returns the result, or null
 * until a parse succeeds.
 */
package ts.Common.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import ts.Common.utils.JsonContentHandler;
import ts.Common.utils.RemoteImageFetcher;
import ts.Navigation.mt.FeatureItem;
import ts.PhotoSpy.mt.RemoteServices;

public class FeatureItemHandler extends JsonContentHandler {
	protected final static String FEATURE_OBJECT_KEY = "feature";
	protected final static String FEATURE_TITLE_KEY = "title";
	protected final static String ICON_NAME_KEY = "iconName";
	protected final static String CONTENT_URI_KEY = "uri";
	
	protected Context mContext;
	protected FeatureItem mItem;
	protected int mItemId;
	
	public FeatureItemHandler(Context c, int id) {
		mItemId= id;
	}
	
	@Override
	protected boolean handleJson(JSONObject json) {
		// Stays false when the feature object or any of its three keys is missing, since getString
		// then throws before the flag is set.
		boolean handled= false;
		try {
			JSONObject featureObj= json.getJSONObject(FEATURE_OBJECT_KEY);
			
			String title= featureObj.getString(FEATURE_TITLE_KEY);
			String icon= featureObj.getString(ICON_NAME_KEY);
			String contentUri= featureObj.getString(CONTENT_URI_KEY);
			
			// The icon may be null if its download failed; the item is still built.
			mItem = new FeatureItem(mItemId, title, "", fetchIcon(icon), Uri
					.parse(contentUri));
			handled= true;
		} catch (JSONException e) {
		}
		return handled;
	}

	/**
	 * Downloads on the calling thread and blocks until done. A failed download or any exception
	 * yields null.
	 */
	protected Drawable fetchIcon(String iconName) {
		BitmapDrawable icon= null;

		try {
			URL iconUrl = new URL(RemoteServices.getMarketingResourceUrl(iconName));

			RemoteImageFetcher rif = new RemoteImageFetcher();
			if (rif.fetchContent(iconUrl.toString()))
				icon = new BitmapDrawable(rif.getImage());
		} catch (Exception e) {
			icon = null;
		}

		return icon;
	}
	
	public FeatureItem getItem() { return mItem; }

}
