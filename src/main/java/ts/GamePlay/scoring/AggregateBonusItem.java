package ts.GamePlay.scoring;

import java.util.ArrayList;

import ts.GamePlay.engine.GamePlayOptions;

/**
 * This subclass of BonusItem contains a list of other BonusItems of the same type,
 * aggregating them all into a single value.
 * 
 *
 */
public class AggregateBonusItem extends BonusItem {
	
	protected ArrayList<BonusItem> mItems;
	
	public AggregateBonusItem(eBonusType type, GamePlayOptions options) {
		super(type, options);
		mItems = new ArrayList<BonusItem>();
	}

	/**
	 * An item whose type differs from this aggregate's type is dropped without notice.
	 */
	public void addBonusItem(BonusItem item) {
		if (item.getType() == mType) {
			mItems.add(item);
		}
	}
	
	public ArrayList<BonusItem> getItems() {
		return mItems;
	}
	
	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * The total is the sum of the children's points, so an empty aggregate scores 0; mPoints is
	 * not consulted here.
	 */
	@Override
	public int getPoints() {
		int pts = 0;
		for (BonusItem item : mItems) {
			pts += item.getPoints();
		}
		
		return pts;
	}


}
