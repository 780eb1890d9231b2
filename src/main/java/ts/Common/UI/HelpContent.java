/*
 * A help text view built on BaseView from the help layout. Its text and link detection can only be
 * set after initViews has located its text field.
 */
package ts.Common.UI;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import ts.PhotoSpy.R;

public class HelpContent extends BaseView {
	protected TextView mText;
	
	public HelpContent(Context context) {
		super(context);
		init(context, null);
	}

	public HelpContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public HelpContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, 0, 0, R.layout.help, attrs);

	}
	
	public void initViews() {
		super.initViews();
		
		mText = (TextView)findViewById(R.id.helpText);
	}
	
	public void setText(String text) {
		mText.setText(text);	
	}
	
    /**
     * Linkify.ALL turns web addresses, emails, phone numbers and map addresses into links, while
     * zero turns detection off. The mask applies to text set afterwards, so call this before
     * setText.
     */
    public void setLinkable(boolean linkable) {
    	if (linkable) {
            mText.setAutoLinkMask(Linkify.ALL);
    	}
    	else {
            mText.setAutoLinkMask(0);
    	}
    }

}
