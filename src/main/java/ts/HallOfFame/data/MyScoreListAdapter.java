/*
 * Backs an expandable list of the player's scores. Each group row shows one HighScore's rank, date
 * and value, and each child row is a social share option from mSocialOptions. Group positions
 * index the mScores array, while child positions double as keys into the option map, so the MENU_
 * ids must run 0, 1 and so on without gaps. A null array entry shows as an empty row with one
 * placeholder child. Child rows reuse the holder class from TopScoreListAdapter.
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
import java.util.HashMap;

import ts.Common.CommonUtils;
import ts.Common.MenuItem;
import ts.Common.utils.ImageUtils;
import ts.HallOfFame.mt.HighScore;
import ts.PhotoSpy.R;

public class MyScoreListAdapter 
	extends BaseExpandableListAdapter 
{
	public static final String TAG = "MyScoreListAdapter";

	/**
	 * These ids are both the HashMap keys and the child positions that getChild and getChildView
	 * look up.
	 */
	public static final int MENU_BRAG = 0;
	public static final int MENU_FACEBOOK = 1;
	
	// members
	protected Context mContext;
	protected HighScore[] mScores;
	/**
	 * When false, getGroupView rounds scores to whole numbers before formatting them.
	 */
	protected boolean mShowDecimals;
	
	
	// Menu extras
	protected HashMap<Integer, MenuItem> mSocialOptions;
	
	
	protected LayoutInflater mInflater;


	public MyScoreListAdapter(Context context, HighScore[] topScores, boolean showDecimals)
	{
		super();

		mContext = context;
		mScores = topScores;
		mShowDecimals = showDecimals;
		
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Build out the social menu options
		mSocialOptions = new HashMap<Integer, MenuItem>();
		// Insertion order does not matter, because every lookup is by key rather than by map
		// order.
		mSocialOptions.put(MENU_BRAG, new MenuItem(MENU_BRAG, "Brag to Friends", "", ImageUtils.getDrawable(context, R.drawable.share, 1)));
		mSocialOptions.put(MENU_FACEBOOK, new MenuItem(MENU_FACEBOOK, "Post on Facebook", "", ImageUtils.getDrawable(context, R.drawable.share_facebook, 1)));
	}
	

	public Object getChild(int groupPosition, int childPosition) 
	{
		return mSocialOptions.get(childPosition);
	}

	
	public long getChildId(int groupPosition, int childPosition) 
	{
		MenuItem item = mSocialOptions.get(childPosition);
		return (item == null) ? -1 : item.getId();
	}
	
	
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) 
	{

		TopScoreListAdapter.ChildViewHolder holder;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.top_score_sub_item, null);
			holder = new TopScoreListAdapter.ChildViewHolder();
			holder.Icon = (ImageView) convertView.findViewById(R.id.itemIcon);
			holder.Desc = (TextView)convertView.findViewById(R.id.txtItemDesc);
			holder.Date = (TextView)convertView.findViewById(R.id.txtItemDate);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (TopScoreListAdapter.ChildViewHolder) convertView.getTag();
		}

		MenuItem item = mSocialOptions.get(childPosition);
		
		// Options are shown only for a score with a positive id. A null score gives id -1 and so a
		// "--" row.
		long scoreId = getGroupId(groupPosition);
		if ((item == null) || scoreId <= 0)
		{
			holder.Icon.setBackgroundDrawable(null);
			holder.Desc.setText("--");
		}
		else
		{
			holder.Icon.setBackgroundDrawable(item.getIcon());
			holder.Desc.setText(item.getTitle());
		}
		
		return convertView;
	}

	
	public int getChildrenCount(int groupPosition) 
	{
		HighScore score = getScore(groupPosition);
		// A null score still gets one child, so its group can expand to show the placeholder.
		// Otherwise there is one child per option, which is two here.
		return score == null ? 1 : this.mSocialOptions.size();
	}

	
	public Object getGroup(int groupPosition) 
	{
		return getScore(groupPosition);
	}

	
	public int getGroupCount() 
	{
		return mScores.length;
	}

	
	public long getGroupId(int groupPosition) 
	{
		HighScore score = getScore(groupPosition);
		return (score == null) ? -1 : score.getId();
	}
	

	/**
	 * Returns the player score at the designated position in the score array.
	 * If the position is beyond the end of the Array, null is returned.
	 * 
	 * @param position index into the score array
	 * @return the score at that position, or null
	 */
	public HighScore getScore(int position)
	{
		// With five scores, position 5 or any later position returns null.
		return (position < mScores.length) ? mScores[position] : null;
	}	

	
	
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.my_score_list_item, null);
			holder = new ViewHolder();
			holder.Rank = (TextView) convertView.findViewById(R.id.txtRank);
			holder.Date = (TextView) convertView.findViewById(R.id.txtDate);
			holder.Score = (TextView) convertView.findViewById(R.id.txtScore);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		HighScore score = null;
		
		if (groupPosition < mScores.length)
			score = mScores[groupPosition];
		
		if (score != null) 
		{
			holder.Rank.setText(Integer.toString(score.getRank()));
			
			Date dt = score.getDate();
			if (dt != null)
			{
				DateFormat df = DateFormat.getDateInstance();
				holder.Date.setText(df.format(dt));
			}
			else
			{
				// No date recorded
				holder.Date.setText("-");
			}
			
			// With decimals off, 1234.6 is rounded to 1235 before CommonUtils.addCommas formats
			// it.
			if (this.mShowDecimals)
			{
				holder.Score.setText(CommonUtils.addCommas(score.getScore()));
			}
			else
			{
				holder.Score.setText(CommonUtils.addCommas((int)Math.round(score.getScore())));
			}
		} 
		else 
		{
			// A null slot shows "-", the empty-row text and a zero score.
			holder.Rank.setText("-");
			holder.Date.setText(mContext.getString(R.string.scores_empty_row));
			holder.Score.setText(Integer.toString(0));
		}

		return convertView;
	}

	
	
	public boolean hasStableIds()
	{
		// Group ids come from whatever scores the array holds, and every null slot repeats -1.
		return false;
	}

	
	
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// Any child of a group inside the array is selectable, including the placeholder child of
		// a null slot.
		return (groupPosition < mScores.length);
	}

	
	
	protected static class ViewHolder 
	{
        TextView Rank;
        TextView Date;
        TextView Score;
    }
	
}
