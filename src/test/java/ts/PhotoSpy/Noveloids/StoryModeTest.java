/*
 * Follows story mode from its menu to each story's episode index, and on to the pages that an
 * episode opens. Each index screen is read only after its fetch progress bar hides. The RSS
 * handler's parsing of a title with an entity and the page activity's loading are also checked on
 * their own.
 */
package ts.PhotoSpy.Noveloids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ts.Common.UI.RemoteContentView;
import ts.Common.utils.RssFeedHandler;
import ts.Host;
import ts.PhotoSpy.R;
import ts.PhotoSpy.StoryModeMenu;

@RunWith(RobolectricTestRunner.class)
public class StoryModeTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static NoveloidIndex index(Intent intent) {
        // The index takes its feed URL from the intent's index_uri extra; the bar under
        // fetchPacksBlock hides once the fetch has ended, with or without success.
        NoveloidIndex index = Robolectric.buildActivity(NoveloidIndex.class, intent).setup().get();
        View bar = index.findViewById(R.id.fetchPacksBlock).findViewById(R.id.remoteContentPBar);
        Host.waitFor(() -> bar.getVisibility() == View.GONE);
        return index;
    }

    private static Intent click(ListView list, int position) {
        list.performItemClick(null, position, position);
        // The started intent is read from the activity that owns the list, and taken off its
        // queue.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** Long-presses a row and picks an entry of the context menu the activity builds. */
    private static Intent contextItem(ListView list, int row, int item) {
        // Opening the context menu for a child row lets the activity fill in its entries; the menu
        // is shown as an alert dialog, whose list is then clicked by position.
        list.showContextMenuForChild(list.getChildAt(row));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void storiesListTheirEpisodesAndAMissingFeedLeavesTheListEmpty() {
        StoryModeMenu menu = Robolectric.buildActivity(StoryModeMenu.class).setup().get();
        assertEquals(2, menu.getListAdapter().getCount());
        Intent hand = click(menu.getListView(), 1);
        assertEquals("http://www.games.example/android/PhotoSpy/Noveloids/TheInvisibleHand/index.xml", hand.getStringExtra("index_uri"));
        // The second story's index must list one episode.
        assertEquals(1, index(hand).getListAdapter().getCount());
        Intent open = click(menu.getListView(), 0);
        assertEquals(NoveloidIndex.class.getName(), open.getComponent().getClassName());

        NoveloidIndex index = index(open);
        ListView list = index.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // getView with no old row builds a fresh one, so its texts come straight from the adapter
        // and feed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Dossier 2: The Safe House", ((TextView) row.findViewById(R.id.packTitle)).getText());
        assertFalse(((TextView) row.findViewById(R.id.packDate)).getText().toString().isEmpty());
        String icon = index.mFeed.getItems().get(1).getEnclosureUrl(0);
        View onScreen = list.getChildAt(1);
        // The icon is fetched after the list is shown, so the wait ends only once the feed holds
        // that enclosure.
        Host.waitFor(() -> index.mFeed.getEnclosure(icon) != null);
        // The row on screen must still be the same view, and its icon must hold the very object
        // the feed cached, so the image reached the existing row.
        assertSame(onScreen, list.getChildAt(1));
        assertSame(index.mFeed.getEnclosure(icon), ReflectionHelpers.getField(onScreen.findViewById(R.id.packIcon), "mRemoteImage"));

        Intent page = click(list, 1);
        // Clicking an episode opens the page activity by class name, with the episode's page URL
        // as page_url.
        assertEquals("ts.Universe.UniversePage", page.getComponent().getClassName());
        assertEquals("http://www.games.example/android/PhotoSpy/packs/dossier2.htm", page.getStringExtra("page_url"));

        assertEquals("http://www.games.example/android/PhotoSpy/packs/dossier1.htm", contextItem(list, 0, 0).getStringExtra("page_url"));
        // The second context entry opens a market search for the episode's package.
        Intent download = contextItem(list, 0, 1);
        assertEquals("market://search?q=pname:ts.PhotoSpy.dossier1", download.getDataString());

        NoveloidIndex missing = index(new Intent().putExtra("index_uri", "http://www.games.example/android/PhotoSpy/Noveloids/Missing/index.xml"));
        // When the feed cannot be fetched, no adapter is set and the message view tells the user
        // so.
        assertNull(missing.getListAdapter());
        TextView msg = missing.findViewById(R.id.remoteContentMsg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("Oh no!  There was a problem retrieving content from the remote server.  Please try again.", msg.getText());
    }

    @Test
    public void anEpisodeWithAnEntityKeepsItsWholeTitle() {
        String xml = "<rss version=\"2.0\"><channel><title>Under Control</title><item>"
                + "<title>Dossier 3: Cloak &amp; Dagger</title><guid>ts.PhotoSpy.dossier3</guid></item></channel></rss>";
        RssFeedHandler handler = new RssFeedHandler();
        // processResponse parses the stream with the given handler and must return true here; the
        // third argument is passed as null.
        assertTrue(new RemoteContentView(RuntimeEnvironment.getApplication())
                .processResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler, null));
        // A SAX parser may hand over one title's text in several pieces, often split at an entity
        // such as &amp;, so the whole title shows the pieces were joined.
        assertEquals("Dossier 3: Cloak & Dagger", handler.getFeed().getItems().get(0).getTitle());
    }

    @Test
    public void pageLoadsItsUrl() {
        Intent intent = new Intent().putExtra("page_url", "http://www.games.example/android/PhotoSpy/packs/dossier1.htm");
        NoveloidPage page = Robolectric.buildActivity(NoveloidPage.class, intent).setup().get();
        // The page must load its page_url extra into its web view.
        assertEquals("http://www.games.example/android/PhotoSpy/packs/dossier1.htm",
                shadowOf(page.mWeb).getLastLoadedUrl());
    }
}
