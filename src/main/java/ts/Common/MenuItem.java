package ts.Common;

import android.graphics.drawable.Drawable;

/**
 * One entry of a menu list: an id the screen switches on, a title, a description and an icon.
 */
public class MenuItem {
	protected int mId;
	protected String mTitle;
	protected String mDescription;
	protected Drawable mIcon;
	
	public MenuItem() {
	}
	
	public MenuItem(int id, String title, String description, Drawable icon) {
		mId = id;
		mTitle = title;
		mDescription = description;
		mIcon = icon;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public Drawable getIcon() {
		return mIcon;
	}
}
