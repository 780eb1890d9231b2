/*
 * Exercises the free play menu against the content provider and the files that unwrapping a pack
 * writes. Each test starts from a fresh database helper, builds the menu activity and either
 * clicks entries directly or seeds rows first. It then reads packs, levels and clues back through
 * the content resolver. The unwrap tests wait for the progress dialog to close before they read
 * any results.
 */
package ts.PhotoSpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ts.Common.MenuItem;
import ts.Host;
import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ItemClueData;
import ts.PhotoSpy.gameplay.GamePlayActivity;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.mt.RemoteServices;
import ts.PhotoSpy.mt.WrappedImagePack;

@RunWith(RobolectricTestRunner.class)
public class FreePlayMenuTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Reads the adapter's items in order, each cast to MenuItem, so an item of any other type
     * would throw here.
     */
    private static List<String> titles(FreePlayMenu menu) {
        ListAdapter adapter = menu.getListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((MenuItem) adapter.getItem(i)).getTitle());
        return titles;
    }

    private static Intent click(FreePlayMenu menu, int position) {
        // Calls the click handler itself with a null row view and the position doubling as the id,
        // which skips touch dispatch, so the handler must not need the view.
        menu.onListItemClick(menu.getListView(), null, position, position);
        // getNextStartedActivity removes the intent it returns, so each click's intent is seen
        // once, and it gives null when a click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void unwrappingTheEasyPackStoresItAndOffersPlay() throws Exception {
        // Two seconds of slack lets the lastModified check below pass where file times are rounded
        // down to the whole second.
        long start = System.currentTimeMillis() - 2000;
        FreePlayMenu menu = Robolectric.buildActivity(FreePlayMenu.class).setup().get();
        assertEquals(List.of("Unwrap Starter Pack (Easy)", "Unwrap Starter Pack (Moderate)", "Unwrap Starter Pack (Hard)"),
                titles(menu));
        click(menu, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Once unwrapping is done the Easy entry is gone: four play and management entries lead,
        // and the two remaining unwrap entries follow them.
        Host.waitFor(() -> !progress.isShowing());
        assertEquals(List.of("Play With Sound", "Play Muted", "Manage Packs", "Get More Packs!",
                "Unwrap Starter Pack (Moderate)", "Unwrap Starter Pack (Hard)"), titles(menu));

        ContentResolver cr = menu.getContentResolver();
        Cursor pack = cr.query(ImagePackData.CONTENT_URI, new String[] {"_id", "name", "is_active", "difficulty"}, null, null, null);
        assertEquals(1, pack.getCount());
        pack.moveToFirst();
        // The stored name carries a prefix before the slash, while the pack screens show only the
        // part after it, as ManagePacksTest checks with Alpha and Beta.
        assertEquals("ts.Spy.StarterPackEasy/Starter Pack Easy", pack.getString(1));
        assertEquals(1, pack.getInt(2));
        assertEquals("easy", pack.getString(3));

        // Ordering by name keeps easy1 to easy7 in number order only because each number has one
        // digit; an easy10 would sort before easy2.
        Cursor levels = cr.query(ImageLevelData.CONTENT_URI, new String[] {"_id", "name", "composite_uri", "block_array"},
                "pack_id=" + pack.getLong(0), null, "name");
        assertEquals(7, levels.getCount());
        for (int n = 1; levels.moveToNext(); n++) {
            assertEquals("easy" + n, levels.getString(1));
            Uri composite = Uri.parse(levels.getString(2));
            assertEquals("file:///sdcard/PhotoSpy/default/easy" + n + ".jpg", composite.toString());
            // The file URI's path is an absolute path read through java.io, so the picture must
            // sit at that path on the machine running the test.
            File file = new File(composite.getPath());
            assertTrue(file.lastModified() >= start);
            // ImageIO reads the JPEG header to get the size of the first image in the file, which
            // must be 800 by 300.
            ImageReader jpeg = ImageIO.getImageReadersByFormatName("jpeg").next();
            jpeg.setInput(ImageIO.createImageInputStream(file));
            assertEquals(800, jpeg.getWidth(0));
            assertEquals(300, jpeg.getHeight(0));
            // Each level's block_array must hold 200 comma-separated values, and each level must
            // have 12 clue rows.
            assertEquals(200, levels.getString(3).split(",").length);
            Cursor clues = cr.query(ItemClueData.CONTENT_URI, null, "level_id=" + levels.getLong(0), null, null);
            assertEquals(12, clues.getCount());
            clues.close();
        }
        // The loop has used up the cursor, so it is moved back to easy1 to check how that level's
        // block list begins.
        levels.moveToFirst();
        assertTrue(levels.getString(3).startsWith("132,47,48,92,"));
        levels.close();
        pack.close();

        Intent sound = click(menu, 0);
        assertEquals(GamePlayActivity.class.getName(), sound.getComponent().getClassName());
        // Each extra is read with the opposite of the expected value as its default, so a missing
        // extra fails the check instead of passing.
        assertTrue(sound.getBooleanExtra("sound_enabled", false));
        Intent muted = click(menu, 1);
        assertEquals(GamePlayActivity.class.getName(), muted.getComponent().getClassName());
        assertFalse(muted.getBooleanExtra("sound_enabled", true));
        // With the pack unwrapped and active, positions 0 to 3 are the four play and management
        // entries listed above, in that order.
        assertEquals(ImagePackList.class.getName(), click(menu, 2).getComponent().getClassName());
        assertEquals(RemotePackList.class.getName(), click(menu, 3).getComponent().getClassName());
    }

    @Test
    public void packsWithNoneActiveOfferOnlyManagePacks() {
        ContentValues pack = new ContentValues();
        pack.put("name", "ts.Spy.Other/Other");
        pack.put("is_active", 0);
        // The pack is stored before the menu is built, so the menu finds one inactive pack when it
        // fills its list and offers neither play nor unwrap entries.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ImagePackData.CONTENT_URI, pack);
        FreePlayMenu menu = Robolectric.buildActivity(FreePlayMenu.class).setup().get();
        assertEquals(List.of("Manage Packs"), titles(menu));
    }

    @Test
    public void withoutADataUriTheMenuFetchesItsOwnBackground() {
        FreePlayMenu menu = Robolectric.buildActivity(FreePlayMenu.class).setup().get();
        // Built without intent data, the root view's background widget must hold the URL that
        // RemoteServices builds for freeplay_bg.png.
        Object background = ReflectionHelpers.getField(menu.mRootView, "mBGImage");
        assertEquals(RemoteServices.getSystemResourceUrl("drawable", "freeplay_bg.png"),
                ReflectionHelpers.getField(background, "mRemoteUrl"));
    }

    @Test
    public void unwrapsThatCannotStoreTheirPicturesStoreNoLevelsAndSaySo() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Any earlier folder is removed and an ordinary file is created at its path, so the unwrap
        // cannot make its pictures folder there.
        File folder = new File("/sdcard/PhotoSpy/default");
        WrappedImagePack.deleteDirectory(folder);
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        try {
            FreePlayMenu menu = Robolectric.buildActivity(FreePlayMenu.class).setup().get();
            click(menu, 0);
            Dialog progress = ShadowDialog.getLatestDialog();
            Host.waitFor(() -> !progress.isShowing());
            // The toast must show the error_unkown string, and no level or clue row may be stored.
            assertEquals(menu.getString(R.string.error_unkown), ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(cr, ImageLevelData.CONTENT_URI));
            assertEquals(0, count(cr, ItemClueData.CONTENT_URI));
        } finally {
            // Deleting the blocking file in finally lets later code create the folder even if an
            // assertion above fails.
            folder.delete();
        }

        // A pack with one level, one clue and one remote picture; the instance initializer sets
        // mName once the superclass constructor has run, before unwrap is called.
        WrappedImagePack remote = new WrappedImagePack(RuntimeEnvironment.getApplication()) {
            {
                mName = "ts.Spy.Remote/Remote";
            }
            protected RemoteImageRef[] getRemoteImages() {
                // With the blocking file gone, this pack's only picture comes from this URL;
                // unwrap must return false and store no level row.
                return new RemoteImageRef[] {new RemoteImageRef("one", "http://www.gamehost.example/android/PhotoSpy/packs/gone.png")};
            }
            protected RemoteImageRef[] getSkinRefs() {
                return null;
            }
            protected int getLevelCount() {
                return 1;
            }
            protected WrappedImageLevel getImageLevel(int index) {
                WrappedImageLevel level = new WrappedImageLevel("remote1", "", "one", null);
                level.setClues(new ItemClue[] {new ItemClue(0, " ", 10, 10, 50, 50)});
                return level;
            }
        };
        assertFalse(remote.unwrap());
        assertEquals(0, count(cr, ImageLevelData.CONTENT_URI));
    }

    /**
     * Counts every row at the URI and closes the cursor before returning.
     */
    private static int count(ContentResolver cr, Uri uri) {
        Cursor c = cr.query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
