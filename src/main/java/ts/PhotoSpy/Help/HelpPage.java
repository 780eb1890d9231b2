package ts.PhotoSpy.Help;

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

//**************************************************************************
/**
* A generic activity designed to display HTML markup text.
*/
public class HelpPage extends Activity
{
   public static final String TAG = "HOFPage";
   public static final String KEY_HELP_TEXT = "help_text";
   
   // The content container is the foundation of the view for this page
   protected HelpContent mRootView;
   
   protected RemoteImageView mRemoteMenuBG = null;
   protected WebView mWeb;


   @Override public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      requestWindowFeature(Window.FEATURE_NO_TITLE);

      // Create our content container
      mRootView = new HelpContent(this); 
      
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
         String helpText = extras.getString(HelpPage.KEY_HELP_TEXT);
         mRootView.setText(helpText);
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
