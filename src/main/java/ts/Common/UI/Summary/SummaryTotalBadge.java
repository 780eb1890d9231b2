/*
 * Shows the final score on a badge in three text views: previous score, bonus, and their sum. Its
 * init sets the badge image, an empty caption and the content layout through Badge. initViews
 * binds the text views and hides the caption, so setScore works only after initViews.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ts.Common.CommonUtils;
import ts.Common.UI.Badge;
import ts.PhotoSpy.R;

public class SummaryTotalBadge extends Badge
{
    protected Context mContext;

    protected TextView txtScore = null;
    protected TextView txtPrevScore = null;
    protected TextView txtBonus = null;
    protected Double mPrevScore;
    protected Double mBonus;
    protected Double mScore;

    public SummaryTotalBadge(Context context) 
	{
        super(context);
        init (context, null);
	}

    public SummaryTotalBadge(Context context, AttributeSet attrs) 
	{
        super(context, attrs);
        init(context, attrs);
	}

    public SummaryTotalBadge(Context context, AttributeSet attrs, int defStyle) 
	{
        super(context, attrs, defStyle);
        init(context, attrs);
	}
    
    protected void init (Context context, AttributeSet attrs)
	{
        super.init (context, R.drawable.sum_badge_image, "", R.layout.sum_total_content, attrs);
        mContext = context;
	}
    
    @Override
    public void initViews ()
    {
        super.initViews ();
        txtScore = (TextView)mContentFrame.findViewById (R.id.txtTotalScore);
        txtPrevScore = (TextView)mContentFrame.findViewById (R.id.txtPrevScore);
        txtBonus = (TextView)mContentFrame.findViewById (R.id.txtBonusScore);
        hideCaption ();
    }
    
    /**
     * Each value is rounded on its own, so the shown parts may not add up: 10.4 and 10.4 display
     * as 10, "+ 10" and 21. Both arguments are unboxed, so a null throws, and nothing here catches
     * it.
     */
    public void setScore (Double previous, Double bonus)
    {
        mPrevScore = previous;
        mBonus = bonus;
        mScore = previous + bonus;
        String prevStr = CommonUtils.addCommas ((int)Math.round (previous));
        String bonusStr = "+ " + CommonUtils.addCommas ((int)Math.round (bonus));
        String str = CommonUtils.addCommas ((int)Math.round (mScore));
        txtPrevScore.setText (prevStr);
        txtBonus.setText (bonusStr);
        txtScore.setText (str);
    }
}
