/*
 * Robolectric tests of the home screen and the widgets it uses, run against StubServer. Each test
 * starts the activity through startAndFetch, so the menu already holds whatever the feature fetch
 * added. The tests check the menu entries and where each click leads, the fallback when the fetch
 * fails, the crash report from the uncaught exception handler, BadgeRotator's timer following
 * attachment, the drawing rectangles of ContentPanel and RemoteImageView, and that an older image
 * fetch ending late does not replace a newer one.
 */
package ts.Common.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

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
import ts.PhotoSpy.mt.RemoteServices;
import ts.Universe.UniversePage;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * setup() drives the activity through create, start and resume. The wait then ends once the
     * progress bar inside fetchFeatureBlock is GONE, whether the fetch worked or failed.
     */
    private static HomeScreen startAndFetch() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        View bar = home.findViewById(R.id.fetchFeatureBlock).findViewById(R.id.remoteContentPBar);
        Host.waitFor(() -> bar.getVisibility() == View.GONE);
        return home;
    }

    /**
     * Relies on getItem returning MenuItem objects.
     */
    private static List<String> titles(HomeScreen home) {
        ListAdapter adapter = home.getListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((MenuItem) adapter.getItem(i)).getTitle());
        return titles;
    }

    /**
     * Calls the click handler directly, with the position as the id and no row view. It then takes
     * the next started intent off the shadow's queue, which is null if none was started.
     */
    private static Intent click(HomeScreen home, int position) {
        ListView list = home.getListView();
        home.onListItemClick(list, null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuListsTheFiveScreensAndTheFetchedFeature() {
        HomeScreen home = startAndFetch();
        // Five fixed entries are followed by the fetched feature, in that order. The sixth title
        // shows the fetch completed.
        assertEquals(List.of("Free Play Mode", "Story Mode", "Game Help", "Hall of Fame", "TS Universe",
                "New: The Harbour Pack"), titles(home));
        // Position 5 is the feature. Its icon must match the stub's feature_icon.png pixel for
        // pixel, as checked by sameAs.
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
        // Replacing the feature item after the fetch shows that the click reads mFeatureItem at
        // click time. A youtube link must become an ACTION_VIEW intent for that uri rather than a
        // UniversePage.
        home.mFeatureItem = new FeatureItem(HomeScreen.MENU_FEATURE, "Demo", "", null,
                Uri.parse("http://www.youtube.com/watch?v=demo"));
        Intent video = click(home, 5);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=demo", video.getDataString());
    }

    @Test
    public void failedFeatureFetchLeavesTheFiveEntries() throws Exception {
        // With the server down the feature fetch fails. The finally block restarts the server so
        // later tests still find it.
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
        // Saves the handler in place before the activity starts so it can be restored, then
        // installs one that records what reaches it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            // Starting the activity is expected to install a handler that wraps the recording one.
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
            // The same exception object must reach the earlier handler exactly once.
            assertEquals(List.of(crash), seen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void badgeRotatorTakesANewAdapterAndRotatesOnlyWhileAttached() {
        HomeScreen home = startAndFetch();
        BadgeRotator rotator = new BadgeRotator(home);
        // After two rotations over three badges, a new one-badge adapter must still show its only
        // badge as child 0.
        rotator.setAdapter(new ArrayAdapter<>(home, android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
        rotator.nextBadge();
        rotator.nextBadge();
        rotator.setAdapter(new ArrayAdapter<>(home, android.R.layout.simple_list_item_1, List.of("d")));
        assertEquals(View.VISIBLE, rotator.getChildAt(0).getVisibility());

        ViewGroup content = home.findViewById(android.R.id.content);
        // Attaching starts the timer, detaching stops it, and reattaching starts it again.
        content.addView(rotator);
        assertTrue(rotator.mTimer.isRunning());
        content.removeView(rotator);
        assertFalse(rotator.mTimer.isRunning());
        content.addView(rotator);
        assertTrue(rotator.mTimer.isRunning());

        // An empty adapter leaves no children and stops the timer even while the view is attached.
        rotator.setAdapter(new ArrayAdapter<>(home, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        assertEquals(0, rotator.getChildCount());
        assertFalse(rotator.mTimer.isRunning());
    }

    /** Keeps what the panel and image views hand to the canvas: the last round rect and bitmap destination. */
    private static class RecordingCanvas extends Canvas {
        RectF roundRect;
        Rect bitmapDst;

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            roundRect = new RectF(rect);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmapDst = new Rect(dst);
        }
    }

    @Test
    public void panelBorderAndRemoteImageDrawInsideTheirOwnArea() {
        HomeScreen home = startAndFetch();
        ContentPanel panel = new ContentPanel(home);
        // Laid out from 10,20 to 110,120, a 100 by 100 view. The border is expected in the view's
        // own coordinates, 0,0 to 100,100, not in its parent's.
        panel.layout(10, 20, 110, 120);
        RecordingCanvas canvas = new RecordingCanvas();
        panel.onDraw(canvas);
        assertEquals(new RectF(0, 0, 100, 100), canvas.roundRect);

        RemoteImageView image = new RemoteImageView(home);
        image.setPadding(10, 10, 10, 10);
        // ZOOM_FIT is expected to scale by the smaller ratio, here min(100/50, 100/25) = 2, and to
        // keep the result at the top left rather than centring it.
        image.setStretchMethod(RemoteImageView.eStretchMethod.ZOOM_FIT);
        image.setRemoteImage(Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888));
        image.layout(0, 0, 120, 120);
        image.onDraw(canvas);
        // 50x25 scaled to fit the 100x100 area inside the padding: 100x50 from 10,10.
        assertEquals(new Rect(10, 10, 110, 60), canvas.bitmapDst);
    }

    @Test
    public void anEarlierImageFetchThatEndsLastLeavesTheLaterImage() throws Exception {
        HomeScreen home = startAndFetch();
        String slow = RemoteServices.getSystemResourceUrl("drawable", "home_bg.jpg");
        String icon = "stubs/www.gamehost.example/android/PhotoSpy/marketing/feature_icon.png";
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Holds the first fetch inside fetchContent until release is counted down, so the second
        // fetch, for the feature icon, starts and is given time to finish while the first is still
        // open.
        RemoteImageView image = new RemoteImageView(home) {
            @Override
            public boolean fetchContent(String imageUrl) {
                if (imageUrl.equals(slow)) {
                    started.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.fetchContent(imageUrl);
            }
        };
        List<Boolean> done = new ArrayList<>();
        image.setFetchRemoteContentCompleteListener((widget, ok, message) -> done.add(ok));
        image.fetchContentAsync(slow);
        // Waits until the slow fetch is inside fetchContent, which fixes the order in which the
        // two fetches start.
        started.await();
        image.fetchContentAsync("http://www.gamehost.example/android/PhotoSpy/marketing/feature_icon.png");
        // Half a second for the icon fetch to finish before the slow fetch is let go, so the
        // earlier request ends last.
        Thread.sleep(500);
        release.countDown();
        Host.waitFor(() -> done.size() == 2);
        // The icon, fetched second, must still be the image shown after the slow fetch ends.
        assertTrue(image.mRemoteImage.sameAs(BitmapFactory.decodeFile(icon)));
    }
}
