/*
 * Drives ActivityDispatcher, the screen opened with a score at the end of a game. scoreIntent
 * builds that same intent, and its action chooses the path. ACTION_INSERT shows the score badge
 * and lets a signed-in player post the score, optionally with a location. ACTION_VIEW goes
 * straight to TopScoresList. After a post, the test reads the top scores back from the service to
 * check what was stored.
 */
package ts.HallOfFame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ts.Common.UI.RemoteContentView;
import ts.GamePlay.engine.GamePlayLayout;
import ts.Host;
import ts.HallOfFame.data.TopScoresHandler;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

@RunWith(RobolectricTestRunner.class)
public class ScorePostTest {

	@Before
	public void setUp() {
		Hof.setUp();
	}

	/** The intent GamePlayLayout.broadcastScore sends at the end of a game. */
	private static Intent scoreIntent(String action) {
		Bundle extras = new Bundle();
		extras.putDouble("score", 1234);
		extras.putString("app_name", "PhotoSpy");
		extras.putString("app_key", "photospy");
		extras.putBoolean("show_scores", true);
		return new Intent(Hof.app(), ActivityDispatcher.class).setAction(action)
				.setData(GamePlayLayout.HIGH_SCORE_URI).putExtra("score_bundle", extras);
	}

	private static String text(ActivityDispatcher a, int badge, int id) {
		return ((TextView) a.findViewById(badge).findViewById(id)).getText().toString();
	}

	@Test
	public void postSendsTheScoreWithTheLocationAndOpensTheListAtItsRank() {
		Hof.signIn("Spyder");
		// The rival's 5000 ensures the posted 1234 ranks second.
		Hof.post("Rival", 5000);
		ActivityDispatcher a = Robolectric.buildActivity(ActivityDispatcher.class, scoreIntent(Intent.ACTION_INSERT)).setup().get();
		assertEquals("Spyder", text(a, R.id.scoreBadge, R.id.captionText));
		assertEquals("PhotoSpy", text(a, R.id.scoreBadge, R.id.txtGame));
		// The badge shows the score with thousands commas and one decimal.
		assertEquals("1,234.0", text(a, R.id.scoreBadge, R.id.txtScore));
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()), text(a, R.id.scoreBadge, R.id.txtDate));
		// With an account signed in, the set-nickname button is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.btnNickname).getVisibility());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.12);
		// Simulates a GPS fix. The main looper must be idled before the listener updates the
		// location badge.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("51.5", text(a, R.id.locationBadge, R.id.txtLocLat));

		a.findViewById(R.id.btnPost).performClick();
		// The post runs in the background, and its completion is seen when the list activity is
		// started.
		Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(TopScoresList.class.getName(), list.getComponent().getClassName());
		Bundle b = list.getBundleExtra(TopScoresList.BUNDLE_NAME);
		// The rank comes from the service's answer: second, behind the rival.
		assertEquals(2, b.getInt(TopScoresList.KEY_USER_RANK));
		assertEquals("Spyder", b.getString(TopScoresList.KEY_USER_NICKNAME));
		assertEquals(1234, b.getDouble(TopScoresList.KEY_USER_SCORE), 0);
		// The dispatcher finishes once it has handed off to the list.
		assertTrue(a.isFinishing());

		TopScoresHandler top = new TopScoresHandler(5);
		new RemoteContentView(a).fetchContent(RemoteServices.getURL_getTopN("photospy", 5, "all"), top, null, a);
		// Index 1 is second place, the score just posted. Its id matches the one handed to the
		// list, and the location was stored with it.
		HighScore posted = top.getScores()[1];
		assertEquals(b.getLong(TopScoresList.KEY_USER_SCORE_ID), posted.getScoreId());
		assertEquals(51.5, posted.getLatitude(), 0);
		assertEquals(-0.12, posted.getLongitude(), 0);
	}

	@Test
	public void withoutAnAccountTheNicknameButtonOpensPassportAndTheLocationChoiceIsKept() {
		ActivityDispatcher a = Robolectric.buildActivity(ActivityDispatcher.class, scoreIntent(Intent.ACTION_INSERT)).setup().get();
		assertEquals("set nickname", text(a, R.id.scoreBadge, R.id.captionText));
		// Without an account, the post button is hidden and the nickname button opens Passport for
		// a result.
		assertEquals(View.GONE, a.findViewById(R.id.btnPost).getVisibility());
		a.findViewById(R.id.btnNickname).performClick();
		assertEquals(Passport.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		CheckBox check = a.findViewById(R.id.locationCheck);
		assertTrue(check.isChecked());
		// The location checkbox starts checked, and unchecking it is remembered, so a new
		// dispatcher starts unchecked.
		check.performClick();
		ActivityDispatcher again = Robolectric.buildActivity(ActivityDispatcher.class, scoreIntent(Intent.ACTION_INSERT)).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.locationCheck)).isChecked());
	}

	@Test
	public void aPostedNicknameKeepsLettersOutsideLatin1() {
		// Posting and reading back keeps letters outside Latin-1 intact.
		assertEquals("Łucja Zoë", Hof.post("Łucja Zoë", 10).getNickname());
	}

	@Test
	public void viewOpensTheListAtOnce() {
		ActivityDispatcher a = Robolectric.buildActivity(ActivityDispatcher.class, scoreIntent(Intent.ACTION_VIEW)).setup().get();
		// With ACTION_VIEW the list is started during setup, with no click needed.
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(TopScoresList.class.getName(), list.getComponent().getClassName());
		assertEquals("photospy", list.getBundleExtra(TopScoresList.BUNDLE_NAME).getString(TopScoresList.KEY_APP_KEY));
		assertTrue(a.isFinishing());
	}
}
