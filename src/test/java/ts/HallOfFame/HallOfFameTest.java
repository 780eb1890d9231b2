/*
 * Drives the Hall of Fame screens under Robolectric: the small menu that routes to the score lists
 * and the passport, the brag composer that joins a typed note to a stock message, the challenge
 * screen opened from a score link, and the share menu. Each test starts from Hof.setUp, so the
 * score service and the passport file are empty. Navigation is never followed. Each step is
 * checked only by the intent the screen asked to start, read from the activity's shadow.
 */
package ts.HallOfFame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ts.Common.MenuItem;
import ts.Host;
import ts.HallOfFame.Social.SocialDispatcher;
import ts.HallOfFame.Social.SocialMessenger;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.Navigation.ShareMenu;
import ts.PhotoSpy.MiniHOFMenu;
import ts.PhotoSpy.R;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameTest {

	@Before
	public void setUp() {
		Hof.setUp();
	}

	/**
	 * Clicks the row with a null view and the position as id, then returns the intent the click
	 * handler started, or null if it started none. getNextStartedActivity consumes that intent, so
	 * the next call returns the one started after it.
	 */
	private static Intent click(ListActivity a, int position) {
		ListView list = a.getListView();
		list.performItemClick(null, position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void hallOfFameMenuOpensTopScoresMyScoresAndPassport() {
		MiniHOFMenu menu = Robolectric.buildActivity(MiniHOFMenu.class).setup().get();
		String[] titles = new String[3];
		// The adapter's rows are MenuItem objects. Only the first three titles are compared, so
		// further rows would not fail this test.
		for (int i = 0; i < 3; i++) titles[i] = ((MenuItem) menu.getListAdapter().getItem(i)).getTitle();
		assertEquals(List.of("Top Scores", "My Scores", "HOF Passport"), List.of(titles));

		Intent top = click(menu, 0);
		assertEquals(TopScoresList.class.getName(), top.getComponent().getClassName());
		// The top-scores intent carries its settings in a nested bundle stored under BUNDLE_NAME,
		// not as plain extras.
		assertEquals("photospy", top.getBundleExtra(TopScoresList.BUNDLE_NAME).getString(TopScoresList.KEY_APP_KEY));
		assertEquals(MyScoresList.class.getName(), click(menu, 1).getComponent().getClassName());
		assertEquals(Passport.class.getName(), click(menu, 2).getComponent().getClassName());
	}

	@Test
	public void bragSendsTheNoteAndTheStockText() {
		Bundle b = new Bundle();
		// The score arrives already formatted as text. The stock message expected below is the
		// format string with this score and uri filled in.
		b.putString("score", "1,234.0");
		b.putString("format", Hof.app().getString(R.string.stock_brag_format));
		b.putString("uri", "http://scoreboard.example/atyour.svc/games/PhotoSpy/scores/5");
		SocialMessenger brag = Robolectric.buildActivity(SocialMessenger.class,
				new Intent().putExtra(SocialMessenger.BRAG_BUNDLE_NAME, b)).setup().get();
		String stock = "I just scored 1,234.0 points in PhotoSpy! See my score: http://scoreboard.example/atyour.svc/games/PhotoSpy/scores/5";
		assertEquals(stock, text(brag, R.id.txtStockMessage));

		((TextView) brag.findViewById(R.id.txtMessage)).setText("Beat this");
		// Send starts an ACTION_CHOOSER intent that wraps the ACTION_SEND intent. The shared text
		// is the typed note, a blank line, then the stock message.
		brag.findViewById(R.id.btnSend).performClick();
		Intent chooser = shadowOf(brag).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Beat this\n\n" + stock, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void challengeShowsTheFriendsScoreAndAcceptOpensFreePlay() {
		// Started without a data URI there is no score to accept, so pressing accept starts
		// nothing.
		SocialDispatcher none = Robolectric.buildActivity(SocialDispatcher.class).setup().get();
		none.findViewById(R.id.btnAccept).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());

		HighScore friend = Hof.post("Bob", 4321);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteServices.getUri_Score("PhotoSpy", friend.getScoreId())));
		// Checks that the manifest resolves a posted score's URI to SocialDispatcher, so a shared
		// score link opens the challenge screen.
		assertEquals(SocialDispatcher.class.getName(), Hof.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		SocialDispatcher challenge = Robolectric.buildActivity(SocialDispatcher.class, link).setup().get();
		TextView caption = challenge.findViewById(R.id.captionText);
		// The friend's score is fetched in the background. The caption changing to the nickname
		// marks the fetch as done before the other fields are read.
		Host.waitFor(() -> caption.getText().toString().equals("Bob"));
		assertEquals("4,321.0", text(challenge, R.id.txtScore));
		// The score was posted moments ago, so its date is today in the default short date format.
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()), text(challenge, R.id.txtDate));
		assertTrue(text(challenge, R.id.txtIncoming).startsWith("Your friend, Bob thinks"));

		challenge.findViewById(R.id.btnAccept).performClick();
		Intent play = shadowOf(challenge).getNextStartedActivity();
		assertEquals("ts.PhotoSpy.FreePlayMenu", play.getComponent().getClassName());
		// Accept hands the challenge to FreePlayMenu through a bundle that holds the challenger's
		// nickname and their score as a double.
		Bundle b = play.getBundleExtra("com.ts.PhotoSpy.challenge_bundle");
		assertEquals("Bob", b.getString("challenger_name"));
		assertEquals(4321, b.getDouble("challenger_score"), 0);
	}

	@Test
	public void shareTweetsTheScore() {
		ShareMenu share = Robolectric.buildActivity(ShareMenu.class,
				new Intent().putExtra(ShareMenu.KEY_SHARE_SCORE, 1234)).setup().get();
		// The first share row opens an ACTION_VIEW intent on a URL built from the score. The next
		// check shows the score is embedded with a thousands comma.
		Intent tweet = click(share, 0);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertEquals(ts.PhotoSpy.mt.RemoteServices.getTweetThisUrl(1234), tweet.getDataString());
		assertTrue(tweet.getDataString().contains("1,234"));
	}
}
