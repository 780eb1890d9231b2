/*
 * Shows a list screen with no title bar and a single share action. onCreate builds a MenuContent
 * root with a banner, border and remote background, lists one "Tweet My Score" item, and then
 * reads the score to share from the starting intent. Tapping that item turns the score into a link
 * and opens it with an ACTION_VIEW intent. The options menu callbacks return true and do nothing
 * else.
 */
package ts.Navigation;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.RemoteServices;

public class ShareMenu extends ListActivity {
	public static final String KEY_SHARE_SCORE = "share_score";
	public static final String TAG = "ShareMenu";

	protected static final int MENU_TWEET = 0;

	protected ArrayList<MenuItem> mMenuItems;
	protected int mScore;

	protected RemoteImageView mRemoteMenuBG = null;

	protected MenuContent mRootView;
	protected ListView mMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.ts_banner);
		setContentView(mRootView);
		mRootView.setBorderResource(R.drawable.twitter_border);
		// The background is fetched from the server's system resource path instead of being
		// bundled.
		mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl(RemoteServices.RES_TYPE_DRAWABLE, "universe_bg.png"));

		mMenuItems = new ArrayList<MenuItem>();
		// The item id MENU_TWEET (0) matches its list position, which onListItemClick relies on.
		mMenuItems.add(new MenuItem(MENU_TWEET, "Tweet My Score", "", this.getResources().getDrawable(R.drawable.mnu_twitter)));
		populateMenu();
		
		Intent startingIntent = getIntent();
		Bundle extras = startingIntent.getExtras();
		// Without extras, mScore keeps its default of 0, and the tweet link is built from 0.
		if (extras!=null) {
			mScore = extras.getInt(KEY_SHARE_SCORE);
		}
	}


	protected void populateMenu() {
		setListAdapter(new HomeScreenListAdapter(this, mMenuItems));
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The switch is on list position, not item id; this works because the only item sits at
		// position 0 with id 0.
		switch (position) {
		case MENU_TWEET:
			try {
				launchIntent(RemoteServices.getTweetThisUrl(mScore));
			} catch (Exception e) {
				Log.w(TAG, "Could not display news story.");
			}
			break;
		}
	}


	/**
	 * Any string is parsed as a URI; if no installed app can handle it, the failure is swallowed
	 * and nothing happens.
	 */
	protected void launchIntent(String pageName) {
		Intent i = new Intent();
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(pageName));

		try {
			startActivity(i);
		} catch (ActivityNotFoundException exc) {
			// No app can open the link; ignore.
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the (empty) options menu show.
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Every selection is reported as handled without taking any action.
		return true;
	}
}
