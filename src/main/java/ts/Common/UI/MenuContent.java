/*
 * A BaseView built from the menu layout that carries an optional progress bar and message line for
 * remote content. Both are hidden once the views are found and hidden again by clearRemoteView.
 */
package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import ts.PhotoSpy.R;

public class MenuContent extends BaseView {
	
	ProgressBar mProg;
	TextView mMsgBox;
	
	public MenuContent(Context context) {
		super(context);
		init(context, null);
	}

	public MenuContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MenuContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, 0, 0, R.layout.menu, attrs);
	}
	
	public void initViews() {
		super.initViews();
		
		// Get views
		mProg = (ProgressBar)findViewById(R.id.remoteContentPBar);
		// The null checks cover a layout without these views, and the same guards keep
		// clearRemoteView from failing.
		if (mProg != null) {
			mProg.setVisibility(GONE);
		}
		mMsgBox = (TextView)findViewById(R.id.remoteContentMsg);
		if (mMsgBox != null) {
			mMsgBox.setVisibility(GONE);
		}
	}
	
	public void clearRemoteView() {
		if (mProg != null) {
			mProg.setVisibility(GONE);
		}
		if (mMsgBox != null) {
			mMsgBox.setVisibility(GONE);
		}
	}
}
