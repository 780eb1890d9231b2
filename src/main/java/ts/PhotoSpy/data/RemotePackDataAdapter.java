/*
 * Feeds a list of remote content packs from an RssFeed into list rows, one row per feed item at
 * that item's position. getView inflates or recycles a row and caches its child views in a
 * ViewHolder stored as the view tag. It then fills the row with the pack icon, an on-phone marker,
 * the title and the publish date. Icons are read from the feed's enclosure cache. setOnPhone and
 * getOnPhone work only on rows already built by getView, because they read the holder from the
 * tag.
 */
package ts.PhotoSpy.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import ts.Common.UI.RemoteImageView;
import ts.Common.utils.RemoteImageFetcher;
import ts.Common.utils.RssFeed;
import ts.Common.utils.RssFeedHandler;
import ts.Common.utils.RssItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.Framework;

public class RemotePackDataAdapter extends BaseAdapter {

    protected Context mContext;
    protected RssFeed mFeed;
    protected LayoutInflater mInflater;

    public RemotePackDataAdapter(Context context, RssFeed feed) {
    	mContext = context;
    	mFeed = feed;
    	mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Rows already on screen take each icon as it arrives.
    	mFeed.setEnclosureListener(new RemoteImageFetcher.onFetchImageCompleteListener() {
    		public void onFetchComplete(RemoteImageFetcher fetcher, boolean success,
    				String message, String url) {
    			notifyDataSetChanged();
    		}
    	});
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById. onPhone mirrors the marker
     * state last set on the row.
     */
    static class ViewHolder {
    	RemoteImageView icon; 
    	ImageView imgOnPhone; 
    	TextView txtTitle; 
    	TextView txtDate;
		boolean onPhone = false;
    }
    
    /**
     * Lets a caller flip the marker on a visible row without rebuilding it. The next getView for
     * that position recomputes the marker from Framework.appIsOnPhone and replaces this value.
     */
    public void setOnPhone(View item, boolean onPhone) {
    	ViewHolder holder = (ViewHolder)item.getTag();
    	holder.imgOnPhone.setVisibility(onPhone ? View.VISIBLE : View.GONE);
									holder.imgOnPhone.setBackgroundColor(
											mContext.getResources().getColor(onPhone ? R.color.pack_on_phone : R.color.pack_off));
			holder.onPhone = onPhone;
    }
    
    public boolean getOnPhone(View item) {
    	ViewHolder holder = (ViewHolder)item.getTag();
    	return holder.onPhone;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
    	
    	RssItem item = (RssItem)getItem(position);
    	
    	if (convertView == null) {
            convertView = mInflater.inflate(R.layout.remote_pack_item, null);
            holder = new ViewHolder();
            holder.icon = (RemoteImageView) convertView.findViewById(R.id.packIcon);
            holder.imgOnPhone = (ImageView) convertView.findViewById(R.id.packOnPhone);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.packTitle);
            holder.txtDate = (TextView) convertView.findViewById(R.id.packDate);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the holder it was given when first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
		
    	// When the item is null, the row is returned showing whatever a recycled view last
    	// displayed.
    	if (item != null) {
			Date dtPublished = item.getPublishDate();
			boolean onPhone = Framework.appIsOnPhone(mContext, item.getGuid());
			String title = item.getTitle();

			//check for image
			Object iconImg = mFeed.getEnclosure(item.getEnclosureUrl(0));
			// A null enclosure shows the bundled dossier bitmap. Once a fetch completes, the
			// constructor's listener redraws the list and this lookup can return the real icon.
			if (iconImg == null) {
				//fall back to bmp resource "dossier"
				holder.icon.setRemoteImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dossier));
			} else {
				holder.icon.setRemoteImage((Bitmap)iconImg);
			}

			holder.imgOnPhone.setVisibility(onPhone ? View.VISIBLE : View.GONE);
			holder.onPhone = onPhone;
			holder.imgOnPhone.setBackgroundColor(
					mContext.getResources().getColor(onPhone ? R.color.pack_on_phone : R.color.pack_off));

			holder.txtTitle.setText(title);
			// A null publish date, or the feed parser's NULL_DATE, leaves the date blank;
			// otherwise the date uses the locale's short format.
			holder.txtDate.setText((dtPublished != null && !dtPublished.equals(RssFeedHandler.NULL_DATE)) ?
					DateFormat.getDateInstance(DateFormat.SHORT).format(dtPublished) : "");
    	}
    	
    	return convertView;
	}

	@Override
	public int getCount() {
		return mFeed.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return mFeed.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the feed list changes.
		return position;
	}

}
