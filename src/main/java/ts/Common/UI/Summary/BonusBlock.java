/*
 * Base for the summary bonus panels: a FrameLayout that inflates a shared frame holding a points
 * label and places a per-bonus content layout inside it. Each constructor calls the overridable
 * init with a content id of 0, so a subclass picks its layout by overriding init. Views are built
 * only when initViews is called, and that must happen before setPoints or any subclass display
 * call.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ts.Common.CommonUtils;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;

public class BonusBlock extends FrameLayout
{
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mContentId;
    protected FrameLayout mContentFrame;
    protected TextView mPointsText;
    protected int mPoints;
    protected ArrayList<BonusItem> mItems;

    public BonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
        init (context, 0, attrs);
    }
    public BonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        init (context, 0, attrs);
    }
    public BonusBlock (Context context)
    {
        super (context);
        init (context, 0, null);
    }

    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // With a value of 0, initViews inflates no inner content.
        mContentId = contentSrc;
        mItems = new ArrayList<BonusItem>();
    }

    public void initViews ()
    {
        // The shared layout is inflated first because the content goes into its blockContent
        // frame, which subclasses then search.
        mInflater.inflate (R.layout.summary_block, this);
        mContentFrame = (FrameLayout)findViewById (R.id.blockContent);
        mPointsText = (TextView)findViewById (R.id.blockPoints);
        if (mContentId > 0)
            mInflater.inflate (mContentId, mContentFrame);
    }

    /**
     * For 1500 the label reads "+" followed by the text from CommonUtils.addCommas(1500).
     */
    public void setPoints (int points)
    {
        mPointsText.setText ("+" + CommonUtils.addCommas (points));
    }

    /**
     * Only this base version records items. The subclasses shown override it without calling
     * super, so their lists stay empty.
     */
    public void addBonusItem (BonusItem item)
    {
        mItems.add (item);
    }

    public void removeBonusItem (BonusItem item)
    {
        mItems.remove (item);
    }
}
