/*
 * Shows speed bonuses as bars. The item passed in is treated as an aggregate, and each of its
 * parts adds one bar to a SpeedSummaryBar found in the content layout during initViews.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;

import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.Widgets.SpeedSummaryBar;
import ts.PhotoSpy.scoring.SpeedBonusItem;

public class SpeedBonusBlock extends BonusBlock
{
    protected SpeedSummaryBar mSumBar;
    
    public SpeedBonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }
    public SpeedBonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }
    public SpeedBonusBlock (Context context)
    {
        super (context);
    }

    @Override
    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        super.init (context, R.layout.speed_bonus_content, attrs);
    }

    @Override
    public void initViews ()
    {
        super.initViews ();
        mSumBar = (SpeedSummaryBar)mContentFrame.findViewById (R.id.speedSumBar);
    }

    /**
     * Bars accumulate across calls. If a part is not a SpeedBonusItem the loop stops there, and
     * bars already added for earlier parts stay. A non-aggregate item adds nothing.
     */
    @Override
    public void addBonusItem (BonusItem item)
    {
        try {
            AggregateBonusItem abi = (AggregateBonusItem)item;
            for (BonusItem subItem : abi.getItems())
            {
                SpeedBonusItem sbi = (SpeedBonusItem)subItem;
                mSumBar.addBonusBar (sbi.getBonusLevel ());
            }
        }
        catch (Exception e) {}
    }
}
