/*
 * Feeds an expandable list with one group per top score, plus a leading group for the user's own
 * score when one is given. In that case every group position is one ahead of its array index, so
 * each view method subtracts that offset: the resulting -1 means the user's score, and any other
 * value is an index into the top score array. Group rows show rank, nickname, score and a trophy
 * for ranks 1 to 3, and they are highlighted when the nickname equals the configured one. Child
 * rows depend on the group's score: none for an empty slot, one "View My Scores" row when the id
 * is below 1, two share rows for the configured nickname, and otherwise one date row.
 */
package ts.HallOfFame.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import ts.Common.CommonUtils;
import ts.HallOfFame.mt.HighScore;
import ts.PhotoSpy.R;

/**
 * Provides the list adapter for the top score list. 
 *
 */
public class TopScoreListAdapter extends BaseExpandableListAdapter {

	public static final String TAG = "TopScoreListAdapter";

	protected Context mContext;
	/**
	 * Null when the user has no score. When set, it takes group 0 and moves every top score down
	 * one group.
	 */
	protected HighScore mMyScore;
	/**
	 * Its length fixes the group count. Slots may hold null, and those slots show an empty row.
	 */
	protected HighScore[] mScores;
	protected boolean mShowDecimals;
	/**
	 * Compared with each score's nickname, both to highlight rows and to decide whether share rows
	 * appear.
	 */
	protected String mNickname;
	protected LayoutInflater mInflater;
	protected int mHiliteTextColor;
	protected int mDefaultTextColor;
	
	/** Creates a new instance of the TopScoreListAdapter 
	 * @param myScore The current users score, null if current user hasn't recorded one.
	 * @param topScores The top score list
	 * @param showDecimals If true, shows score with decimals, otherwise shows rounded score
	 * @param nickname The nickname to show share banner for.
	 * */
	public TopScoreListAdapter(
			Context context, 
			HighScore myScore, 
			HighScore[] topScores,
			boolean showDecimals,
			String nickname) {                                       
		this.mContext = context;  
		this.mScores = topScores;
		this.mShowDecimals = showDecimals;
		this.mNickname = nickname;
		this.mMyScore = myScore;		
		// Both colours are read once here, so the view methods only switch between the stored
		// values.
		mHiliteTextColor = mContext.getResources().getColor(R.color.ts_green);
		mDefaultTextColor = mContext.getResources().getColor(R.color.top_score_item_text);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	/**
	 * Children carry no data object. getChildView builds its rows straight from the group's score.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Example with a user score set: group 0 gives -1, which means mMyScore, and group 3 gives
		// index 2.
		int position = groupPosition - (mMyScore == null ? 0 : 1);
		ChildViewHolder holder;
		// A recycled row already holds its ChildViewHolder in its tag, so findViewById runs only
		// once for each inflated row.
		if (convertView == null) {  
			convertView = mInflater.inflate(R.layout.top_score_sub_item, null);  
			holder = new ChildViewHolder();

			holder.Icon = (ImageView) convertView.findViewById(R.id.itemIcon);
			holder.Desc = (TextView)convertView.findViewById(R.id.txtItemDesc);
			holder.Date = (TextView)convertView.findViewById(R.id.txtItemDate);			
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		} 

		HighScore score;
		// check for my rank
		if (position > -1) {
			// getScore gives null for a position past the array, and the null branch below handles
			// that.
			score = getScore(position);
		} else {
			score = mMyScore;
		}

		if (score == null) {
			// no score case...
			holder.Desc.setText("-");
			holder.Date.setText("-");
			holder.Icon.setBackgroundDrawable(null);			
		}
		else if (score.getId() > 0L) {
			// score case..

			// if score belongs to me, show share options...
			if (score.getNickname() != null && score.getNickname().equals(mNickname)) {
				// The group has exactly two children here, so position 0 is the first share row
				// and any other position is the second.
				if (childPosition == 0) {
					holder.Icon.setBackgroundResource(R.drawable.share);
					holder.Desc.setText("Brag to Friends");
				}
				else {
					holder.Icon.setBackgroundResource(R.drawable.share_facebook);
					holder.Desc.setText("Share on Facebook");
				}
				holder.Date.setText("");
			}
			else {
				// show date description...
				holder.Icon.setBackgroundDrawable(null);				
				Date dt = score.getDate();
				String desc = "-";
				// Desc keeps the dash. The formatted date goes only into the Date view.
				holder.Desc.setText(desc);
				if (dt != null) {
					// Uses the default locale's short date style.
					DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
					desc = df.format(dt);
					holder.Date.setText(desc);
				}
				else {
					holder.Date.setText("-");
				}
			}
		}
		else {
			// show view my scores...
			holder.Icon.setBackgroundDrawable(null);			
			// Reached when the score id is 0 or negative, as with a HighScore whose id was never
			// set.
			holder.Desc.setText("View My Scores");	        
			holder.Date.setText("");

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int position = groupPosition - (mMyScore == null ? 0 : 1);
		HighScore score;
		// check for my rank
		if (position > -1) {
			score = getScore(position);
		} else {
			score = mMyScore;
		}

		// Must match the branches in getChildView. Null gives 0 rows, id 0 or below gives 1, the
		// configured nickname gives 2, and any other score gives 1. For example, id 57 under the
		// configured nickname gives 2.
		return score == null ? 0 : score.getId() < 1L ? 1 : score.getNickname() != null && score.getNickname().equals(mNickname) ? 2 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// With my score shown, it is group 0 and the top scores follow one group further on.
		int position = groupPosition - (mMyScore == null ? 0 : 1);
		return position > -1 ? getScore(position) : mMyScore;
	}

	@Override
	public int getGroupCount() {
		// For example, 10 top scores plus a user score give 11 groups.
		return mScores.length + (mMyScore == null ? 0 : 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		HighScore score = (HighScore) getGroup(groupPosition);
		// Empty slots give -1, and scores give their score id, so ids can repeat across groups.
		return score == null ? -1 : score.getId();
	}
	
	/**
	 * Returns null for a position at or past the array length. Callers pass only positions of 0 or
	 * more.
	 */
	public HighScore getScore(int position) {
		HighScore result = null;
		
		if (position < mScores.length) {
			result = mScores[position];
		}
		
		return result;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		int position = groupPosition - (mMyScore == null ? 0 : 1);
		ViewHolder holder;  
		if (convertView == null) {  
			convertView = mInflater.inflate(R.layout.top_score_list_item, null);  
			holder = new ViewHolder();
			
			holder.Rank = (TextView)convertView.findViewById(R.id.txtRank);
			holder.Trophy = (ImageView) convertView.findViewById(R.id.trophy);
			holder.Nickname = (TextView)convertView.findViewById(R.id.txtNickname);
			holder.Score = (TextView)convertView.findViewById(R.id.txtScore);
			convertView.setTag(holder);  
		} else {  
			holder = (ViewHolder) convertView.getTag();  
		}  

		HighScore score;
		// check for my rank
		if (position > -1) {
			// Group positions come from getGroupCount, so the index stays within the array here,
			// but the slot itself may be null.
			score = mScores[position];
		} else {
			score = mMyScore;
		}

		if (score != null) {
			String nickname = score.getNickname();
			// Null becomes "" so the equals check further down cannot throw.
			nickname = nickname == null ? "" : nickname; 
			holder.Rank.setText(Integer.toString(score.getRank()));
			holder.Nickname.setText(nickname);
			if (mShowDecimals) {
				holder.Score.setText(CommonUtils.addCommas(score.getScore()));
			}
			else {
				// Rounded to the nearest whole number before formatting, e.g. 1234.5 becomes 1235.
				holder.Score.setText(CommonUtils.addCommas((int)Math.round(score.getScore())));
			}
			// Only ranks 1, 2 and 3 get a trophy image, and it is cleared for every other rank so
			// recycled rows lose an old trophy.
			if (score.getRank() == 1) {
				holder.Trophy.setBackgroundResource(R.drawable.little_golden_droid);
			}
			else if (score.getRank() == 2) {
				holder.Trophy.setBackgroundResource(R.drawable.little_silver_droid);
			}
			else if (score.getRank() == 3) {
				holder.Trophy.setBackgroundResource(R.drawable.little_bronze_droid);
			}
			else {
				holder.Trophy.setBackgroundDrawable(null);
			}

			// Colours are set in both branches because a recycled row may still carry the
			// highlight from its previous score.
			if (nickname.equals(mNickname)) {
				holder.Rank.setTextColor(mHiliteTextColor);
				holder.Nickname.setTextColor(mHiliteTextColor);
				holder.Score.setTextColor(mHiliteTextColor);
			}
			else {
				holder.Rank.setTextColor(mDefaultTextColor);
				holder.Nickname.setTextColor(mDefaultTextColor);
				holder.Score.setTextColor(mDefaultTextColor);
			}
		}
		else {
			holder.Rank.setText("-");
			holder.Nickname.setText(mContext.getString(R.string.scores_empty_row));
			holder.Score.setText(Integer.toString(0));
			holder.Trophy.setBackgroundDrawable(null);
			holder.Rank.setTextColor(mDefaultTextColor);
			holder.Nickname.setTextColor(mDefaultTextColor);
			holder.Score.setTextColor(mDefaultTextColor);
		}

		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		// Group ids can repeat (-1 for every empty slot) and child ids are always 0, so they
		// cannot identify rows.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Stored in the tag of each inflated group row and reused when that row is recycled.
	 */
	protected static class ViewHolder {
		protected TextView Rank;
		protected ImageView Trophy;
		protected TextView Nickname;
		protected TextView Score;				
	}
	
	/**
	 * Stored in the tag of each inflated child row and reused when that row is recycled.
	 */
	protected static class ChildViewHolder {
		protected ImageView Icon;
		protected TextView Desc;
		protected TextView Date;
	}
	
}
