/*
 * Shows a views bonus as a count in parentheses beside an image from its content layout. The
 * layout is chosen by the init override and its views are bound in initViews.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.scoring.ViewsBonusItem;

public class ViewsBonusBlock extends BonusBlock
{
    protected ImageView mImage;
    protected TextView mText;

    public ViewsBonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }
    public ViewsBonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }
    public ViewsBonusBlock (Context context)
    {
        super (context);
    }

    @Override
    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        super.init (context, R.layout.views_bonus_content, attrs);
    }

    @Override
    public void initViews ()
    {
        super.initViews ();
        mImage = (ImageView)mContentFrame.findViewById (R.id.bonusImage);
        mText = (TextView)mContentFrame.findViewById (R.id.bonusItemCount);
    }

    /**
     * A ViewsBonusItem with 12 views shows "(12)" and replaces the earlier text. The image stays
     * as the layout sets it. A wrong item type, or a call before initViews, is caught and changes
     * nothing.
     */
    @Override
    public void addBonusItem (BonusItem item)
    {
        try {
            ViewsBonusItem vbi = (ViewsBonusItem)item;
            mText.setText ("(" + Integer.toString (vbi.getViews()) + ")");
        } catch (Exception e)
        {}
    }
}
