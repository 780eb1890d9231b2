/*
 * Shows a list of remote packs read from an RSS feed, and lets the user open a pack's page or
 * search the market for it. onCreate builds the layout and starts an asynchronous fetch through a
 * RemoteContentView and an RssFeedHandler. The fetch-complete listener then calls loadPacks, which
 * stores the parsed feed in mFeed and binds it to the list. The item click and context menu
 * handlers all index mFeed's items by list position, so they rely on loadPacks having run first.
 */
package ts.PhotoSpy;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ts.Common.UI.RemoteContentView;
import ts.Common.UI.RemoteImageView;
import ts.Common.UI.RemotePackListContent;
import ts.Common.utils.RssFeed;
import ts.Common.utils.RssFeedHandler;
import ts.Common.utils.RssItem;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.data.RemotePackDataAdapter;
import ts.Universe.UniversePage;

public class RemotePackList extends ListActivity {
	public static final String TAG = "ImagePackList";
	
	/**
	 * These IDs tag the two context menu entries added in onCreateContextMenu and are matched in
	 * the switch of onContextItemSelected.
	 */
	public static final int MENU_ITEM_INFO = Menu.FIRST;
	public static final int MENU_ITEM_DOWNLOAD = Menu.FIRST + 1;
	
	protected RemotePackListContent mRootView;
	protected Context mContext;
	
	protected RemoteContentView mRemoteBlock;
	protected RssFeedHandler mFeedHandler;
	protected RssFeed mFeed;
	protected ListView mMenu;
	protected RemoteImageView mRemoteMenuBG = null;
	
	protected String mActivePackName;
	protected Uri mActivePack = null;
	protected AlertDialog mDeleteAlert;
	protected Handler deleteHandler = new Handler();
	protected ProgressDialog myProgressDialog = null;
	protected Handler handler = new Handler();
	
	/**
	 *  Listens for Fetch Complete Events
	 */
	protected RemoteContentView.onFetchCompleteListener fetchCompleteEvent = new RemoteContentView.onFetchCompleteListener() {
		@Override
		public void onFetchComplete(boolean complete, String message) {
			/* If Block Fetch is Complete, Load the Packs */
			if ( complete )	{
				// The message is ignored; on a failed fetch nothing is loaded, so the list stays
				// empty and mFeed keeps its default null.
				loadPacks();
			}	
		}		
	};
	
	@Override
	public void onCreate(Bundle savedBundleInstance) {
		super.onCreate(savedBundleInstance);

		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		mRootView = new RemotePackListContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.banner);

		setContentView (mRootView);
		mContext = this;
		
        ListView lv = getListView();
        // Registering the activity as the creator listener makes a long press on a row call
        // onCreateContextMenu below.
        lv.setOnCreateContextMenuListener(this);
        
        mRootView.setBorderResource(R.drawable.home_border);
		mRootView.setBackgroundUrl(
				RemoteServices.getSystemResourceUrl(
						"drawable", "packs_bg.png"));
		
        // The lookup only succeeds because the view with this id sits inside mRootView, which was
        // installed by setContentView above.
        mRemoteBlock = (RemoteContentView)findViewById (R.id.fetchPacksBlock);
        mRemoteBlock.initViews();
        mFeedHandler = new RssFeedHandler();
        // The listener is attached before the fetch starts, so a completion event cannot arrive
        // while no listener is set.
        mRemoteBlock.setFetchCompleteListener(fetchCompleteEvent);
        mRemoteBlock.fetchContentAsync (this.getString (R.string.remote_pack_list_url), 
        		mFeedHandler, R.string.remote_pack_list_fetch, this);
      
	}
	
	/**
	 * Reads the feed that mFeedHandler parsed during the fetch; if the feed is null, no adapter is
	 * set and the list stays empty.
	 */
	protected void loadPacks() {
        mFeed = mFeedHandler.getFeed();
		
		if (mFeed != null) {
			mFeed.fetchEnclosures (3);
			// The adapter wraps the same mFeed, so row position n matches mFeed.getItems().get(n),
			// which the click and menu handlers depend on.
			RemotePackDataAdapter adapter = new RemotePackDataAdapter (this, mFeed);
			setListAdapter (adapter);
		}
	}
	
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v,
	        ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
        try {
            // If menuInfo is not adapter info, the cast fails and no menu is built.
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            Log.e(TAG, "bad menuInfo", e);
            return;
        }
        
        RssItem item = mFeed.getItems().get(info.position);
			
		menu.setHeaderTitle(item.getTitle());
		menu.add (0, MENU_ITEM_INFO, 0, R.string.pack_menu_info);
		menu.add (0, MENU_ITEM_DOWNLOAD, 1, R.string.pack_menu_download);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info;
		
	    try {
	         info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    } catch (ClassCastException e) {
	        Log.e(TAG, "bad menuInfo", e);
	        return false;
	    }
	    
	    RssItem rItem = null;
	    ArrayList<RssItem> items = mFeed.getItems();
	    
	    // The item is read only when the list size is at least the position; otherwise rItem stays
	    // null and false is returned, so the selection is not consumed.
	    if (items.size() >= info.position)	
	    	rItem = items.get(info.position);

	    if (rItem == null)
	    	return false;
	    
		switch (item.getItemId()) {
		case MENU_ITEM_INFO: {
			launchIntent (rItem.getUrl());
            return true;
		}

		case MENU_ITEM_DOWNLOAD: {
			Intent myIntent = new Intent();
			// The item's guid goes into the market pname search, so the feed's guid is used as the
			// pack's package name.
			myIntent.setData(Uri.parse("market://search?q=pname:" + rItem.getGuid()));
			startActivity (myIntent);
            return true;			
		}
	    }
	    
	    // An unrecognised item ID returns false, so the selection passes on to other handlers.
	    return false;
	}
	
	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		ArrayList<RssItem> items = mFeed.getItems();
	    
	    if (items.size() >= position)	
	    	launchIntent (items.get(position).getUrl());
	    
	}

	
	/**
	 * Starts UniversePage through an explicit intent with the RUN action, passing the URL under
	 * the "page_url" extra key.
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
}
