/*
 * Builds the end-of-level score screen from the summary Bundle: five speed bonuses come from the
 * stored bar ordinals, there is one found bonus per item, and time, views and difficulty bonuses
 * are added. Their points are added to the prior running score, shown on the total badge, and
 * compared against an optional challenger before startSummary runs. setGamePlayOptions must run
 * before fillBonusItems, because the bonus items and updateChallengeBadge read mLevelOptions.
 */
package ts.PhotoSpy.gameplay;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import ts.GamePlay.engine.GamePlayOptions;
import ts.GamePlay.engine.SummaryView;
import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.scoring.DifficultyBonusItem;
import ts.PhotoSpy.scoring.FoundBonusItem;
import ts.PhotoSpy.scoring.SpeedBonusItem;
import ts.PhotoSpy.scoring.TimeBonusItem;
import ts.PhotoSpy.scoring.ViewsBonusItem;

public class SpySummaryView extends SummaryView
{

	/**
	 * The same options object the superclass receives, cast to FreePlayOptions for the challenger
	 * fields.
	 */
	protected FreePlayOptions mLevelOptions;

	public SpySummaryView(Context context) 
	{
		super(context);
	}

	public SpySummaryView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public SpySummaryView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews()
	{
		super.initViews();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.level_summary;
	}	
	
	@Override
	public void setGamePlayOptions(GamePlayOptions levelOptions)
	{
		super.setGamePlayOptions(levelOptions);
		mLevelOptions = (FreePlayOptions)levelOptions;
	}
	
	@Override
	public void setSummaryBundle(Bundle summary)
	{
		super.setSummaryBundle(summary);
	}

	@Override
	protected void fillBonusItems(Bundle summary)
	{
		super.fillBonusItems(summary);		
		AggregateBonusItem speedItems = new AggregateBonusItem(BonusItem.eBonusType.SPEED_BONUS, mLevelOptions);
		
		SpeedBonusItem sp = new SpeedBonusItem(mLevelOptions);
		// A bonus key missing from the bundle reads as ordinal 0.
		sp.setBonusLevel(SpeedBonusItem.levelFromOrdinal(summary.getInt(SpyLevelView.KEY_SUM_BONUS1, 0)));
		SpeedBonusItem sp2 = new SpeedBonusItem(mLevelOptions);
		sp2.setBonusLevel(SpeedBonusItem.levelFromOrdinal(summary.getInt(SpyLevelView.KEY_SUM_BONUS2, 0)));
		SpeedBonusItem sp3 = new SpeedBonusItem(mLevelOptions);
		sp3.setBonusLevel(SpeedBonusItem.levelFromOrdinal(summary.getInt(SpyLevelView.KEY_SUM_BONUS3, 0)));
		SpeedBonusItem sp4 = new SpeedBonusItem(mLevelOptions);
		sp4.setBonusLevel(SpeedBonusItem.levelFromOrdinal(summary.getInt(SpyLevelView.KEY_SUM_BONUS4, 0)));
		SpeedBonusItem sp5 = new SpeedBonusItem(mLevelOptions);
		sp5.setBonusLevel(SpeedBonusItem.levelFromOrdinal(summary.getInt(SpyLevelView.KEY_SUM_BONUS5, 0)));
		
		speedItems.addBonusItem(sp);
		speedItems.addBonusItem(sp2);
		speedItems.addBonusItem(sp3);
		speedItems.addBonusItem(sp4);
		speedItems.addBonusItem(sp5);
		
		AggregateBonusItem foundItems = new AggregateBonusItem(BonusItem.eBonusType.FOUND_BONUS, mLevelOptions);
		
		int itemsFound = summary.getInt(SpyLevelView.KEY_SUM_FOUND, 0);
		// One FoundBonusItem is added per found item, so the found total grows with the count;
		// zero items found gives an empty aggregate.
		for (int x = 0; x < itemsFound; x++)
		{
			FoundBonusItem found = new FoundBonusItem(mLevelOptions);
			foundItems.addBonusItem(found);
		}
		
		ViewsBonusItem views = new ViewsBonusItem(mLevelOptions);
		// Views default to 1 when absent from the bundle, and so does difficulty.
		views.setViews(summary.getInt(SpyLevelView.KEY_SUM_VIEWS, 1));
		views.setFound(itemsFound);
		
		TimeBonusItem time = new TimeBonusItem(mLevelOptions);
		time.setTicks(summary.getInt(SpyLevelView.KEY_SUM_TICKS_REMAINING, 0));
		
		DifficultyBonusItem diff = new DifficultyBonusItem(mLevelOptions);
		diff.setDifficulty(summary.getInt(SpyLevelView.KEY_SUM_DIFFICULTY, 1));
		diff.setFound(itemsFound);
		
		mItems.add(foundItems);
		mItems.add(speedItems);
		mItems.add(time);
		mItems.add(views);
		mItems.add(diff);
		
		// This level earns preScore plus bonusScore; the badge gets the prior total and that sum,
		// and mScore ends as all three added, so a prior 2000, found 500 and bonus 300 give an
		// mScore of 2800.
		int preScore = foundItems.getPoints();
		int bonusScore = speedItems.getPoints() + time.getPoints() + views.getPoints() + diff.getPoints();
		int priorTotal = summary.getInt(SpyLevelView.KEY_SUM_SCORE, 0);
		mTotalBadge.setScore(priorTotal + 0d, preScore + 0d + bonusScore);
		mScore = priorTotal + bonusScore;
		mScore += foundItems.getPoints();
		
		updateChallengeBadge();				
		
		// The perfect score defaults to 5000 when the bundle lacks it.
		startSummary(summary.getBoolean(SpyLevelView.KEY_SUM_GAME_OVER, false), 
				bonusScore, summary.getInt(SpyLevelView.KEY_SUM_PERFECT_SCORE, 5000));
	}
	
	protected void updateChallengeBadge()
	{
		// The badge is hidden when no challenger is set.
		if (mLevelOptions.ChallengerName.equals(FreePlayOptions.NO_CHALLENGER))
		{
			mChallengeBadge.setVisibility(View.GONE);
		}
		else
		{
			mChallengeBadge.setVisibility(View.VISIBLE);			
			mChallengeBadge.setOpponentNickname(mLevelOptions.ChallengerName + ": ");
			mChallengeBadge.setOpponentScore(mLevelOptions.ChallengerScore);			
			mChallengeBadge.setScore(mScore + 0d);
			//get percent difference
			double perc = 1;
			if (mLevelOptions.ChallengerScore > 0)
			{
				perc = (mScore + 0d) / (mLevelOptions.ChallengerScore + 0d);
			}
			String status = (perc < 1) ? Long.toString(Math.round((perc * 100))) + "%" : "Defeated!";
			mChallengeBadge.setStatus(status);
		}
	}
}
