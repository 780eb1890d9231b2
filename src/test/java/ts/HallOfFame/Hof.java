package ts.HallOfFame;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import stubs.ScoreService;
import ts.Common.UI.RemoteContentView;
import ts.Host;
import ts.HallOfFame.data.AccountDetailHandler;
import ts.HallOfFame.data.JsonScoreHandler;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

/** Set-up for the Hall of Fame tests: an empty score service and passport, accounts and scores made through the app's own calls. */
public final class Hof {
	private Hof() {}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static File passportFile() {
		return new File(app().getString(R.string.hof_passport_uri), app().getString(R.string.hof_passport_filename));
	}

	/** Host.setUp, an empty score service and no passport file. */
	public static void setUp() {
		Host.setUp();
		ScoreService.reset();
		passportFile().delete();
	}

	/** Registers the nickname with the stand-in and makes it the default account. */
	public static long signIn(String nickname) {
		AccountDetailHandler handler = new AccountDetailHandler();
		assertTrue(new RemoteContentView(app()).fetchContent(RemoteServices.getURL_registerQuickly(0, nickname, ""), handler, null, app()));
		app().getSharedPreferences(Passport.PROFILE_NAME, 0).edit().putString(Passport.KEY_NICKNAME, nickname)
				.putLong(Passport.KEY_ID, handler.getHOFerId()).commit();
		return handler.getHOFerId();
	}

	/** Posts a score for the nickname as ActivityDispatcher does and returns the service's answer. */
	public static HighScore post(String nickname, double score) {
		HighScore s = new HighScore(0, 0, nickname, score, -1, "PhotoSpy", "photospy", "0", "0");
		JsonScoreHandler handler = new JsonScoreHandler(s);
		assertTrue(new RemoteContentView(app()).postContent(RemoteServices.getUri_HighScores("photospy"), handler.makeJsonObject(), null, handler, app()));
		return handler.getHighScore();
	}
}
