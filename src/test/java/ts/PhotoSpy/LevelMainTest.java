/*
 * Plays LevelMain from a freshly unwrapped easy starter pack, steering it with touch events on the
 * picture and with the main looper, and reads its state fields and views directly. The item_goal
 * extra is 1 in the first test, where one correct tap completes level one, and 2 in the second.
 * The summary activity is built on its own with no intent and checked against its fixed scores.
 */
package ts.PhotoSpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ts.HallOfFame.ActivityDispatcher;
import ts.Host;
import ts.PhotoSpy.Widgets.BonusBar;
import ts.PhotoSpy.Widgets.LevelSummary;
import ts.PhotoSpy.Widgets.TimerBar;
import ts.PhotoSpy.packs.StarterPackEasy;

/** The older game screen, LevelMain, and the LevelSummary screen, each started directly. */
@RunWith(RobolectricTestRunner.class)
public class LevelMainTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Both helpers look a view up by id; text expects a TextView and throws on any other type.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void tap(LevelMain game, boolean onClue) {
        // The rectangle comes from the level's current clue, so a hit tap lands on its centre.
        RectF r = game.mCurrentLevel.currentClue().getRect();
        // A miss keeps the clue's y and jumps across in x: a clue centred at x 120 is missed at
        // 390, one centred at 250 at 10.
        float x = onClue ? r.centerX() : r.centerX() < 200 ? 390 : 10;
        // Only an ACTION_DOWN with time 0 is dispatched, with no ACTION_UP, so the picture view
        // must react to the press itself.
        game.findViewById(R.id.imgTop).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, r.centerY(), 0));
    }

    @Test
    public void completesALevelGoesOnAndEndsWhenTimeRunsOut() {
        // Unwrapping writes the starter levels to the database and to files before LevelMain reads
        // them.
        new StarterPackEasy(RuntimeEnvironment.getApplication()).unwrap();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelMain.class).putExtra("item_goal", 1);
        LevelMain game = Robolectric.buildActivity(LevelMain.class, intent).setup().get();
        assertTrue(shown(game, R.id.levelLayout));
        assertEquals("1", text(game.getWindow().getDecorView(), R.id.tvLevel));

        tap(game, true);
        assertTrue(game.mLevelLayout.isCompleted());
        // Completing the level stops the bonus bar, and the ticks still left at that point feed
        // the total below.
        assertFalse(((BonusBar) game.findViewById(R.id.bonusBar2)).isRunning());
        int ticks = ((TimerBar) game.findViewById(R.id.timer)).getTicksRemaining();
        // The skip button shows once the summary is up; waitFor idles the main looper until then.
        Host.waitFor(() -> game.mSkipBtn.getVisibility() == View.VISIBLE);
        assertTrue(shown(game, R.id.levelSummary));
        assertEquals(View.GONE, game.findViewById(R.id.levelLayout).getVisibility());
        View summary = game.findViewById(R.id.levelSummary);
        assertEquals("Level Complete!", text(summary, R.id.txtSummaryTitle));
        // found 200, speed 100 and 10 a tick left
        String total = String.format("%,d", 300 + 10 * ticks);
        assertEquals(total, text(summary, R.id.txtTotalScore));
        GridView grid = (GridView) summary.findViewById(R.id.summaryGrid);
        // The grid fills in over time, so the test waits until the status line shows before
        // counting the blocks.
        Host.waitFor(() -> summary.findViewById(R.id.sumStatus).getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(2).getVisibility());

        game.mSkipBtn.performClick();
        assertTrue(shown(game, R.id.levelLayout));
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals("2", text(game.getWindow().getDecorView(), R.id.tvLevel));
        // The running score carries the first level's total into level 2.
        assertEquals(total, text(game.getWindow().getDecorView(), R.id.tvScore));

        while (game.mState == LevelMain.eGameState.GAME_PLAYING) tap(game, false);
        assertEquals(LevelMain.eGameState.GAME_REVEAL, game.mState);
        assertFalse(game.mLevelLayout.isCompleted());
        assertTrue((Boolean) ReflectionHelpers.getField(game.findViewById(R.id.imgTop), "mRevealMisses"));
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        Host.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(View.GONE, game.findViewById(R.id.levelLayout).getVisibility());
        assertEquals("Game Over", text(summary, R.id.txtSummaryTitle));
        Host.waitFor(() -> summary.findViewById(R.id.sumStatus).getVisibility() == View.VISIBLE);
        Intent sent = shadowOf(game).getNextStartedActivity();
        // resolveActivity asks the package manager which activity this intent would reach, however
        // the intent names its target.
        assertEquals(ActivityDispatcher.class.getName(),
                game.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
        assertEquals(Intent.ACTION_INSERT, sent.getAction());
        // The score sent must equal the first level's total, because nothing was earned after it;
        // the commas are stripped before parsing.
        assertEquals(Double.parseDouble(total.replace(",", "")), sent.getBundleExtra("score_bundle").getDouble("score"), 0);
    }

    @Test
    public void resumeAfterLeavingOrTurningSidewaysPlaysOn() {
        new StarterPackEasy(RuntimeEnvironment.getApplication()).unwrap();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelMain.class).putExtra("item_goal", 2);
        ActivityController<LevelMain> controller = Robolectric.buildActivity(LevelMain.class, intent).setup();
        // Pausing and resuming right after start must leave the game paused behind a resume button
        // rather than playing on by itself.
        LevelMain game = controller.pause().resume().get();
        assertEquals(LevelMain.eGameState.GAME_PAUSED, game.mState);
        assertTrue(shown(game, R.id.btnResume));

        game.findViewById(R.id.btnResume).performClick();
        assertEquals(LevelMain.eGameState.GAME_PLAYING, game.mState);
        assertTrue(shown(game, R.id.levelLayout));
        assertEquals(View.GONE, game.findViewById(R.id.summary).getVisibility());
        TimerBar timer = (TimerBar) game.findViewById(R.id.timer);
        int ticks = timer.getTicksRemaining();
        // idleFor moves the looper clock three seconds ahead and runs the work due by then, which
        // must include timer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(timer.getTicksRemaining() < ticks);

        // turned sideways, then left and back: turning upright again plays on
        RuntimeEnvironment.setQualifiers("+land");
        // Going sideways must pause the game; the pause and resume that follow leave it paused,
        // and only the change back to portrait resumes play.
        controller.configurationChange();
        assertEquals(LevelMain.eGameState.GAME_PAUSED, game.mState);
        controller.pause().resume();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(LevelMain.eGameState.GAME_PLAYING, game.mState);
        assertTrue(shown(game, R.id.levelLayout));
        int upright = timer.getTicksRemaining();
        // Playing again means the timer keeps counting down on the main looper.
        Host.waitFor(() -> timer.getTicksRemaining() < upright);
    }

    @Test
    public void levelSummaryShowsItsThreeBlocksAndTheTotal() {
        LevelSummary screen = Robolectric.buildActivity(LevelSummary.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // found 5 x 200, speed 50 + 100 + 0 + 10 + 100, time 82 x 10
        assertEquals("+ 2,080", text(root, R.id.txtBonusScore));
        assertEquals("3,080", text(root, R.id.txtTotalScore));
        GridView grid = (GridView) screen.findViewById(R.id.summaryGrid);
        // Blocks are added over time, so the wait lasts until there are three children and the
        // last one is visible.
        Host.waitFor(() -> grid.getChildCount() == 3 && grid.getChildAt(2).getVisibility() == View.VISIBLE);
        List<String> blocks = new ArrayList<>();
        // Each block is named by its class as well as its points, so both the order and the kind
        // of each block are checked.
        for (int i = 0; i < 3; i++) blocks.add(grid.getChildAt(i).getClass().getSimpleName() + " " + text(grid.getChildAt(i), R.id.blockPoints));
        assertEquals(List.of("AggregateBonusBlock +1,000", "SpeedBonusBlock +260", "TimeBonusBlock +820"), blocks);
    }
}
