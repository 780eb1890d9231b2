/*
 * Runs both pack managers, ImagePackList and ManagePacks, through one shared scenario: list order,
 * active flags, toggling, the detail screen, and deletion with its cascade to levels and clues.
 * Packs are seeded through the content resolver before a screen is built, and rows are reached
 * only after the main looper is idled so the list lays them out. Context menus show up as alert
 * dialogs, so their entries are picked by index.
 */
package ts.PhotoSpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ts.Host;
import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ImagePackDataAdapter;
import ts.PhotoSpy.data.ItemClueData;

@RunWith(RobolectricTestRunner.class)
public class ManagePacksTest {

    /**
     * cr is set in setUp; alpha and beta hold the ids of the two seeded packs and are read by
     * managesPacks, so a test must fill them before calling it.
     */
    ContentResolver cr;
    long alpha, beta;

    @Before
    public void setUp() {
        Host.setUp();
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Stores a pack with one level of two clues; returns the pack id. */
    long addPack(String name, long added, int active) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("description", "About " + name);
        v.put("added_dt", added);
        // created_dt is one day (86,400,000 ms) before added_dt, so both dates are set and differ.
        v.put("created_dt", added - 86400000L);
        v.put("is_active", active);
        // parseId takes the new row's id from the end of the URI that insert returns.
        long pack = ContentUris.parseId(cr.insert(ImagePackData.CONTENT_URI, v));
        v = new ContentValues();
        v.put("pack_id", pack);
        v.put("composite_uri", "file:///sdcard/none.jpg");
        long level = ContentUris.parseId(cr.insert(ImageLevelData.CONTENT_URI, v));
        // Each pack gets one level and two clue rows, so two seeded packs give four clues in all.
        for (int i = 0; i < 2; i++) {
            v = new ContentValues();
            v.put("level_id", level);
            v.put("x", i);
            v.put("y", i);
            v.put("block_index", i);
            cr.insert(ItemClueData.CONTENT_URI, v);
        }
        return pack;
    }

    int count(Uri uri, String where) {
        Cursor c = cr.query(uri, null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    static View row(ListActivity screen, int position) {
        // Idling first lets the list lay out its rows; getChildAt counts visible children, which
        // matches the position only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getListView().getChildAt(position);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.packTitle)).getText().toString();
    }

    /** Long-presses a row and picks a context menu entry, as a user would. */
    static void contextMenu(ListActivity screen, int position, int entry) {
        row(screen, position).showContextMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu is the latest alert dialog; in the calls below entry 0 opens the
        // details and entry 1 asks to delete.
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void managesPacks(ListActivity screen) {
        ListView list = screen.getListView();
        ImagePackDataAdapter adapter = (ImagePackDataAdapter) screen.getListAdapter();
        assertEquals(2, list.getCount());
        // Beta has both the later added_dt and the later name, so this order holds whether the
        // list sorts newest first or by name descending.
        assertEquals("Beta", title(row(screen, 0)));
        assertEquals("Alpha", title(row(screen, 1)));
        assertFalse(((TextView) row(screen, 0).findViewById(R.id.packDate)).getText().toString().isEmpty());
        // getIsActive reads the row's own state, which here matches is_active 0 for Beta and 1 for
        // Alpha.
        assertFalse(adapter.getIsActive(row(screen, 0)));
        assertTrue(adapter.getIsActive(row(screen, 1)));

        // Clicking the inactive Beta row must turn it on both in the row and in the database.
        list.performItemClick(row(screen, 0), 0, beta);
        assertTrue(adapter.getIsActive(row(screen, 0)));
        assertEquals(1, count(ImagePackData.CONTENT_URI, "is_active=1 AND _id=" + beta));

        contextMenu(screen, 1, 0);
        Intent info = shadowOf(screen).getNextStartedActivity();
        // The details intent carries the pack's content URI, and ImagePackDetail is built from
        // that intent alone.
        assertEquals(ContentUris.withAppendedId(ImagePackData.CONTENT_URI, alpha), info.getData());
        Activity detail = Robolectric.buildActivity(ImagePackDetail.class, info).setup().get();
        // The detail view shows the name after the slash and the stored description in full, with
        // prefixed dates.
        assertEquals("Alpha", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txtAdded)).getText().toString().startsWith("Added: "));
        assertTrue(((TextView) detail.findViewById(R.id.txtCreated)).getText().toString().startsWith("Created: "));
        assertEquals("About ts.A/Alpha", ((TextView) detail.findViewById(R.id.txtDesc)).getText().toString());

        contextMenu(screen, 0, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Pack: Beta?", shadowOf(ask).getMessage().toString());
        // Confirming starts the deletion behind a progress dialog; the looper is idled so that
        // dialog exists before it is fetched.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !progress.isShowing());
        assertEquals(1, list.getCount());
        assertEquals("Alpha", title(row(screen, 0)));
        assertEquals(0, count(ImagePackData.CONTENT_URI, "_id=" + beta));
        assertEquals(0, count(ImageLevelData.CONTENT_URI, "pack_id=" + beta));
        // Only Beta's two clues go, so two of the four seeded clues, Alpha's, must remain.
        assertEquals(2, count(ItemClueData.CONTENT_URI, null));
    }

    @Test
    public void imagePackListManagesPacks() {
        alpha = addPack("ts.A/Alpha", 1000000000000L, 1);
        beta = addPack("ts.B/Beta", 1300000000000L, 0);
        managesPacks(Robolectric.buildActivity(ImagePackList.class).setup().get());
    }

    @Test
    public void imagePackListDeletesAPackWithNoLevels() {
        ContentValues v = new ContentValues();
        v.put("name", "ts.E/Empty");
        // A pack with only a name and no level rows, so its deletion must work with nothing to
        // cascade to.
        long empty = ContentUris.parseId(cr.insert(ImagePackData.CONTENT_URI, v));
        ListActivity screen = Robolectric.buildActivity(ImagePackList.class).setup().get();
        contextMenu(screen, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !progress.isShowing());
        assertEquals(0, count(ImagePackData.CONTENT_URI, "_id=" + empty));
        // After the deletion the list must hold no rows at all.
        assertEquals(0, screen.getListView().getCount());
    }

    @Test
    public void managePacksManagesPacksAndSaysWhenThereAreNone() {
        ActivityController<ManagePacks> controller = Robolectric.buildActivity(ManagePacks.class).setup();
        ManagePacks empty = controller.get();
        // With no packs, the noData view is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());
        Cursor shown = ((ImagePackDataAdapter) empty.getListAdapter()).getCursor();
        controller.pause().resume();
        // After a pause and resume, the cursor the adapter first showed must be closed.
        assertTrue(shown.isClosed());
        alpha = addPack("ts.A/Alpha", 1000000000000L, 1);
        beta = addPack("ts.B/Beta", 1300000000000L, 0);
        // A new screen is built after seeding, so it reads both packs from the start.
        ManagePacks screen = Robolectric.buildActivity(ManagePacks.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.noData).getVisibility());
        managesPacks(screen);
    }

    @Test
    public void detailWithoutAPackSaysUnknown() {
        // Built with no intent data, so the detail screen has no pack to load.
        Activity detail = Robolectric.buildActivity(ImagePackDetail.class).setup().get();
        assertEquals("Unknown Picture Pack", ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.txtDesc).getVisibility());
    }
}
