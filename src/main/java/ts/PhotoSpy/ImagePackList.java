/*
 * Lists installed picture packs newest first and lets the user tap a pack to flip its active flag,
 * or long-press it to view details or delete it. Deletion runs in stages. onContextItemSelected
 * records the target in mActivePack, the confirm dialog posts doDelete, startDelete runs
 * backgroundProc on a worker thread, and that thread posts doReturnRes back to reload the list and
 * close the progress dialog. mActivePack is the state these stages share, so a delete acts on the
 * pack chosen most recently.
 */
package ts.PhotoSpy;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ts.Common.UI.MenuContent;
import ts.Common.UI.RemoteImageView;
import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ImagePackDataAdapter;
import ts.PhotoSpy.data.ItemClueData;
import ts.PhotoSpy.mt.RemoteServices;

/**
 * This activity lists the installed picture packs, lets the user
 * activate or deactivate them and shows their details or deletes
 * them through a context menu.
 */
public class ImagePackList extends ListActivity
{
	/**
	 * A custom TAG constant that can be used for logging from this class.
	 */
	public static final String TAG = "ImagePackList";
	/**
	 * The Constant used to identify the info menu option. 
	 */
	public static final int MENU_ITEM_INFO = 1;
	/**
	 * The Constant used to identify the delete menu option. 
	 */
	public static final int MENU_ITEM_DELETE = 2;
	
	/**
	 * A constant indicating the package name of this application.
	 */
	public static final String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	
	/**
	 * Root view is the main layout container that all other controls will be
	 * contained within.
	 */
    protected MenuContent mRootView;
    
    protected RemoteImageView mRemoteMenuBG = null;
    
    protected AlertDialog mDeleteAlert;
    
    protected String mActivePackName;
    
    /**
     * Set when Delete is picked from the context menu and read later by the worker thread. Until
     * then it is null.
     */
    protected Uri mActivePack = null;
    
    protected Handler deleteHandler = new Handler();
    
    protected Context mContext;
    
    protected ListView mMenu;
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.banner);
		setContentView(mRootView);

        mContext = this;
        
        // Registers this activity as the list's context menu source, so a long press reaches
        // onCreateContextMenu.
        getListView().setOnCreateContextMenuListener(this);
        
        mRootView.setBorderResource(R.drawable.home_border);
        mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "packs_bg.png"));
		
	    
	    // The delete dialog is built once and reused; its message is reset for each pack before it
	    // is shown.
	    createDialogs();

        loadPacks();
	}
	   
	protected void loadPacks()
	{
        String[] projection = new String[] {
                "_id",
                "name",
                "added_dt",
                "is_active",
        };

        // Ordered newest first by added_dt. The adapter binds the name column to each row's text,
        // and the activity manages this cursor.
        Cursor cursor = managedQuery(ImagePackData.CONTENT_URI, projection, null, null, "added_dt DESC");

        if (cursor != null)
        {
        	ImagePackDataAdapter cAdapter = new ImagePackDataAdapter(this, 
        			android.R.layout.simple_list_item_multiple_choice,
        			cursor, 
        			new String[] { "name" }, 
        			new int[] { android.R.id.text1 });
        	// The replaced list's cursor is let go, so each reload leaves no cursor open.
        	Cursor old = getListAdapter() != null ? ((ImagePackDataAdapter) getListAdapter()).getCursor() : null;
        	setListAdapter(cAdapter);
        	if (old != null)
        	{
        		stopManagingCursor(old);
        		old.close();
        	}
        }    	
	}
	
	 @Override
	  public void onCreateContextMenu(ContextMenu menu, View view,
	                                  ContextMenu.ContextMenuInfo menuInfo) 
	 {
	    AdapterView.AdapterContextMenuInfo info;
	    
	    try {
	      info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    } catch (ClassCastException e) 
	    {
	      Log.e(TAG, "bad menuInfo", e);
	      return;
	    }
	    
	    Cursor cursor = (Cursor) getListAdapter().getItem(info.position);
	    
	    if (cursor == null) 
	    {
	      // For some reason the requested item isn't available, do nothing
	      return;
	    }
	    
	    // Setup the menu header
	    menu.setHeaderTitle(cursor.getString(cursor.getColumnIndex("name")));
	
	    // Add the info and delete menu items
	    menu.add(0, MENU_ITEM_INFO, 0, R.string.pack_menu_info);
	    menu.add(0, MENU_ITEM_DELETE, 1, R.string.pack_menu_delete);
	  }
	    	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
	    AdapterView.AdapterContextMenuInfo info;
	    
	    try 
	    {
	      info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    } 
	    catch (ClassCastException e) 
	    {
	      Log.e(TAG, "bad menuInfo", e);
	      return false;
	    }	
	    
	    // info.id is the row id of the pressed item, so appending it to the pack table URI yields
	    // a single-pack URI; for example, id 7 gives the table URI ending in /7.
	    Uri packUri = ContentUris.withAppendedId(ImagePackData.CONTENT_URI, info.id);
	    
	    boolean defHandled = false;
	    
	    switch (item.getItemId()) 
	    {
	      case MENU_ITEM_INFO:
	    	  Intent iDetail = new Intent(mContext, ImagePackDetail.class);
	          iDetail.setAction(Intent.ACTION_VIEW);
	          iDetail.setData(packUri);
	          mContext.startActivity(iDetail);
	    	  defHandled = true;
	    	  break;
	    	  
	      case MENU_ITEM_DELETE:
	          mActivePack = packUri;

	          // The shown title is taken from the row view rather than the cursor and is used only
	          // in the confirmation message.
	          TextView title = (TextView)info.targetView.findViewById(R.id.packTitle);

	          mActivePackName = (String)title.getText();
	          
	    	  mDeleteAlert.setMessage("Delete Pack: " + mActivePackName + "?");
	    	  mDeleteAlert.show();
	    	  
	    	  defHandled = true;
	    	  break;
	    }

		return defHandled;
	}

	protected void createDialogs()
	{
	    mDeleteAlert = new AlertDialog.Builder(this)
         .setIcon(android.R.drawable.ic_dialog_alert)
         .setTitle(R.string.msg_delete_pack)
         .setPositiveButton("Delete", new DialogInterface.OnClickListener() 
         {
             public void onClick(DialogInterface dialog, int whichButton) 
             {    
            	 // The confirm click only posts doDelete, so the progress dialog and worker thread
            	 // start after this click handler returns.
            	 deleteHandler.post(doDelete);
             }
         })
         .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
         {
             public void onClick(DialogInterface dialog, int whichButton) 
             {
               dialog.dismiss();
             }
         })
         .create();
	}
	
    /**
     * Runs on the worker thread. Levels, their clues and their images are removed before the pack
     * row, so an exception while removing them leaves the pack row in place.
     */
    private void deletePack(Uri pack)
    {
        mDeleteAlert.dismiss();

        long id = ContentUris.parseId(pack);

        if (!deleteImages(id))
        {
        	Log.w(TAG, "Could not fully delete image pairs");
        }
        
        getContentResolver().delete(pack, null, null);
    }
    
	protected boolean deleteImages(long id)
	{
        String[] projection = new String[] {
                "_id",
                "composite_uri"
        };
        
        ContentResolver cr = getContentResolver();
        
		// The selection appends the id to pack_id=, so pack 7 selects the rows where pack_id=7.
		// This query is unmanaged, so it is closed by hand below.
		Cursor cursor = cr.query(ImageLevelData.CONTENT_URI, projection, "pack_id=" + id, null, "name DESC");

		long lId;
		// A pack with no levels skips the loop, so its pack row is still deleted.
		if (cursor.moveToFirst())
        do
        {
        	lId = cursor.getLong(0);
        	try
        	{
				// Each level's composite_uri names its stored image. A failure to parse or delete
				// it is logged, and the level's clues are still removed.
				Uri image = Uri.parse(cursor.getString(1));
				
        		cr.delete(image, null, null);
        	}
        	catch (Exception ex)
        	{
        		Log.w(TAG, "Could not remove Image");
        	}
        	
        	// Clues are deleted per level using that level's _id; the level rows themselves go
        	// only after the loop.
        	cr.delete(ItemClueData.CONTENT_URI, "level_id=" + lId, null);
        	
        } while (cursor.moveToNext());
        cursor.close();
        
        cr.delete(ImageLevelData.CONTENT_URI, "pack_id=" + id, null);
        		
		// Reaching here means every level was visited. An exception from a query or from a clue or
		// level delete propagates instead.
		return true;
	}
	
    /**
     * Called when a list item is selected.  Toggles the active state of the
     * selected picture pack and updates the list item when the update succeeds.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
    	ImagePackDataAdapter adapter = (ImagePackDataAdapter)getListAdapter();
    	// The new state is the opposite of what the row shows, so an active row is written as 0
    	// and an inactive one as 1.
    	boolean checked = !adapter.getIsActive(v);
    	
        Uri packUri = ContentUris.withAppendedId(ImagePackData.CONTENT_URI, id);
        
    	ContentValues values = new ContentValues();
    	
    	values.put("is_active", checked ? 1 : 0);

    	try
    	{
    		getContentResolver().update(packUri, values, null, null);
    	}
    	catch (NullPointerException ex)
    	{
    		Log.w(TAG, "Update Failed");
    		// On a failed update, the row view is left unchanged so it still matches the stored
    		// flag.
    		return;
    	}
    	
    	adapter.setIsActive(v, checked);
    }

    
	private void startDelete()
	{
		// The delete runs off the main thread while an indeterminate progress dialog is shown;
		// doReturnRes dismisses it.
		Thread thread = new Thread(null, doDeleteProc, "Delete");
		thread.start();
		
		myProgressDialog = ProgressDialog.show(this, 
				"Please wait...", "Deleting Picture Pack...", true);
	}
	
	protected ProgressDialog myProgressDialog = null;

	protected Handler handler = new Handler();	
	
	private Runnable doDelete = new Runnable()
	{
		public void run() {
			startDelete();		
		}
	};
	
    private Runnable doDeleteProc = new Runnable()
	{
		public void run() {
			backgroundProc();			
		}
	};
	
	private void backgroundProc() 
	{
		try
		{
			deletePack(mActivePack);
		}
		catch (Exception ex)
		{
			// Errors are logged and the result is still posted, so the list reloads and the dialog
			// closes whether or not the delete succeeded.
			Log.w(TAG, "An error occured while trying to delete picture pack");
		}
		
		handler.post(doReturnRes);			
	}	
	
    private Runnable doReturnRes = new Runnable()
	{
		public void run() {
			// Runs on the main thread through handler. The reload swaps in a fresh cursor, so the
			// removed pack leaves the list.
			loadPacks();
			myProgressDialog.dismiss();			
		}
	};
	
}
