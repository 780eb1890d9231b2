/*
 * Level view that adds a countdown. When options.Timed is set, initLevel creates a SimpleTimer at
 * TimerSpeed, and each of its ticks advances a TimerBar. Each tick also checks the seconds left
 * against a hurry-up threshold. When the bar runs out, the tick stops the timer, marks the game
 * over and passes a summary bundle, including the remaining ticks, to the game-over listener.
 * Pause, resume, stop and complete each act on the timer only when one exists.
 */
package ts.GamePlay.engine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import ts.Common.SimpleTimer;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.TimerBar;

public class TimedLevelView extends LevelView {
	/**
	 * Bundle key for the bar's remaining ticks. The value is 0 or less when the level ended by
	 * running out of time.
	 */
	public static final String KEY_SUM_TICKS_REMAINING = "ticks_remaining";
	protected SimpleTimer mLevelTimer;
	protected TimerBar mTimerBar;
	
	public static final int SOUND_HURRY_UP = 3;
	
	protected int mSpeed;
	
	protected boolean mHurryUp;
	
	
	
	
	
	protected SimpleTimer.onTickListener levelTimerTickHandler = new SimpleTimer.onTickListener() {

		@Override
		public void onTick(SimpleTimer timer) {
			doLevelTimerTick();
		}
	};

	
	public TimedLevelView(Context context) {
		super(context);
	}
	
	public TimedLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimedLevelView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews() {
		super.initViews();
		mTimerBar = (TimerBar) findViewById(R.id.timerBar);
		mTimerBar.reset();
	}
	
	@Override
	protected void initSounds() {
		super.initSounds();
	}
	
	@Override
	public void initLevel(Activity activity,
			GamePlayOptions options) {
		super.initLevel(activity, options);
		mOptions = options;
		
		// mLevelTimer is only created when options.Timed is set; untimed levels skip every use.
		if (mOptions.Timed) {
			mLevelTimer = new SimpleTimer(mOptions.TimerSpeed);
			mLevelTimer.setOnTickListener(levelTimerTickHandler);
		}
	}

	
	
	@Override
	public void startLevel() {
		super.startLevel();
		resetMusic();
		// Cleared on each start so the new level can reach the hurry-up branch again.
		mHurryUp = false;
	}

	@Override
	protected void doLevelComplete() {
		super.doLevelComplete();
		if (mLevelTimer != null) mLevelTimer.stop();
	}
	
	
	
	
	protected void stopMusic() {
		if (mOptions.SoundEnabled) {
		}
	}
	
	protected void resetMusic(){
		if (mOptions.SoundEnabled) {
		}
	}
	
	protected void pauseMusic(){
		if (mOptions.SoundEnabled) {
		}
	}
	
	protected void resumeMusic(){
	}

	@Override
	public void pauseLevel() {
		if (mLevelTimer != null) mLevelTimer.stop();
	}

	@Override
	public void resumeLevel() {
		// Only a stopped timer is started, so resuming twice does not start it again. An untimed
		// level has no timer and skips this.
		if (mLevelTimer != null && mLevelTimer.isRunning() == false){
			mLevelTimer.start();
		}
		resumeMusic();
	}

	protected void doLevelTimerTick(){
		
		// The bar ticks before it is read, so both the threshold check and the expiry test see
		// this tick.
		mTimerBar.tick();
		
		// This is seconds left: ticks times the interval in seconds. For
		// example, 30 ticks at 500 ms gives 15 s, below the 24 s threshold. mHurryUp makes the
		// hurry-up branch run once per crossing, and it re-arms if the time climbs back above 24.
		float secondsRemaining = mTimerBar.getTicksRemaining() * (mLevelTimer.getInterval()/1000f);
		
		if (secondsRemaining > 24){
			mHurryUp = false;
		} else {
			if (mHurryUp == false) {
				mHurryUp = true;
				
				try {
					if (mOptions.SoundEnabled) {
					}
				} catch (IllegalStateException ignored){
				}
			}
		}
		// Reached only from the level timer's tick, so mLevelTimer is set here. The timer is
		// stopped before doTimeExpired hands the bundle to the game-over listener.
		if (mTimerBar.getTicksRemaining() <= 0){
			mLevelTimer.stop();
			stopMusic();
			mHurryUp = false;
			doTimeExpired();
		}
	}

	@Override
	public void stopLevel() {
		if (mLevelTimer != null) mLevelTimer.stop();
		stopMusic();
	}
	
	protected void doTimeExpired(){
		// The flag is set before the bundle is built. With no listener attached, the level is
		// still marked as over.
		mGameOver = true;
		
		fillSummaryBundle();
		
		if (mGameOverListener != null){
			mGameOverListener.onGameOver(mSummaryBundle);
		}
	}
	
	@Override
	protected void fillSummaryBundle(){
		// Adds the remaining ticks to whatever the base bundle holds, which needs mTimerBar to
		// have been found in initViews.
		super.fillSummaryBundle();
		mSummaryBundle.putInt(KEY_SUM_TICKS_REMAINING, mTimerBar.getTicksRemaining());
	}


}
