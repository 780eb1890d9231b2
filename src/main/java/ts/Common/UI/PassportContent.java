/*
 * A view that, whichever of its three constructors runs, hands BaseView's init the passport layout
 * together with the context and any attributes.
 */
package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;

import ts.PhotoSpy.R;

/**
 * Passport account list view built on BaseView with the passport layout.
 */
public class PassportContent extends BaseView {
	
	public PassportContent(Context context) {
		super(context);
		init(context, null);
	}

	public PassportContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PassportContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * Overrides the base init. The one-argument constructor reaches it with null attributes.
	 */
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, 0, 0, R.layout.passport, attrs);
	}
}
