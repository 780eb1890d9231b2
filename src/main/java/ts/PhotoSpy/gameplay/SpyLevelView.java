/*
 * Runs one spot-the-clue image level. Taps on the picture are tested against the current clue's
 * spot: a hit advances the clue, the found count and one of five timed bonus bars, while a miss
 * costs time and may lock input. An accelerometer listener is registered in initLevel and
 * resumeLevel and removed in pauseLevel and stopLevel, and it lets a shake skip the current clue
 * once per find. Levels are read per image pack from a content provider in loadImages, then
 * shuffled and handed out by nextImageLevel, which loads each level's clues and image lazily.
 * mLocked is the shared gate, and while it is set, touches and skips do nothing.
 */
package ts.PhotoSpy.gameplay;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import ts.GamePlay.engine.GamePlayOptions;
import ts.PhotoGame.gameplay.ImageLevelBase;
import ts.PhotoGame.gameplay.PhotoGameLevelView;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.BonusBar;
import ts.PhotoSpy.Widgets.ClueBox;
import ts.PhotoSpy.Widgets.ImageMapView;
import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ItemClueData;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ImagePack;
import ts.PhotoSpy.mt.ItemClue;
import ts.PhotoSpy.mt.ItemSpot;

public class SpyLevelView extends PhotoGameLevelView
{

	protected SensorManager mSensorManager;
	/**
	 * Total acceleration from the previous sensor reading, in units of g, kept so onSensorChanged
	 * can see a drop across the skip threshold.
	 */
	protected double mPrevForce;
	/**
	 * Set true when a level starts or a clue is found, and cleared by a skip, so at most one skip
	 * happens between finds.
	 */
	protected boolean mSkipAllowed;

	public SpyLevelView(Context context)
	{
		super(context);		
	}

	public SpyLevelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
	}

	public SpyLevelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);		
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.spy_level_view;
	}
	
	protected ClueBox		 mClueBox;
	
	protected BonusBar mBonusBar1;
	protected BonusBar mBonusBar2;
	protected BonusBar mBonusBar3;
	protected BonusBar mBonusBar4;
	protected BonusBar mBonusBar5;
	/**
	 * The bar that is timing the search for the current clue, or null when no bar runs; every use
	 * checks it for null first.
	 */
	protected BonusBar mActiveBonusBar;
	/**
	 * The speed passed to BonusBar.start for every bar; initViews sets it.
	 */
	protected int mBonusSpeed;

	@Override
	public void initViews()
	{
		super.initViews();
		mClueBox = (ClueBox)findViewById(R.id.clueBox);
		
		mBonusSpeed = 1500;
		
		mBonusBar1  = (BonusBar)findViewById(R.id.bonusBar1);			
		mBonusBar2  = (BonusBar)findViewById(R.id.bonusBar2);			
		mBonusBar3  = (BonusBar)findViewById(R.id.bonusBar3);			
		mBonusBar4  = (BonusBar)findViewById(R.id.bonusBar4);			
		mBonusBar5  = (BonusBar)findViewById(R.id.bonusBar5);
	}
	

	@Override
	public void initLevel(Activity activity, GamePlayOptions levelOptions)
	{
		super.initLevel(activity, levelOptions);
		if (mLevelOptions.SkinUri.equals(""))
		{
			//no skin given - use the default camera image
			mClueBox.setSkinImage(BitmapFactory.decodeResource(getResources(), R.drawable.camera));
		}
		// Every bar gets the same high, medium and low bonus values, so only which bar runs
		// changes from item to item.
		setBonuses(mLevelOptions.BonusHigh, mLevelOptions.BonusMed, mLevelOptions.BonusLow);						
		// Registration at game rate matches resumeLevel; pauseLevel and stopLevel unregister this
		// same listener object.
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorAccelerometer, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	

	protected SensorEventListener mSensorAccelerometer = new SensorEventListener()
	{

		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		public void onSensorChanged(SensorEvent event)
		{
						
			double gforce = 0.0;
			double skipThreshHold = 1.5;
						
			// Magnitude of the acceleration vector in g: the square root of the sum of each axis
			// squared over standard gravity, about 1.0 for a phone at rest.
			gforce += Math.pow(event.values[0] / SensorManager.GRAVITY_EARTH, 2.0);
			gforce += Math.pow(event.values[1] / SensorManager.GRAVITY_EARTH, 2.0);
			gforce += Math.pow(event.values[2] / SensorManager.GRAVITY_EARTH, 2.0);
			gforce = Math.sqrt(gforce);
			
			// Fires only on the falling edge: readings of 1.8 then 1.1 skip once, while a steady
			// 1.8 or a rise from 1.1 to 1.8 does not.
			if ((gforce < skipThreshHold) && (mPrevForce > skipThreshHold))
			{
				//flick = skip clue
				skipClue();
			}
						
			mPrevForce = gforce;
		}		

	};

	
	/**
	 * Moves to the next clue without a find: the running bar is drained and the clue box redrawn,
	 * mFound is not changed, and further skips are blocked until the next find or level start.
	 */
	protected void skipClue()
	{
		//skip only valid for accelerator
		
		if ((mSkipAllowed) && (!mLocked))
		{			
			if (mActiveBonusBar != null) mActiveBonusBar.drain();			
			((ImageLevel)mCurrentLevel).nextClue();		
			mClueBox.showClue();
			mSkipAllowed = false;
		}
	}

	
	
	@Override
	protected void loadLevel()
	{
		super.loadLevel();		
		// Reports loading progress at 66 and then 100 percent around picking the level; the first
		// load of a game sends the game-init message instead of the level-init one.
		this.sendMessage((mFirstInit) ? MESSAGE_GAME_INIT : MESSAGE_LEVEL_INIT, mContext.getString(R.string.pause_status_loading_clues), 66);
		mCurrentLevel = nextImageLevel();
		this.sendMessage(MESSAGE_LOAD_COMPLETE, mContext.getString(R.string.resume), 100);	
	}
	
	@Override
	protected void layoutLevel()
	{
		super.layoutLevel();
		// mCurrentLevel is null when nextImageLevel found no level that initialised, and then the
		// clue box is left untouched.
		if (mCurrentLevel != null)
		{			
			mClueBox.setImageLevel((ImageLevel)mCurrentLevel);
			mClueBox.unlock();
			
			cleanupLevel();		
		}
	}

	@Override
	public void startLevel()
	{
		super.startLevel();
		Bitmap theImage = mCurrentLevel.getImage();
		mImage.reset();						
		mImage.setDiffSpots(((ImageLevel)mCurrentLevel).getClues());
		mImage.setImageBitmap(theImage);		
		mBonusBar1.reset();
		mBonusBar2.reset();
		mBonusBar3.reset();
		mBonusBar4.reset();
		mBonusBar5.reset();
		// All five bars are reset before one is picked from mFound and started.
		startBonusBar();
		mSkipAllowed = true;
		//update this level view count
		int levelId = mCurrentLevel.getId();
		// mLevelViews counts how often each level id has been started: loadImages seeds every id
		// with 0, this increments it, and an id not yet present starts at 1.
		if (mLevelViews.containsKey(levelId))
		{
			int views = mLevelViews.get(levelId);
			views++;
			mLevelViews.put(levelId, views);
		}
		else
		{
			mLevelViews.put(levelId, 1);
		}
	}

	@Override
	public void stopLevel()
	{
		super.stopLevel();
		// Locks input and drops the accelerometer listener; the null check on mSensorManager
		// covers a stop before initLevel registered anything.
		mLocked = true;
		if ((mSensorManager != null) && (mSensorAccelerometer != null))
		{
			mSensorManager.unregisterListener(mSensorAccelerometer);
		}
	}

	@Override
	public void pauseLevel()
	{
		super.pauseLevel();
		mLocked = true;
		mClueBox.lock();
		if (mActiveBonusBar != null) mActiveBonusBar.pause();
		// Unlike stopLevel, this assumes initLevel has already set mSensorManager.
		mSensorManager.unregisterListener(mSensorAccelerometer);
	}

	@Override
	public void resumeLevel()
	{
		super.resumeLevel();
		//keep locked if goal met, time is up or the misses ran out
		mLocked = (mFound >= mLevelOptions.ItemGoal) || (mTimerBar.getTicksRemaining() < 1)
				|| ((mLevelOptions.MaxTries > 0) && (mMisses >= mLevelOptions.MaxTries));
		if (!mLocked)
		{						
			mClueBox.unlock();
		}
		// A bar is resumed only if it is not already running, so a resume without a prior pause
		// leaves its timing alone.
		if ((mActiveBonusBar != null) && (!mActiveBonusBar.isRunning()))
		{
			mActiveBonusBar.resume();
		}
		mSensorManager.registerListener(mSensorAccelerometer, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	
	/**
	 * Chooses the bar by how many items are already found, so mFound 0 starts mBonusBar1 and
	 * mFound 2 starts mBonusBar3, each at mBonusSpeed.
	 */
	protected void startBonusBar()
	{
		if (mFound > 4) 
		{
			mActiveBonusBar = null;
		}
		if (mFound > 3)			
		{
			mActiveBonusBar = mBonusBar5;
		}
		else if (mFound > 2)
		{
			mActiveBonusBar = mBonusBar4;
		}
		else if (mFound > 1)
		{
			mActiveBonusBar = mBonusBar3;
		}
		else if (mFound > 0)
		{
			mActiveBonusBar = mBonusBar2;
		}		
		else
		{
			mActiveBonusBar = mBonusBar1;
		}
		if (mActiveBonusBar != null) mActiveBonusBar.start(mBonusSpeed);
	}	
	
	public void setBonuses(int bHigh, int bMed, int bLow)
	{
		mBonusBar1.setBonuses(bHigh, bMed, bLow);
		mBonusBar2.setBonuses(bHigh, bMed, bLow);
		mBonusBar3.setBonuses(bHigh, bMed, bLow);
		mBonusBar4.setBonuses(bHigh, bMed, bLow);
		mBonusBar5.setBonuses(bHigh, bMed, bLow);
	}
	
	/**
	 * Stops the current bar and starts the one for the updated mFound; with no active bar nothing
	 * starts, so no bar restarts once doLevelComplete has cleared it.
	 */
	protected void nextBonusBar()
	{
		if (mActiveBonusBar != null)
		{
			mActiveBonusBar.stop();
			startBonusBar();
		}
	}
	
	@Override
	protected void doImageMapTouch(ImageMapView view, MotionEvent event)
	{
		super.doImageMapTouch(view, event);
		if (!mLocked)
		{			
			float x = event.getX();
			float y = event.getY();
			boolean foundItem = false;
				
	   		//only one allowable spot for now
			ItemSpot clue = ((ImageLevel)mCurrentLevel).currentClue();
			// Touch coordinates are shifted by the view's padding so they are tested in the
			// image's own coordinates, and a spot already found never counts twice.
			if ((clue.isIn(
					 x - view.getPaddingLeft(), 
					 y - view.getPaddingTop())) && (!clue.getFound()))			 	
			{								
				clue.setFound(true, false);
				foundItem = true;
				// The bar is stopped before mFound increments, so nextBonusBar then picks the
				// following bar.
				if (mActiveBonusBar != null) mActiveBonusBar.stop();
				if (mFoundListener != null) mFoundListener.onItemFound();
				mFound++;
				playSound(SOUND_ITEM_FOUND, 1);				
				nextBonusBar();
				updateLevelBanner();
				((ImageLevel)mCurrentLevel).nextClue();		
				mClueBox.showClue();
				// A find re-arms the shake skip for the new clue.
				mSkipAllowed = true;
			}
			
			if (!foundItem)
			{
                // A miss costs MissPenalty timer ticks and one try, and running out of either
                // locks further touches.
                mMisses++;
                mVibe.vibrate(50);
                mTimerBar.tick(mLevelOptions.MissPenalty);
                if (mTimerBar.getTicksRemaining() < 1)
                {
                	mLocked = true; 
                }                
                if (mLevelOptions.MaxTries > 0)
                {
                	if (mMisses >= mLevelOptions.MaxTries)
                		mLocked = true;
                }
                
            }
            mImage.invalidate();
            // Completion is checked against ItemGoal on every unlocked touch, whether it hit or
            // missed.
            if (mFound >= mLevelOptions.ItemGoal)
            {
        		doLevelComplete();
            }			
		}
	}
	
	@Override
	protected void doTimeExpired()
	{
		super.doTimeExpired();		
		//reveal the current clue
		mImage.reveal(((ImageLevel)mCurrentLevel).currentClue());
		mClueBox.lock();		
		if (mActiveBonusBar != null) mActiveBonusBar.pause();		
	}

	@Override
	protected void doLevelComplete()
	{		
		super.doLevelComplete();
		// The bar nextBonusBar just started is halted without settling a bonus. With no active
		// bar, later pause, resume and skip calls leave the bars alone.
		if (mActiveBonusBar != null) mActiveBonusBar.pause();
		mActiveBonusBar = null;
		mClueBox.lock();
		mCompleted = true;
		mLocked = true;
	}
	
	//************************** summary / save stuff *******************************
	
	public static final String KEY_SUM_BONUS1 = "bonus1";
	/**
	 * Bundle keys under which each bar's bonus level ordinal is stored, one key per bar;
	 * SpySummaryView reads them with a default of 0.
	 */
	public static final String KEY_SUM_BONUS2 = "bonus2";
	public static final String KEY_SUM_BONUS3 = "bonus3";
	public static final String KEY_SUM_BONUS4 = "bonus4";
	public static final String KEY_SUM_BONUS5 = "bonus5";
	
	
	@Override
	protected void fillSummaryBundle()
	{
		super.fillSummaryBundle();
		// Stores each bar's bonus level as its enum ordinal; if any call throws, the remaining
		// keys stay unset and the summary reads them as 0.
		try
		{
			mSummaryBundle.putInt(KEY_SUM_BONUS1, mBonusBar1.getBonusLevel().ordinal());
			mSummaryBundle.putInt(KEY_SUM_BONUS2, mBonusBar2.getBonusLevel().ordinal());
			mSummaryBundle.putInt(KEY_SUM_BONUS3, mBonusBar3.getBonusLevel().ordinal());
			mSummaryBundle.putInt(KEY_SUM_BONUS4, mBonusBar4.getBonusLevel().ordinal());
			mSummaryBundle.putInt(KEY_SUM_BONUS5, mBonusBar5.getBonusLevel().ordinal());			
		}
		catch (Exception pe)
		{
		}
	}
		
	
	//******************************** level load stuff ***************************	
	private ImageLevel[] mLevels;
		
	@Override
	public void loadImages(ImagePack[] imagepacks)
	{	
		// The loop reads columns by index, so this order matters: 0 is the id and 5 is the extras.
		String[] cols = {"_id", "name", 
	        "description", "composite_uri",
	        "block_array", "extras"};
	
	    String order = "name DESC";		
	    ArrayList<ImageLevel> combo = new ArrayList<ImageLevel>();
	    Cursor curs;
	    ImageLevel alevel;
	    
	    for (ImagePack apack : imagepacks)
	    {
	        // One query per pack, filtered by pack id and sorted by name descending; each row
	        // becomes a level that carries its pack's difficulty.
	        curs = mActivity.managedQuery(ImageLevelData.CONTENT_URI, 
					cols, "pack_id=" + apack.getId(), null, 
					order);
		
			// A pack with no level rows adds no levels.
			if (!curs.moveToFirst()) continue;
			do
			{			
				alevel = new ImageLevel(curs.getInt(0), curs.getString(1), curs.getString(2), apack.getDifficulty(mContext));
				alevel.setCompositeUri(Uri.parse(curs.getString(3)));
				alevel.setBlockArray(curs.getString(4));
				alevel.setExtras(curs.getString(5));
				
				combo.add(alevel);
				
				//add to ref stats
				mLevelViews.put(alevel.getId(), 0);
				
			} while (curs.moveToNext());
	    }
		//Turn the List into an array
			
		mLevels = new ImageLevel[combo.size()];
		// The list is copied into mLevels, the array that shuffleLevels and nextImageLevel index
		// into.
		int ctr = 0;
		for (ImageLevel plev : combo)
		{
			mLevels[ctr++] = plev;
		}
	}
	
	protected void loadClues(ImageLevel aLevel)
	{
        String[] cols = {"x", "y", "width", "height", "block_index", "text"};
		
        String order = "y DESC";
		String selection = "level_id=" + aLevel.getId();
		
		Cursor curs = mActivity.managedQuery(ItemClueData.CONTENT_URI, 
				cols, selection, null, order);		
		// The array is sized by row count, but ctr advances only after a clue is built, so a row
		// that throws leaves a null slot at the end rather than a gap.
		ItemClue[] clues = new ItemClue[curs.getCount()];
		curs.moveToFirst();
		int ctr = 0;
		do
		{
			//a failed row is logged and skipped
			try
			{
				// The arguments come from the columns block_index, text, x, y, width and height,
				// in that order.
				clues[ctr] = new ItemClue(
						curs.getInt(4),
						curs.getString(5), 
						curs.getInt(0), curs.getInt(1), 
						curs.getInt(2), curs.getInt(3));
				ctr++;
			}
			catch (SQLException pEx)
			{
				Log.w("GamePlay", pEx.getMessage());
			}
		} while(curs.moveToNext());
		aLevel.setClues(clues);
	}
	
	@Override
	protected void shuffleLevels()
	{
		//shuffle levels - Random Number Generator
	    Random rgen = new Random();  
	    ImageLevel temp;
	     	     
		// Swaps each position with a random position anywhere in the array.
		for (int x = 0; x < mLevels.length; x++)
		{
			int randomPosition = rgen.nextInt(mLevels.length);			
			temp = this.mLevels[x];
			mLevels[x] = mLevels[randomPosition];
			mLevels[randomPosition] = temp;
		}
	}	
	
	@Override
	protected ImageLevel nextImageLevel()
	{	
		// The first load of a game starts at index 0, and later loads move one past the last level
		// handed out.
		if (mFirstInit)
		{
			mLevelIndex = 0;
		}
		else
		{
			mLevelIndex++;
		}
		
		ImageLevel nextLevel = null;
		
		// There is at most one attempt per level, so if none initialises the method returns null.
		for (int x = 0; x < mLevels.length; x++)
		{
			mLevelIndex %= mLevels.length;
			
			// Each time the index wraps to 0, the array is reshuffled and gives a new order for
			// that pass.
			if (mLevelIndex == 0)
			{
				shuffleLevels();
			}
			
			nextLevel = mLevels[mLevelIndex];
			mOnDemand = nextLevel.isOnDemand();
			
			// If the pick is the previous level, it is swapped with the last element so it is not
			// replayed directly, unless it is the only level.
			if ((mLastLevel != null) && (nextLevel.getId() == mLastLevel.getId()))
			{
				//switch this level out for the last one
				mLevels[mLevelIndex] = mLevels[mLevels.length - 1];
				mLevels[mLevels.length - 1] = nextLevel;
				nextLevel = mLevels[mLevelIndex];
			}
			if (initImageLevel(nextLevel))
			{
				return nextLevel;
			}
			else
			{
				// A level that fails to initialise is skipped, and the next iteration wraps the
				// index.
				mLevelIndex++;
			}
		}
		return null;
	}
	
	@Override
	protected boolean initImageLevel(ImageLevelBase alevel)
	{
		ImageLevel lev = (ImageLevel)alevel;
		boolean isok = false;
		
		try
		{
			// Clues are loaded only once per level, and the image is unscrambled only while it is
			// not yet in memory.
			if (!lev.hasSpots())
			{
				loadSpots(alevel);
			}					
	
			if (lev.getImage() == null)
			{			
						
				if (lev.isOnDemand())
				{				
					this.sendMessage(MESSAGE_DOWNLOADING_IMAGE, mContext.getString(R.string.pause_status_downloading_image), 50);
				}
				
				// A failed unscramble returns false at once, skipping clear and shuffle.
				if (!lev.unscrambleComposite(this.mContext)) return isok;
								
			}		
			// Runs on every successful pick, including a level loaded on an earlier pass.
			lev.clear();		
			lev.shuffle();
		}
		catch (Exception ee)
		{
			// Any exception while loading counts as a failed level.
			return isok;
		}		
		isok = lev.isValid();
		return isok;
	}
	
	@Override
	protected void loadSpots(ImageLevelBase alevel)
	{
		loadClues((ImageLevel)alevel);						
	}
	
}
