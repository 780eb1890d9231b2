/*
 * Starts the home screen as a launch would, waits until its remote fetch finishes and a further
 * second has passed, then draws the whole window into a PNG under target and prints each main menu
 * title. The shared host set-up runs first, so the server is up and no database helper lingers
 * from another test.
 */
package ts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ts.Common.MenuItem;
import ts.Common.UI.HomeScreen;
import ts.PhotoSpy.R;

/**
 * The start: brings up the stand-in, starts the launcher as Android would, lets its fetches finish,
 * writes the screen to target/home_screen.png and prints the menu entries. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // setup() drives create, start, resume and the first layout, so the activity is on screen
        // and its fetch has begun by the time this returns.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        View bar = home.findViewById(R.id.fetchFeatureBlock).findViewById(R.id.remoteContentPBar);
        Host.waitFor(() -> bar.getVisibility() == View.GONE);
        long settle = System.currentTimeMillis() + 1000;
        // waitFor keeps idling the main looper during this extra second, so work posted after the
        // progress bar hides still reaches the screen before it is drawn.
        Host.waitFor(() -> System.currentTimeMillis() > settle);

        View screen = home.getWindow().getDecorView();
        // The window size comes from the qualifiers: 360 by 640 dp at mdpi, which is one pixel per
        // dp, gives a 360 by 640 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream fails to open if no target
        // folder exists there.
        try (OutputStream out = new FileOutputStream("target/home_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ListAdapter menu = home.getListAdapter();
        System.out.println("Main menu:");
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("  " + ((MenuItem) menu.getItem(i)).getTitle());
        }
        System.out.println("Screen written to target/home_screen.png");
    }
}
