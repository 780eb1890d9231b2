/*
 * A view that passes the web layout and its attributes to BaseView's init from each of its three
 * constructors.
 */
package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;

import ts.PhotoSpy.R;

/**
 * Web page view built on BaseView with the web layout.
 */
public class WebContent extends BaseView {
	
	public WebContent(Context context) {
		super(context);
		init(context, null);
	}

	public WebContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WebContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Called after super(...), so BaseView's constructor has already run.
	 */
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, 0, 0, R.layout.web, attrs);
	}
}
