package ts.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;
import ts.Common.MenuItem;
import ts.Host;
import ts.Navigation.mt.FeatureItem;
import ts.PhotoSpy.R;
import ts.Universe.UniversePage;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    private static HomeScreen startAndFetch() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        View bar = home.findViewById(R.id.fetchFeatureBlock).findViewById(R.id.remoteContentPBar);
        Host.waitFor(() -> bar.getVisibility() == View.GONE);
        return home;
    }

    private static List<String> titles(HomeScreen home) {
        ListAdapter adapter = home.getListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((MenuItem) adapter.getItem(i)).getTitle());
        return titles;
    }

    private static Intent click(HomeScreen home, int position) {
        ListView list = home.getListView();
        home.onListItemClick(list, null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuListsTheFiveScreensAndTheFetchedFeature() {
        HomeScreen home = startAndFetch();
        assertEquals(List.of("Free Play Mode", "Story Mode", "Game Help", "Hall of Fame", "TS Universe",
                "New: The Harbour Pack"), titles(home));
        BitmapDrawable icon = (BitmapDrawable) ((MenuItem) home.getListAdapter().getItem(5)).getIcon();
        assertTrue(icon.getBitmap().sameAs(BitmapFactory.decodeFile(
                "stubs/www.gamehost.example/android/PhotoSpy/marketing/feature_icon.png")));

        String[] screens = {"FreePlayMenu", "StoryModeMenu", "HelpMenu", "MiniHOFMenu", "TSUniverseHome"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals("ts.PhotoSpy." + screens[i], click(home, i).getComponent().getClassName());
        }
        Intent feature = click(home, 5);
        assertEquals(UniversePage.class.getName(), feature.getComponent().getClassName());
        assertEquals("http://www.gamehost.example/android/PhotoSpy/news/harbour.htm", feature.getStringExtra("page_url"));
    }

    @Test
    public void videoFeatureOpensAViewIntent() {
        HomeScreen home = startAndFetch();
        home.mFeatureItem = new FeatureItem(HomeScreen.MENU_FEATURE, "Demo", "", null,
                Uri.parse("http://www.youtube.com/watch?v=demo"));
        Intent video = click(home, 5);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=demo", video.getDataString());
    }

    @Test
    public void failedFeatureFetchLeavesTheFiveEntries() throws Exception {
        StubServer.stop();
        try {
            HomeScreen home = startAndFetch();
            assertEquals(5, titles(home).size());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void uncaughtExceptionPostsACrashReportAndReachesThePreviousHandler() {
        List<Throwable> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            startAndFetch();
            int before = StubServer.crashReports().size();
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            List<Map<String, String>> reports = StubServer.crashReports();
            assertEquals(before + 1, reports.size());
            Map<String, String> report = reports.get(before);
            assertEquals("boom", report.get("error"));
            assertEquals("photospy", report.get("appKey"));
            assertEquals("PhotoSpy: 1", report.get("version"));
            assertTrue(report.get("stacktrace").contains("java.lang.RuntimeException: boom"));
            assertEquals(List.of(crash), seen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
