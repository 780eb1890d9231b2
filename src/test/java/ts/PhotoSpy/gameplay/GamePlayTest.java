/*
 * Plays PhotoSpy levels end to end under Robolectric. Helpers start a game either from the Free
 * Play menu or by unwrapping the easy starter pack directly with option extras. They then wait
 * until the pause title reads "Ready!" and drive the game with MENU presses and with taps on the
 * current clue's rectangle, which is read by reflection from the level view. The tests cover
 * finding and missing clues, the level summary and its score, pausing by MENU, by leaving or by
 * landscape, challenge results and the high score intent, a locked pause, a failed start, max
 * tries and a pack with no levels.
 */
package ts.PhotoSpy.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

import ts.Common.MenuItem;
import ts.GamePlay.engine.GamePlayLayout;
import ts.GamePlay.engine.LevelView;
import ts.HallOfFame.ActivityDispatcher;
import ts.Host;
import ts.PhotoSpy.FreePlayMenu;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.BonusBar;
import ts.PhotoSpy.Widgets.TimerBar;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.packs.StarterPackEasy;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    /** Unwraps the easy pack from Free Play, then clicks the named row and returns the intent it starts. */
    static Intent freePlay(Intent menuIntent, String row) {
        FreePlayMenu menu = Robolectric.buildActivity(FreePlayMenu.class, menuIntent).setup().get();
        menu.getListView().performItemClick(null, 0, 0);
        Host.waitFor(() -> position(menu, row) >= 0);
        menu.getListView().performItemClick(null, position(menu, row), 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * A linear search by MenuItem title that returns -1 when the row is absent, which keeps the
     * wait in freePlay polling.
     */
    static int position(FreePlayMenu menu, String title) {
        for (int i = 0; i < menu.getListAdapter().getCount(); i++)
            if (((MenuItem) menu.getListAdapter().getItem(i)).getTitle().equals(title)) return i;
        return -1;
    }

    static ActivityController<GamePlayActivity> play(Intent intent) {
        ActivityController<GamePlayActivity> game = Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
        // "Ready!" in the pause title marks the level as loaded; the tests then press MENU to
        // begin play.
        Host.waitFor(() -> text(game.get(), R.id.txtPauseTitle).equals("Ready!"));
        return game;
    }

    /** Unwraps the easy pack directly and starts a game with these options. */
    static ActivityController<GamePlayActivity> play(Bundle extras) {
        // Without this unwrap there is no active pack, and the start fails as
        // withNoActivePackTheStartFailsAndMenuCloses shows.
        new StarterPackEasy(RuntimeEnvironment.getApplication()).unwrap();
        return play(new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class).putExtras(extras));
    }

    static void menuKey(Activity a) {
        // Calls onKeyDown directly with a single ACTION_DOWN; in these tests each press toggles
        // between play and pause.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static ItemClue clue(Activity a) {
        // mCurrentLevel is private to the level view; currentClue is the clue the player must find
        // now.
        ImageLevel level = ReflectionHelpers.getField(a.findViewById(R.id.levelView), "mCurrentLevel");
        return level.currentClue();
    }

    static void tap(Activity a, float x, float y) {
        // Only a down event is sent, and the assertions that follow show that it is enough to
        // count as a tap.
        a.findViewById(R.id.primaryImageMap).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void tapClue(Activity a) {
        RectF r = clue(a).getRect();
        tap(a, r.centerX(), r.centerY());
    }

    static void tapBesideClue(Activity a) {
        RectF r = clue(a).getRect();
        // Taps at x 390 when the clue's centre is left of x 200, and at x 10 otherwise, at the
        // clue's height. The point lands outside the clue as long as its rect does not reach that
        // far.
        tap(a, r.centerX() < 200 ? 390 : 10, r.centerY());
    }

    static int ticks(Activity a) {
        return ((TimerBar) a.findViewById(R.id.timerBar)).getTicksRemaining();
    }

    static BonusBar bar(Activity a, int id) {
        return (BonusBar) a.findViewById(id);
    }

    @Test
    public void playMutedFindsTheCluesCompletesTheLevelAndStartsTheNext() {
        // An item_goal of 2 makes the level end after two finds.
        Intent intent = freePlay(new Intent(), "Play Muted").putExtra("item_goal", 2);
        assertEquals(GamePlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GamePlayActivity> controller = play(intent);
        GamePlayActivity game = controller.get();
        assertTrue(shown(game, R.id.pauseView));
        assertEquals("Press MENU to play", text(game, R.id.pauseStatus));

        menuKey(game);
        assertTrue(shown(game, R.id.levelView));
        assertFalse(shown(game, R.id.pauseView));
        assertEquals("1", text(game, R.id.txtLevel));
        // bonusBar1 runs while the first clue is searched for, and a find moves the running bar on
        // to bonusBar2.
        assertTrue(bar(game, R.id.bonusBar1).isRunning());

        ItemClue first = clue(game);
        tapClue(game);
        assertTrue(first.getFound());
        assertNotSame(first, clue(game));
        assertSame(clue(game), ReflectionHelpers.getField(game.findViewById(R.id.clueBox), "mClue"));
        // The score stays 0 during the level; points are added only when the summary is shown.
        assertEquals("0", text(game, R.id.txtScore));
        assertFalse(bar(game, R.id.bonusBar1).isRunning());
        assertTrue(bar(game, R.id.bonusBar2).isRunning());

        int before = ticks(game);
        ItemClue second = clue(game);
        tapBesideClue(game);
        // A miss takes 6 ticks off the timer and vibrates for 50 ms, and the same clue stays
        // current.
        assertEquals(before - 6, ticks(game));
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertSame(second, clue(game));

        tapClue(game);
        assertFalse(bar(game, R.id.bonusBar3).isRunning());
        View summary = game.findViewById(R.id.summaryView);
        assertTrue(shown(game, R.id.summaryView));
        assertEquals("Level Complete!", text(game, R.id.txtSummaryTitle));
        // found 2 x 200, speed 100 + 100, views 40 x 2, easy 2 x 10 x 2, and 10 a tick left
        String total = String.format("%,d", 720 + 10 * ticks(game));
        // The comment's terms sum to 400 + 200 + 80 + 40 = 720. %,d adds the default locale's
        // grouping separator, matching the format of txtTotalScore.
        assertEquals(total, text(summary, R.id.txtTotalScore));
        // No challenge was passed in, so the badge stays GONE.
        assertEquals(View.GONE, game.findViewById(R.id.challengeBadge).getVisibility());

        // The pause view appears while the summary is still shown; sumStatus appears only once the
        // blocks have been revealed.
        Host.waitFor(() -> shown(game, R.id.pauseView));
        assertTrue(shown(game, R.id.summaryView));
        Host.waitFor(() -> shown(game, R.id.sumStatus));
        GridView grid = (GridView) game.findViewById(R.id.summaryGrid);
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).getVisibility());
            blocks.add(grid.getChildAt(i).getClass().getSimpleName());
        }
        // The summary grid holds these five blocks in this order, all visible once revealed.
        assertEquals(List.of("AggregateBonusBlock", "SpeedBonusBlock", "TimeBonusBlock", "ViewsBonusBlock",
                "DifficultyBonusBlock"), blocks);

        // MENU on the summary starts level 2, carrying the summary total into txtScore.
        menuKey(game);
        assertTrue(shown(game, R.id.levelView));
        assertFalse(shown(game, R.id.summaryView));
        assertEquals("2", text(game, R.id.txtLevel));
        assertEquals(total, text(game, R.id.txtScore));
        controller.pause();
    }

    @Test
    public void backDuringTheSummaryEndsQuietly() {
        Bundle options = new Bundle();
        options.putInt("item_goal", 1);
        ActivityController<GamePlayActivity> controller = play(options);
        GamePlayActivity game = controller.get();
        menuKey(game);
        tapClue(game);
        assertTrue(shown(game, R.id.summaryView));

        // Back is sent as a down and up pair through dispatchKeyEvent, unlike MENU, and finishes
        // the activity from the summary.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        // After destroy the test waits six seconds of wall time, so any work scheduled earlier has
        // time to run while this test is still active.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 6000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void timeOutRevealsTheClueShowsTheChallengeAndSendsTheScore() {
        Bundle challenge = new Bundle();
        // The challenge bundle travels inside the menu intent under CHALLENGE_BUNDLE_NAME and
        // stays in the game intent that freePlay returns. The test relies on time running out
        // while it waits for the summary.
        challenge.putString(FreePlayMenu.KEY_CHALLENGER_NAME, "Bob");
        challenge.putDouble(FreePlayMenu.KEY_CHALLENGER_SCORE, 1000);
        Intent intent = freePlay(new Intent().putExtra(FreePlayMenu.CHALLENGE_BUNDLE_NAME, challenge), "Play With Sound")
                .putExtra("timer_speed", 5);
        GamePlayActivity game = play(intent).get();

        menuKey(game);
        tapClue(game);
        // The second clue is never found, and on time-out it becomes the image map's private
        // mRevealSpot.
        ItemClue missed = clue(game);
        Host.waitFor(() -> shown(game, R.id.summaryView));
        assertEquals("Game Over", text(game, R.id.txtSummaryTitle));
        assertTrue(shown(game, R.id.levelView));
        assertSame(missed, ReflectionHelpers.getField(game.findViewById(R.id.primaryImageMap), "mRevealSpot"));

        // found 200, speed 100, views 40, easy 2 x 10: 360 of Bob's 1000
        View badge = game.findViewById(R.id.challengeBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Bob: ", text(badge, R.id.txtOpponent));
        assertEquals("1,000.0", text(badge, R.id.txtOppScore));
        assertEquals("360.0", text(badge, R.id.txtScore));
        // 360 of 1000 shows as 36%, while both scores show one decimal with grouping, such as
        // "1,000.0".
        assertEquals("36%", text(badge, R.id.txtStatus));

        Host.waitFor(() -> shown(game, R.id.sumStatus));
        // MENU after the reveal sends an ACTION_INSERT to ActivityDispatcher with the high score
        // URI and a score_bundle, then finishes the activity.
        menuKey(game);
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals(ActivityDispatcher.class.getName(), sent.getComponent().getClassName());
        assertEquals(Intent.ACTION_INSERT, sent.getAction());
        assertEquals(GamePlayLayout.HIGH_SCORE_URI, sent.getData());
        Bundle score = sent.getBundleExtra("score_bundle");
        assertEquals(360.0, score.getDouble("score"), 0);
        assertEquals("PhotoSpy", score.getString("app_name"));
        assertEquals(game.getString(R.string.spy_app_key), score.getString("app_key"));
        assertTrue(score.getBoolean("show_scores"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void menuPausesAndResumesAndLeavingOrLandscapePauses() {
        // An empty bundle gives the default options. The first MENU starts play and the second
        // pauses it.
        ActivityController<GamePlayActivity> controller = play(new Bundle());
        GamePlayActivity game = controller.get();
        menuKey(game);
        menuKey(game);
        assertTrue(shown(game, R.id.pauseView));
        assertEquals("You paused the game.", text(game, R.id.txtPauseDesc));
        assertEquals("Press MENU to play", text(game, R.id.pauseStatus));
        assertFalse(bar(game, R.id.bonusBar1).isRunning());
        menuKey(game);
        assertFalse(shown(game, R.id.pauseView));
        assertTrue(bar(game, R.id.bonusBar1).isRunning());

        // A lifecycle pause and resume pauses the game too, with a different description from a
        // MENU pause.
        controller.pause().resume();
        assertTrue(shown(game, R.id.pauseView));
        assertEquals("The game was paused while you were away.", text(game, R.id.txtPauseDesc));
        menuKey(game);
        assertFalse(shown(game, R.id.pauseView));

        // The landscape qualifier plus configurationChange pauses with a rotate prompt, and going
        // back to portrait resumes play without a MENU press.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(shown(game, R.id.pauseView));
        assertEquals("Turn your phone upright to play.", text(game, R.id.txtPauseDesc));
        assertEquals("Rotate to portrait to continue", text(game, R.id.pauseStatus));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertFalse(shown(game, R.id.pauseView));
        assertTrue(bar(game, R.id.bonusBar1).isRunning());
        controller.pause();
    }

    @Test
    public void turningThePhoneDuringTheSummaryKeepsTheSummary() {
        Bundle options = new Bundle();
        options.putInt("item_goal", 1);
        ActivityController<GamePlayActivity> controller = play(options);
        GamePlayActivity game = controller.get();
        menuKey(game);
        tapClue(game);
        assertTrue(shown(game, R.id.summaryView));

        // A turn to landscape and back while the summary is shown keeps the summary and its title.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(shown(game, R.id.summaryView));
        assertEquals("Level Complete!", text(game, R.id.txtSummaryTitle));
        controller.pause();
    }

    @Test
    public void anUntimedLevelPlaysToItsSummary() {
        Bundle options = new Bundle();
        options.putInt("item_goal", 1);
        // With is_timed false the level still starts on MENU and reaches its summary on a find.
        options.putBoolean("is_timed", false);
        ActivityController<GamePlayActivity> controller = play(options);
        GamePlayActivity game = controller.get();
        menuKey(game);
        assertTrue(shown(game, R.id.levelView));
        assertFalse(shown(game, R.id.pauseView));
        tapClue(game);
        assertTrue(shown(game, R.id.summaryView));
        assertEquals("Level Complete!", text(game, R.id.txtSummaryTitle));
        controller.pause();
    }

    @Test
    public void aLockedPauseIgnoresMenuUntilTheLoadReportsReady() {
        ActivityController<GamePlayActivity> controller = play(new Bundle());
        GamePlayActivity game = controller.get();
        // A GAME_INITIALIZING pause locks the pause screen, so MENU is ignored and the title reads
        // "Getting Ready".
        game.mLayout.doPause(GamePlayLayout.ePauseReason.GAME_INITIALIZING, "init");
        menuKey(game);
        assertTrue(shown(game, R.id.pauseView));
        assertEquals("Getting Ready", text(game, R.id.txtPauseTitle));

        // The private load listener is called the way a loader would call it; a "done" report at
        // 100 sets "Ready!" and lets MENU start play again.
        LevelView.onLoadUpdateListener loaded = ReflectionHelpers.getField(game.mLayout, "loadUpdateHandler");
        loaded.onLoadUpdate("done", 100, false);
        assertEquals("Ready!", text(game, R.id.txtPauseTitle));
        menuKey(game);
        assertFalse(shown(game, R.id.pauseView));
        assertTrue(shown(game, R.id.levelView));
        controller.pause();
    }

    @Test
    public void withNoActivePackTheStartFailsAndMenuCloses() {
        // No pack was unwrapped, yet play still reaches "Ready!". MENU then shows the "Oops!"
        // failure instead of the level, and a second MENU finishes the activity.
        GamePlayActivity game = play(new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)).get();
        menuKey(game);
        assertTrue(shown(game, R.id.pauseView));
        assertFalse(shown(game, R.id.levelView));
        assertEquals("Oops!", text(game, R.id.txtPauseTitle));
        assertEquals("The game could not be started.", text(game, R.id.txtPauseDesc));
        menuKey(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void missesUpToMaxTriesLockTheLevel() {
        Bundle options = new Bundle();
        options.putInt("max_tries", 2);
        ActivityController<GamePlayActivity> controller = play(options);
        GamePlayActivity game = controller.get();
        menuKey(game);
        tapBesideClue(game);
        ItemClue hit = clue(game);
        tapClue(game);
        assertTrue(hit.getFound());

        // This miss is the second of the level counting the one on the first clue, so max_tries
        // counts over the level, not per clue. After it a tap on the clue no longer finds it, and
        // a further miss costs no ticks.
        tapBesideClue(game);
        ItemClue locked = clue(game);
        int left = ticks(game);
        tapClue(game);
        tapBesideClue(game);
        assertFalse(locked.getFound());
        assertEquals(left, ticks(game));

        // a pause and a resume keep it locked
        menuKey(game);
        menuKey(game);
        tapClue(game);
        assertFalse(locked.getFound());
        controller.pause();
    }

    @Test
    public void anActivePackWithoutLevelsIsPassedOver() {
        // A pack inserted with only a name is active by default and has no levels, yet the game
        // still starts a level when MENU is pressed.
        ContentValues empty = new ContentValues();
        empty.put("name", "Empty");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ImagePackData.CONTENT_URI, empty);
        ActivityController<GamePlayActivity> controller = play(new Bundle());
        GamePlayActivity game = controller.get();
        menuKey(game);
        assertTrue(shown(game, R.id.levelView));
        assertFalse(shown(game, R.id.pauseView));
        controller.pause();
    }
}
