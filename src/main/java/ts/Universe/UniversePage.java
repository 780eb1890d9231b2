package ts.Universe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ts.Common.UI.RemoteImageView;
import ts.Common.UI.WebContent;
import ts.PhotoSpy.R;

public class UniversePage extends Activity
{
    public static final String TAG = "HelpWebPage";

	public static final String KEY_PAGE_URL = "page_url";
	
	// root view
    protected WebContent mRootView;   

    protected RemoteImageView mRemoteMenuBG = null;
    
    protected WebView mWeb;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // request no title bar before setting view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // create content view components
        mRootView = new WebContent(this);
        mRootView.initViews();
        
        // set banner image
        mRootView.setBannerImage(R.drawable.ts_banner);
        
        // NOTE: sets view so views can be found by id
        setContentView(mRootView); 
        
        // set border
        mRootView.setBorderResource(R.drawable.ts_border);
        
	       // get request arguments
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// if arguments provided
		if (extras != null)
		{
			String url = extras.getString(KEY_PAGE_URL);
			
			// load web page without cache
	    	mWeb = (WebView) this.findViewById(R.id.webView);
	    	mWeb.getSettings().setJavaScriptEnabled(true);
	    	mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    	mWeb.loadUrl(url);
		}
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return true;
	}
}
