/*
 * Shows a Hall of Fame menu inside a MenuContent view with a banner, a border and a background
 * image fetched from a remote URL, listing Top Scores, My Scores and HOF Passport. A click looks
 * up the clicked MenuItem by list position and dispatches on its id to open an account, passport
 * or score list activity. Both score lists receive the same settings bundle through showList.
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
import ts.HallOfFame.AccountDetail;
import ts.HallOfFame.MyScoresList;
import ts.HallOfFame.Passport;
import ts.HallOfFame.TopScoresList;
import ts.PhotoSpy.mt.RemoteServices;

public class MiniHOFMenu extends ListActivity {
	public static final String TAG = "HOFMenu";
	
	/**
	 * Ids stored in each MenuItem and switched on in onListItemClick; they are independent of list
	 * positions.
	 */
	protected static final int MENU_ACCOUNT = 0;
	protected static final int MENU_SCORES = 1;
	protected static final int MENU_MY_SCORES = 2;
	protected static final int MENU_CHALLENGE = 3;
	protected static final int MENU_PASSPORT = 4;

	
	protected ListView mMenu;
	protected ArrayList<MenuItem> mMenuItems;
	
	protected MenuContent mRootView;
	
	protected RemoteImageView mRemoteMenuBG = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Has to precede setContentView, which follows once the root view is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mRootView = new MenuContent(this);
        mRootView.initViews();
		
		mRootView.setBannerImage(R.drawable.hof_banner);
		
		setContentView(mRootView);
		
		mRootView.setBorderResource(R.drawable.mhof_border);
		
		//remote background image
		mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "hof_bg.png"));
		
		// Item order here sets the list order: position 0 is Top Scores with id MENU_SCORES, and
		// position 2 is HOF Passport with id MENU_PASSPORT.
		mMenuItems = new ArrayList<MenuItem>();
		
		mMenuItems.add(new MenuItem(MENU_SCORES, "Top Scores", "", getResources().getDrawable(R.drawable.mnu_hof)));
		mMenuItems.add(new MenuItem(MENU_MY_SCORES, "My Scores", "", getResources().getDrawable(R.drawable.mnu_myscores)));
		mMenuItems.add(new MenuItem(MENU_PASSPORT, "HOF Passport", "", getResources().getDrawable(R.drawable.mnu_hof_pass)));
	 
		populateMenu();
	 
	}
	
	protected void populateMenu() {
		setListAdapter(new HomeScreenListAdapter(this, mMenuItems));
	}

	  
	  
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		try {
			
		
			// Dispatch uses the item's id, not its position: clicking position 1 fetches My
			// Scores, whose id 2 selects showMyScores. An out-of-range position throws and is
			// caught below, which only logs it.
			MenuItem item = mMenuItems.get(position);
			
			if (item != null) {
				switch (item.getId()) {
				
					case MENU_ACCOUNT: {
						launchAccountActivity();
						break;
					}
					
					case MENU_SCORES: {
						showHighScores();
						break;
					}
					
					case MENU_MY_SCORES: {
						showMyScores();
						break;
					}
					
					case MENU_CHALLENGE: {
						launchChallenge();
						break;
					}
					
					case MENU_PASSPORT: {
						launchPassportActivity();
						break;
					}
					
				} 
			}
			
		} catch (Exception e) {
			Log.w(TAG, "Menu Item not found");
		}
		
	}
	
	
	protected void launchChallenge() {

	}
	
	

	
	protected void launchAccountActivity() {
	    Intent i = new Intent(this, AccountDetail.class);
	    i.setAction(Intent.ACTION_RUN);
	    startActivity(i);
	}
	
	protected void launchPassportActivity() {
	    Intent i = new Intent(this, Passport.class);
	    i.setAction(Intent.ACTION_RUN);
	    startActivity(i);
	}
	
	protected void showMyScores() {
		Bundle bScores = new Bundle();
		bScores.putString("app_name", getString(R.string.app_name));
		bScores.putString("app_key", getString(R.string.spy_app_key));
		// The list activity is asked for 25 entries with decimals hidden; the app name and key
		// come from string resources.
		bScores.putInt("list_size", 25);
		bScores.putBoolean("show_decimals", false);
		
		Intent i = new Intent(this, MyScoresList.class);
		showList(i, bScores);
		
	}
	
	protected void showHighScores() {
		Bundle bScores = new Bundle();
		bScores.putString("app_name", getString(R.string.app_name));
		bScores.putString("app_key", getString(R.string.spy_app_key));
		bScores.putInt("list_size", 25);
		bScores.putBoolean("show_decimals", false);
		
		Intent i = new Intent(this, TopScoresList.class);
		showList(i, bScores);
	}
	
	protected void showList(Intent iScores, Bundle b) {
		if (b != null) {
			// The settings travel as one nested bundle under top_score_bundle; with a null bundle
			// the intent is started without it.
			iScores.putExtra("top_score_bundle", b);
		}
		iScores.setAction(Intent.ACTION_RUN);
        startActivity(iScores);
	}
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
    	
    	// Reports every options item as handled without acting on it.
    	return true;
    }	
	
}
