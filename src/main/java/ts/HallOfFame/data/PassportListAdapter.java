/*
 * Feeds a list of passport accounts into a list view, one row per PassportData showing its user
 * name and an icon. The icon marks two special entries, new account and import, by their ids. For
 * other rows it shows whether the row's id equals mCurrentId, which callers can change with
 * setCurrentId before the list is redrawn.
 */
package ts.HallOfFame.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ts.HallOfFame.Passport;
import ts.HallOfFame.mt.PassportUtils;
import ts.PhotoSpy.R;

public class PassportListAdapter 
	extends BaseAdapter 
{
	protected Context mContext;
	protected PassportUtils.PassportData[] mItems;
	protected int mCurrentId = 0;
	
	protected LayoutInflater mInflater;


	public PassportListAdapter(Context context, PassportUtils.PassportData[] accounts, int currentId)
	{
		super();

		this.mContext = context;
		this.mItems = accounts;
		this.mCurrentId = currentId;
		
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void setCurrentId(int value)
	{
		this.mCurrentId = value;
	}
	
	
	public int getCurrentId()
	{
		return this.mCurrentId;
	}
	
	
	public int getCount() 
	{
		return this.mItems.length;
	}

	
	public Object getItem(int position) 
	{
		// Returns the position itself, boxed, rather than the account; the account id comes from
		// getItemId.
		return position;
	}

	
	public long getItemId(int position) 
	{
		PassportUtils.PassportData account = this.mItems[position];
		return account.getId();
	}


	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;

		PassportUtils.PassportData account = this.mItems[position];
		
		
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.menu_list_item, null);
			holder = new ViewHolder();
			holder.Title = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.Icon = (ImageView) convertView.findViewById(R.id.itemIcon);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.Title.setText(account.getUserName());
		
		
		Resources res = this.mContext.getResources();
		Drawable d = res.getDrawable(R.drawable.mnu_hof_pass_off);
		
		// The special ids are tested before the current id, so an entry with id MENU_NEW_ACCOUNT
		// or MENU_IMPORT_PASSPORT always gets its own icon, even if it equals mCurrentId. Every
		// other account shows the off icon unless it is the current one.
		if (account.getId() == Passport.MENU_NEW_ACCOUNT)
		{
			d = res.getDrawable(R.drawable.mnu_hof_pass_new);
		}
		else if (account.getId() == Passport.MENU_IMPORT_PASSPORT)
		{
			d = res.getDrawable(R.drawable.mnu_hof_pass_import);
		}
		else if (account.getId() == this.mCurrentId)
		{
			d = res.getDrawable(R.drawable.mnu_hof_pass_on);
		}
		
		if (d != null)
			holder.Icon.setBackgroundDrawable(d);
		
		return convertView;
	}



	static class ViewHolder 
	{
        ImageView Icon;
        TextView Title;
    }
	
}
