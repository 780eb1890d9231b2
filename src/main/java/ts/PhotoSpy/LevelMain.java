/*
 * Runs a timed picture-search game in which the player finds marked items in image levels one
 * after another, carries a running score between levels and ends by sending the score out in an
 * insert intent. At start-up, onCreate reads the active image packs and their levels from content
 * providers into mLevels, reads options from the intent extras, starts a summary timer and opens
 * the first level. During play, the LevelLayout and TimerBar callbacks move mState to
 * GAME_LEVEL_COMPLETE or GAME_REVEAL, and the summary timer polls mState to show the summary,
 * fetch the next level on a worker thread or end the game. mState, mCurrentLevel and the score
 * fields are shared by the listeners, the timers and the fetch thread, and the skip button appears
 * only once the worker thread has posted PAIR_FETCH_COMPLETE.
 */
package ts.PhotoSpy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import ts.Common.CommonUtils;
import ts.Common.SimpleTimer;
import ts.Common.UI.Summary.SummaryTotalBadge;
import ts.Common.adapters.BonusBlockAdapter;
import ts.GamePlay.engine.SummaryView;
import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.Widgets.ClueBox;
import ts.PhotoSpy.Widgets.LevelLayout;
import ts.PhotoSpy.Widgets.SummaryLayout;
import ts.PhotoSpy.Widgets.TimerBar;
import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ItemClueData;
import ts.PhotoSpy.gameplay.FreePlayOptions;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ImagePack;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.mt.LevelSkin;
import ts.PhotoSpy.scoring.TimeBonusItem;

public class LevelMain extends Activity 
{
	/**
	 * Message code posted by PairFetcher once mCurrentLevel holds the next level (or null), so
	 * that myGUIUpdateHandler can show the skip button.
	 */
	protected static final int PAIR_FETCH_COMPLETE = 260;
	protected final int PAUSE_SPEED = 1200;
	protected final int SUMMARY_SPEED = 1200;
	protected final int END_LEVEL_SPEED = 3000;
	
	/**
	 * mState takes these values; setViewState and the two tick listeners choose which views show
	 * and what happens next from it.
	 */
	public enum eGameState
	{
		GAME_INIT,
		GAME_PAUSED,
		GAME_LEVEL_COMPLETE,
		GAME_SUMMARY_COMPLETE,
		GAME_SUMMARIZING,
		GAME_PLAYING,
		GAME_REVEAL,
		GAME_OVER
	}
	
	protected SoundPool mSoundPool;
	protected ImageLevel[] mLevels;
	protected ImageLevel mCurrentLevel;
	/**
	 * Level that was current when fetchNextLevel ran; startLevel disposes it once a different
	 * level has replaced it.
	 */
	protected ImageLevel mLastLevel;
	protected LevelSkin mSkin;
	protected ClueBox mClueBox;
	protected MediaController mMediaController;
	protected TimerBar mTimer = null;
	protected ImageButton mResume = null;
	protected ImageButton mSkipBtn = null;
	protected TextView mScoreText = null;;
	protected TextView mLevelText = null;;
	protected LevelLayout mLevelLayout;
	protected SimpleTimer mPlayTimer;
	protected SimpleTimer mSumTimer;
	/**
	 * Play-timer interval: on the first level it comes from the TimerSpeed option, and on later
	 * levels startLevel derives it from mLevel.
	 */
	protected int mSpeed = 1000;
	/**
	 * Total before the level being scored; updateSummary adds that level's bonus points to it to
	 * get mScore.
	 */
	protected int mPrevScore = 0;
	protected int mScore = 0;
	/**
	 * One-based level counter; fetchNextLevel raises it, nextImageLevel starts its search at index
	 * mLevel - 1 and startLevel uses it in the speed formula.
	 */
	protected int mLevel = 1;
	protected int mLevelScore = 0;
	protected Context mContext;
	protected eGameState mState;
	protected SummaryLayout mPauseScreen;
	/**
	 * State that doResume restores; doPause saves it only when the game is not already paused.
	 */
	protected eGameState mPrePauseState;
	protected SummaryView mContent;
	protected FreePlayOptions mOptions;
	protected GridView mBlockGrid;
	protected SummaryTotalBadge mTotalBadge;
	protected SummaryView mLevelSummary;
	protected BonusBlockAdapter mBlockAdapter;
	protected ArrayList<BonusItem> mItems;
	
	/**
	 * Sent as "app_key" in the score bundle built by broadcastScore.
	 */
	protected static final String HIGH_SCORE_KEY = "abc";
	public static final Uri HIGH_SCORE_URI = Uri.parse("content://ts.HallOfFame.highScores/scores");

	/**
	 * Advances the TimerBar on each play-timer tick only while playing; ticks while paused are
	 * ignored and any other state goes to recoverState, whose body is empty.
	 */
	protected SimpleTimer.onTickListener onPlayTick = new SimpleTimer.onTickListener()
	{
		public void onTick(SimpleTimer timer)
		{
			switch(mState)
			{
			case GAME_PAUSED:
				break;
				
			case GAME_PLAYING:
				mTimer.tick();
				break;
				
			default:
				recoverState();
				break;
			}
		}
	};
	
	/**
	 * Polls mState on every summary-timer tick. A time-out takes two ticks: the first only turns
	 * GAME_REVEAL into GAME_OVER, so the revealed level stays on screen for one interval, and the
	 * second shows the summary and ends the game. Setting GAME_SUMMARIZING after a completed level
	 * makes sure fetchNextLevel is started just once per level.
	 */
	protected SimpleTimer.onTickListener onSumTick = new SimpleTimer.onTickListener()
	{
		public void onTick(SimpleTimer timer)
		{
			switch(mState)
			{
			case GAME_OVER:
				mLevelSummary.setVisibility(SummaryView.VISIBLE);
				mLevelLayout.setVisibility(LevelLayout.GONE);
				doGameOver();
				break;

			case GAME_REVEAL:
				mState = eGameState.GAME_OVER;
				break;

			case GAME_LEVEL_COMPLETE:
				mLevelSummary.setVisibility(SummaryView.VISIBLE);
				mLevelLayout.setVisibility(LevelLayout.GONE);
				fetchNextLevel();
				mState = eGameState.GAME_SUMMARIZING;
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Created along with the activity on the main thread, so the skip button is changed there and
	 * not on the PairFetcher thread.
	 */
	public Handler myGUIUpdateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case PAIR_FETCH_COMPLETE:
				mSkipBtn.setVisibility(View.VISIBLE);
				break;
			}
		}
	};


	protected View.OnClickListener ResumeGameHandler = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			doResume();
		}
	};
	
	/**
	 * If the fetch found no level, foundLevel switches to GAME_OVER and the summary timer ends the
	 * game on its next tick; otherwise the next level starts and the skip button hides again.
	 */
	protected View.OnClickListener SkipSummaryHandler = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			if(foundLevel())
			{
				mState = eGameState.GAME_PLAYING;
				setViewState();
				startLevel(false);
				mSkipBtn.setVisibility(ImageButton.GONE);
			}
		}
	};

	protected LevelLayout.onDifferenceFoundListener DifferenceFoundHelper = new LevelLayout.onDifferenceFoundListener()
	{
		public void onDifferenceFound()
		{
			// The banner is refreshed before the level moves on to its next clue, which the clue
			// box then shows.
			updateLevelBanner();
			mCurrentLevel.nextClue();
			mClueBox.showClue();
		}
	};

	protected LevelLayout.onLevelCompletedListener LevelCompletedHelper = new LevelLayout.onLevelCompletedListener()
	{
		public void onLevelCompleted()
		{
			// The clue box stays locked through the summary until startLevel unlocks it for the
			// next level.
			mClueBox.lock();
			doLevelCompleted();
		}
	};

	protected TimerBar.onTimeExpiredListener TimeExpiredHandler = new TimerBar.onTimeExpiredListener()
	{
		public void onTimeExpired()
		{
			doTimeExpired();
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The order matters: loadPacks must fill mLevels and loadOptions must set mOptions before
		// startLevel(true) picks a level and reads TimerSpeed, MaxTries and ItemGoal.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_play);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent intent;
		Bundle b;

		mContext = this;
		mState = eGameState.GAME_INIT;

		mPauseScreen = (SummaryLayout) this.findViewById(R.id.summary);
		mPauseScreen.initViews();
		mPauseScreen.setVisibility(SummaryLayout.GONE);

		mLevelLayout = (LevelLayout) this.findViewById(R.id.levelLayout);
		mLevelLayout.setVisibility(LevelLayout.VISIBLE);
		mLevelLayout.setOnDifferenceFoundListener(DifferenceFoundHelper);
		mLevelLayout.setOnLevelCompletedListener(LevelCompletedHelper);

		loadSummary();

		mSkipBtn = (ImageButton) this.findViewById(R.id.btnSkip);
		mSkipBtn.setOnClickListener(SkipSummaryHandler);
		mResume = (ImageButton) this.findViewById(R.id.btnResume);
		mResume.setOnClickListener(ResumeGameHandler);

		mMediaController = new MediaController(this);

		mSkin = (LevelSkin) findViewById(R.id.levelSkin);

		mClueBox = (ClueBox) findViewById(R.id.clueBox);

		loadPacks();

		intent = getIntent();
		b = intent.getExtras();

		// With no extras, an empty bundle leaves every option at the FreePlayOptions defaults.
		if(null == b)
			b = new Bundle();

		// create the options
		loadOptions(b);

		mSkin.setSkinImage(BitmapFactory.decodeResource(getResources(), R.drawable.camera));
		mClueBox.setSkinImage(BitmapFactory.decodeResource(getResources(), R.drawable.camera));

		// The summary timer runs for the whole game, across levels and pauses, until doGameOver
		// stops it.
		mSumTimer = new SimpleTimer(SUMMARY_SPEED);
		mSumTimer.setOnTickListener(onSumTick);
		mSumTimer.start();

		// begin the sequence
		startLevel(true);
	}
	
	/**
	 * Copies each option only when its key is present. Values not read here, such as the bonus
	 * values and PerfectLevelScore used later, keep their defaults.
	 */
	protected void loadOptions(Bundle options)
	{
		mOptions = new FreePlayOptions();

		if(options.containsKey("sound_enabled"))
			mOptions.SoundEnabled = options.getBoolean("sound_enabled");

		if(options.containsKey("item_goal"))
			mOptions.ItemGoal = options.getInt("item_goal");

		if(options.containsKey("max_tries"))
			mOptions.MaxTries = options.getInt("max_tries");

		if(options.containsKey("is_timed"))
			mOptions.Timed = options.getBoolean("is_timed");

		if(options.containsKey("timer_speed"))
			mOptions.TimerSpeed = options.getInt("timer_speed");

		if(options.containsKey("image_clues"))
			mOptions.ImageClues = options.getBoolean("image_clues");
	}

	protected void loadSummary()
	{
		mLevelSummary = (SummaryView) this.findViewById(R.id.levelSummary);
		mLevelSummary.initViews();
		mLevelSummary.setVisibility(SummaryView.GONE);
		mBlockGrid = (GridView) this.findViewById(R.id.summaryGrid);
		mTotalBadge = (SummaryTotalBadge) this.findViewById(R.id.totalBadge);
		mTotalBadge.initViews();
	}
	
	/**
	 * Shows exactly one of the level layout, the level summary and the pause screen. Every state
	 * not listed, including GAME_INIT, GAME_PAUSED and GAME_OVER, shows the pause screen.
	 */
	protected void setViewState()
	{
		switch(mState)
		{
		case GAME_LEVEL_COMPLETE:
		case GAME_PLAYING:
		case GAME_REVEAL:
			mLevelSummary.setVisibility(SummaryView.GONE);
			mLevelLayout.setVisibility(LevelLayout.VISIBLE);
			mPauseScreen.setVisibility(SummaryLayout.GONE);
			break;

		case GAME_SUMMARIZING:
			mLevelSummary.setVisibility(SummaryView.VISIBLE);
			mLevelLayout.setVisibility(LevelLayout.GONE);
			mPauseScreen.setVisibility(SummaryLayout.GONE);
			break;

		default:
			mLevelSummary.setVisibility(SummaryView.GONE);
			mLevelLayout.setVisibility(LevelLayout.GONE);
			mPauseScreen.setVisibility(SummaryLayout.VISIBLE);
			break;
		}
	}

	protected void fetchNextLevel()
	{
		mLastLevel = mCurrentLevel;
		// mLevel is raised before the fetch because nextImageLevel begins at index mLevel - 1.
		mLevel++;
		mSkipBtn.setVisibility(View.GONE);
		// The search runs on a worker thread because nextImageLevel may query clues and unscramble
		// composite images.
		new Thread(new PairFetcher()).start();
	}

	protected void recoverState()
	{
		// unexpected state...
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Landscape pauses the game with WRONG_ORIENTATION; any other orientation calls doResume,
		// which acts only when the game is paused.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			doPause(SummaryLayout.ePauseReason.WRONG_ORIENTATION);
		else
			doResume();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPause()
	{
		// A game that is revealing or over is not paused, so the summary timer can still end it.
		if(mState != eGameState.GAME_OVER && mState != eGameState.GAME_REVEAL)
			doPause(SummaryLayout.ePauseReason.OTHER);
		super.onPause();
	}

	protected void doPause(SummaryLayout.ePauseReason why)
	{
		// The current state is saved so doResume can restore it; a second pause keeps the state
		// saved by the first. GAME_OVER is kept rather than replaced with GAME_PAUSED.
		if(mState != eGameState.GAME_PAUSED)
			mPrePauseState = mState;

		if(mState != eGameState.GAME_OVER)
			mState = eGameState.GAME_PAUSED;

		// Only the play timer stops; the summary timer keeps ticking but does nothing while mState
		// is GAME_PAUSED.
		mPlayTimer.stop();
		mLevelLayout.setVisibility(LevelLayout.GONE);
		mPauseScreen.setVisibility(SummaryLayout.VISIBLE);
		mPauseScreen.pauseGame(why);
	}

	/**
	 * Acts only when paused. A restored state other than GAME_PLAYING (for example
	 * GAME_LEVEL_COMPLETE) is left to the pause screen's resumeGame and to the next summary tick,
	 * and the play timer stays stopped.
	 */
	public void doResume()
	{
		if(mState == eGameState.GAME_PAUSED)
		{
			mState = mPrePauseState;

			if(mState != eGameState.GAME_PLAYING)
				mPauseScreen.resumeGame();
			else
			{
				mPlayTimer.start();
				mLevelLayout.setVisibility(LevelLayout.VISIBLE);
				mPauseScreen.setVisibility(SummaryLayout.GONE);
			}
		}
	}

	protected class PairFetcher implements Runnable
	{

		/**
		 * mCurrentLevel is null when no level could be prepared; the posted message then lets the
		 * player press skip, which ends the game through foundLevel.
		 */
		public void run()
		{
			mCurrentLevel = nextImageLevel();

			Message msg = new Message();
			msg.what = PAIR_FETCH_COMPLETE;
			myGUIUpdateHandler.sendMessage(msg);
		}
	}


	protected void loadPacks()
	{
		Cursor cursor;
		ImagePack[] results;
		String[] projection 
			= new String[]{
				"_id",
				"difficulty",
				"is_active"
		};

		// Active packs, newest first; the array is sized from the row count, and each pack keeps
		// its id and difficulty column.
		cursor =
			managedQuery(ImagePackData.CONTENT_URI,
					projection,
					"is_active=1",
					null,
			"added_dt DESC");

		results = new ImagePack[cursor.getCount()];

		int i = 0;
		if(cursor.moveToFirst())
		{
			do
			{
				ImagePack iPack =
					new ImagePack(cursor.getInt(0), 
							cursor.getString(1));
				results[i++] = iPack;
			}while(cursor.moveToNext());
		}

		loadImages(results);
	}

	/**
	 * Fills mLevels with the levels of every pack, in pack order and then by name descending, and
	 * gives each level the difficulty of its pack.
	 */
	public void loadImages(ImagePack[] packs)
	{
		Cursor cursor;
		String[] projection 
			= new String[]{
				"_id",
				"name",
				"description",
				"composite_uri",
				"block_array",
				"extras"
		};
		ArrayList<ImageLevel> result = new ArrayList<ImageLevel>();

		for(ImagePack p : packs)
		{
			cursor = 
				managedQuery(ImageLevelData.CONTENT_URI, 
						projection,
						"pack_id=" + p.getId(), 
						null,
				"name DESC");

			if(cursor.moveToFirst())
			{
				do
				{
					ImageLevel level = 
						new ImageLevel(cursor.getInt(0), 
								cursor.getString(1),
								cursor.getString(2),
								p.getDifficulty(this));
					level.setCompositeUri(Uri.parse(cursor.getString(3)));
					level.setBlockArray(cursor.getString(4));
					level.setExtras(cursor.getString(5));
					result.add(level);
				}while(cursor.moveToNext());
			}

			// its not garbage collected in the Activity
			// but it is stopped and started with the activity
		}

		mLevels = new ImageLevel[result.size()];

		int i = 0;
		for(ImageLevel l : result)
			mLevels[i++] = l;
	}

	protected void loadClues(ImageLevel level)
	{
		Cursor cursor =
			managedQuery(ItemClueData.CONTENT_URI,
					new String[]{
						"x",
						"y",
						"width",
						"height",
						"block_index",
						"text",
				},
				"level_id=" + level.getId(),
				null,
				"y DESC");

		// Constructor arguments come in the order block_index, text, x, y, width, height, which is
		// why the column indexes run 4, 5, 0, 1, 2, 3.
		ItemClue[] clues = new ItemClue[cursor.getCount()];
		int i = 0;

		cursor.moveToFirst();

		while (true) 
		{
			try 
			{
				ItemClue c = new ItemClue(cursor.getInt(4),
						cursor.getString(5),
						cursor.getInt(0),
						cursor.getInt(1),
						cursor.getInt(2),
						cursor.getInt(3));
				// A row that raises SQLException is logged and not stored, so later rows move up a
				// slot and the last slot stays null.
				clues[i++] = c;
			}
			catch (SQLException e) 
			{
				Log.w("GamePlay", e.getMessage());
			}

			if(!cursor.moveToNext())
				break;
		}

		level.setClues(clues);
	}

	/**
	 * Swaps each position with a randomly chosen position in the whole array, which may be itself.
	 */
	protected void shuffleLevels()
	{
		Random rgen;
		int ai;
		ImageLevel temp;

		rgen = new Random();

		for(int i = 0; i < mLevels.length; i++)
		{
			ai = rgen.nextInt(mLevels.length);
			temp = mLevels[i];
			mLevels[i] = mLevels[ai];
			mLevels[ai] = temp;
		}
	}

	/**
	 * Tries at most mLevels.length positions starting at mLevel - 1, wrapping modulo the length
	 * and reshuffling whenever the index reaches the start of a pass. With 5 levels and mLevel 7
	 * it tries indexes 1 to 4, then reshuffles and tries index 0. An empty array returns null
	 * without running the loop.
	 */
	protected ImageLevel nextImageLevel()
	{
		ImageLevel level = null;
		int i = mLevel - 1, count;

		for(count = 0; count < mLevels.length; count++,i++)
		{
			// the big fear here is that we've failed
			// to unscramble the composite image
			if(i % mLevels.length == 0)
				shuffleLevels();

			level = mLevels[i % mLevels.length];

			if(initLevel(level))
				return level;
		}

		return null;
	}

	/**
	 * Clues and the decoded image are cached on the level, so a level met again skips loading
	 * them. Any exception, or a failed unscramble, rejects the level; otherwise it is cleared, its
	 * clues are shuffled and its own validity check decides.
	 */
	protected boolean initLevel(ImageLevel level)
	{
		boolean result = false;

		try
		{
			if(null == level.getClues())
				loadClues(level);

			if(null == level.getImage())
				if(!level.unscrambleComposite(mContext))
					return false;

			level.clear();
			level.shuffleClues();
		}
		catch(Exception e)
		{
			return result;
		}

		result = level.isValid();
		return result;
	}

	/**
	 * With no level, the game becomes GAME_OVER and the summary timer's next tick runs doGameOver.
	 */
	protected boolean foundLevel()
	{
		if(null == mCurrentLevel)
		{
			mState = eGameState.GAME_OVER;

			mPauseScreen.setVisibility(SummaryLayout.VISIBLE);
			mLevelLayout.setVisibility(LevelLayout.GONE);
			return false;
		}

		return true;
	}

	/**
	 * The opening call resets the score, binds the views, creates the play timer and picks the
	 * first level on the calling thread; later calls use the level that PairFetcher already
	 * picked.
	 */
	protected void startLevel(boolean opening)
	{
		float mul;

		if(opening)
		{
			mScore = 0;
			mLevelScore = 0;
			mScoreText = (TextView) this.findViewById(R.id.tvScore);
			mLevelText = (TextView) this.findViewById(R.id.tvLevel);
			mSpeed = mOptions.TimerSpeed;
			mPlayTimer = new SimpleTimer(mSpeed);
			mPlayTimer.setOnTickListener(onPlayTick);
			mTimer = (TimerBar) this.findViewById(R.id.timer);
			mTimer.setOnTimeExpiredListener(TimeExpiredHandler);
			mLevelLayout.initViews();
			mCurrentLevel = nextImageLevel();
		}
		else
		{
			mLevelScore = 0;
			// the tick interval is 1000 minus the parabola:
			// 0.2x^2 + 450
			mPauseScreen.setVisibility(SummaryLayout.GONE);
			mLevelLayout.setVisibility(LevelLayout.VISIBLE);
			mul = (float) .2;
			float t = (mLevel * mLevel);
			t *= mul;
			t += 450.0f;
			// Level 2 gives 1000 - (0.8 + 450) = 549.2, rounded to 549; level 10 gives 1000 - 470
			// = 530.
			mSpeed = Math.round(1000 - t);
		}

		// If no level was found, nothing below runs and the game-over path takes over.
		if(foundLevel())
		{
			mLevelLayout.setImageLevel(mCurrentLevel);

			if(opening)
				mLevelLayout.first();
			else
				mLevelLayout.startLevel();

			mLevelLayout.setMaxMisses(mOptions.MaxTries);
			mLevelLayout.setItemGoal(mOptions.ItemGoal);
			mLevelLayout.setBonuses(mOptions.BonusHigh, mOptions.BonusMed, mOptions.BonusLow);

			mClueBox.setImageLevel(mCurrentLevel);

			updateLevelBanner();
			mState = eGameState.GAME_PLAYING;

			// The interval is set for every level, but the play timer runs only for timed games;
			// an untimed game hides the bar, and it never ticks.
			mPlayTimer.setInterval(mSpeed);
			mTimer.reset();
			if(mOptions.Timed)
			{
				mPlayTimer.start();
				mTimer.setVisibility(View.VISIBLE);
			}
			else
				mTimer.setVisibility(View.GONE);
			
			mClueBox.unlock();

			try
			{
				// mLastLevel is null until fetchNextLevel first runs, and the same object can be
				// picked twice in a row; any exception from dispose is ignored.
				if(mLastLevel != mCurrentLevel)
					mLastLevel.dispose(false);
			}
			catch(Exception e)
			{

			}
		}
	}

	protected void updateLevelBanner()
	{
		// The score is formatted with CommonUtils.addCommas.
		mScoreText.setText(CommonUtils.addCommas(mScore));
		mLevelText.setText(Integer.toString(mLevel));
	}

	/**
	 * Stopping the summary timer keeps the GAME_OVER branch of onSumTick from running again; all
	 * levels and the layout are then disposed before the score goes out.
	 */
	protected void doGameOver()
	{
		mPlayTimer.stop();
		mSumTimer.stop();

		for(ImageLevel l : mLevels)
			l.dispose(true);

		mLevelLayout.dispose(true);
		broadcastScore();
	}

	/**
	 * Sends the score as an ACTION_INSERT intent on HIGH_SCORE_URI with the values nested under
	 * "score_bundle"; if no activity handles it, the exception is swallowed and the game simply
	 * ends.
	 */
	protected void broadcastScore()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		intent.setData(HIGH_SCORE_URI);
		intent.setAction(Intent.ACTION_INSERT);

		bundle.putDouble("score", mScore);
		bundle.putString("app_name", this.getString(R.string.app_name));
		bundle.putString("app_key", HIGH_SCORE_KEY);
		bundle.putBoolean("show_scores", true);

		intent.putExtra("score_bundle", bundle);

		try
		{
			startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			// swallow exception
		}

	}

	protected void doTimeExpired()
	{
		mPlayTimer.stop();

		// GAME_REVEAL keeps the level layout visible in setViewState, so the revealed items show
		// until the summary timer moves on to GAME_OVER.
		mLevelLayout.reveal();
		mState = eGameState.GAME_REVEAL;

		// Bonus points are still added to the score on a loss, and the summary view is told that
		// the level was lost.
		updateSummary(true);
		setViewState();
	}

	protected void doLevelCompleted()
	{
		mPlayTimer.stop();

		// The level layout stays visible in this state until the next summary tick shows the
		// summary and starts the fetch.
		mState = eGameState.GAME_LEVEL_COMPLETE;

		updateSummary(false);
		setViewState();
	}
	
	/**
	 * Builds the found, speed and time bonus items for the grid and adds their sum to mPrevScore.
	 * The summary view gets only the speed and time points. Example: prior 1200, found 300, speed
	 * 150, time 50 gives pts 500, mScore 1700 and 200 for the summary view. mPrevScore is updated
	 * last, after the badge has shown the old total.
	 */
	protected void updateSummary(boolean loss)
	{
		int pts;
		mItems = new ArrayList<BonusItem>();

		AggregateBonusItem sbonus = mLevelLayout.getSpeedBonuses(mOptions);
		TimeBonusItem tbonus = mLevelLayout.getTimeBonus(mOptions);

		mItems.add(mLevelLayout.getFoundBonuses(mOptions));
		mItems.add(sbonus);
		mItems.add(tbonus);
		
		mBlockAdapter = new BonusBlockAdapter(this, mItems);
		mBlockGrid.setAdapter(mBlockAdapter);

		pts = getBonusPoints();
		
		mTotalBadge.setScore((double) mPrevScore, (double) pts);

		mScore = mPrevScore + pts;
		
		mLevelSummary.startSummary(loss, sbonus.getPoints() + tbonus.getPoints(), mOptions.PerfectLevelScore);
		mPrevScore = mScore;
	}
	
	/**
	 * Sums whatever is in mItems, so updateSummary must rebuild the list before calling it.
	 */
	protected int getBonusPoints()
	{
		int pts = 0;
		
		for(BonusItem b : mItems)
			pts += b.getPoints();
		
		return pts;
	}
}
