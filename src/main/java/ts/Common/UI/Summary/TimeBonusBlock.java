/*
 * Shows a time bonus by setting the starting ticks of a TimerBar that sits inside the block's
 * content layout.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.TimerBar;
import ts.PhotoSpy.scoring.TimeBonusItem;

public class TimeBonusBlock extends BonusBlock
{
    protected TimerBar mTimerBar;
    
    public TimeBonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }
    public TimeBonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }
    public TimeBonusBlock (Context context)
    {
        super (context);
    }

    @Override
    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        super.init (context, R.layout.time_bonus_content, attrs);
    }

    @Override
    public void initViews ()
    {
        super.initViews ();
        // The search starts at the block itself rather than the content frame. Either finds the
        // bar once super.initViews has inflated the content.
        mTimerBar = (TimerBar) findViewById (R.id.timeBonusBar);
        mTimerBar.setBgColor (getResources().getColor (R.color.timer_bg));
    }

    /**
     * Each call replaces the previous tick value. An item of another type throws inside the try
     * and is ignored.
     */
    @Override
    public void addBonusItem (BonusItem item)
    {
        try {
            TimeBonusItem tbi = (TimeBonusItem)item;
            mTimerBar.setInitTicks (tbi.getTicks ());
        }
        catch (Exception e) {}
    }
}
