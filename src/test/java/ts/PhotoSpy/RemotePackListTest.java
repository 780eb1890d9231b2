/*
 * Drives the remote pack list screen under Robolectric. Each test starts the activity and waits
 * for the fetch progress bar to go GONE, then checks what the fetch left behind. The first test
 * installs a package so that one feed entry shows as already on the phone, then checks the rows,
 * icons and date, a plain item click and both context menu entries. The second stops the server
 * around the fetch and restarts it in a finally block.
 */
package ts.PhotoSpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;
import ts.Common.utils.RssItem;
import ts.Host;
import ts.Universe.UniversePage;

@RunWith(RobolectricTestRunner.class)
public class RemotePackListTest {

    /**
     * Base of every feed URL the tests use; enclosures and pages are looked up by the full URL
     * built from it.
     */
    private static final String PACKS = "http://www.gamehost.example/android/PhotoSpy/packs/";

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * setup() runs create, start and resume. The progress bar inside fetchPacksBlock turning GONE
     * marks the end of the fetch whether it worked or failed, so the failure test uses this helper
     * too.
     */
    private static RemotePackList startAndFetch() {
        RemotePackList list = Robolectric.buildActivity(RemotePackList.class).setup().get();
        View bar = list.findViewById(R.id.fetchPacksBlock).findViewById(R.id.remoteContentPBar);
        Host.waitFor(() -> bar.getVisibility() == View.GONE);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses a row and picks a context menu entry, as a user would. */
    private static Intent contextMenu(RemotePackList screen, int position, int entry) {
        // The looper is idled before the long-press so pending UI work runs, and after it so the
        // context menu dialog exists when getLatestAlertDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        screen.getListView().getChildAt(position).showContextMenu();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        // Each call consumes one started intent; entry is the index of the item clicked in the
        // menu dialog.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheFeedsPacksAndOpensOrDownloadsThem() {
        PackageInfo market = new PackageInfo();
        market.packageName = "ts.Spy.MarketPack";
        // Installing a package under the market pack's name makes row 1 show packOnPhone as
        // VISIBLE while rows 0 and 2 stay GONE, as the loop checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        RemotePackList screen = startAndFetch();
        ListView list = screen.getListView();
        // The rows are captured before the icon wait, and assertSame in the loop then shows that
        // the list kept the same child views after the images arrived.
        View[] rows = {list.getChildAt(0), list.getChildAt(1), list.getChildAt(2)};
        // Waits until all three enclosure images are in the feed, so each row's icon can be
        // compared with them.
        Host.waitFor(() -> screen.mFeed.getEnclosure(PACKS + "harbour.png") != null
                && screen.mFeed.getEnclosure(PACKS + "market.png") != null
                && screen.mFeed.getEnclosure(PACKS + "garden.png") != null);

        ListAdapter adapter = screen.getListAdapter();
        String[] titles = {"The Harbour Pack", "The Market Pack", "The Garden Pack"};
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            View row = rows[i];
            assertSame(row, list.getChildAt(i));
            RssItem item = (RssItem) adapter.getItem(i);
            assertEquals(titles[i], text(row, R.id.packTitle));
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.packOnPhone).getVisibility());
            // The icon view's private mRemoteImage must be the same object the feed holds for the
            // item's first enclosure URL.
            assertSame(screen.mFeed.getEnclosure(item.getEnclosureUrl(0)),
                    ReflectionHelpers.getField(row.findViewById(R.id.packIcon), "mRemoteImage"));
        }
        // Date.UTC takes years since 1900 and zero-based months; the expected text goes through
        // the default short date format, so the check holds in any locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(Date.UTC(109, 8, 15, 10, 0, 0))),
                text(rows[0], R.id.packDate));

        shadowOf(Looper.getMainLooper()).idle();
        // A plain click on row 2 opens its page in UniversePage, with the page URL in the
        // "page_url" extra.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(UniversePage.class.getName(), page.getComponent().getClassName());
        assertEquals(PACKS + "garden.htm", page.getStringExtra("page_url"));

        // Menu entry 0 on row 0 opens the page as a click does; entry 1 on row 1 starts a market
        // search for the installed package name.
        assertEquals(PACKS + "harbour.htm", contextMenu(screen, 0, 0).getStringExtra("page_url"));
        Intent download = contextMenu(screen, 1, 1);
        assertEquals("market://search?q=pname:ts.Spy.MarketPack", download.getDataString());
    }

    @Test
    public void aFailedFetchLeavesTheListEmptyAndSaysSo() throws Exception {
        // The fetch must fail, so the server is stopped first; finally restarts it even when an
        // assertion throws, so later tests can still reach it.
        StubServer.stop();
        try {
            RemotePackList screen = startAndFetch();
            // After a failed fetch no adapter is set, and remoteContentMsg is visible with the
            // error text.
            assertNull(screen.getListAdapter());
            TextView msg = (TextView) screen.findViewById(R.id.remoteContentMsg);
            assertEquals(View.VISIBLE, msg.getVisibility());
            assertEquals("Oh no!  There was a problem retrieving content from the remote server.  Please try again.",
                    msg.getText().toString());
        } finally {
            StubServer.start();
        }
    }
}
