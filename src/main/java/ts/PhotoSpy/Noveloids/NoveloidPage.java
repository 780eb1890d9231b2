package ts.PhotoSpy.Noveloids;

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

//**************************************************************************
/**
* A generic activity designed to display web resources.
*/
public class NoveloidPage extends Activity
{
   public static final String TAG = "NoveloidPage";
   public static final String KEY_PAGE_URL = "page_url";
   
   // The content container is the foundation of the view for this page
   protected WebContent mRootView;
   
   protected RemoteImageView mRemoteMenuBG = null;
   protected WebView mWeb;


   @Override public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      // Create our content container
      mRootView = new WebContent(this); 
      
      // now we call initViews to set up the background
      mRootView.initViews();
      
      // Set the banner image
      mRootView.setBannerImage(R.drawable.banner);
      setContentView(mRootView);
      mRootView.setBorderResource(R.drawable.home_border);

      
      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
         String pageUrl = extras.getString(NoveloidPage.KEY_PAGE_URL);
         
         mWeb = (WebView) findViewById(R.id.webView);
         mWeb.getSettings().setJavaScriptEnabled(true);
         mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
         mWeb.loadUrl(pageUrl);
      }
   }

   @Override public boolean onCreateOptionsMenu(final Menu menu)
   {
      return true;
   }
   
   @Override public boolean onOptionsItemSelected(final MenuItem item)
   {
      return true;
   }
}
