package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * LazyViewSwitch control allows enclosing of regular local views as well as "remote" views which can not be considered available by default.  When views are bound,
 * each remote view is hidden until it completes fetching its content, after which the remote view is shown and its associated local view is hidden.
 */
public class LazyViewSwitcher extends LinearLayout {
	/**
	 * Called once remote content has finished fetching
	 */
	protected iRemoteWidget.onFetchRemoteContentCompleteListener fetchCompleteEvent = new iRemoteWidget.onFetchRemoteContentCompleteListener() {

		// On failure nothing changes: the remote widget stays gone and its local view stays
		// visible.
		public void onFetchComplete(iRemoteWidget widget, boolean success, String errorMsg) {
			if (success) {
				View item = (View)widget;
				// If success, set content to visible
				item.setVisibility(VISIBLE);
				// Hide associated default view view
				View localView = mLocalViews.get(widget.getId());
				if (localView != null) {
					localView.setVisibility(GONE);
				}
			}
		}
		
	};
	
	protected HashMap<Integer, iRemoteWidget> mRemoteViews;
	protected HashMap<Integer, View> mLocalViews;
	
	public static final String TAG = "LazyViewSwitcher";
	
	
	public LazyViewSwitcher(Context context) {
		super(context);
		init(context);
	}

	public LazyViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	protected void init(Context context) {
		// Initialize hashmaps
		mRemoteViews = new HashMap<Integer, iRemoteWidget>();
		mLocalViews = new HashMap<Integer, View>();
	}
	
	@SuppressWarnings("rawtypes")
	public void bindViews() {
		
		// Traverse child views
		int cnt = getChildCount();
		for (int i = 0; i < cnt; i++) {
			// Get child and see if remote content view
			boolean isRemoteWidget = false;
			View child = getChildAt(i);
			
			Class cls = child.getClass();
			Class[] interfaces = cls.getInterfaces();
			for (Class iface : interfaces) {
				if (iface == iRemoteWidget.class) {
					isRemoteWidget = true;
					break;
				}
			}
			
			// If content view,
			if (isRemoteWidget) {
				// Register remote widget and its local view
				iRemoteWidget remote = (iRemoteWidget)child;
				mRemoteViews.put(remote.getId(), remote);
				// If no view in this layout has the local id, null is stored and the success
				// handler skips hiding it.
				mLocalViews.put(remote.getId(), findViewById(remote.getLocalViewId()));
				
				// Set item visibility to gone until content is ready
				child.setVisibility(GONE);
				
				// Hook event
				remote.setFetchRemoteContentCompleteListener(fetchCompleteEvent);
			}
		}
		
	}

}
