/*
 * End-of-level summary that reveals bonus blocks in a grid, one per second. setSummaryBundle sets
 * up the grid's adapter after fillBonusItems, which here locks the view, arms the opening delay
 * and hides the grid. startSummary picks a title and result image and starts a 1000 ms timer. Each
 * tick past SUMMARY_DELAY fires the lockout listener once, shows the grid and fades in the next
 * block. When none are left the timer stops, the lock clears and the status line appears, so the
 * order is initViews, setSummaryBundle, then startSummary.
 */
package ts.GamePlay.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import ts.Common.SimpleTimer;
import ts.Common.UI.ChallengeBadge;
import ts.Common.UI.SelfInflatingContentView;
import ts.Common.UI.Summary.SummaryTotalBadge;
import ts.Common.adapters.BonusBlockAdapter;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;

public class SummaryView extends SelfInflatingContentView {
	/**
	 * Number of ticks to wait before the reveal. With the 1000 ms timer, mTicks first exceeds 3 on
	 * the fourth tick, so the first block appears about four seconds after startSummary.
	 */
	public static final int SUMMARY_DELAY = 3;
	protected GridView mBlockGrid;
	protected SummaryTotalBadge mTotalBadge;
	protected TextView mTitle;
	/**
	 * Adapter position of the next block to reveal, reset to 0 by startSummary.
	 */
	protected int mItem;
	protected BonusBlockAdapter mBlockAdapter;
	protected ArrayList<BonusItem> mItems;
	protected SimpleTimer mSumTimer;
	protected int mPerfect;
	protected int mTicks;
	/**
	 * True from fillBonusItems until the first tick past the delay, so the lockout listener fires
	 * only once per summary.
	 */
	protected boolean mInDelay;
	protected Bundle mBundle;
	protected GamePlayOptions mOptions;
	protected onLockoutEndedListener mLockoutEnded;
	protected TextView mStatus;
	/**
	 * Set by fillBonusItems and cleared only in nextItem, once every block has been passed.
	 */
	protected boolean mIsLocked;
	protected int mScore;
	
	protected ChallengeBadge mChallengeBadge;

	protected SimpleTimer.onTickListener onSumTick = new SimpleTimer.onTickListener() {
		
		@Override
		public void onTick(SimpleTimer timer) {
			mTicks++;
			
			// Ticks 1 to SUMMARY_DELAY do nothing. Each later tick reveals one block, or ends the
			// summary when none are left.
			if (mTicks > SUMMARY_DELAY){
				if (mInDelay){
					if (mLockoutEnded != null){
						mLockoutEnded.onLockoutEnded();
					}
					mInDelay = false;
				}
				
				// Use mItem to ensure animation timing is synchronized by ticker
				mBlockGrid.setVisibility(View.VISIBLE);
				nextItem();
			}
		}
	};

	
	
	public interface onLockoutEndedListener {
		public void onLockoutEnded();
	}
	
	public SummaryView(Context context) {
		super(context);
		init(context,null);
	}

	public SummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	public SummaryView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		mSumTimer  = new SimpleTimer(1000);
		mSumTimer.setOnTickListener(onSumTick);
	}

	@Override
	public void initViews() {
		super.initViews();
		mBlockGrid = (GridView) findViewById(R.id.summaryGrid);
		mTitle = (TextView) findViewById(R.id.txtSummaryTitle);
		
		mTotalBadge = (SummaryTotalBadge) findViewById(R.id.totalBadge);
		mTotalBadge.initViews();
		
		mChallengeBadge = (ChallengeBadge) findViewById(R.id.challengeBadge);
		mChallengeBadge.initViews();
		
		mStatus = (TextView) findViewById(R.id.sumStatus);
		mStatus.setVisibility(View.GONE);
	}
	
	
	public void setOnLockoutEndedListener(onLockoutEndedListener l){
		mLockoutEnded = l;
	}
	
	
	public void setGamePlayOptions(GamePlayOptions options){
		mOptions = options;		
	}
	
	
	
	
	public void startSummary(boolean gameOver, int bonus, int perfectBonus){
		mStatus.setVisibility(View.GONE);
		mItem = 0;
		mPerfect = perfectBonus;
		
		// A game over always shows the bad result image, whatever the bonus.
		if (gameOver){
			mTotalBadge.setBadgeImage(mContext.getResources().getDrawable(R.drawable.result_bad));
			mTitle.setText(mContext.getString(R.string.sum_title_over));
		} else {
			mTitle.setText(mContext.getString(R.string.sum_title_complete));
			// The bonus is graded in quarters of perfectBonus, using strict comparisons. For
			// perfectBonus 100, div is 25: 80 rates awesome, 75 good, 50 ok and 25 poor. Because
			// of integer division, a perfectBonus under 4 gives div 0, so any positive bonus rates
			// awesome.
			int div = mPerfect/4;
			if (bonus > (3*div)) {
				mTotalBadge.setBadgeImage(mContext.getResources().getDrawable(R.drawable.result_awesome));
			} else if (bonus > (2*div)){
				mTotalBadge.setBadgeImage(mContext.getResources().getDrawable(R.drawable.result_good));
			} else if (bonus > div){
				mTotalBadge.setBadgeImage(mContext.getResources().getDrawable(R.drawable.result_ok));
			} else {
				mTotalBadge.setBadgeImage(mContext.getResources().getDrawable(R.drawable.result_poor));
			}
		}
		
		// The tick count restarts so the opening delay is counted again on each start.
		mTicks = 0;
		mSumTimer.start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Leaving the screen mid-summary stops the reveal, whose blocks go with the grid.
		mSumTimer.stop();
		super.onDetachedFromWindow();
	}

	public boolean isLocked(){
		return mIsLocked;
	}
	
	protected void nextItem(){
		// The adapter is set by setSummaryBundle. Before that, getAdapter returns null and the
		// getCount call fails.
		BonusBlockAdapter adapter = (BonusBlockAdapter)mBlockGrid.getAdapter();
		
		int max = adapter.getCount();
		
		if (mItem < max){
			// Children are counted from the first visible cell; a block off the grid has none.
			View v = mBlockGrid.getChildAt(mItem - mBlockGrid.getFirstVisiblePosition());
			
			// A block scrolled out of view is skipped but still counted, so the reveal keeps one
			// position per tick.
			if (v != null) animateItem(v);
			
			mItem++;
		} else {
			// With an empty adapter this runs on the first tick past the delay, so an empty
			// summary unlocks at once.
			mSumTimer.stop();
			mIsLocked = false;
			mStatus.setVisibility(View.VISIBLE);
		}
	}
	
	protected void animateItem(View v){
		// Each block fades in over 1.5 s against one-second ticks, so two blocks can be fading at
		// the same time.
		Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
		anim.setDuration(1500);
		anim.setStartOffset(0);
		v.setVisibility(View.VISIBLE);
		v.startAnimation(anim);
	}
	
	public void setSummaryBundle(Bundle b){
		mBundle = b;
		
		// A fresh list on each call, so items from an earlier summary are not carried into the new
		// adapter.
		mItems = new ArrayList<BonusItem>();
		
		fillBonusItems(b);
		
		
		
		mBlockAdapter = new BonusBlockAdapter(mContext, mItems);
		mBlockGrid.setAdapter(mBlockAdapter);
	}
	
	/**
	 * Runs before the adapter is built from mItems. It locks the view, arms the delay and keeps
	 * the grid hidden until the first reveal tick.
	 */
	protected void fillBonusItems(Bundle b){
		mIsLocked = true;
		mInDelay = true;
		mBlockGrid.setVisibility(View.INVISIBLE);
	}
	
	
	protected int getScore(){
		return mScore;
	}
	
	
}
