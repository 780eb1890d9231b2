/*
 * Runs one find-the-spot level inside a FrameLayout. Taps on the image view are tested against the
 * current level's clue spot: hits advance a chain of five bonus bars, misses cost timer ticks, and
 * completion is reported through a listener. initViews must run before setBonuses or startLevel,
 * and setImageLevel must supply a level before startLevel, because these calls use the views and
 * the level. startLevel resets mFound, mMisses and mLocked, and the touch listener updates them;
 * after play, the score getters turn bar, find and timer state into bonus items.
 */
package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.gameplay.FreePlayOptions;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ItemSpot;
import ts.PhotoSpy.mt.LevelSkin;
import ts.PhotoSpy.scoring.FoundBonusItem;
import ts.PhotoSpy.scoring.SpeedBonusItem;
import ts.PhotoSpy.scoring.TimeBonusItem;

public class LevelLayout extends FrameLayout
{
	protected ImageMapView mImage;
	protected TimerBar mTimer;
	protected int mLevel;
	/**
	 * Spots found this level; startBonusBar also uses it to pick the next bar.
	 */
	protected int mFound;
	protected int mMisses;
	/**
	 * Misses allowed before taps lock; zero or less means no limit.
	 */
	protected int mMaxMisses;
	/**
	 * Finds needed to complete; if left at 0, the first tap completes the level once a completion
	 * listener is set.
	 */
	protected int mItemGoal;
	protected boolean mCompleted;
	/**
	 * Set on timeout, on the miss limit or on completion; taps are ignored until startLevel clears
	 * it.
	 */
	protected boolean mLocked;
	
	private onLevelCompletedListener mCompletedListener;
	private onDifferenceFoundListener mFoundListener;
	
	protected LevelSkin mSkin;
	
	protected Vibrator mVibe;

	Context mContext;
	
	protected final static int ERRANT_CLICK_PENALTY = 6;
	
	/**
	 * Passed to each bar's start call; initViews sets it to 1500.
	 */
	protected int mBonusSpeed;
	protected BonusBar mBonusBar1;
	protected BonusBar mBonusBar2;
	protected BonusBar mBonusBar3;
	protected BonusBar mBonusBar4;
	protected BonusBar mBonusBar5;
	/**
	 * Bar timing the current find, or null after five finds.
	 */
	protected BonusBar mActiveBonusBar;
	
	protected ImageLevel mImageLevel;
	
	public LevelLayout(Context context)
	{
		super(context);
		
		init(context);
	}
		
	public LevelLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
		
	public LevelLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	protected void init(Context context)
	{
		mContext = context;
		mVibe = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * nextLevel only increments the number, so startLevel replays whatever ImageLevel was last
	 * set.
	 */
	public void first()
	{
		mLevel = 1;
		startLevel();
	}
	
	public void nextLevel()
	{
		mLevel++;
		startLevel();
	}
	
	public void setImageLevel(ImageLevel currentLevel)
	{
		mImageLevel = currentLevel;
	}
	
	public int getLevel()
	{
		return mLevel;
	}
	
	public boolean isCompleted()
	{
		return mCompleted;
	}
	
	public void setBonuses(int bonusHigh, int bonusMed, int bonusLow)
	{
		mBonusBar1.setBonuses(bonusHigh, bonusMed, bonusLow);
		mBonusBar2.setBonuses(bonusHigh, bonusMed, bonusLow);
		mBonusBar3.setBonuses(bonusHigh, bonusMed, bonusLow);
		mBonusBar4.setBonuses(bonusHigh, bonusMed, bonusLow);
		mBonusBar5.setBonuses(bonusHigh, bonusMed, bonusLow);
	}
	
	public void initViews()
	{
		mTimer = (TimerBar)findViewById(R.id.timer);
		mImage = (ImageMapView)findViewById(R.id.imgTop);
		
		mImage.setOnImageMapTouchedListener(ImageMapTouchEvent);
		
		mBonusSpeed = 1500;
		mBonusBar1 = (BonusBar)findViewById(R.id.bonusBar1);
		mBonusBar2 = (BonusBar)findViewById(R.id.bonusBar2);
		mBonusBar3 = (BonusBar)findViewById(R.id.bonusBar3);
		mBonusBar4 = (BonusBar)findViewById(R.id.bonusBar4);
		mBonusBar5 = (BonusBar)findViewById(R.id.bonusBar5);

	}
	
	protected void clearLevel()
	{
	}
	
	/**
	 * Maps the find count to a bar: 0 finds starts bar 1, 1 starts bar 2, up to 4 starting bar 5;
	 * at 5 or more no bar runs.
	 */
	protected void startBonusBar()
	{
		if (mFound > 4)
			mActiveBonusBar = null;
		else if (mFound > 3)
			mActiveBonusBar = mBonusBar5;
		else if (mFound > 2)
			mActiveBonusBar = mBonusBar4;
		else if (mFound > 1)
			mActiveBonusBar = mBonusBar3;
		else if (mFound > 0)
			mActiveBonusBar = mBonusBar2;
		else
			mActiveBonusBar = mBonusBar1;
		
		if (mActiveBonusBar != null)
			mActiveBonusBar.start(mBonusSpeed);
	}
	
	/**
	 * Does nothing once mActiveBonusBar is null, so after the fifth find the chain stays stopped
	 * until startLevel.
	 */
	protected void nextBonusBar()
	{
		if (mActiveBonusBar != null)
		{
			mActiveBonusBar.stop();
			startBonusBar();
		}
	}
	
	/**
	 * mFound is 0 here, so startBonusBar always begins with bar 1.
	 */
	public void startLevel()
	{
		mFound = mMisses = 0;
		mCompleted = false;
		mLocked = false;
	    
	    mTimer.reset();
	    
	    Bitmap image = mImageLevel.getImage();
	    mImage.reset();
	    mImage.setDiffSpots(mImageLevel.getClues());
	    mImage.setImageBitmap(image);

	    mBonusBar1.reset();
	    mBonusBar2.reset();
	    mBonusBar3.reset();
	    mBonusBar4.reset();
	    mBonusBar5.reset();
	    startBonusBar();
	    
	}
	
	public void dispose(boolean bFinal)
	{
		mImage.setImageBitmap(null);
	}
	
	public void reveal()
	{
		mImage.reveal(mImageLevel.currentClue());
	}

	private ImageMapView.onImageMapTouchedListener ImageMapTouchEvent = new ImageMapView.onImageMapTouchedListener() 
	{
		@Override
		public void onImageMapTouched(ImageMapView imageMap, MotionEvent me)
		{
			if (!mLocked)
			{
			    float x = me.getX();
			    float y = me.getY();

			    boolean found = false;
		    	ItemSpot spot = mImageLevel.currentClue();
		    	// Touch coordinates include the view padding, so it is subtracted before testing
		    	// the spot; an already found spot never counts again.
		    	if (spot.isIn((x - imageMap.getPaddingLeft()), (y - imageMap.getPaddingTop()))
		    		&& !spot.getFound())
		    	{
		    		spot.setFound(true, false);
					found = true;
		    		if (mActiveBonusBar != null)
		    			mActiveBonusBar.stop();
					if (mFoundListener != null)
						mFoundListener.onDifferenceFound();
					// The count rises before nextBonusBar so the next bar matches the new total,
					// e.g. the second find moves from bar 2 to bar 3.
					mFound++;
					nextBonusBar();
		    	}

			    if (!found)
				{
					mMisses++;
					mVibe.vibrate(50);
					// Each miss advances the timer by ERRANT_CLICK_PENALTY, so even with no miss
					// limit the timer can still lock the level.
					mTimer.tick(ERRANT_CLICK_PENALTY);
					
					// check how much time we have left...
					if (mTimer.getTicksRemaining() < 1)
					{
						mLocked = true;
					}
					// With a limit of 3, the third miss locks taps; unlike completion, no listener
					// is notified.
					if (mMaxMisses > 0 && mMisses >= mMaxMisses)
					{
						mLocked = true;
					}
				}

			    mImage.invalidate();

			    // Checked on every unlocked tap, misses included. Completion fires only when a
			    // listener is set, and it also blocks further taps and halts the bar nextBonusBar
			    // just started.
			    if (mFound >= mItemGoal && mCompletedListener != null)
				{
					if (mActiveBonusBar != null)
						mActiveBonusBar.pause();
					mCompletedListener.onLevelCompleted();
					mCompleted = true;
					mLocked = true;
				}
			}
		}
	};
		
	public void setMaxMisses(int max) { mMaxMisses = max; }
	public void setItemGoal(int goal) { mItemGoal = goal; }
	
	public void setOnLevelCompletedListener(onLevelCompletedListener listener)
	{
		mCompletedListener = listener;
	}
	public interface onLevelCompletedListener
	{
		public abstract void onLevelCompleted();
	}
	public void setOnDifferenceFoundListener(onDifferenceFoundListener listener)
	{
		mFoundListener = listener;
	}
	public interface onDifferenceFoundListener
	{
		public abstract void onDifferenceFound();
	}
	
	/**
	 * Sums all five bars, including bars that never ran.
	 */
	public int getSpeedBonus()
	{
		int bonus = 0;
		bonus += mBonusBar1.getBonusAmount();
		bonus += mBonusBar2.getBonusAmount();
		bonus += mBonusBar3.getBonusAmount();
		bonus += mBonusBar4.getBonusAmount();
		bonus += mBonusBar5.getBonusAmount();
		return bonus;
	}
	
	/**
	 * One SpeedBonusItem per bar in bar order, so the aggregate has five entries however many
	 * spots were found.
	 */
	public AggregateBonusItem getSpeedBonuses(FreePlayOptions options)
	{
		AggregateBonusItem abi = new AggregateBonusItem(BonusItem.eBonusType.SPEED_BONUS, options);
		SpeedBonusItem sbi1 = new SpeedBonusItem(mBonusBar1.getBonusLevel(), options);
		SpeedBonusItem sbi2 = new SpeedBonusItem(mBonusBar2.getBonusLevel(), options);
		SpeedBonusItem sbi3 = new SpeedBonusItem(mBonusBar3.getBonusLevel(), options);
		SpeedBonusItem sbi4 = new SpeedBonusItem(mBonusBar4.getBonusLevel(), options);
		SpeedBonusItem sbi5 = new SpeedBonusItem(mBonusBar5.getBonusLevel(), options);
		abi.addBonusItem(sbi1);
		abi.addBonusItem(sbi2);
		abi.addBonusItem(sbi3);
		abi.addBonusItem(sbi4);
		abi.addBonusItem(sbi5);
		return abi;
	}

	public AggregateBonusItem getFoundBonuses(FreePlayOptions options)
	{
		AggregateBonusItem abi = new AggregateBonusItem(BonusItem.eBonusType.FOUND_BONUS, options);
		// One item per find, e.g. three finds give three FoundBonusItems; zero finds give an empty
		// aggregate.
		for (int n=0; n<mFound; n++)
		{
			FoundBonusItem fbi = new FoundBonusItem(options);
			abi.addBonusItem(fbi);
		}
		return abi;
	}

	public TimeBonusItem getTimeBonus(FreePlayOptions options)
	{
		TimeBonusItem tbi = new TimeBonusItem(options);
		tbi.setTicks(mTimer.getTicksRemaining());
		return tbi;
	}
	
}
