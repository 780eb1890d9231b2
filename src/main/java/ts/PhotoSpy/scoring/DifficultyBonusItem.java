/*
 * Awards the difficulty bonus, which doubles with each difficulty step. For example, with
 * difficulty 2 and DifficultyBonus 10 the rate is 2^2 * 10 = 40, so 3 found items give 120.
 */
package ts.PhotoSpy.scoring;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.gameplay.FreePlayOptions;

public class DifficultyBonusItem extends BonusItem
{
    protected int mDifficulty = 0;
    protected int mFound = 0;
    
    public DifficultyBonusItem(FreePlayOptions options) {
        super( eBonusType.DIFFICULTY_BONUS, options );
    }

    @Override
    public int getPoints() {
        double multiplier = Math.pow( 2d, mDifficulty );
        // The per-item rate is cut to an int before it is multiplied by the found count.
        return mFound * (int)(multiplier * mOptions.DifficultyBonus);
    }
    
    public void setDifficulty(int difficulty) {
        mDifficulty = difficulty;
    }
    
    public void setFound(int found) {
        mFound = found;
    }
    
    public int getDifficulty() {
        return mDifficulty;
    }
}
