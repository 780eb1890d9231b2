/*
 * Offers two share images to an adapter view, one ImageView per position, and reuses a recycled
 * ImageView when one is given. The item id equals the position, so ids follow the order of IMAGES.
 */
package ts.HallOfFame.Social.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ts.PhotoSpy.R;

/**
 * The share options of a score as images: item id 0 brags to friends, id 1 posts on Facebook.
 */
public class ImageAdapter extends BaseAdapter {
	/**
	 * Reordering this array changes which share action each id stands for.
	 */
	protected static final int[] IMAGES = { R.drawable.share, R.drawable.share_facebook };
	
	protected Context mContext;
	
	public ImageAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return IMAGES.length;
	}

	public Object getItem(int position) {
		return IMAGES[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter returns is an ImageView.
		ImageView image = (convertView == null) ? new ImageView(mContext) : (ImageView) convertView;
		image.setImageResource(IMAGES[position]);
		return image;
	}
}
