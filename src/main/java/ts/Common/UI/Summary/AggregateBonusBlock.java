/*
 * Shows one aggregated bonus in the summary as a picture chosen by bonus type plus the item count
 * in parentheses. The content layout is supplied through the init override. The image and text
 * views are bound in initViews, so addBonusItem has an effect only after that call.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;

public class AggregateBonusBlock extends BonusBlock
{
    protected ImageView mImage;
    protected TextView mText;

    public AggregateBonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }
    public AggregateBonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }
    public AggregateBonusBlock (Context context)
    {
        super (context);
    }

    /**
     * The base constructors call this, and the contentSrc argument is replaced by this block's own
     * layout.
     */
    @Override
    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        super.init (context, R.layout.aggregate_bonus_content, attrs);
    }

    @Override
    public void initViews ()
    {
        super.initViews ();
        mImage = (ImageView)mContentFrame.findViewById (R.id.bonusImage);
        mText = (TextView)mContentFrame.findViewById (R.id.bonusItemCount);
    }

    /**
     * The item is displayed, not stored: a count of 3 shows as "(3)". A non-aggregate item, or a
     * call before initViews, throws inside the try, and the exception is dropped with the views
     * left unchanged.
     */
    @Override
    public void addBonusItem (BonusItem item)
    {
        try {
            AggregateBonusItem abi = (AggregateBonusItem)item;
            int id = getImageId (abi.getType());
            if (id > 0)
                mImage.setBackgroundResource (id);
            mText.setText ("(" + Integer.toString (abi.getItemCount()) + ")");
        } catch (Exception e)
        {}
    }

    /**
     * Every type other than FOUND_BONUS gives 0, so addBonusItem keeps the current background.
     */
    public int getImageId (BonusItem.eBonusType type)
    {
        int id = 0;
        switch (type)
        {
            case FOUND_BONUS :      id = R.drawable.sumpics; break;
        }
        return id;
    }
}
