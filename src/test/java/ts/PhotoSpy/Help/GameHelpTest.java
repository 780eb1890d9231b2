/*
 * Checks that the help menu lists four entries in order and that each one opens the right target:
 * two text pages, a demo link handed to a viewer, and a web page. Each intent the menu starts is
 * used to build the next activity, whose content is then compared with string resources.
 */
package ts.PhotoSpy.Help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ts.Common.MenuItem;
import ts.Host;
import ts.PhotoSpy.HelpMenu;
import ts.PhotoSpy.R;

@RunWith(RobolectricTestRunner.class)
public class GameHelpTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void menuOpensTheHelpTextsTheDemoAndTheWebHelp() {
        HelpMenu menu = Robolectric.buildActivity(HelpMenu.class).setup().get();
        ListView list = menu.getListView();
        String[] titles = {"Gameplay", "Scoring", "Watch the Demo", "More Help on the Web"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MenuItem) list.getAdapter().getItem(i)).getTitle());
        }

        int[] texts = {R.string.help_gameplay_objective, R.string.help_summary_scoring};
        for (int i = 0; i < texts.length; i++) {
            // performItemClick with a null view and the position as the id runs the list's click
            // listener directly.
            list.performItemClick(null, i, i);
            // The intent the menu started is fed to a new HelpPage, so the page must get its text
            // from that intent alone.
            HelpPage page = Robolectric.buildActivity(HelpPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            assertEquals(menu.getString(texts[i]), ((TextView) page.findViewById(R.id.helpText)).getText().toString());
        }

        list.performItemClick(null, 2, 2);
        Intent demo = shadowOf(menu).getNextStartedActivity();
        // The demo is sent out as ACTION_VIEW on the help_demo_url string, leaving the choice of
        // handler to the system.
        assertEquals(Intent.ACTION_VIEW, demo.getAction());
        assertEquals(menu.getString(R.string.help_demo_url), demo.getDataString());

        list.performItemClick(null, 3, 3);
        HelpWebPage web = Robolectric.buildActivity(HelpWebPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(menu.getString(R.string.help_web_url), shadowOf(web.mWeb).getLastLoadedUrl());
        // The web page must be set to load without the cache.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.mWeb.getSettings().getCacheMode());
    }
}
