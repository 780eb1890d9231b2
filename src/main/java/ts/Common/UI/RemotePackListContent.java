/*
 * A view whose three constructors each call init after the matching BaseView constructor, so the
 * remote_pack_list layout is always what reaches BaseView's init.
 */
package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;

import ts.PhotoSpy.R;

/**
 * Remote pack list view built on BaseView with the remote_pack_list layout.
 */
public class RemotePackListContent extends BaseView {
	
	public RemotePackListContent(Context context) {
		super(context);
		init(context, null);
	}

	public RemotePackListContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RemotePackListContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * attrs is null when the view is built from code with only a context.
	 */
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, 0, 0, R.layout.remote_pack_list, attrs);
	}
}
