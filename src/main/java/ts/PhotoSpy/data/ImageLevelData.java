package ts.PhotoSpy.data;

import android.net.Uri;

/**
 * Address of the picture levels table's content provider.
 */
public class ImageLevelData {
	public static final Uri CONTENT_URI = Uri.parse("content://ts.PhotoSpy.imageLevel/levels");
}
