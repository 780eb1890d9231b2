package ts.PhotoSpy.data;

import android.net.Uri;

/**
 * Address of the picture packs table's content provider.
 */
public class ImagePackData {
	public static final Uri CONTENT_URI = Uri.parse("content://ts.PhotoSpy.imagePack/packs");
}
