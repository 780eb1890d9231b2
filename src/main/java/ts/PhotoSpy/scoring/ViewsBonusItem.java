/*
 * Awards ViewBonus divided by the number of views, multiplied by the found count. For example,
 * ViewBonus 100, 3 views and 2 found gives 100 / 3 = 33, then 66.
 */
package ts.PhotoSpy.scoring;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.gameplay.FreePlayOptions;

public class ViewsBonusItem extends BonusItem
{
    protected int mViews = 1;
    protected int mFound = 0;
    
    public ViewsBonusItem(FreePlayOptions options) {
        super( eBonusType.VIEWS_BONUS, options );
    }

    @Override
    public int getPoints() {
        // A view count below 1 is clamped and stored as 1, so the division never divides by zero.
        if (mViews < 1) {
            mViews = 1;
        }

        int pnts = (((FreePlayOptions)mOptions).ViewBonus / mViews);
        pnts *= mFound;
        return pnts; 
    }
    
    public void setFound(int found) {
        mFound = found;
    }
    
    public void setViews(int views) {
        mViews = views;
    }
    
    public int getViews() {
        return mViews; 
    }
}
