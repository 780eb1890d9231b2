/*
 * A bordered panel that shows a prompt line above a content area, both inflated into it, and draws
 * a rounded frame whose color follows its focus. Construction only reads the prompt text and
 * content layout id from XML attributes. initViews must be called afterwards to inflate the views,
 * and calling setPrompt or getPrompt before that would dereference a null text view. Focus changes
 * reach changeFocus through the listener, which records the state and invalidates so that onDraw
 * repaints the frame in the focused or unfocused color.
 */
package ts.Common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ts.PhotoSpy.R;

public class ContentPanel extends FrameLayout {
	protected Context mContext;
	protected FrameLayout mContentHolder;
	protected TextView txtPrompt;
	protected String mPrompt;
	protected int mContentId;
	protected Paint mBorderPaint;
	protected boolean mFocused;
	
    /**
     * Implementation of onFocusChanged listener 
     */
    protected OnFocusChangeListener onFocusChangedListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			changeFocus(hasFocus);
		}
    };
	
	public ContentPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ContentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ContentPanel(Context context) {
		super(context);
		init(context, null);
	}
	
	protected void init(Context context, AttributeSet attrs) {
		mContext = context;
		
		setOnFocusChangeListener(onFocusChangedListener);
		
		mBorderPaint = new Paint();
		// Starts in the unfocused color; onDraw sets the color again on every pass anyway.
		mBorderPaint.setColor(context.getResources().getColor(R.color.panel_border_unfocused));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		
		// Get attributes
		if (attrs != null) {
	        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ContentPanel);
	        
	        // Get prompt and content layout attributes
	        mPrompt = attributes.getString(R.styleable.ContentPanel_panel_prompt);
	        // Zero is the default when no content layout is given, and initViews then inflates
	        // nothing into the holder.
	        mContentId = attributes.getResourceId(R.styleable.ContentPanel_panel_contentId, 0);
	        attributes.recycle();
		}
	}
	
	public void initViews() {
		// Inflate main view
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.content_panel, this);
		
		// Get views
		txtPrompt = (TextView)findViewById(R.id.panelPrompt);
		mContentHolder = (FrameLayout)findViewById(R.id.panelContentHolder);
		if (mPrompt != null) {
			setPrompt(mPrompt);
		}
		
		// Inflate content view
		if (mContentId > 0) {
			inflater.inflate(mContentId, mContentHolder);
		}
		requestLayout();
	}
	
	protected void changeFocus(boolean hasFocus) {
		mFocused = hasFocus;
		invalidate();
	}
	
	public void setPrompt(String text) {
		txtPrompt.setText(text);
	}
	
	public String getPrompt() {
		CharSequence text = txtPrompt.getText();
		// Null and empty text both come back as an empty string, so callers never get null.
		if (text != null && text.length() > 0 ) {
			text = ((String)text);
		}
		else {
			text = "";
		}
		return (String)text;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    
	    // The canvas is in this view's own coordinates, so the frame runs from 0,0 to its size.
	    int left = 0;
	    int right = getWidth();
	    int top = 0;
	    int bottom = getHeight();

	    final RectF rect = new RectF(left, top, right, bottom);

	    // Draw border
	    mBorderPaint.setColor((mFocused) ? mContext.getResources().getColor(R.color.panel_border_focused) : mContext.getResources().getColor(R.color.panel_border_unfocused));
	    // Corner radii are 8 pixels in both directions, and the stroke style draws only the
	    // outline.
	    canvas.drawRoundRect(rect, 8, 8, mBorderPaint);
	}

}
