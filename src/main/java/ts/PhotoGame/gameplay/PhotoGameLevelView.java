/*
 * A timed game level view for finding items in photos, built on TimedLevelView. initViews wires
 * the skin, image map, score text and level text, and it must run before initLevel, layoutLevel
 * and startLevel, which use them. On first load it queries active image packs from the content
 * provider, posting progress messages to the GUI handler as it goes, and it sets the timer speed
 * per level. It tracks found and miss counts, a lock flag, and per-level view counts, and these
 * feed the summary bundle. The level image hooks and touch handling are empty here and return
 * defaults.
 */
package ts.PhotoGame.gameplay;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import ts.Common.CommonUtils;
import ts.GamePlay.engine.GamePlayOptions;
import ts.GamePlay.engine.TimedLevelView;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.ImageMapView;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.gameplay.FreePlayOptions;
import ts.PhotoSpy.mt.ImagePack;
import ts.PhotoSpy.mt.LevelSkin;

public class PhotoGameLevelView extends TimedLevelView {
	/**
	 * Keys under which fillSummaryBundle records the level's results.
	 */
	public static final String KEY_SUM_FOUND = "items_found";
	public static final String KEY_SUM_MISSES = "misses";
	public static final String KEY_SUM_PERFECT_SCORE = "perfect_score";
	public static final String KEY_SUM_VIEWS = "views";
	public static final String KEY_SUM_DIFFICULTY = "difficulty";

	public static final int SOUND_ITEM_FOUND = 4;
	
	// Level data
	protected FreePlayOptions mLevelOptions;
	/**
	 * setPreviousLevel copies this into mLastLevel, and cleanupLevel later disposes the old one
	 * once it is no longer current.
	 */
	protected ImageLevelBase mCurrentLevel;
	protected ImageLevelBase mLastLevel;
	protected int mFound;
	protected int mMisses;
	protected boolean mCompleted;
	/**
	 * Set when time runs out and cleared again by startLevel.
	 */
	protected boolean mLocked;
	/**
	 * Maps a level id to its view count and is read by getLevelViews; it is created in initViews,
	 * so it is null before that.
	 */
	protected HashMap<Integer,Integer> mLevelViews;
	
	protected onItemFoundListener mFoundListener;
	
	// Views
	protected LevelSkin mSkin;
	protected ImageMapView mImage;
	protected TextView mScoreText;
	protected TextView mLevelText;

	public PhotoGameLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoGameLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoGameLevelView(Context context) {
		super(context);
	}

	public void initViews() {
		super.initViews();
		mSkin = (LevelSkin)findViewById(R.id.levelSkin);
		mImage = (ImageMapView)findViewById(R.id.primaryImageMap);
		// Image map touches are forwarded to doImageMapTouch through imageMapTouchEvent.
		mImage.setOnImageMapTouchedListener(imageMapTouchEvent);
		mScoreText = (TextView)findViewById(R.id.txtScore);
		mLevelText = (TextView)findViewById(R.id.txtLevel);
		mLevelViews = new HashMap<Integer, Integer>();
	}


	protected void initSounds() {
		super.initSounds();
		mSoundPoolMap.put(SOUND_ITEM_FOUND, mSoundPool.load(this.getContext(), R.raw.shutter1, 1));		
	}


	@Override
	protected void loadLevel() {
		super.loadLevel();
		// Load the image data
		if (mFirstInit) {
			// Load the image packs
			sendMessage(MESSAGE_GAME_INIT, mContext.getString(R.string.pause_status_loading_packs), 0);
			// Packs are loaded first, because loadImages takes them as input; progress is reported
			// as 0 and then 33.
			ImagePack[] iPacks = loadPacks();

			// Get a upcoming image
			sendMessage(MESSAGE_GAME_INIT, mContext.getString(R.string.pause_status_loading_image), 33);
			loadImages(iPacks);
			
		}
	}


	protected void sendMessage(int code, String status, int progress) {
		Bundle loadData = new Bundle();
		Message msg = new Message();
		
		// Initialize the message
		msg.what = code;
		// Status and progress travel in the message's data bundle, and the code goes in what, so
		// the handler can tell the messages apart.
		loadData = new Bundle();
		loadData.putString(KEY_LOAD_STATUS, status);
		loadData.putInt(KEY_LOAD_PROGRESS, progress);
		msg.setData(loadData);
		myGUIUpdateHandler.sendMessage(msg);
	}


	public void initLevel(Activity levelActivity, GamePlayOptions options) {
		super.initLevel(levelActivity, options);
		
		// The options must be FreePlayOptions, or this cast throws ClassCastException.
		mLevelOptions = (FreePlayOptions)mOptions;
		// Only an empty skin URI installs the bundled default camera skin; any other value leaves
		// the skin untouched here.
		if (mLevelOptions.SkinUri.equals("")) {
			Bitmap skin = BitmapFactory.decodeResource(getResources(), R.drawable.camera);
			mSkin.setSkinImage(skin);
		}
	}


	@Override
	protected void layoutLevel() {
		super.layoutLevel();
		
		if (mFirstInit) {
			// Set the speed
			mSpeed = mOptions.TimerSpeed;
		} else {
			// Speed up as the level number grows
			float s = (0.2f * (mLevel * mLevel)) + 450; 
			mSpeed = Math.round(1000 - s);
		}
		
		// Only lay out when there is a current level
		if (foundLevel()) {
			// Levels are based on images
			updateLevelBanner();
			
			// Update the timer and reset it
			if (mLevelTimer != null) mLevelTimer.setInterval(mSpeed);
			mTimerBar.reset();
			if (mOptions.Timed) {
				mTimerBar.setVisibility(View.VISIBLE);
			} else {
				mTimerBar.setVisibility(View.GONE);
			}
		}
	}


	protected boolean cleanupLevel() {
		// Dispose of the previous level
		if (mLastLevel != null) {
			// Disposing only a distinct last level keeps the current level's bitmap alive when
			// both references point to the same object.
			if (mLastLevel != null && mLastLevel != mCurrentLevel) {
				mLastLevel.dispose(false);
			}
		}
		
		return true;
	}


	@Override
	public void startLevel() {
		super.startLevel();
		// Counters and the lock are reset before the timer starts, so each level begins from zero.
		mFound = 0;
		mMisses = 0;
		mCompleted = false;
		mLocked = false;
		updateLevelBanner();
		
		mTimerBar.reset();
		if (mLevelTimer != null) mLevelTimer.start();
	}

	@Override
	public void stopLevel() {
		// The timer is stopped before cleanup; any exception from cleanup is swallowed, so
		// stopLevel does not throw from there.
		if (mLevelTimer != null) {
			mLevelTimer.stop();
		}
		
		try {
			cleanupLevel();
		} catch (Exception exc) {
			// just assume that this stuff is dead anyway
		}		
	}


	protected void updateLevelBanner() {
		mScoreText.setText(CommonUtils.addCommas(mScore));
		mLevelText.setText(Integer.toString(mLevel));		
	}
	
	public void setOnItemFoundListener(onItemFoundListener foundListener) {
		this.mFoundListener = foundListener;
	}


	//================================================================================
	// Image/spot handlers
	//================================================================================
	protected int getScore() {
		return mScore;
	}	
	
	protected boolean foundLevel() {
		if (mCurrentLevel != null) {
			return true;
		} else {
			return false;
		}
	}


	protected void doImageMapTouch(ImageMapView target, MotionEvent e) {
	}


	protected ImageMapView.onImageMapTouchedListener imageMapTouchEvent = new ImageMapView.onImageMapTouchedListener() {
		public void onImageMapTouched(ImageMapView target, MotionEvent e) {
			PhotoGameLevelView.this.doImageMapTouch(target, e);
		}
	};


	public void loadImages(ImagePack[] packs) {
	}


	protected ImagePack[] loadPacks() {
		// Grab the table of packs
		String[] projection = new String[] { "_id", "difficulty", "is_active" };
		// Gets only active packs, newest first by added_dt; managedQuery ties the cursor to the
		// activity's lifecycle.
		Cursor dbPacks = mActivity.managedQuery(ImagePackData.CONTENT_URI, projection, "is_active=1", null, "added_dt DESC");

		// Is there data?
		ImagePack[] packs = new ImagePack[dbPacks.getCount()];
		int i = 0;
		if (dbPacks.moveToFirst()) {
			do {
				// Initialize the pack and add it to the pack collection
				ImagePack pack = new ImagePack(dbPacks.getInt(0),dbPacks.getString(1));
				packs[i] = pack;						
				i++;
			} while (dbPacks.moveToNext());
		}
		
		return packs;
	}

	protected void shuffleLevels() {
		
	}
	

	protected ImageLevelBase nextImageLevel() {		
		return null;
	}
	
	protected boolean initImageLevel(ImageLevelBase level) {
		return false;
	}
	
	protected void loadSpots(ImageLevelBase level) {
		 
	}



	@Override
	protected void doTimeExpired() {
		super.doTimeExpired();
		// Locks the level after time runs out; startLevel unlocks it.
		mLocked = true;
	}
	
	
	@Override
	protected void doLevelComplete() {
		super.doLevelComplete();
	}	
	
	
	public void setScore(int score) {
		this.mScore = score;
	}


	//================================================================================
	// Summary db table handlers
	//================================================================================
	protected void fillSummaryBundle() {
		super.fillSummaryBundle();

		mSummaryBundle.putInt(KEY_SUM_FOUND, mFound);
		mSummaryBundle.putInt(KEY_SUM_MISSES, mMisses);
		// Falls back to 0 for the perfect score and to 1 for difficulty when options or the
		// current level are missing.
		mSummaryBundle.putInt(KEY_SUM_PERFECT_SCORE, mLevelOptions == null ? 0 : mLevelOptions.PerfectLevelScore);
		mSummaryBundle.putInt(KEY_SUM_VIEWS, getLevelViews());
		mSummaryBundle.putInt(KEY_SUM_DIFFICULTY, mCurrentLevel == null? 1 : mCurrentLevel.getDifficulty());
	}
	
	public static interface onItemFoundListener {
		public void onItemFound();
	}


	protected int getLevelViews() {
		// Returns 1 when there is no current level or no count stored for its id, because the
		// resulting exception is caught.
		int views = 1;
		try {
			views = mLevelViews.get(mCurrentLevel.getId()).intValue();			
		} catch (Exception excView) {
			// Fall back to a single view
		}
		return views;
	}


	@Override
	protected void setPreviousLevel() {
		// Records the outgoing level so that cleanupLevel can dispose it after the switch.
		mLastLevel = mCurrentLevel;
	}

}
