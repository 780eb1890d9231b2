/*
 * Backs a list view with the caller's own list of MenuItem objects, not a copy, so getCount and
 * getView read the list as it stands at each call. Rows come from menu_list_item and show the icon
 * and title. A ViewHolder tag lets recycled rows skip the view lookups.
 */
package ts.Common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ts.Common.MenuItem;
import ts.PhotoSpy.R;

/**
 * Lists menu items with their icon and title. Positions index the list it was built from.
 */
public class HomeScreenListAdapter extends BaseAdapter {
	protected ArrayList<MenuItem> mItems;
	protected LayoutInflater mInflater;

	public HomeScreenListAdapter(Context context, ArrayList<MenuItem> items) {
		mItems = items;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	/**
	 * The row id is the MenuItem's id rather than its position.
	 */
	public long getItemId(int position) {
		return mItems.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout's own root layout parameters are not applied.
			convertView = mInflater.inflate(R.layout.menu_list_item, null);
			holder = new ViewHolder();
			holder.Icon = (ImageView) convertView.findViewById(R.id.itemIcon);
			holder.Title = (TextView) convertView.findViewById(R.id.itemTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MenuItem item = mItems.get(position);
		holder.Icon.setImageDrawable(item.getIcon());
		holder.Title.setText(item.getTitle());
		return convertView;
	}

	static class ViewHolder {
		ImageView Icon;
		TextView Title;
	}
}
