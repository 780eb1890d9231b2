/*
 * Shows a fixed four-entry home menu over a MenuContent layout, with its own banner, border and
 * remote background. Each tapped entry opens UniversePage with a URL taken from a string resource.
 * The MENU_* constants serve as both the items' IDs and their list positions, because
 * onListItemClick switches on the raw position.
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
import ts.PhotoSpy.mt.RemoteServices;
import ts.Universe.UniversePage;

public class TSUniverseHome extends ListActivity {
	public static final String TAG = "FreePlayMenu";
	public static final String BACKGROUND_IMAGE_URL = "http://www.games.example/android/PhotoSpy/images/home_bg.png";
	public static final String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	protected MenuContent mRootView;
	
	protected ArrayList<MenuItem> mMenuItems;
	protected ListView mMenu;
	protected RemoteImageView mRemoteMenuBG = null;
	
	/**
	 * Each value must equal the position of its item in mMenuItems, since clicks are dispatched by
	 * position; for example, MENU_GAMES = 1 works only because "Games" is the second item added.
	 */
	protected static final int MENU_ABOUT = 0;
	protected static final int MENU_GAMES = 1;
	protected static final int MENU_TWITTER = 2;
	protected static final int MENU_COMMENTS = 3;
	
	@Override
	public void onCreate(Bundle savedBundleInstance) {
		super.onCreate(savedBundleInstance);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.ts_banner);

		setContentView (mRootView);
		
        mRootView.setBorderResource(R.drawable.universe_border);
		mRootView.setBackgroundUrl(
				RemoteServices.getSystemResourceUrl(
						"drawable", "universe_bg.png"));
			
		// The order of these adds fixes the positions; reordering them without renumbering the
		// constants would open the wrong page for a tapped row.
		mMenuItems = new ArrayList<MenuItem>();

		mMenuItems.add (new MenuItem (MENU_ABOUT, "About Us", "", 
				getResources().getDrawable(R.drawable.mnu_universe)));
		
		mMenuItems.add (new MenuItem (MENU_GAMES, "Games", 
				"", getResources().getDrawable(R.drawable.mnu_games)));
		
		mMenuItems.add (new MenuItem (MENU_TWITTER, "Twitter", 
				"", getResources().getDrawable(R.drawable.mnu_twitter)));
		
		mMenuItems.add (new MenuItem (MENU_COMMENTS, "Comments", 
				"", getResources().getDrawable(R.drawable.mnu_comment)));

		populateMenu();	
	}
	
	protected void populateMenu() {
		HomeScreenListAdapter adapter = new HomeScreenListAdapter (
				this, mMenuItems);
	
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick (ListView listView, View view, int position, long id) {
		
		// The switch uses the position, not the item ID; a position with no matching case is
		// ignored.
		switch (position) {
		case MENU_GAMES:
			// The try block covers both the resource lookup and the activity start, so any failure
			// there only logs a warning.
			try {
				launchIntent (this.getString(R.string.tsu_games_url));
			} catch (Exception e) {
				Log.w (TAG, "Could not display news story.");
			}
			break;
		case MENU_TWITTER:
			try {
				launchIntent (this.getString(R.string.tsu_twitter_url));			
			} catch (Exception e) {
				Log.w (TAG, "Could not display news story.");			
			}
			break;
		case MENU_ABOUT:
			try {
				launchIntent (this.getString(R.string.tsu_about_url));			
			} catch (Exception e) {
				Log.w (TAG, "Could not display news story.");			
			}
			break;
		case MENU_COMMENTS:
			try {
				launchIntent (this.getString(R.string.tsu_comments_url));			
			} catch (Exception e) {
				Log.w (TAG, "Could not display news story.");			
			}
			break;
		}
	}
	
	/**
	 * Builds an explicit RUN intent for UniversePage and passes the URL under the "page_url" extra
	 * key.
	 */
	protected void launchIntent (String pageName) {
		
		Intent myIntent = new Intent (this,
				UniversePage.class);
		
		myIntent.setAction("android.intent.action.RUN");
		
		/* Set Up URI to Load */
		Bundle contentBundle = new Bundle();
		contentBundle.putString("page_url", pageName);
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
