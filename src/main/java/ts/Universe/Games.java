package ts.Universe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import ts.Common.UI.RemoteImageView;
import ts.Common.UI.WebContent;
import ts.PhotoSpy.R;

public class Games extends Activity
{
	// application id
	public static final String HOF_PACKAGE_NAME = "ts.Universe";	  
    public static final String TAG = "TwitterFeed"; 
	
    // permanent url for games page   
	public final static String GAMES_URL = "http://www.appmaker.example/android/universe/games.htm"; 
	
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
        
        // load web page
    	mWeb = (WebView) this.findViewById(R.id.webView);
    	mWeb.getSettings().setJavaScriptEnabled(true);
    	mWeb.loadUrl(GAMES_URL);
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
