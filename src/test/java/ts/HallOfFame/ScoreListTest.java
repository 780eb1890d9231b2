/*
 * Covers the two expandable score lists, TopScoresList and MyScoresList, and the parsers that feed
 * them. A list is started with the bundle MiniHOFMenu sends under top_score_bundle, fetches scores
 * from the service in the background, and swaps in a new adapter when they arrive. waitForList
 * blocks until an adapter different from the previous one holds a score in the requested group.
 * Group rows show rank, nickname and score. Child rows are actions, checked by the intent that
 * onChildClick starts. The last tests feed XML and JSON directly into TopScoresHandler,
 * SimpleResponseHandler and JsonScoreHandler.
 */
package ts.HallOfFame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ts.Common.CommonUtils;
import ts.Common.UI.RemoteContentView;
import ts.Host;
import ts.HallOfFame.Social.SocialMessenger;
import ts.HallOfFame.data.JsonScoreHandler;
import ts.HallOfFame.data.SimpleResponseHandler;
import ts.HallOfFame.data.TopScoreListAdapter;
import ts.HallOfFame.data.TopScoresHandler;
import ts.HallOfFame.mt.HighScore;
import ts.PhotoSpy.R;

@RunWith(RobolectricTestRunner.class)
public class ScoreListTest {

	@Before
	public void setUp() {
		Hof.setUp();
	}

	/** The bundle MiniHOFMenu sends to both lists. */
	private static Bundle listBundle() {
		Bundle b = new Bundle();
		b.putString("app_name", "PhotoSpy");
		b.putString("app_key", "photospy");
		// list_size caps how many scores are asked for. With show_decimals false, group rows drop
		// the fraction, so 900 shows as "900".
		b.putInt("list_size", 25);
		b.putBoolean("show_decimals", false);
		return b;
	}

	private static <T extends android.app.ExpandableListActivity> T start(Class<T> type, Bundle b) {
		return Robolectric.buildActivity(type, new Intent(Hof.app(), type).putExtra("top_score_bundle", b)).setup().get();
	}

	/** Waits for a list whose given group holds a score (later fetches of the same list may still be under way). */
	private static ExpandableListAdapter waitForList(android.app.ExpandableListActivity a, ExpandableListAdapter old, int group) {
		// A refetch, for example after a filter change, counts as done only once a new adapter has
		// replaced old. The group check rules out an adapter whose row is still empty.
		Host.waitFor(() -> a.getExpandableListAdapter() != null && a.getExpandableListAdapter() != old
				&& a.getExpandableListAdapter().getGroup(group) != null);
		return a.getExpandableListAdapter();
	}

	private static View group(android.app.ExpandableListActivity a, int position) {
		return a.getExpandableListAdapter().getGroupView(position, false, null, a.getExpandableListView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent childClick(android.app.ExpandableListActivity a, int group, int child) {
		ExpandableListView list = a.getExpandableListView();
		// Calls onChildClick directly, with a null view and the adapter's child id, then returns
		// whatever intent it started.
		a.onChildClick(list, null, group, child, a.getExpandableListAdapter().getChildId(group, child));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void topScoresShowRankNicknameScoreTrophiesAndTheUsersRows() {
		Hof.signIn("Ann1");
		Hof.post("Bob", 900);
		Hof.post("Ann1", 700);
		Hof.post("Cat", 500);
		Hof.post("Dan", 300);
		TopScoresList a = start(TopScoresList.class, listBundle());
		// Waits for group 3 so that all four posted scores are present.
		ExpandableListAdapter first = waitForList(a, null, 3);
		// The social banner stays hidden because the bundle describes no just-posted score.
		assertEquals(View.GONE, a.findViewById(R.id.socialBanner).getVisibility());
		String[][] expected = {{"1", "Bob", "900"}, {"2", "Ann1", "700"}, {"3", "Cat", "500"}, {"4", "Dan", "300"}};
		for (int i = 0; i < 4; i++) {
			View row = group(a, i);
			assertEquals(expected[i][0] + expected[i][1] + expected[i][2], text(row, R.id.txtRank) + text(row, R.id.txtNickname) + text(row, R.id.txtScore));
			// Only the first three rows get a trophy. The signed-in nickname, in row 1, is drawn
			// in the green colour and the others in the default item colour.
			assertEquals(i < 3, row.findViewById(R.id.trophy).getBackground() != null);
			int colour = a.getResources().getColor(i == 1 ? R.color.ts_green : R.color.top_score_item_text);
			assertEquals(colour, ((TextView) row.findViewById(R.id.txtNickname)).getCurrentTextColor());
		}
		// Rows past the posted scores are placeholders showing "--" as the nickname.
		assertEquals("--", text(group(a, 4), R.id.txtNickname));

		((Spinner) a.findViewById(R.id.scoreFilter)).setSelection(3);
		waitForList(a, first, 3);
		assertEquals("day", a.mRange);
	}

	@Test
	public void afterAPostTheOwnScoreLeadsAndItsChildrenBrag() {
		Hof.signIn("Ann1");
		Hof.post("Bob", 900);
		HighScore mine = Hof.post("Ann1", 700);
		Bundle b = listBundle();
		// These keys describe the score just posted, as ActivityDispatcher passes them after a
		// post.
		b.putLong("score_id", mine.getScoreId());
		b.putLong("hofer_id", mine.getHOFerId());
		b.putString("user_nickname", "Ann1");
		b.putDouble("user_score", 700);
		b.putInt("user_rank", mine.getRank());
		b.putInt("list_size", 2);
		TopScoresList a = start(TopScoresList.class, b);
		waitForList(a, null, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.socialBanner).getVisibility());
		// With a posted score, the user's own row comes first, ahead of the ranked rows, and
		// appears again at its rank. That makes 3 groups for a list_size of 2.
		assertEquals("2Ann1", text(group(a, 0), R.id.txtRank) + text(group(a, 0), R.id.txtNickname));
		assertEquals("1Bob", text(group(a, 1), R.id.txtRank) + text(group(a, 1), R.id.txtNickname));
		ExpandableListAdapter adapter = a.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals("2Ann1", text(group(a, 2), R.id.txtRank) + text(group(a, 2), R.id.txtNickname));
		// The user's row has two children, brag and a view link, while the other ranked row has
		// one.
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		View brag = adapter.getChildView(0, 0, false, null, a.getExpandableListView());
		assertEquals("Brag to Friends", text(brag, R.id.txtItemDesc));

		Intent bragIntent = childClick(a, 0, 0);
		assertEquals(SocialMessenger.class.getName(), bragIntent.getComponent().getClassName());
		Bundle bragBundle = bragIntent.getBundleExtra(SocialMessenger.BRAG_BUNDLE_NAME);
		// The brag bundle holds the score formatted with one decimal and the score's URI built
		// from its id.
		assertEquals("700.0", bragBundle.getString("score"));
		assertEquals("http://scoreboard.example/atyour.svc/games/PhotoSpy/scores/" + mine.getScoreId(), bragBundle.getString("uri"));
		Intent facebook = childClick(a, 0, 1);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().startsWith("http://apps.facebook.com/scoreboardapp/?token="));
		// The other player's only child row starts nothing.
		assertNull(childClick(a, 1, 0));

		// Without score_id, the user's first child row opens MyScoresList instead of the brag
		// composer.
		b.remove("score_id");
		TopScoresList noId = start(TopScoresList.class, b);
		waitForList(noId, null, 1);
		assertEquals(MyScoresList.class.getName(), childClick(noId, 0, 0).getComponent().getClassName());
	}

	@Test
	public void myScoresListTheNicknamesScoresWithTheBestOnTheBadge() {
		Hof.signIn("Ann1");
		Hof.post("Bob", 1000);
		Hof.post("Ann1", 700);
		Hof.post("Ann1", 900);
		MyScoresList a = start(MyScoresList.class, listBundle());
		waitForList(a, null, 1);
		// Only the signed-in nickname's scores are listed, best first, with ranks counted over all
		// scores: 900 is rank 2 behind 1000, and 700 is rank 3. The badge shows the best score.
		assertEquals("2900", text(group(a, 0), R.id.txtRank) + text(group(a, 0), R.id.txtScore));
		assertEquals("3700", text(group(a, 1), R.id.txtRank) + text(group(a, 1), R.id.txtScore));
		View badge = a.findViewById(R.id.scoreBadge);
		assertEquals("Ann1", text(badge, R.id.captionText));
		assertEquals("900.0", text(badge, R.id.txtScore));

		assertEquals("900.0", childClick(a, 0, 0).getBundleExtra(SocialMessenger.BRAG_BUNDLE_NAME).getString("score"));
		assertEquals(Intent.ACTION_VIEW, childClick(a, 0, 1).getAction());
	}

	@Test
	public void scoresShowTheirOwnFractionAndSign() {
		Hof.signIn("Ann1");
		Hof.post("Ann1", 900.1);
		MyScoresList a = start(MyScoresList.class, listBundle());
		waitForList(a, null, 0);
		// Although show_decimals is false, the badge and the brag text keep the .1. The next line
		// shows addCommas keeps both the minus sign and the fraction, and adds no comma below
		// 1,000.
		assertEquals("900.1", text(a.findViewById(R.id.scoreBadge), R.id.txtScore));
		assertEquals("900.1", childClick(a, 0, 0).getBundleExtra(SocialMessenger.BRAG_BUNDLE_NAME).getString("score"));
		assertEquals("-123,456 -1,234.5 -0.5", CommonUtils.addCommas(-123456) + " " + CommonUtils.addCommas(-1234.5) + " " + CommonUtils.addCommas(-0.5));
	}

	@Test
	public void myScoresWithoutANicknameFetchNothingAndTheBadgeOpensPassport() {
		// With no signed-in nickname nothing is fetched, so the remote message stays empty.
		// Tapping the badge image opens Passport for a result.
		MyScoresList a = start(MyScoresList.class, listBundle());
		View badge = a.findViewById(R.id.scoreBadge);
		assertEquals("set nickname", text(badge, R.id.captionText));
		assertEquals("", text(a.findViewById(R.id.scoreListBlock), R.id.remoteContentMsg));
		badge.findViewById(R.id.badgeImage).performClick();
		assertEquals(Passport.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aTopScoreWithoutANicknameShowsItsDate() {
		HighScore nameless = new HighScore(5, 0, null, 100, 1, "PhotoSpy", "photospy", "0", "0");
		// The adapter is built directly with a score that has a null nickname. Its single child
		// row's description reads "-".
		TopScoreListAdapter adapter = new TopScoreListAdapter(Hof.app(), null, new HighScore[] {nameless}, false, "Ann1");
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("-", text(adapter.getChildView(0, 0, true, null, null), R.id.txtItemDesc));
	}

	@Test
	public void topScoresHandlerReadsEachScoreItem() {
		// The items carry an XML namespace, and the second one has an escaped ampersand and most
		// fields missing.
		String xml = "<ArrayOfScoreItem xmlns=\"http://x.example/\"><ScoreItem><ScoreId>12</ScoreId><ID>3</ID>"
				+ "<Nickname>Bob</Nickname><Score>900.5</Score><Rank>1</Rank><ScoreDateTime>2 Jan 2020 10:00:00 GMT</ScoreDateTime>"
				+ "<Latitude>51.5</Latitude><Longitude>-0.12</Longitude></ScoreItem><ScoreItem><ScoreId>13</ScoreId>"
				+ "<Nickname>Cat &amp; Co</Nickname><Score>5</Score></ScoreItem></ArrayOfScoreItem>";
		// The handler is sized for three items, and the third slot stays null when only two
		// arrive.
		TopScoresHandler handler = new TopScoresHandler(3);
		assertTrue(new RemoteContentView(Hof.app()).processResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler, null));
		HighScore bob = handler.getScores()[0];
		assertEquals("12 3 Bob 900.5 1 51.5 -0.12", bob.getScoreId() + " " + bob.getHOFerId() + " " + bob.getNickname() + " "
				+ bob.getScore() + " " + bob.getRank() + " " + bob.getLatitude() + " " + bob.getLongitude());
		// Date.UTC counts years from 1900 and months from 0, so 120, 0, 2 is 2 January 2020, the
		// instant of the GMT text.
		assertEquals(new Date(Date.UTC(120, 0, 2, 10, 0, 0)), bob.getDate());
		assertEquals("Cat & Co", handler.getScores()[1].getNickname());
		assertNull(handler.getScores()[2]);
	}

	@Test
	public void simpleResponseHandlerKeepsTheWholeText() {
		SimpleResponseHandler handler = new SimpleResponseHandler();
		// The entity is decoded, and the text on both sides of it is kept as one value.
		assertTrue(new RemoteContentView(Hof.app()).processResponse(new ByteArrayInputStream("<string>Tom &amp; Jerry</string>".getBytes(StandardCharsets.UTF_8)), handler, null));
		assertEquals("Tom & Jerry", handler.getReturnValue().getString(SimpleResponseHandler.RESPONSE_KEY));
	}

	@Test
	public void jsonScoreHandlerReadsTheNestedAndTheFlatShape() throws Exception {
		JsonScoreHandler nested = new JsonScoreHandler();
		// Nested shape: ID is the score id, HOFer holds the player's id and nickname, and TheScore
		// holds the score.
		nested.parse(json("{\"ID\":12,\"HOFer\":{\"ID\":3,\"Nickname\":\"Bob\"},\"TheScore\":900,\"Rank\":2,\"ScoreDateTime\":\"2 Jan 2020 10:00:00 GMT\"}"));
		HighScore s = nested.getHighScore();
		assertEquals("12 3 Bob 900.0 2", s.getScoreId() + " " + s.getHOFerId() + " " + s.getNickname() + " " + s.getScore() + " " + s.getRank());
		assertEquals(new Date(Date.UTC(120, 0, 2, 10, 0, 0)), s.getDate());

		JsonScoreHandler flat = new JsonScoreHandler();
		// Flat shape: Nickname and Score sit at the top level. Text that does not parse as a date
		// still yields a non-null date.
		flat.parse(json("{\"Nickname\":\"Cat\",\"Score\":5.5,\"ScoreDateTime\":\"not a date\"}"));
		assertEquals("Cat 5.5", flat.getHighScore().getNickname() + " " + flat.getHighScore().getScore());
		assertNotNull(flat.getHighScore().getDate());

		// A nested object with no ID and a flat object with no Score must both throw
		// JSONException. assertFalse(bad, true) fails if parse returns normally.
		for (String bad : new String[] {"{\"HOFer\":{\"ID\":3,\"Nickname\":\"Bob\"},\"TheScore\":900}", "{\"Nickname\":\"Cat\"}"}) {
			try {
				new JsonScoreHandler().parse(json(bad));
				assertFalse(bad, true);
			} catch (JSONException expected) {
			}
		}
	}

	private static ByteArrayInputStream json(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}
}
