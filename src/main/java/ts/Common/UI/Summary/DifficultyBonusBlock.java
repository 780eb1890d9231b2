/*
 * Shows a difficulty bonus as one of five preloaded images, picked by the item's difficulty level.
 * The content layout comes from the init override. initViews both finds the views and loads the
 * drawables, so it must run before addBonusItem can change anything.
 */
package ts.Common.UI.Summary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.scoring.DifficultyBonusItem;

public class DifficultyBonusBlock extends BonusBlock
{
    protected ImageView mImage;
    protected TextView mText;
    protected Drawable[] mBonusImages;

    
    public DifficultyBonusBlock (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }
    public DifficultyBonusBlock (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }
    public DifficultyBonusBlock (Context context)
    {
        super (context);
    }

    @Override
    protected void init (Context context, int contentSrc, AttributeSet attrs)
    {
        super.init (context, R.layout.difficulty_bonus_content, attrs);
    }

    @Override
    public void initViews ()
    {
        super.initViews ();
        mImage = (ImageView)mContentFrame.findViewById (R.id.bonusImage);
        mText = (TextView)mContentFrame.findViewById (R.id.bonusItemCount);
        Resources res = mContext.getResources ();
        // The array index is the difficulty, so only levels 0 to 4 have a picture.
        mBonusImages = new Drawable[5];
        mBonusImages[0] = res.getDrawable (R.drawable.sum_diff_0);
        mBonusImages[1] = res.getDrawable (R.drawable.sum_diff_1);
        mBonusImages[2] = res.getDrawable (R.drawable.sum_diff_2);
        mBonusImages[3] = res.getDrawable (R.drawable.sum_diff_3);
        mBonusImages[4] = res.getDrawable (R.drawable.sum_diff_4);
    }

    /**
     * Difficulty 2 sets the sum_diff_2 drawable. A difficulty outside 0 to 4, an item of another
     * type, or a call before initViews throws inside the try, and the exception is dropped with
     * the previous background kept. mText is not touched here.
     */
    @Override
    public void addBonusItem (BonusItem item)
    {
        try {
            DifficultyBonusItem dbi = (DifficultyBonusItem)item;
            mImage.setBackgroundDrawable (mBonusImages[dbi.getDifficulty ()]);
        }
        catch (Exception e) {}
    }
}
