/*
 * Draws a speed-bonus summary: a background bar bitmap centered in the padded area, with one small
 * segment bitmap per recorded bonus level laid left to right across it. addBonusBar appends a
 * level and requests a redraw, and onDraw reads the list in insertion order. init decodes all five
 * bitmaps once, when the view is built.
 */
package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import ts.PhotoSpy.R;
import ts.PhotoSpy.scoring.SpeedBonusItem;

public class SpeedSummaryBar extends View
{
	protected Context mContext;
	protected Bitmap mSumBar;
	protected Bitmap mHighBar;
	protected Bitmap mMedBar;
	protected Bitmap mLowBar;
	protected Bitmap mNoneBar;
	/**
	 * Levels in the order added; onDraw places them left to right.
	 */
	protected ArrayList<SpeedBonusItem.eBonusLevel> mBonusLevels;
	protected Paint mPaint;
	
	public SpeedSummaryBar(Context context)
	{
		super(context);
		init(context);
	}
	
	public SpeedSummaryBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	
	public SpeedSummaryBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	protected void init(Context context)
	{
		mContext = context;
		mBonusLevels = new ArrayList<SpeedBonusItem.eBonusLevel>();
		
		mSumBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.sumbar);
		mHighBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.sumbar_high);
		mMedBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.sumbar_med);
		mLowBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.sumbar_low);
		mNoneBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.sumbar_none);
		mPaint = new Paint();
	}

	public void addBonusBar(SpeedBonusItem.eBonusLevel level)
	{
		mBonusLevels.add(level);
		invalidate();
	}
	
	@Override
    public void onDraw(Canvas canvas)
    {
		// get the inner rect from the padding in the View
    	Rect innerRect = new Rect();
    	int paddingLeft = getPaddingLeft();
    	int paddingTop = getPaddingTop();
    	innerRect.set(paddingLeft, paddingTop, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    	
    	// If the background bitmap failed to decode, neither the background nor any segment is
    	// drawn.
    	if (mSumBar != null)
    	{
    		Rect fillRect = new Rect();
    		// left and top are the edges where the background bitmap is drawn.
    		int left = paddingLeft + (innerRect.width() / 2) - (mSumBar.getWidth() / 2);
    		int top = paddingTop + (innerRect.height() / 2) - (mSumBar.getHeight() / 2);
 			fillRect.set(left, top, left + mSumBar.getWidth(), top + mSumBar.getHeight());
			canvas.drawBitmap(mSumBar, left, top, mPaint);
    		
			// Segments start 3 px right of and 2 px below the background's corner and step 8 px
			// each, so the third sits at left + 19.
			int sbLeft = left + 3;
			int sbTop = top + 2;
			for (SpeedBonusItem.eBonusLevel level : mBonusLevels)
			{
				switch (level)
				{
					case LOW:	canvas.drawBitmap(mLowBar, sbLeft, sbTop, mPaint);		break;
					case MEDIUM: canvas.drawBitmap(mMedBar, sbLeft, sbTop, mPaint);		break;
					case HIGH: canvas.drawBitmap(mHighBar, sbLeft, sbTop, mPaint);		break;
					// NONE and any level not listed above draw the empty segment.
					default:	canvas.drawBitmap(mNoneBar, sbLeft, sbTop, mPaint);		break;
				}
				sbLeft += 8;
			}
    	}
	}

}
