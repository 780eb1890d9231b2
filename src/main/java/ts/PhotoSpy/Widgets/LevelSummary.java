/*
 * Shows a level summary screen: a SpySummaryView holding a grid of bonus blocks and a total badge.
 * populateGrid builds a fixed list of one found aggregate, one speed aggregate and one time bonus.
 * getBonusPoints totals that list, so populateGrid must run first. The total then feeds both the
 * badge and the summary view's startSummary call.
 */
package ts.PhotoSpy.Widgets;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

import ts.Common.UI.Summary.SummaryTotalBadge;
import ts.Common.adapters.BonusBlockAdapter;
import ts.GamePlay.engine.SummaryView;
import ts.GamePlay.scoring.AggregateBonusItem;
import ts.GamePlay.scoring.BonusItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.gameplay.FreePlayOptions;
import ts.PhotoSpy.gameplay.SpySummaryView;
import ts.PhotoSpy.scoring.FoundBonusItem;
import ts.PhotoSpy.scoring.SpeedBonusItem;
import ts.PhotoSpy.scoring.TimeBonusItem;

public class LevelSummary extends Activity
{
	protected SummaryView mContent;
	protected BonusBlockAdapter mBlockAdapter;
	protected ArrayList<BonusItem> mItems;
	protected GridView mBlockGrid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mContent = new SpySummaryView(this);
		setContentView(mContent);
		// The view is set as content before initViews and the findViewById lookups below, which
		// search that content.
		mContent.initViews();
		
		mBlockGrid = (GridView)findViewById(R.id.summaryGrid);
		
		populateGrid();

		SummaryTotalBadge badge = (SummaryTotalBadge)findViewById(R.id.totalBadge);
		badge.initViews();
		
		int bonus = getBonusPoints();
		// The badge gets a base of 1000 plus the bonus total.
		badge.setScore(1000d, (0d + bonus));
		mContent.startSummary(false, bonus, new FreePlayOptions().PerfectLevelScore);

	}
	
	/**
	 * Sums getPoints over the top-level entries only, three after populateGrid; mItems is null
	 * before populateGrid, so the loop would throw.
	 */
	protected int getBonusPoints()
	{
		int pts = 0;
		for (BonusItem item : mItems)
		{
			pts += item.getPoints();
		}
		return pts;
	}
	
	protected void populateGrid()
	{
		mItems = new ArrayList<BonusItem>();
		FreePlayOptions options = new FreePlayOptions();
		
		AggregateBonusItem abi = new AggregateBonusItem(BonusItem.eBonusType.SPEED_BONUS, options);
		SpeedBonusItem sbi = new SpeedBonusItem(options);
		// Speed levels in bar order are MEDIUM, HIGH, NONE, LOW, HIGH.
		sbi.setBonusLevel(SpeedBonusItem.eBonusLevel.MEDIUM);
		SpeedBonusItem sbi2 = new SpeedBonusItem(options);
		sbi2.setBonusLevel(SpeedBonusItem.eBonusLevel.HIGH);
		SpeedBonusItem sbi3 = new SpeedBonusItem(options);
		sbi3.setBonusLevel(SpeedBonusItem.eBonusLevel.NONE);
		SpeedBonusItem sbi4 = new SpeedBonusItem(options);
		sbi4.setBonusLevel(SpeedBonusItem.eBonusLevel.LOW);
		SpeedBonusItem sbi5 = new SpeedBonusItem(options);
		sbi5.setBonusLevel(SpeedBonusItem.eBonusLevel.HIGH);
		abi.addBonusItem(sbi);
		abi.addBonusItem(sbi2);
		abi.addBonusItem(sbi3);
		abi.addBonusItem(sbi4);
		abi.addBonusItem(sbi5);
		
		AggregateBonusItem abi2 = new AggregateBonusItem(BonusItem.eBonusType.FOUND_BONUS, options);
		FoundBonusItem fbi = new FoundBonusItem(options);
		FoundBonusItem fbi2 = new FoundBonusItem(options);
		FoundBonusItem fbi3 = new FoundBonusItem(options);
		FoundBonusItem fbi4 = new FoundBonusItem(options);
		FoundBonusItem fbi5 = new FoundBonusItem(options);
		abi2.addBonusItem(fbi);
		abi2.addBonusItem(fbi2);
		abi2.addBonusItem(fbi3);
		abi2.addBonusItem(fbi4);
		abi2.addBonusItem(fbi5);
		
		TimeBonusItem tbi = new TimeBonusItem(options);
		// The time bonus is fixed at 82 remaining ticks.
		tbi.setTicks(82);
		
		// The adapter receives the list in this order, so blocks show as found, speed, time.
		mItems.add(abi2);
		mItems.add(abi);
		mItems.add(tbi);
		mBlockAdapter = new BonusBlockAdapter(this, mItems);
		mBlockGrid.setAdapter(mBlockAdapter);
	}

}
