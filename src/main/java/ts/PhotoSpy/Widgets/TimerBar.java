package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view shows the amount of time remaining, based on the number of ticks it received.
 */
public class TimerBar extends View {
    /**
     * An interface for a class that cares about the time being expired.
     */
    public interface onTimeExpiredListener
    {
        void onTimeExpired();
    };

    // An enum to indicate what the warning level of the timer bar is
    protected enum eWarningLevel { WARNING_HIGH, WARNING_MEDIUM, WARNING_LOW };

    // These fields keep track of the initial ticks, remaining ticks, and warning level of the timer bar
    protected int mTicks = 100;
    /**
     * Ticks are drawn as a share of 100, so the bar is full at 100 whatever mInitTicks is.
     */
    protected int mInitTicks = 100;
    protected eWarningLevel mTimerWarningLevel;

    // These are the various draw parameters relevant to the class
    protected RectF mTimerRect;
    protected Paint mTimerPaint;
    protected RectF mShadowRect;
    protected Paint mShadowPaint;
    protected RectF mBGRect;
    protected Paint mBGPaint;

    // This is a listener to inform any other class of when the time is expired
    private onTimeExpiredListener mListener;

    /**
     * Constructor specified by the layout inflater.
     * @param context Context used to inflate the layout.
     */
    public TimerBar(Context context) {
        super(context);

        init();
    }

    /**
     * Constructor specified by the layout inflater.
     * @param context Context used to create this layout.
     * @param attrs A set of attributes used to construct this layout.
     */
    public TimerBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Setup the initial state of this view.
     */
    protected void init()
    {
        // At construction the view has no size yet, so the rects are zero-sized until
        // onSizeChanged sizes the background and calls tick(0).
        reset();
    }

    /**
     * Tell the timer bar that one tick has elapsed and it needs to update its view.
     */
    public void tick()
    {
        tick(1);
    }

    /**
     * Set the initial tick value.
     * @param ticks The value to set the initial tick count to.
     */
    public void setInitTicks( int ticks )
    {
        mInitTicks = ticks;
    }

    /**
     * Set the current number of ticks left.
     * @param ticks The value to set the current tick count to.
     */
    public void setCurrentTicks( int ticks )
    {
        mTicks = ticks;
        // tick(0) only redraws, but at zero ticks it still calls the listener.
        tick( 0 );
    }

    /**
     * Reset the tick count to its initial value and update the view.
     * @param w Not used.
     * @param h Not used.
     * @param oldw Not used.
     * @param oldh Not used.
     */
    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        // Every size change, including the first layout, restarts the count, so setInitTicks must
        // be called before layout for its value to be used here.
        mTicks = mInitTicks;
        mBGRect.set( getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() );

        tick( 0 );
    }

    /**
     * Sets the background color of the timer bar.
     * @param color The ARGB value of the color to set the background color to.
     */
    public void setBgColor( int color )
    {
        mBGPaint = new Paint();
        mBGPaint.setColor(color);
    }

    /**
     * Progress the tick count by the given number of ticks.
     */
    public void tick( int ticks )
    {
        // Reaching zero or below clamps to 0 and notifies the listener; this repeats on every call
        // while at 0.
        if( mTicks - ticks > 0 )
            mTicks -= ticks;
        else
        {
            mTicks = 0;

            if( mListener != null )
                mListener.onTimeExpired();
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 200 px inner width, 50 ticks and 10 px left padding put the right edge at 110.
        float right = (width * (mTicks / 100.0f)) + getPaddingLeft();

        mTimerRect.set( getPaddingLeft(), getPaddingTop(), right, getHeight() );
        // The shadow covers the lower half of the bar.
        mShadowRect = new RectF(mTimerRect.left, mTimerRect.top + mTimerRect.height() / 2.0f, mTimerRect.right, mTimerRect.bottom);

        // Update the color based on how many ticks are left, back to green when they rise again
        if( mTicks >= 67 && mTimerWarningLevel != eWarningLevel.WARNING_LOW )
        {
            mTimerPaint.setARGB( 255, 0, 255, 0 );
            mShadowPaint.setARGB( 255, 0, 175, 0 );
            mTimerWarningLevel = eWarningLevel.WARNING_LOW;
        }

        if( mTicks < 67 && mTicks >= 33 && mTimerWarningLevel != eWarningLevel.WARNING_MEDIUM )
        {
            mTimerPaint.setARGB( 255, 255, 153, 0 );
            mShadowPaint.setARGB( 255, 185, 111, 0 );
            mTimerWarningLevel = eWarningLevel.WARNING_MEDIUM;
        }

        if( mTicks < 33 && mTimerWarningLevel != eWarningLevel.WARNING_HIGH )
        {
            mTimerPaint.setARGB( 255, 255, 0, 0 );
            mShadowPaint.setARGB( 255, 175, 0, 0 );
            mTimerWarningLevel = eWarningLevel.WARNING_HIGH;
        }

        invalidate();
    }

    /**
     * Reset the timer bar to its initial, "level start", state.
     */
    public void reset()
    {
        mTimerWarningLevel = eWarningLevel.WARNING_LOW;
        mTicks = 100;
        mTimerPaint = new Paint();
        mTimerPaint.setARGB(255, 0, 255, 0);
        mShadowPaint = new Paint();
        mShadowPaint.setARGB( 255, 0, 175, 0 );

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // The background spans the padded area at the size known when reset() runs.
        mBGRect = new RectF( left, top, getWidth() - right, getHeight() - bottom );
        mTimerRect = new RectF( left, top, getWidth() - right, getHeight() - bottom );
        mShadowRect = new RectF(mTimerRect.left, mTimerRect.top + mTimerRect.height() / 2.0f, mTimerRect.right, mTimerRect.bottom);
        invalidate();
    }

    /**
     * Retrieve the number of ticks remaining.
     * @return The number of ticks remaining.
     */
    public int getTicksRemaining()
    {
        return mTicks;
    }

    /**
     * Add a listener on time expired messages.
     * @param l A listener to be called when the time expired on the timer bar.
     */
    public void setOnTimeExpiredListener( onTimeExpiredListener l )
    {
        mListener = l;
    }

    /**
     * Draw this view.
     * @param c The canvas to draw against.
     */
    @Override
    public void onDraw(Canvas c)
    {
        // No background is drawn until setBgColor has been called.
        if( mBGPaint != null )
        c.drawRect( mBGRect, mBGPaint );

        c.drawRect(mTimerRect, mTimerPaint);
        c.drawRect(mShadowRect, mShadowPaint);
    }
}
