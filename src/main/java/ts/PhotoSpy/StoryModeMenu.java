/*
 * Shows a fixed story menu of two entries over a MenuContent layout with a remotely loaded
 * background. Tapping an entry starts NoveloidIndex and passes the index URI that belongs to that
 * entry. The options menu callbacks return true without adding any items.
 */
package ts.PhotoSpy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import ts.Common.MenuItem;
import ts.Common.UI.MenuContent;
import ts.Common.UI.RemoteImageView;
import ts.Common.adapters.HomeScreenListAdapter;
import ts.PhotoSpy.Noveloids.NoveloidIndex;
import ts.PhotoSpy.mt.RemoteServices;

public class StoryModeMenu extends ListActivity {
	public static final String TAG = "FreePlayMenu";
	public static final String BACKGROUND_IMAGE_URL = "http://www.games.example/android/PhotoSpy/images/home_bg.png";
	public static final String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	protected MenuContent mRootView;
	
	protected ArrayList<MenuItem> mMenuItems;
	
	protected ListView mMenu;
	protected RemoteImageView mRemoteMenuBG = null;
	
	@Override
	public void onCreate(Bundle savedBundleInstance) {
		super.onCreate(savedBundleInstance);

		// This call must come before setContentView for the no-title feature to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.banner);

		setContentView (mRootView);
		
        mRootView.setBorderResource(R.drawable.home_border);
		mRootView.setBackgroundUrl(
				RemoteServices.getSystemResourceUrl(
						"drawable", "story_bg.png"));
			
		// The IDs 0 and 1 given here are the values onListItemClick switches on; the display text
		// plays no part in the choice.
		mMenuItems = new ArrayList<MenuItem>();
		mMenuItems.add (new MenuItem (0, "Under Control", "The Spy Dossiers", 
				getResources().getDrawable(R.drawable.mnu_story)));
		
		mMenuItems.add (new MenuItem (1, "The Invisible Hand", "Coming 2010", 
				getResources().getDrawable(R.drawable.mnu_story)));
	
		populateMenu();	
	}
	
	protected void populateMenu() {
		HomeScreenListAdapter adapter = new HomeScreenListAdapter (
				this, mMenuItems);
	
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick (ListView listView, View view, int position, long id) {
		try {
			// A position outside the list makes get throw, and the catch below turns that into a
			// logged warning.
			MenuItem menuItem = mMenuItems.get (position);
			
			if (menuItem != null) {
				// The choice uses the item's ID rather than its position; an ID other than 0 or 1
				// does nothing.
				switch (menuItem.getId()) {
				case 0:
					showIndex ("http://www.games.example/android/PhotoSpy/packs/dossiers.xml");
					return;
				case 1:
					showIndex("http://www.games.example/android/PhotoSpy/Noveloids/TheInvisibleHand/index.xml");
					return;
				}
			}
		} catch (Exception e) {
			Log.w (TAG, "Menu Item not found");
		}
	}
	
	protected void showIndex (String pageName) {
		Intent myIntent = new Intent (this,
				NoveloidIndex.class);
		
		myIntent.setAction("android.intent.action.RUN");
		
		/* Set Up URI to Load */
		Bundle contentBundle = new Bundle();
		// NoveloidIndex receives the index URL under the "index_uri" extra key.
		contentBundle.putString("index_uri", pageName);
		myIntent.putExtras(contentBundle);
		
		startActivity (myIntent);
	}
	
	/**
	 * This returns true although no options are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return true;
    }
}
