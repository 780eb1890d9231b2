package ts.GamePlay.engine;

import android.app.Activity;
import android.content.Context;
import android.database.StaleDataException;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;

import java.util.HashMap;

import ts.Common.UI.SelfInflatingContentView;

/**
 * loadLevel runs on a worker thread. It reports by sending MESSAGE_ constants with KEY_LOAD_STATUS
 * and KEY_LOAD_PROGRESS to myGUIUpdateHandler rather than touching views.
 */
public class LevelView extends SelfInflatingContentView {
	/**
	 * Base view for a game level. Subclasses load and lay out the level
	 * content and report progress, completion and game over.
	 */

	public interface onGameOverListener {
		/**
		 * Called when the game is over
		 * 
		 * @param summary
		 */
		public void onGameOver(Bundle summary);
	}

	public interface onLevelCompletedListener {
		/**
		 * Called when the level has completed and the results are ready
		 * 
		 * @param summary
		 */
		public void onLevelCompleted(Bundle summary);
	}

	public interface onLoadUpdateListener {
		/**
		 * Called every time we are updating the level status message.
		 * 
		 * @param loadMessage
		 *            The updated message.
		 * @param loadProgress
		 *            The percentage of the action completed thus far. 100 =
		 *            complete.
		 * @param isOnDemand
		 *            The level files are still being downloaded.
		 */
		public void onLoadUpdate(String loadMessage, int loadProgress,
				boolean isOnDemand);
	}

	protected static final String KEY_LOAD_STATUS = "load_status";
	protected static final String KEY_LOAD_PROGRESS = "load_progress";

	public static final String KEY_SUM_SCORE = "score";
	public static final String KEY_SUM_LEVEL = "level";
	public static final String KEY_SUM_GAME_OVER = "game_over";

	protected LevelLoader mLoader;

	protected GamePlayOptions mOptions;

	protected Activity mActivity;
	protected boolean mGameOver;
	protected boolean mIsReady;
	protected boolean mFirstInit = true; // Cleared once the first level is passed
	protected int mScore;
	protected int mLevel;
	protected int mLevelIndex;
	protected HashMap<Integer, Integer> mSoundPoolMap;
	protected SoundPool mSoundPool;
	protected Vibrator mVibe;
	protected Bundle mSummaryBundle;
	protected boolean mOnDemand = false;

	/* Results Sounds */
	public static final int SOUND_YOU_WIN = 1;
	public static final int SOUND_YOU_LOSE = 2;

	protected static final int MESSAGE_GAME_INIT = 1;
	protected static final int MESSAGE_LEVEL_INIT = 2;
	protected static final int MESSAGE_LOAD_COMPLETE = 3;
	protected static final int MESSAGE_DOWNLOADING_IMAGE = 4;

	/**
	 * Standard View constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the view from an inflation
	 * 
	 * @param context
	 * @param attrs
	 */
	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Programmatically builds the view
	 * 
	 * @param context
	 */
	public LevelView(Context context) {
		super(context);
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	/**
	 * Initialize our level and start loading it
	 * 
	 * @param activity
	 *            Associated activity
	 */
	public void initLevel(Activity activity, GamePlayOptions options) {

		// Cleared before loading starts, so isReady stays false until MESSAGE_LOAD_COMPLETE is
		// handled.
		mIsReady = false;
		mActivity = activity;

		mVibe = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);

		mOptions = options;
		mLevel = 1;

		// The loader thread may run before the lines below, so loadLevel should not rely on
		// mScore, mGameOver or mSoundPool being set.
		loadLevelAsync();

		if (mOptions.SoundEnabled) {
			initSounds();
		}

		mScore = 0;
		mGameOver = false;
	}

	protected void initSounds() {
		// At most 4 sounds play at once.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		mSoundPoolMap = new HashMap<>();
	}

	/**
	 * soundID is a key into mSoundPoolMap. initSounds leaves the map empty, so an unregistered ID
	 * yields null, which throws when unboxed.
	 */
	public void playSound(int soundID, int loop) {
		if (mOptions.SoundEnabled) {
			AudioManager mgr = (AudioManager) getContext().getSystemService(
					Context.AUDIO_SERVICE);
			// SoundPool takes a volume from 0 to 1, so the stream's volume step is scaled by its
			// maximum.
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mSoundPool.play(mSoundPoolMap.get(soundID), streamVolumeCurrent,
					streamVolumeCurrent, loop, 0, 1f);
		}
	}

	/*
	 * OverRideable Layout
	 */
	protected void layoutLevel() {
		// Sub class should perform this with care.
	}

	/**
	 * Start the level
	 */
	public void startLevel() {
		// Override and start any resources before the game loop starts
	}

	public void stopLevel() {
	}

	/**
	 * Temporary user or system interruption of the level
	 */
	public void pauseLevel() {
	}

	/**
	 * Resumes the level from the position it last held
	 */
	public void resumeLevel() {
	}

	/*
	 * Threaded Loading
	 */
	protected void loadLevelAsync() {
		// Each call starts a new thread. The previous loader is not stopped.
		mLoader = new LevelLoader();
		new Thread(mLoader).start();
	}

	/**
	 * Loads our level's resources; overridden by subclasses.
	 */
	protected void loadLevel() {
	}

	/**
	 * Runnable - thread
	 * 
	 */
	protected class LevelLoader implements Runnable {

		@Override
		public void run() {
			int retryCount = 3;
			try {
				loadLevel();
			}

			catch (StaleDataException e) {
				// Retry the load once
				if (retryCount-- > 0) {
					try {
						loadLevel();
					} catch (Throwable t) {
						Log.w("LevelLoader", t);
					}
				}
			}

			catch (Throwable t) {
				Log.w("LevelLoader", t);
			}

		}
	}

	/*
	 * GUI Updater
	 */
	public Handler myGUIUpdateHandler = new Handler() {

		// The Thread has post a message to update the GUI
		@Override
		public void handleMessage(Message msg) {

			// All four load messages carry KEY_LOAD_STATUS and KEY_LOAD_PROGRESS. A missing
			// progress key reads as 0.
			switch (msg.what) {
			case MESSAGE_GAME_INIT:
			case MESSAGE_LEVEL_INIT:
			case MESSAGE_LOAD_COMPLETE:
			case MESSAGE_DOWNLOADING_IMAGE:

				Bundle b = msg.getData();
				String status = b.getString(KEY_LOAD_STATUS);
				int prog = b.getInt(KEY_LOAD_PROGRESS);

				// Simple utility to send off the messages to our listener.
				if (mLoadUpdate != null) {
					// Only MESSAGE_DOWNLOADING_IMAGE marks the update as on-demand.
					mLoadUpdate.onLoadUpdate(status, prog,
							msg.what == MESSAGE_DOWNLOADING_IMAGE);
				}

				// Finally, we are complete
				if (msg.what == MESSAGE_LOAD_COMPLETE) {
					// Set after the listener has seen the 100 update. layoutLevel runs here on the
					// handler's thread, not in the loader.
					mIsReady = true;
					layoutLevel();
				}

				break;
			}
		}
	};

	// Callback for updating our parent and GamePlayView
	private onLoadUpdateListener mLoadUpdate;
	protected onGameOverListener mGameOverListener;
	protected onLevelCompletedListener mCompletedListener;

	public void setLoadUpdateListener(onLoadUpdateListener l) {
		mLoadUpdate = l;
	}

	public void setLevelCompletedListener(onLevelCompletedListener l) {
		mCompletedListener = l;
	}

	public void setGameOverListener(onGameOverListener l) {
		mGameOverListener = l;
	}

	public void setScore(int score) {
		mScore = score;
	}

	/**
	 * Rebuilt on every call, so each summary holds the current level, score and game-over flag.
	 */
	protected void fillSummaryBundle() {
		mSummaryBundle = new Bundle();
		mSummaryBundle.putBoolean(KEY_SUM_GAME_OVER, mGameOver);
		mSummaryBundle.putInt(KEY_SUM_LEVEL, mLevel);
		mSummaryBundle.putInt(KEY_SUM_SCORE, mScore);
	}

	protected void doLevelComplete() {
		fillSummaryBundle();
		if (mCompletedListener != null) {
			mCompletedListener.onLevelCompleted(mSummaryBundle);
		}
	}

	/**
	 * mLevel is incremented before setPreviousLevel runs, and both happen before the new load
	 * starts.
	 */
	public void nextLevel() {

		mFirstInit = false;
		mIsReady = false;
		mLevel++;
		setPreviousLevel();
		loadLevelAsync();

	}

	protected void setPreviousLevel() {

	}

	protected boolean cleanupLevel() {
		return false;
	}

	public boolean isReady() {
		return mIsReady;
	}

	public boolean getIsOnDemand() {
		return mOnDemand;
	}

}
