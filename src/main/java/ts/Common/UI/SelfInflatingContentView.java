package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/*
 * SelfInflatingContentView is the base class for any view that inflates and parents itself.
 * This concept suits custom views that focus on a single purpose and don't have to manage multiple layouts.
 */
public class SelfInflatingContentView extends FrameLayout {
	
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected int mLayoutId;
	
	public SelfInflatingContentView(Context context) {
		super(context);
		init(context, null);
	}

	public SelfInflatingContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public SelfInflatingContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Runs from the constructors, so an override of getLayoutId runs before the subclass's own
	 * fields are set and must return a constant.
	 */
	protected void init(Context context, AttributeSet attrs) { 
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutId = getLayoutId();
	}
	
	/**
	 * Zero means there is no layout to inflate.
	 */
	protected int getLayoutId() { return 0; }
	
	/*
	 * Inheriting Views must call this in their own implementation.  This gives each inherited view 
	 * a chance to instantiate instance variables for any sub views.
	 */
	public void initViews() {
		if (mLayoutId > 0) {
			// Inflates with this view as the root, so the layout's children become this view's
			// children.
			mInflater.inflate(mLayoutId, this);
		}
	}
	

}
