package ts.Universe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ts.Common.MenuItem;
import ts.Host;
import ts.PhotoSpy.R;
import ts.PhotoSpy.TSUniverseHome;

@RunWith(RobolectricTestRunner.class)
public class UniverseTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static WebView web(Class<? extends Activity> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get().findViewById(R.id.webView);
    }

    private static String loaded(Class<? extends Activity> page, Intent intent) {
        return shadowOf(web(page, intent)).getLastLoadedUrl();
    }

    @Test
    public void homeOpensEachPageAndThePagesLoadTheirUrls() {
        TSUniverseHome home = Robolectric.buildActivity(TSUniverseHome.class).setup().get();
        ListView list = home.getListView();
        String[] titles = {"About Us", "Games", "Twitter", "Comments"};
        int[] urls = {R.string.tsu_about_url, R.string.tsu_games_url, R.string.tsu_twitter_url, R.string.tsu_comments_url};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MenuItem) list.getAdapter().getItem(i)).getTitle());
            list.performItemClick(null, i, i);
            WebView page = web(UniversePage.class, shadowOf(home).getNextStartedActivity());
            assertEquals(home.getString(urls[i]), shadowOf(page).getLastLoadedUrl());
            assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());
        }

        assertEquals(About.ABOUT_URL, loaded(About.class, new Intent()));
        assertEquals(Games.GAMES_URL, loaded(Games.class, new Intent()));
        assertEquals(TwitterFeed.FEED_URL, loaded(TwitterFeed.class, new Intent()));
        assertEquals("http://www.appmaker.example/android/universe/feedback.htm",
                loaded(Comments.class, new Intent().putExtra("page_name", "feedback.htm")));
    }
}
