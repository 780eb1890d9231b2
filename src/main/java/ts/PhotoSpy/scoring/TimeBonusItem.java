/*
 * Awards points in proportion to the remaining timer ticks. For example, 5 ticks with
 * TimerTickBonus 10 give 50.
 */
package ts.PhotoSpy.scoring;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.gameplay.FreePlayOptions;

public class TimeBonusItem extends BonusItem
{
    protected int mTicks;
    
    public TimeBonusItem(FreePlayOptions options) {
        super( eBonusType.TIME_BONUS, options );
    }

    public void setTicks(int ticks) {
        mTicks = ticks;
    }
    
    public int getTicks() {
        return mTicks; 
    }
    
    @Override
    public int getPoints() {
        return mTicks * ((FreePlayOptions)mOptions).TimerTickBonus;
    }
}
