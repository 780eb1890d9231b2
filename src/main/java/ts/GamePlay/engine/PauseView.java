/*
 * Pause overlay holding a PauseBadge, a status line, a TimerBar and a spinner, all found in
 * initViews, so initViews must run before any setter. Title, description and image pass straight
 * through to the badge. setProgress drives the bar and the spinner together. lock and unlock set a
 * flag that isLocked reports, and unlocking also writes the resume string to the status line.
 */
package ts.GamePlay.engine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ts.Common.UI.SelfInflatingContentView;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.TimerBar;

public class PauseView extends SelfInflatingContentView {
	protected PauseBadge mBadge;
	protected TextView mStatus;
	protected TimerBar mProgress;
	protected ProgressBar mSpinProg;
	protected boolean mIsLocked;

	public PauseView(Context context) {
		super(context);
	}

	public PauseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PauseView(Context context, AttributeSet atts, int defStyle){
		super(context, atts, defStyle);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		// The badge lives inside this view's inflated layout and needs its own initViews before
		// setTitle or setDesc can reach its text views.
		mBadge = (PauseBadge) findViewById(R.id.pauseBadge);
		mBadge.initViews();
		
		mStatus = (TextView) findViewById(R.id.pauseStatus);
		
		mProgress = (TimerBar) findViewById(R.id.progressBar);
		mProgress.reset();
		mProgress.setBackgroundColor(Color.DKGRAY);
		
		mSpinProg = (ProgressBar)findViewById(R.id.pauseSpinProgress);
	}
	
	/**
	 * A negative value hides the bar, and the spinner too, because spinning stays false. From 0 to
	 * 99 the bar is reset and filled to that many ticks, with the spinner shown. At 100 or more
	 * the bar shows without the spinner. For example, 40 gives a 40-tick bar and a spinner, and -1
	 * hides both.
	 */
	public void setProgress(int progress){
		boolean spinning = false;
		if (progress < 0){
			mProgress.setVisibility(View.GONE);
		} else {
			mProgress.setVisibility(View.VISIBLE);
			mProgress.reset();
			mProgress.setCurrentTicks(progress);
			if (progress < 100){
				spinning = true;
			} else {
				spinning = false;
			}
		}
		mSpinProg.setVisibility(spinning ? View.VISIBLE : View.GONE);
	}
	
	
	
	
	
	public void setTitle(String title){
		mBadge.setTitle(title);
	}
	
	public void setDesc(String desc){
		mBadge.setDesc(desc);
	}
	
	public void setBadgeImage(int resId){
		mBadge.setImageId(resId);
	}
	
	public void setStatus(String status){
		mStatus.setText(status);
	}
	
	public void unlock(){
		togglePauseLock(false);
	}
	
	public void lock(){
		togglePauseLock(true);
	}
	
	public boolean isLocked(){
		return mIsLocked;
	}
	
	/**
	 * Locking only sets the flag and leaves the status text as it is. Unlocking also replaces the
	 * status with the resume string.
	 */
	protected void togglePauseLock(boolean lock){
		mIsLocked = lock;
		if (!lock){
			setStatus(mContext.getString(R.string.resume));
		}
	}
}
