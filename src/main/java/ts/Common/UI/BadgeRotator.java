package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.HashMap;

import ts.Common.SimpleTimer;

/**
 * Shows one adapter view at a time and advances to the next one every 5000 ms.
 */
public class BadgeRotator extends LinearLayout
{
	public BadgeRotator(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, attrs);
	}

	public BadgeRotator(Context context) 
	{
		super(context);
		init(context, null);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mAdapter = adapter;
		// The timer of an earlier adapter stops here; it starts again only for items to show.
		mTimer.stop();
		
		// All adapter views are created up front and hidden. showBadge(0) then reveals the first.
		bindData();
		// The children of an earlier adapter are gone, so no shown badge is left to hide.
		mIndex = 0;
		mLastIndex = -1;
		
		if(mAdapter != null && mAdapter.getCount() > 0)
		{
			showBadge(0);
			// Ticks arrive on the thread that created the rotator, so nextBadge changes views on that
			// thread.
			mTimer.start();
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Resumes the rotation that onDetachedFromWindow stopped.
		if(mAdapter != null && mAdapter.getCount() > 0 && !mTimer.isRunning())
			mTimer.start();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// A detached rotator is not seen, and a running timer would keep it and its context alive.
		mTimer.stop();
		super.onDetachedFromWindow();
	}
	
	public BaseAdapter getAdapter()
	{
		return mAdapter;
	}
	
	public void nextBadge()
	{
		mIndex ++;
		// Wraps to the first item after the last. The adapter must hold at least one item.
		if(mIndex == mAdapter.getCount()) 
			mIndex = 0;
		showBadge(mIndex);
	}
	
	public void lastBadge()
	{
		mIndex --;
		if(mIndex < 0)
			mIndex = mAdapter.getCount() - 1;
		showBadge(mIndex);
	}
	
	protected void init(Context context, AttributeSet attrs)
	{
		mContext = context;
		mLastIndex = -1;
		mTimer = new SimpleTimer(5000);
		mTimer.setOnTickListener(tickEvent);
		mBadgeCache = new HashMap<Integer, Badge>();
	}
	
	protected void bindData()
	{
		removeAllViews();
		
		if(mAdapter != null)
		{
			int len = mAdapter.getCount();
			for(int n = 0; n < len; n ++)
			{
				// convertView is null, so every position gets a new view.
				View child = mAdapter.getView(n, null, this);
				addView(child);
				child.setVisibility(View.GONE);
			}
		}
	}
	
	public void showBadge(int position)
	{
		// A count of 0 throws ArithmeticException here. position must be non-negative for
		// getChildAt to find a child.
		int n = position % mAdapter.getCount();

		// -1 means no badge has been shown yet.
		if(mLastIndex > -1)
			this.getChildAt(mLastIndex).setVisibility(View.GONE);
		this.getChildAt(n).setVisibility(View.VISIBLE);
		mLastIndex = n;
	}
	
	// Timer event
	SimpleTimer.onTickListener tickEvent = new SimpleTimer.onTickListener()
	{
		@Override
		public void onTick(SimpleTimer timer) 
		{
			nextBadge();
		}
	};
	
	protected int mIndex;
	protected int mLastIndex;
	protected Context mContext;
	protected BaseAdapter mAdapter;
	protected HashMap<Integer, Badge> mBadgeCache;
	protected SimpleTimer mTimer;
}
