/*
 * A menu item that carries a content URI and sorts it into an ItemType whenever the URI is set. A
 * URI with no host is an activity, and a specific video host gives video. A specific studio host
 * with a packs path gives pack, and any other host gives webpage.
 */
package ts.Navigation.mt;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import ts.Common.MenuItem;

/*
 *  Class so we can handle different item types
 *  in the feature display.
 *    
 */
public class FeatureItem extends MenuItem {

	public static enum ItemType { unknown, webpage, video, pack, activity };
	
	protected ItemType mType = ItemType.unknown;
	protected Uri mContentUri;
	
	/**
	 * With no URI given, the item is treated as a webpage.
	 */
	public FeatureItem() {
		mType = ItemType.webpage;
	}

	
	public FeatureItem(int Id, String name, String description, Drawable icon, Uri contentUri) {
		super(Id, name, description, icon);
		setContentUri(contentUri);
	}


	public Uri getContentUri() {
		return mContentUri;
	}

	public void setContentUri(Uri mContentUri) {
		this.mContentUri = mContentUri;
		// getHost returns null for URIs without an authority, and those fall to the activity
		// branch.
		String host = this.mContentUri.getHost();
		
		if (host != null) {
			if (host.equals("www.youtube.com")) {
				mType = ItemType.video;
			} else if ( (host.equals("www.studio.example")) && (this.mContentUri.getPath().startsWith("/android/PhotoSpy/packs/")) ) {
				mType = ItemType.pack;
			} else {
				mType = ItemType.webpage;
			}
		} else {
			mType = ItemType.activity;
		}
	}
	
	public ItemType getType() {
		return mType;
	}
	
}
