/*
 * Shows a pause image with a title and a description on top of the shared Badge base. Every
 * constructor ends in init, which hands the base the pause drawable, an empty string and the pause
 * content layout. initViews then finds the two text views inside mContentFrame, and setTitle and
 * setDesc keep the text and write it to them, so initViews must run before either setter.
 */
package ts.GamePlay.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ts.Common.UI.Badge;
import ts.PhotoSpy.R;

public class PauseBadge extends Badge {
	protected Context mContext;

	protected TextView txtTitle = null;
	protected TextView txtDesc = null;


	protected String mTitle;
	protected String mDesc;


	public PauseBadge(Context context) {
		super(context);
		init(context,null);
	}
	
	public PauseBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public PauseBadge(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	/**
	 * All three constructors end here after super, so mContext is set whichever one the layout
	 * inflater uses.
	 */
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, R.drawable.pause_pic, "", R.layout.pause_badge_content, attrs);
		mContext = context;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		
		txtTitle = (TextView) mContentFrame.findViewById(R.id.txtPauseTitle);
		txtDesc = (TextView) mContentFrame.findViewById(R.id.txtPauseDesc);
	}
	
	
	 /**
	  * txtTitle stays null until initViews has run, so a call made before it throws a
	  * NullPointerException.
	  */
	 public void setTitle(String title) {
	 	mTitle = title;
	 	txtTitle.setText(mTitle);
	 }
	
	 public void setDesc(String desc) {
		 mDesc = desc;
		 txtDesc.setText(mDesc);
	 }
	 
	 public void setImageId(int resId) {
		 mImage.setImageBackground(resId);
	 }
}
