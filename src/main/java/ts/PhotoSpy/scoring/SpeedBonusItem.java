/*
 * Awards a speed bonus graded in three tiers. Each tier maps to its own points value in
 * FreePlayOptions, and NONE scores 0.
 */
package ts.PhotoSpy.scoring;

import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.gameplay.FreePlayOptions;

public class SpeedBonusItem extends BonusItem
{
    public static enum eBonusLevel { NONE, LOW, MEDIUM, HIGH };
    
    /**
     * Maps 1, 2 and 3 to LOW, MEDIUM and HIGH. Any other value, including 0 or a negative number,
     * gives NONE, so stored ordinals round-trip back to the same level.
     */
    public static eBonusLevel levelFromOrdinal(int ordinal) {
        eBonusLevel level = eBonusLevel.NONE;
        
        switch(ordinal) {
            case 1:
                level = eBonusLevel.LOW;
                break;
            case 2:
                level = eBonusLevel.MEDIUM;
                break;
            case 3:
                level = eBonusLevel.HIGH;
                break;
        }
        
        return level;
    }
    
    
    protected eBonusLevel mLevel;

    public SpeedBonusItem(FreePlayOptions options) {
        super( eBonusType.SPEED_BONUS, options );
        mLevel = eBonusLevel.NONE;
    }
    
    public SpeedBonusItem(eBonusLevel level, FreePlayOptions options) {
        super( eBonusType.SPEED_BONUS, options );
        mLevel = level;
    }

    public void setBonusLevel(eBonusLevel level) {
        mLevel = level;
    }
    
    public eBonusLevel getBonusLevel() {
        return mLevel;
    }
    
    @Override
    public int getPoints() {
        FreePlayOptions opts = (FreePlayOptions) mOptions; 
        int pts = 0;
        // With no matching case, pts stays 0, which is the result for NONE.
        switch(mLevel){
            case LOW: pts = opts.BonusLow; break;
            case MEDIUM: pts = opts.BonusMed; break;
            case HIGH: pts = opts.BonusHigh; break;
        }
        
        return pts;
    }
}
