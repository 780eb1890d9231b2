/*
 * Awards the fixed FoundClueBonus from the options. The amount does not depend on any count held
 * by this item.
 */
package ts.PhotoSpy.scoring;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.gameplay.FreePlayOptions;

public class FoundBonusItem extends BonusItem
{
    public FoundBonusItem(FreePlayOptions options) {
        super( eBonusType.FOUND_BONUS, options );
    }

    @Override
    public int getPoints() {
        FreePlayOptions opts = (FreePlayOptions) mOptions; 
        return opts.FoundClueBonus;
    }
}
