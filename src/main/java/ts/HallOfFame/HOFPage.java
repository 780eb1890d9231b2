/*
 * Shows a help page without a title bar, using a HelpContent view with a banner image and a
 * border. The text comes from the intent extra KEY_HELP_TEXT and is made linkable. With no extras,
 * no text is set.
 */
package ts.HallOfFame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import ts.Common.UI.HelpContent;
import ts.Common.UI.RemoteImageView;
import ts.PhotoSpy.R;

public class HOFPage extends Activity{
	public static final String TAG = "HOFPage";
	public static final String KEY_HELP_TEXT = "help_text";
	protected HelpContent mRootView;
	
	//----------------------------------------------------------------------
	// UI
	//----------------------------------------------------------------------
    protected WebView mWeb;
    protected RemoteImageView mRemoteMenuBG = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// This must come before setContentView, or Android rejects the window feature request.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	mRootView = new HelpContent(this);
    	mRootView.initViews();
    	mRootView.setBannerImage(R.drawable.hof_pass_banner);
        setContentView(mRootView);
        mRootView.setBorderResource(R.drawable.mhof_border);
        
        Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	mRootView.setLinkable(true);
    	if(bundle != null){
    		mRootView.setText(bundle.getString(KEY_HELP_TEXT));
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu){
		return true;
    }
	
    @Override
	public boolean onOptionsItemSelected(final MenuItem item){
		return true;
    }    
}
