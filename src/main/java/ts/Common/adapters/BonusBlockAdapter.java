package ts.Common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import ts.Common.UI.Summary.AggregateBonusBlock;
import ts.Common.UI.Summary.BonusBlock;
import ts.Common.UI.Summary.DifficultyBonusBlock;
import ts.Common.UI.Summary.SpeedBonusBlock;
import ts.Common.UI.Summary.TimeBonusBlock;
import ts.Common.UI.Summary.ViewsBonusBlock;
import ts.GamePlay.scoring.BonusItem;

/**
 * Shows one BonusBlock per BonusItem, with the block subclass chosen by the item's type.
 */
public class BonusBlockAdapter extends BaseAdapter {

	private Context mContext;
	protected ArrayList<BonusItem> mBonusItems;

	public BonusBlockAdapter(Context context, ArrayList<BonusItem> bonusItems) {
		mContext = context;
		mBonusItems = bonusItems;
	}

	public int getCount() {
		return mBonusItems.size();
	}

	public Object getItem(int position) {
		return mBonusItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// create a new BonusBlock for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		BonusBlock block;
		BonusItem item = mBonusItems.get(position);

		// A recycled view keeps the block and bonus item from its first bind, so it is reused only
		// for that same item (held in its tag); only visibility and points are set again here.
		if (convertView == null || convertView.getTag() != item) { // if it's not recycled for this
			// item, initialize some attributes
			block = getBlock(item);
			block.setTag(item);
			block.initViews();
			// AbsListView.LayoutParams sizes are in pixels, so this is 80 wide by 70 high.
			block.setLayoutParams(new AbsListView.LayoutParams(80, 70));
			block.addBonusItem(item);
			// Every block, new or recycled, is returned invisible.
			block.setVisibility(View.INVISIBLE);
		} else {
			block = (BonusBlock) convertView;
			block.setVisibility(View.INVISIBLE);
		}

		block.setPoints(item.getPoints());

		return block;
	}

	/**
	 * FOUND_BONUS maps to AggregateBonusBlock. Unlisted types fall back to a plain BonusBlock.
	 */
	protected BonusBlock getBlock(BonusItem item) {
		BonusBlock block;

		switch (item.getType()) {
		case TIME_BONUS:
			block = new TimeBonusBlock(mContext);
			break;

		case SPEED_BONUS:
			block = new SpeedBonusBlock(mContext);
			break;

		case FOUND_BONUS:
			block = new AggregateBonusBlock(mContext);
			break;

		case DIFFICULTY_BONUS:
			block = new DifficultyBonusBlock(mContext);
			break;
			
		case VIEWS_BONUS:
			block = new ViewsBonusBlock(mContext);
			break;	

		default:
			block = new BonusBlock(mContext);
			break;
		}
		return block;
	}
}
