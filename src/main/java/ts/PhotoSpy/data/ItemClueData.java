package ts.PhotoSpy.data;

import android.net.Uri;

/**
 * Address of the item clues table's content provider.
 */
public class ItemClueData {
	public static final Uri CONTENT_URI = Uri.parse("content://ts.PhotoSpy.itemClue/clues");
}
