/*
 * Checks scoring and display rules on single objects without playing a game. It covers bonus items
 * and their sums, block recycling in the bonus adapter, summary ratings and challenge status built
 * from a summary bundle, timer bar expiry, where the clue box and timer bar draw, and an
 * ImageLevel's extras and clue order. summarize builds a SpySummaryView from a bundle and stops
 * its reveal timer, so the reveal advances only when a test steps it by hand.
 */
package ts.PhotoSpy.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ts.Common.SimpleTimer;
import ts.Common.UI.Summary.AggregateBonusBlock;
import ts.Common.adapters.BonusBlockAdapter;
import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.ClueBox;
import ts.PhotoSpy.Widgets.TimerBar;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.scoring.DifficultyBonusItem;
import ts.PhotoSpy.scoring.FoundBonusItem;
import ts.PhotoSpy.scoring.SpeedBonusItem;
import ts.PhotoSpy.scoring.TimeBonusItem;
import ts.PhotoSpy.scoring.ViewsBonusItem;

/** The rules the game rests on: bonus points, summary ratings, the challenge, the timer bar, the clue box and a level's clues. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void eachBonusItemScoresByItsRule() {
        // All the expected points below follow from the default options.
        FreePlayOptions o = new FreePlayOptions();
        assertEquals(200, new FoundBonusItem(o).getPoints());
        List<Integer> speed = new ArrayList<>();
        // Ordinals 0 to 3 give 0, 10, 50 and 100 points, and the out-of-range ordinal 7 gives a
        // level worth 0.
        for (int ordinal : new int[] {0, 1, 2, 3, 7})
            speed.add(new SpeedBonusItem(SpeedBonusItem.levelFromOrdinal(ordinal), o).getPoints());
        assertEquals(List.of(0, 10, 50, 100, 0), speed);

        TimeBonusItem time = new TimeBonusItem(o);
        // 30 ticks at 10 points each give 300.
        time.setTicks(30);
        assertEquals(300, time.getPoints());

        ViewsBonusItem views = new ViewsBonusItem(o);
        views.setViews(3);
        views.setFound(4);
        assertEquals(52, views.getPoints());
        // With no views each of the 4 finds earns its full 40, so 4 × 40 = 160.
        views.setViews(0);
        assertEquals(160, views.getPoints());

        DifficultyBonusItem diff = new DifficultyBonusItem(o);
        diff.setDifficulty(2);
        diff.setFound(3);
        assertEquals(120, diff.getPoints());

        AggregateBonusItem sum = new AggregateBonusItem(BonusItem.eBonusType.SPEED_BONUS, o);
        sum.addBonusItem(new SpeedBonusItem(SpeedBonusItem.eBonusLevel.HIGH, o));
        sum.addBonusItem(new SpeedBonusItem(SpeedBonusItem.eBonusLevel.LOW, o));
        // The FoundBonusItem does not match the aggregate's SPEED_BONUS type and is not counted,
        // so the count is 2 and the points are 100 + 10 = 110.
        sum.addBonusItem(new FoundBonusItem(o));
        assertEquals(2, sum.getItemCount());
        assertEquals(110, sum.getPoints());
    }

    @Test
    public void aBlockRecycledForAnotherBonusShowsThatBonus() {
        FreePlayOptions o = new FreePlayOptions();
        TimeBonusItem time = new TimeBonusItem(o);
        time.setTicks(30);
        AggregateBonusItem found = new AggregateBonusItem(BonusItem.eBonusType.FOUND_BONUS, o);
        found.addBonusItem(new FoundBonusItem(o));
        BonusBlockAdapter adapter = new BonusBlockAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(time, found)));
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // The view built for position 0, the time bonus, is passed back as convertView for
        // position 1. The adapter still returns an AggregateBonusBlock showing the found bonus's
        // "+200" and its count "(1)".
        View block = adapter.getView(1, adapter.getView(0, null, grid), grid);
        assertSame(AggregateBonusBlock.class, block.getClass());
        assertEquals("+200 (1)", ((TextView) block.findViewById(R.id.blockPoints)).getText() + " "
                + ((TextView) block.findViewById(R.id.bonusItemCount)).getText());
    }

    /** A summary of a level with no finds, the given ticks left and prior score; its reveal timer is stopped. */
    static SpySummaryView summarize(FreePlayOptions options, int ticks, int prior, boolean over) {
        // The bundle gives the ticks left, the prior score, a perfect score fixed at 100 and the
        // game-over flag.
        SpySummaryView view = new SpySummaryView(RuntimeEnvironment.getApplication());
        view.initViews();
        view.setGamePlayOptions(options);
        Bundle b = new Bundle();
        b.putInt("ticks_remaining", ticks);
        b.putInt("score", prior);
        b.putInt("perfect_score", 100);
        b.putBoolean("game_over", over);
        view.setSummaryBundle(b);
        ((SimpleTimer) ReflectionHelpers.getField(view, "mSumTimer")).stop();
        return view;
    }

    static int rating(SpySummaryView view) {
        // The rating is read back as the resource id that the caption image's background drawable
        // was created from.
        return shadowOf(view.findViewById(R.id.totalBadge).findViewById(R.id.captionImage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theRatingComparesTheBonusWithQuartersOfThePerfectScore() {
        FreePlayOptions o = FreePlayOptions.freePlayFromBundle(new Bundle());
        // With 1 point a tick, the ticks passed in equal the bonus, checked against the quarters
        // 75, 50 and 25 of the perfect 100. Since 75 rates good and 76 awesome, each bound must be
        // exceeded, not just reached.
        o.TimerTickBonus = 1;
        List<Integer> ratings = new ArrayList<>();
        for (int bonus : new int[] {76, 75, 51, 50, 26, 25})
            ratings.add(rating(summarize(o, bonus, 0, false)));
        assertEquals(List.of(R.drawable.result_awesome, R.drawable.result_good, R.drawable.result_good,
                R.drawable.result_ok, R.drawable.result_ok, R.drawable.result_poor), ratings);

        // A game over rates result_bad even with a bonus of 76, and the title becomes "Game Over".
        SpySummaryView over = summarize(o, 76, 0, true);
        assertEquals(R.drawable.result_bad, rating(over));
        assertEquals("Game Over", ((TextView) over.findViewById(R.id.txtSummaryTitle)).getText().toString());
    }

    @Test
    public void theRevealEndsWhenBlocksAreNotOnTheGrid() {
        SpySummaryView view = summarize(FreePlayOptions.freePlayFromBundle(new Bundle()), 0, 0, false);
        SimpleTimer timer = ReflectionHelpers.getField(view, "mSumTimer");
        SimpleTimer.onTickListener tick = ReflectionHelpers.getField(view, "onSumTick");
        // The private tick listener is called nine times by hand while the timer is stopped. The
        // view's grid holds no block views here, yet the reveal ends, unlocking the view and
        // showing sumStatus.
        for (int i = 0; i < 3 + 5 + 1; i++)
            tick.onTick(timer);
        assertFalse(view.isLocked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sumStatus).getVisibility());
    }

    static String challenge(double opponent) {
        FreePlayOptions o = FreePlayOptions.freePlayFromBundle(new Bundle());
        o.ChallengerName = "Ann";
        o.ChallengerScore = opponent;
        // With no finds and 0 ticks, the prior 750 is the score set against Ann's.
        View badge = summarize(o, 0, 750, false).findViewById(R.id.challengeBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return ((TextView) badge.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void theChallengeShowsThePercentageOfTheOpponentsScoreUntilItIsBeaten() {
        // 750 of 1000 shows "75%", while a tie at 750 and an opponent score of 0 both show
        // "Defeated!". Without a challenger the badge is GONE.
        assertEquals("75%", challenge(1000));
        assertEquals("Defeated!", challenge(750));
        assertEquals("Defeated!", challenge(0));
        SpySummaryView none = summarize(FreePlayOptions.freePlayFromBundle(new Bundle()), 0, 750, false);
        assertEquals(View.GONE, none.findViewById(R.id.challengeBadge).getVisibility());
    }

    @Test
    public void theTimerBarExpiresAtZeroOnEveryTickThere() {
        TimerBar bar = new TimerBar(RuntimeEnvironment.getApplication());
        int[] expired = {0};
        bar.setOnTimeExpiredListener(() -> expired[0]++);
        // From 100 ticks, tick(99) leaves 1. tick(6) overshoots, stops at 0 and fires expiry once,
        // and a bare tick() at 0 fires again, making 2. reset restores 100.
        bar.tick(99);
        assertEquals(1, bar.getTicksRemaining());
        assertEquals(0, expired[0]);
        bar.tick(6);
        assertEquals(0, bar.getTicksRemaining());
        bar.tick();
        assertEquals(2, expired[0]);
        bar.reset();
        assertEquals(100, bar.getTicksRemaining());
    }

    /** Draws the view and returns each rect it fills or draws a bitmap into, in order. */
    static List<String> drawnRects(View view) {
        List<String> rects = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF r, Paint p) {
                rects.add(r.toShortString());
            }

            @Override
            public void drawRect(Rect r, Paint p) {
                rects.add(r.toShortString());
            }

            @Override
            public void drawBitmap(Bitmap b, Rect src, Rect dst, Paint p) {
                rects.add(dst.toShortString());
            }
        });
        return rects;
    }

    @Test
    public void theClueBoxAndTimerBarDrawWithinThemselvesWhereverTheyAreLaidOut() {
        ClueBox box = new ClueBox(RuntimeEnvironment.getApplication());
        ImageLevel level = new ImageLevel(1, "easy1", "", 1);
        level.setClues(new ItemClue[] {new ItemClue(0, "a", 0, 0, 50, 50)});
        level.clear();
        box.setImageLevel(level);
        box.setSkinImage(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        box.lock();
        box.layout(60, 40, 210, 190);
        // The rects are in the box's own coordinates, not offset by its layout at (60, 40): first
        // the clue's rect, then the skin bitmap over the whole 150 × 150.
        assertEquals(List.of("[25,25][125,125]", "[0,0][150,150]"), drawnRects(box));

        TimerBar bar = new TimerBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 30, 400, 42);
        bar.setBgColor(Color.DKGRAY);
        // Laid out from y 30 to 42, the bar draws its background from y 0 to 12, at its full width
        // of 400.
        assertEquals("[0.0,0.0][400.0,12.0]", drawnRects(bar).get(0));
    }

    @Test
    public void aLevelReadsItsExtrasAndWalksItsCluesInOrder() {
        ImageLevel level = new ImageLevel(1, "easy1", "", 1);
        // unscrambleComposite returns false when no composite is set, and an https composite makes
        // the level on demand.
        assertFalse(level.unscrambleComposite(RuntimeEnvironment.getApplication()));
        level.setCompositeUri(Uri.parse("https://www.gamehost.example/easy1.jpg"));
        assertTrue(level.isOnDemand());
        // Extras are "key:value;" entries: "k:" reads as an empty string, and "junk" has no colon
        // and is dropped, so two entries remain. "a:b" without a closing ';' is not read at all.
        level.setExtras("scramble_method:vertical;k:;junk;");
        assertEquals("vertical", level.getExtra(ImageLevel.EXTRA_KEY_SCRAMBLE_METHOD));
        assertEquals("", level.getExtra("k"));
        assertEquals(2, level.getExtras().split(";").length);
        level.setExtras("a:b");
        assertNull(level.getExtra("a"));

        ItemClue[] clues = {new ItemClue(0, "a", 0, 0, 50, 50), new ItemClue(1, "b", 60, 0, 50, 50),
                new ItemClue(2, "c", 120, 0, 50, 50)};
        level.setClues(clues);
        level.clear();
        assertSame(clues[0], level.currentClue());
        // Two nextClue calls from a reach c, and getClue(5), past the end, returns the last clue.
        level.nextClue();
        level.nextClue();
        assertSame(clues[2], level.currentClue());
        assertSame(clues[2], level.getClue(5));

        ItemClue b = clues[1];
        List<ItemClue> all = List.of(clues.clone());
        // Once b is found, nextClue reorders the clues without adding or losing any, and the
        // current clue becomes the first of the new order. clear() resets the found flag.
        b.setFound(true, false);
        level.nextClue();
        assertEquals(new HashSet<>(all), new HashSet<>(Arrays.asList(level.getClues())));
        assertSame(level.getClues()[0], level.currentClue());
        level.clear();
        assertFalse(b.getFound());
        // b starts at x 60 with width 50, so x 110 on its right edge counts as inside and 111 does
        // not.
        assertTrue(b.isIn(110, 50));
        assertFalse(b.isIn(111, 50));
    }
}
