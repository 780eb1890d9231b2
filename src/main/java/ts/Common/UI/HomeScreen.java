/*
 * Home menu activity that lists five fixed entries, each mapped to a screen class, and appends a
 * sixth feature entry fetched from a remote text file. onCreate builds the MenuContent root view,
 * fills mMenuItems and binds it through populateMenu. It then starts an asynchronous fetch whose
 * completion listener adds the parsed feature item and rebuilds the adapter. List taps index the
 * same mMenuItems list, so positions and entries stay aligned as long as every change goes through
 * populateMenu. Taps on fixed entries start activities by class name, while the feature entry
 * opens its content URI.
 */
package ts.Common.UI;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ts.Common.ErrorHandlers.LastDitchExceptionHandler;
import ts.Common.MenuItem;
import ts.Common.adapters.FeatureItemHandler;
import ts.Common.adapters.HomeScreenListAdapter;
import ts.Navigation.mt.FeatureItem;
import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.RemoteServices;
import ts.Universe.UniversePage;

/**
 * Main menu 
 */
public class HomeScreen extends ListActivity {
    protected ListView mMenu;
    protected ArrayList<MenuItem> mMenuItems;
    protected MenuContent mRootView;
    
    protected RemoteContentView mMenuBlock = null;
    protected RemoteImageView mRemoteMenuBG = null;
	
    // Fields for the web feature item
    protected FeatureItem mFeatureItem;
    protected FeatureItemHandler mFeatureHandler;
    protected RemoteContentView mFeatureBlock = null;
    protected View mFeatureView;
    protected ImageView mFeatureIcon;
    protected TextView mFeatureTitle;
    
    
	public static final String BACKGROUND_IMAGE_URL = "http://www.studio.example/android/PhotoSpy/images/home_bg.png";
	public final static String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	
	public static final String TAG = "HomeScreen";
	
	/** 
	* Menu constants 
	*/
	protected static final int MENU_FREE_PLAY   = 0;
	protected static final int MENU_STORY_MODE  = 1;
	protected static final int MENU_GAME_HELP   = 2;
	protected static final int MENU_HOF         = 3;
	protected static final int MENU_UNIVERSE    = 4;
	protected static final int MENU_FEATURE     = 5;

  // Adds the feature item to the menu once it has been fetched
  RemoteContentView.onFetchCompleteListener featureFetchHandler = new RemoteContentView.onFetchCompleteListener() {
  	public void onFetchComplete(boolean success, String errMsg) {
  		if (success) {
  			mFeatureItem = mFeatureHandler.getItem();
  			if (mFeatureItem != null) {
  				updateFeatureItem();
          }
      }
      mRootView.clearRemoteView();
  	}
  };
	
	/** 
	 * Called when the activity is first created. 
	 */
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// setup last ditch exception handler
		Thread.setDefaultUncaughtExceptionHandler(new LastDitchExceptionHandler(this));
		
		// Set view
		mRootView = new MenuContent(this);
		mRootView.initViews();
		setContentView(mRootView);
		
		// Set banner
		mRootView.setBannerImage(R.drawable.banner);
		
		// Set border
		mRootView.setBorderResource(R.drawable.home_border);
		
		// Set background
    	mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "home_bg.jpg"));
		
		// Get menu maps for easy access
		mMenuItems = new ArrayList<MenuItem>();
		// Each id is one of the MENU_ constants that onListItemClick switches on. List positions
		// are used as indexes into this list, so entries must stay in the order the adapter shows
		// them.
		mMenuItems.add(new MenuItem(MENU_FREE_PLAY, "Free Play Mode", "", getResources().getDrawable(R.drawable.mnu_free_play)));
		mMenuItems.add(new MenuItem(MENU_STORY_MODE, "Story Mode", "", getResources().getDrawable(R.drawable.mnu_story)));
		mMenuItems.add(new MenuItem(MENU_GAME_HELP, "Game Help", "", getResources().getDrawable(R.drawable.mnu_game_help)));
		mMenuItems.add(new MenuItem(MENU_HOF, "Hall of Fame", "", getResources().getDrawable(R.drawable.mnu_hof)));
		mMenuItems.add(new MenuItem(MENU_UNIVERSE, "TS Universe", "", getResources().getDrawable(R.drawable.mnu_universe)));
		populateMenu();
		
	    // Fetch news item and add to list
		mFeatureBlock = (RemoteContentView)findViewById(R.id.fetchFeatureBlock);
		mFeatureBlock.initViews();
		mFeatureHandler = new FeatureItemHandler(this, MENU_FEATURE);
		mFeatureBlock.setFetchCompleteListener(featureFetchHandler);
		mFeatureBlock.fetchContentAsync(RemoteServices.getMarketingResourceUrl("home_feature.txt"), mFeatureHandler, R.string.remote_feature_fetch, this);
	}
	
	protected void populateMenu() {
		setListAdapter(new HomeScreenListAdapter(this, mMenuItems));
	}
	
	protected void updateFeatureItem() {
		// Appended last, so the feature entry lands after the five fixed ones; rebuilding the
		// adapter makes it appear.
		mMenuItems.add(mFeatureItem);
		populateMenu();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Get selected menu item
		try {
			// The position indexes mMenuItems directly. An out-of-range position throws and is
			// caught below, which only logs a warning.
			MenuItem item = mMenuItems.get(position);
			
			if (item != null) {
				// Switch based on id
				switch (item.getId()) {
					case -1: launchIntent("Widgets.LevelSummary"); break;
					case MENU_FREE_PLAY: launchIntent("FreePlayMenu"); break;
					case MENU_STORY_MODE: launchIntent("StoryModeMenu"); break;
					case MENU_GAME_HELP: launchIntent("HelpMenu"); break;
					case MENU_HOF: launchIntent("MiniHOFMenu"); break;
					case MENU_UNIVERSE: launchIntent("TSUniverseHome"); break;
					// Video features go to any app that can view the URI; all other types open
					// inside UniversePage via launchUrl.
					case MENU_FEATURE:
						// Get feature item
						if (mFeatureItem != null) {
							Uri featureUri = mFeatureItem.getContentUri();
							
							switch (mFeatureItem.getType()) {
								case video:	launchVideo(featureUri.toString()); break;
								default: launchUrl(featureUri.toString()); break;
							}
						}
						break;
				}
			}
		}
		catch (Exception e) {
			// Any failure in the lookup or launch, including no activity for the video intent, is
			// logged here and the tap is ignored.
			Log.w(TAG, "Could not display news story.");
		}
	}
	
	protected void launchVideo(String videoUrl) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(videoUrl));
		startActivity(i);
	}
	
	protected void launchIntent(String className) {
		try {
			// The class name is appended to the package constant, so "HelpMenu" resolves to that
			// package's HelpMenu class. If no such class exists, nothing is started.
			Intent i = new Intent(this, Class.forName(HOF_PACKAGE_NAME+"."+className));
			i.setAction(Intent.ACTION_RUN);
			startActivity(i);
		}
		catch (ClassNotFoundException e) {}
	}
	
	protected void launchUrl(String pageName) {
		Intent i = new Intent(this,UniversePage.class);
		i.setAction(Intent.ACTION_RUN);
		Bundle bundle = new Bundle();
		// The address travels in the page_url extra of the intent.
		bundle.putString("page_url", pageName);
		i.putExtras(bundle);
		startActivity(i);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu unusedMenu) {
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem unusedItem) {
    	return true;
    }
}
