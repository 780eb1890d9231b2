package ts.PhotoSpy.Noveloids;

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
import ts.PhotoSpy.R;
import ts.PhotoSpy.data.RemotePackDataAdapter;
import ts.Universe.UniversePage;

//**************************************************************************
/**
* @class NoveloidIndex
* <pre>
* A simple list of remote items fetched from an rss feed.  Clicking an item
* opens its page in the UniversePage activity; the context menu offers the
* item's info page or a market search for it.
* </pre>
*/
public class NoveloidIndex extends ListActivity
{
   // Constants
   /** Tag for logging output */
   public static final String TAG = "ImagePackList";
   /** Intent id for passing launch url */
   public static final String KEY_INDEX_URI = "index_uri";
   /** View information about the pack and its author */
   public static final int MENU_ITEM_INFO = Menu.FIRST;
   /** Download latest version of the pack */
   public static final int MENU_ITEM_DOWNLOAD = Menu.FIRST + 1;


   // Data
   /** The context we are operating in */
   protected Context mContext;
   /** This is the main content container */
   protected RemotePackListContent mRootView;
   /** A remote block container */
   protected RemoteContentView mRemoteBlock;

   /** The fetched background image for our menu */
   protected RemoteImageView mRemoteMenuBG = null;
   /** Our custom menu grid */
   protected ListView mMenu;
   /** Rss content feed handler */
   protected RssFeedHandler mFeedHandler;
   /** Our rss content feed */
   protected RssFeed mFeed;

   /** Full path of the active pack */
   protected Uri mActivePack = null;

   /** Name of the pack that is going to match for deleting */
   protected String mActivePackName;
   /** Used to delete an image pack */
   protected AlertDialog mDeleteAlert;
   /** Used to move through the delete process */
   protected Handler deleteHandler = new Handler();


   protected ProgressDialog myProgressDialog = null;

   protected Handler handler = new Handler();

   /** Loads the packs once the fetch has finished successfully */
   protected RemoteContentView.onFetchCompleteListener fetchCompleteEvent = new RemoteContentView.onFetchCompleteListener()
   {
      @Override
      public void onFetchComplete(boolean success, String error)
      {
         if (success)
         {
            loadPacks();
         }
      }
   };

   //**********************************************************************
   // Overrides
   @Override public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      requestWindowFeature(Window.FEATURE_NO_TITLE);

      // Create our content container
      mRootView = new RemotePackListContent(this);
      // now we call initViews to set up the background
      mRootView.initViews();

      // Set the banner image
      mRootView.setBannerImage(R.drawable.banner);

      // Finish the setup
      setContentView(mRootView);

      mContext = this;

      getListView().setOnCreateContextMenuListener(this);
      
      mRootView.setBorderResource(R.drawable.home_border);
      mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "packs_bg.png"));

      mRemoteBlock = (RemoteContentView) findViewById(R.id.fetchPacksBlock);
      mRemoteBlock.initViews();
      
      mFeedHandler = new RssFeedHandler();

      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
         String uri = extras.getString(NoveloidIndex.KEY_INDEX_URI);
         if (uri != null)
         {
            mRemoteBlock.setFetchCompleteListener(fetchCompleteEvent);
            mRemoteBlock.fetchContentAsync(uri, mFeedHandler, R.string.remote_pack_list_fetch, this);
         }
         
      }
   }

   /**
    * Takes the fetched feed, loads its enclosures and fills the list
    */
   protected void loadPacks()
   {
      mFeed = mFeedHandler.getFeed();
      
      if (mFeed != null)
      {
         mFeed.fetchEnclosures(3);
         RemotePackDataAdapter adapter = new RemotePackDataAdapter(this, mFeed);
         setListAdapter(adapter);
      }
   }

   /**
    * @method onCreateContextMenu
    * @return void
    * @param menu
    * @param view
    * @param menuInfo
    * @desc Create our context menu
    */
   @Override
   public void onCreateContextMenu(
         ContextMenu menu, 
         View view, 
         ContextMenu.ContextMenuInfo menuInfo) 
   {
      AdapterView.AdapterContextMenuInfo info;
      
      // This is a nasty little bit to get the positional information passed out of the context menu
      try 
      {
        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
      } 
      catch (ClassCastException e) 
      {
        Log.e(TAG, "bad menuInfo", e);
        return;
      }
      
      RssItem rssItem = mFeed.getItems().get(info.position);

      menu.setHeaderTitle(rssItem.getTitle());
      menu.add(0, MENU_ITEM_INFO, 0, R.string.pack_menu_info);
      menu.add(0, MENU_ITEM_DOWNLOAD, 1, R.string.pack_menu_download);
   }
   
   /**
    * @method onContextItemSelected
    * @return boolean
    * @param item
    * @desc This is where we perform actions on menu selections
    */
   @Override
   public boolean onContextItemSelected(MenuItem item) 
   {
      AdapterView.AdapterContextMenuInfo info;
      
      // This is a nasty little bit to get the positional information passed out of the context menu
      try 
      {
        info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      } 
      catch (ClassCastException e) 
      {
        Log.e(TAG, "bad menuInfo", e);
        return false;
      }
      
      RssItem rssItem = null;
      ArrayList<RssItem> items = mFeed.getItems();
      if (items.size() >= info.position)
      {
         rssItem = items.get(info.position);
      }
      
      if (rssItem == null)
      {
         return false;
      }

      switch(item.getItemId())
      {
         case MENU_ITEM_INFO:
         {
            // open the item's page
            launchIntent(rssItem.getUrl());
            return true;
         }
         case MENU_ITEM_DOWNLOAD:
         {
            Intent i = new Intent();
            i.setData(Uri.parse("market://search?q=pname:" + rssItem.getGuid()));
            startActivity(i);
            return true;
         }
      }
      return false;
   }

   /**
    * @method onListItemClick
    * @return void
    * @param l
    * @param v
    * @param position
    * @param id
    * @desc Handle the list clicks
    */
   @Override
   protected void onListItemClick(ListView l, View v, int position, long id) 
   {
      // open the page of the clicked item
      ArrayList<RssItem> items = mFeed.getItems();
      if (items.size() >= position)
      {
         launchIntent(items.get(position).getUrl());
      }
   }

   protected void launchIntent(String pageName)
   {
      Intent i = new Intent(this, UniversePage.class);
      i.setAction(Intent.ACTION_RUN);
      Bundle b = new Bundle();
      b.putString("page_url", pageName);
      i.putExtras(b); 
      startActivity(i);
   }
}
