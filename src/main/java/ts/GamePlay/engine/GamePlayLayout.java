/*
 * Runs a game session by showing the level, pause and summary views according to one game state.
 * initViews must run after the children are inflated. It finds the three views and registers the
 * load, level-completed, game-over and summary-lockout callbacks. initGamePlay then shows a locked
 * loading pause and starts loading the level, and load progress unlocks the pause at 100 percent.
 * doMenuPush moves between states on the single button, while doPause and doResume save and
 * restore a resume state.
 */
package ts.GamePlay.engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import ts.HallOfFame.ActivityDispatcher;
import ts.PhotoSpy.R;

public class GamePlayLayout extends FrameLayout {
	/**
	 * Main controller for the game play and flow between the level, pause and
	 * summary views.
	 */

	/**
	 * Enumerations to describe the different states of our game.
	 */
	public enum eGameState {
		LEVEL_READY, // Level loaded, waiting for the user to start it
		LEVEL_COMPLETE, // Level finished, summary is shown
		PLAYING,
		PAUSED, // Generic pause, see ePauseReason
		SUMMARIZING, // Summary dismissed, next level is loading
		GAME_OVER,
		ERROR,
		INITIALIZING
	}

	// Reason we are in a pause state.
	public enum ePauseReason {
		THREAD_PAUSED,
		USER_PAUSED,
		LEVEL_ERROR,
		LEVEL_LOADING,
		GAME_INITIALIZING,
		WRONG_CONFIGURATION
	}

	protected static final String HIGH_SCORE_KEY = "abc";
	/**
	 * Set as the data of the INSERT intent that broadcastScore sends.
	 */
	public static final Uri HIGH_SCORE_URI = Uri
			.parse("content://ts.HallOfFame.highScores/scores");

	protected Context mContext;
	protected Activity mActivity;
	protected eGameState mGameState;
	/**
	 * Chosen by doPause from the state at pause time and restored by doResume; while PAUSED,
	 * setViewState also reads it to decide whether the level stays visible.
	 */
	protected eGameState mResumeState;
	/**
	 * Taken from the game-over summary's score entry, or 0 if the bundle lacks it.
	 */
	protected int mGameScore;
	protected GamePlayOptions mOptions;
	protected boolean mClosing = false; // Set once the activity is finishing
	protected boolean mConfigPaused = false; // Set by a configuration pause until the game resumes

	protected PauseView mPauseView;
	protected LevelView mLevelView;
	protected SummaryView mSummaryView;

	public GamePlayLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public GamePlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GamePlayLayout(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Sets INITIALIZING directly rather than through setGameState, because the child views are
	 * still null here and setViewState would dereference them.
	 */
	protected void init(Context context, AttributeSet attrs) {
		mClosing = false;
		mContext = context;
		mGameState = eGameState.INITIALIZING;
	}

	/**
	 * Must run after inflation and before initGamePlay, since the other methods use all three
	 * views without null checks.
	 */
	public void initViews() {
		mLevelView = (LevelView) findViewById(R.id.levelView);
		mLevelView.initViews();
		mLevelView.setLoadUpdateListener(loadUpdateHandler);
		mLevelView.setLevelCompletedListener(levelCompletedHandler);
		mLevelView.setGameOverListener(gameOverHandler);

		mPauseView = (PauseView) findViewById(R.id.pauseView);
		mPauseView.initViews();

		mSummaryView = (SummaryView) findViewById(R.id.summaryView);
		mSummaryView.initViews();
		mSummaryView.setOnLockoutEndedListener(summaryLockoutEndedHandler);
	}

	/**
	 * When the summary's lockout ends, this carries the score into the level view and loads the
	 * next level behind a locked loading pause. It is skipped at game over or while closing, so a
	 * finished game never loads another level.
	 */
	protected SummaryView.onLockoutEndedListener summaryLockoutEndedHandler = new SummaryView.onLockoutEndedListener() {
		@Override
		public void onLockoutEnded() {
			try {
				// Verify we didn't call mid clean-up
				if ((mGameState != eGameState.GAME_OVER) && !mClosing) {
					// Set before doPause so that doPause records SUMMARIZING as the resume state
					// and its LEVEL_LOADING case keeps it, leaving both pause and summary visible.
					setGameState(eGameState.SUMMARIZING);
					doPause(ePauseReason.LEVEL_LOADING,
							mContext.getString(R.string.pause_desc_loading));
					mLevelView.setScore(mSummaryView.getScore());
					mLevelView.nextLevel();
				}

			} catch (Exception e) {
				// Any failure while advancing ends in the ERROR state, where the menu button only
				// closes the activity.
				doPause(ePauseReason.LEVEL_ERROR,
						mContext.getString(R.string.error_desc_load));
			}
		}
	};

	protected LevelView.onLoadUpdateListener loadUpdateHandler = new LevelView.onLoadUpdateListener() {

		@Override
		public void onLoadUpdate(String status, int progress, boolean onDemand) {
			mPauseView.setStatus(status);
			mPauseView.setProgress(progress);

			// Progress 100 or more counts as loaded; 99 still shows a loading or downloading
			// badge.
			if (progress >= 100) {
				// Loaded!
				mPauseView.setTitle(mContext
						.getString(R.string.pause_title_loaded));
				mPauseView.setDesc(mContext
						.getString(R.string.pause_desc_loaded));
				mPauseView.setBadgeImage(R.drawable.loaded_pic);
				mPauseView.unlock();
				// Assigned without setGameState, so visibility is left unchanged and the pause
				// view stays up until the menu button starts the level.
				mGameState = eGameState.LEVEL_READY;
			}

			else {
				// Level not done yet...
				mPauseView.setBadgeImage(onDemand ? R.drawable.downloading_pic
						: R.drawable.loading_pic);
			}
		}
	};

	protected LevelView.onLevelCompletedListener levelCompletedHandler = new LevelView.onLevelCompletedListener() {
		@Override
		public void onLevelCompleted(Bundle summary) {
			doLevelCompleted(summary);
		}
	};

	protected LevelView.onGameOverListener gameOverHandler = new LevelView.onGameOverListener() {
		@Override
		public void onGameOver(Bundle summary) {
			doGameOver(summary);
		}
	};

	protected void doLevelCompleted(Bundle summary) {
		mSummaryView.setSummaryBundle(summary);
		setGameState(eGameState.LEVEL_COMPLETE);
		fadeInSummary();
	}

	/**
	 * Score is kept here because GAME_OVER makes doMenuPush broadcast and finish.
	 */
	protected void doGameOver(Bundle summary) {
		mSummaryView.setSummaryBundle(summary);
		mGameScore = summary.getInt(LevelView.KEY_SUM_SCORE, 0);
		setGameState(eGameState.GAME_OVER);
		fadeInSummary();
	}

	/**
	 * The fade starts 2.5 s after the call and lasts 2.5 s, so the summary is fully faded in about
	 * 5 s after the event.
	 */
	protected void fadeInSummary() {
		Animation fadeInAnim = AnimationUtils.loadAnimation(mContext,
				android.R.anim.fade_in);
		fadeInAnim.setDuration(2500);
		fadeInAnim.setStartOffset(2500);
		mSummaryView.startAnimation(fadeInAnim);
	}

	public void initGamePlay(Activity activity, GamePlayOptions options) {
		mOptions = options;
		mActivity = activity;

		// Apply our options and init the level and view
		mSummaryView.setGamePlayOptions(mOptions);
		// The state is still INITIALIZING here, so doPause records INITIALIZING as the resume
		// state; PAUSED with that resume state hides the level and shows only the locked pause
		// view.
		doPause(ePauseReason.GAME_INITIALIZING,
				mContext.getString(R.string.pause_desc_init));
		// Set after doPause because doPause clears the status.
		mPauseView.setStatus(mContext
				.getString(R.string.pause_status_laoding_default));

		try {
			mLevelView.initLevel(activity, mOptions);
		}

		catch (Exception e) {
			doPause(ePauseReason.LEVEL_ERROR,
					mContext.getString(R.string.error_desc_init));
		} catch (OutOfMemoryError e) {
			doPause(ePauseReason.LEVEL_ERROR,
					mContext.getString(R.string.error_desc_memory));
		}
	}

	public void doThreadPause() {
		if (mGameState == eGameState.PLAYING) {
			doPause(ePauseReason.THREAD_PAUSED,
					mContext.getString(R.string.pause_desc_thread));
		}
	}

	/*
	 * UserInteraction single button
	 */
	public void doMenuPush() {
		switch (mGameState) {
		// Will transition to Playing once the level is ready
		case LEVEL_READY:
		case INITIALIZING:
			// A locked summary blocks starting, so the button is ignored until its lockout ends.
			if (!mSummaryView.isLocked()) {
				boolean isOnDemand = false;
				// In INITIALIZING, entered from SUMMARIZING by the button, the level view's own
				// ready flag decides whether loading has finished.
				if ((mGameState == eGameState.LEVEL_READY)
						|| mLevelView.isReady()) {
					mResumeState = eGameState.PLAYING;
					try {
						// Read before startLevel so that a failure can pick the on-demand error
						// message.
						isOnDemand = mLevelView.getIsOnDemand();
						mLevelView.startLevel();
						doResume();
					}

					catch (Exception e) {
						mLevelView.stopLevel();
						if (isOnDemand) {
							doPause(
									ePauseReason.LEVEL_ERROR,
									mContext.getString(R.string.error_desc_on_demand));
						}

						else {
							doPause(ePauseReason.LEVEL_ERROR,
									mContext.getString(R.string.error_desc_start));
						}
					}
				}
			}
			break;

		case PLAYING:
			doPause(ePauseReason.USER_PAUSED,
					mContext.getString(R.string.pause_desc_user));
			break;

		case PAUSED:
			// The pause view is locked during loading, so the button cannot resume until the load
			// callback unlocks it.
			if (!mPauseView.isLocked()) {
				doResume();
			}
			break;

		case SUMMARIZING:
			if (!mSummaryView.isLocked()) {
				setGameState(eGameState.INITIALIZING);
			}
			break;

		// Score is sent before finishing; mClosing makes later doPause calls and lockout callbacks
		// do nothing.
		case GAME_OVER:
			broadcastScore();
			mClosing = true;
			mActivity.finish();
			break;

		// Quit
		case ERROR:
			mClosing = true;
			mActivity.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the summary view's score as a double, with app name and key, to the high-score
	 * dispatcher; if no activity handles it, the score is dropped.
	 */
	protected void broadcastScore() {
		Intent intent = new Intent(mContext, ActivityDispatcher.class);
		intent.setData(HIGH_SCORE_URI);
		intent.setAction("android.intent.action.INSERT");

		Bundle extras = new Bundle();
		extras.putDouble("score", mSummaryView.getScore());
		extras.putString("app_name", mContext.getString(R.string.app_name));
		extras.putString("app_key", mContext.getString(R.string.spy_app_key));
		extras.putBoolean("show_scores", true);

		intent.putExtra("score_bundle", extras);

		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// High score activity not available; ignore
		}
	}

	/**
	 * Pauses from SUMMARIZING or INITIALIZING keep that state as the resume state; any other
	 * state, for example PLAYING or LEVEL_READY, resumes to PLAYING.
	 */
	public void doPause(ePauseReason reason, String details) {
		// Ignore if we are over!
		if ((mGameState != eGameState.GAME_OVER)
				&& (mClosing != true)) {
			// Will resume to next state if we are in summary mode
			if (mGameState == eGameState.SUMMARIZING) {
				mResumeState = eGameState.SUMMARIZING;
			} else if (mGameState == eGameState.INITIALIZING) {
				mResumeState = eGameState.INITIALIZING;
			} else {
				mResumeState = eGameState.PLAYING;
			}

			String title = mContext.getString(R.string.pause_title_default);

			// Cleared first so an earlier status does not linger; the cases that need one set it
			// again.
			mPauseView.setStatus("");

			switch (reason) {
			case THREAD_PAUSED:
				setGameState(eGameState.PAUSED);

				// A ready level always resumes into play, whatever resume state was chosen above.
				if (mLevelView.isReady()) {
					mResumeState = eGameState.PLAYING;
				}

				mPauseView.setBadgeImage(R.drawable.thread_pause_pic);
				mPauseView.setStatus(mContext
						.getString(R.string.resume));
				mPauseView.setProgress(-1);
				mLevelView.pauseLevel();
				break;

			case LEVEL_ERROR:
				// Cannot resume, game cannot go on
				setGameState(eGameState.ERROR);
				title = mContext.getString(R.string.pause_title_error);
				mPauseView.setBadgeImage(R.drawable.result_poor);
				mPauseView.setStatus(mContext
						.getString(R.string.pause_status_close));
				mPauseView.setProgress(-1);
				break;

			case LEVEL_LOADING:
				// Lock the pause view until we update it
				mPauseView.lock();
				// Keeps SUMMARIZING so the summary stays visible under the loading pause.
				if (mGameState != eGameState.SUMMARIZING) {
					setGameState(eGameState.PAUSED);
				}
				title = mContext.getString(R.string.pause_title_loading);
				mPauseView.setBadgeImage(R.drawable.loading_pic);
				// Do not pause level...
				break;

			case GAME_INITIALIZING:
				mPauseView.lock();
				setGameState(eGameState.PAUSED);
				title = mContext.getString(R.string.pause_title_init);
				mPauseView.setBadgeImage(R.drawable.loading_pic);
				break;

			case WRONG_CONFIGURATION:
				setGameState(eGameState.PAUSED);
				title = mContext.getString(R.string.pause_title_default);
				mPauseView.setBadgeImage(R.drawable.config_pic);
				mPauseView.setStatus(mContext
						.getString(R.string.pause_status_config));
				mPauseView.setProgress(-1);
				mLevelView.pauseLevel(); // No progress in this state
				break;

			default:
				setGameState(eGameState.PAUSED);
				mPauseView.setBadgeImage(R.drawable.pause_pic);
				mPauseView
						.setStatus(mContext.getString(R.string.resume));
				mPauseView.setProgress(-1);
				mLevelView.pauseLevel(); // No progress in this state
				break;

			}

			// Applied after the switch because each case may replace the default title.
			mPauseView.mBadge.setTitle(title);
			mPauseView.mBadge.setDesc(details);

		}
	}

	public void doThreadResume() {
		if (mResumeState != eGameState.PLAYING) {

		}
	}

	/**
	 * The state is restored only when the pause view is unlocked, but a PLAYING resume state
	 * resumes the level either way.
	 */
	protected void doResume() {
		mConfigPaused = false;
		if (!mPauseView.isLocked()) {
			setGameState(mResumeState);
		}
		if (mResumeState == eGameState.PLAYING) {
			mLevelView.resumeLevel();
		}

	}

	protected void setGameState(eGameState state) {
		mGameState = state;
		setViewState();
	}

	/**
	 * The level view is visible unless a case hides it; PAUSED, SUMMARIZING, ERROR and
	 * INITIALIZING show the pause view.
	 */
	protected void setViewState() {
		boolean showLevel = true;
		boolean showPause = false;
		boolean showSum = false;

		switch (mGameState) {
		case LEVEL_COMPLETE:
			showSum = true;
			break;

		case PLAYING:
			break;

		case PAUSED:
			// Keeps the level behind the pause only when the game will resume into play.
			showLevel = (mResumeState == eGameState.PLAYING);
			showPause = true;
			break;

		case SUMMARIZING:
			showLevel = false;
			showPause = true;
			showSum = true;
			break;

		case GAME_OVER:
			showSum = true;
			break;

		case ERROR:
			showLevel = false;
			showPause = true;
			break;

		case LEVEL_READY:
			break;

		case INITIALIZING:
			showLevel = false;
			showPause = true;
			break;
		}

		mLevelView.setVisibility(showLevel ? View.VISIBLE : View.GONE);
		mPauseView.setVisibility(showPause ? View.VISIBLE : View.GONE);
		mSummaryView.setVisibility(showSum ? View.VISIBLE : View.GONE);

	}

	/**
	 * Only a running game is paused, and the flag marks it so doConfigResume restarts only that
	 * pause.
	 */
	public void doConfigPause() {
		// Only pause if game is running, don't touch the load or game over
		if (mGameState == eGameState.PLAYING) {
			doPause(ePauseReason.WRONG_CONFIGURATION,
					mContext.getString(R.string.pause_desc_wrong_config));
			mConfigPaused = true;
		}
	}

	public void doConfigResume() {
		// Only a game that a configuration pause stopped is resumed
		if (mConfigPaused) {
			// doResume clears mConfigPaused, so a second call does nothing.
			doResume();
		}
	}

}
