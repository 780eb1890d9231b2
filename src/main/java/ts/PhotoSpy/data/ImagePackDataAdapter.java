package ts.PhotoSpy.data;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.ImagePack;

/**
 * Lists the installed picture packs from a cursor over _id, name, added_dt and is_active,
 * showing each pack's title, the date it was added and whether it is active.
 */
public class ImagePackDataAdapter extends SimpleCursorAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;

	public ImagePackDataAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Child views of one row, kept as the row's tag. active mirrors the active indicator.
	 */
	static class ViewHolder {
		ImageView imgActive;
		TextView txtTitle;
		TextView txtDate;
		boolean active = false;
	}

	/**
	 * item must be a row built by this adapter, otherwise its tag is not a ViewHolder.
	 */
	public void setIsActive(View item, boolean active) {
		ViewHolder holder = (ViewHolder)item.getTag();
		holder.imgActive.setBackgroundColor(
				mContext.getResources().getColor(active ? R.color.pack_on : R.color.pack_off));
		holder.active = active;
	}

	/**
	 * Returns the state last shown for that row by bindView or setIsActive.
	 */
	public boolean getIsActive(View item) {
		ViewHolder holder = (ViewHolder)item.getTag();
		return holder.active;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = mInflater.inflate(R.layout.picture_pack_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.imgActive = (ImageView) row.findViewById(R.id.packActive);
		holder.txtTitle = (TextView) row.findViewById(R.id.packTitle);
		holder.txtDate = (TextView) row.findViewById(R.id.packDate);
		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder)view.getTag();
		holder.txtTitle.setText(ImagePack.getTitle(cursor.getString(cursor.getColumnIndex("name"))));
		holder.txtDate.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(
				new Date(cursor.getLong(cursor.getColumnIndex("added_dt")))));
		setIsActive(view, cursor.getInt(cursor.getColumnIndex("is_active")) == 1);
	}
}
