/*
 * Lists the stored image packs newest first, lets a tap toggle a pack's is_active flag, and offers
 * a long-press menu to open a pack's detail screen or delete it. Deletion is a chain: the menu
 * stores the chosen pack's URI in mActivePack, the confirm dialog posts doDelete, startDelete runs
 * backgroundProc on a new thread under a progress dialog, and backgroundProc posts doReturnRes
 * back to reload the list and dismiss that dialog. deleteImages clears a pack's levels, their
 * composite images and their clues before deletePack removes the pack row itself.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ImagePackDataAdapter;
import ts.PhotoSpy.data.ItemClueData;

/**
 * 
 * This activity gets used to manage the image packs
 *
 */
public class ManagePacks extends ListActivity {
  /**
   * Item ids shared by onCreateContextMenu, which adds them, and onContextItemSelected, which
   * switches on them.
   */
  public static final int MENU_ITEM_INFO = Menu.FIRST;
  
  public static final int MENU_ITEM_DELETE = Menu.FIRST + 1;

	public static final String TAG = "ManagePacks";  
  	
	protected TextView txtNoData = null;
	
	protected Context mContext = null;
	
	/**
	 * Content URI of the pack chosen for deletion; written on the UI thread by the delete menu
	 * item and read later by the background delete thread.
	 */
	protected Uri mActivePack = null;
	
	protected String mActivePackName;
	
	protected AlertDialog mDeleteAlert;
	
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity;
	 * the confirm button posts doDelete through it instead of calling startDelete inline.
	 */
	protected Handler deleteHandler = new Handler();

    protected ProgressDialog myProgressDialog = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    mContext = this;
		
		// Must run before setContentView, as the framework rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.manage_packs);
		
		getListView().setOnCreateContextMenuListener(this);
		
		txtNoData = (TextView) findViewById(R.id.noData);
		txtNoData.setVisibility(View.GONE);
		
		createDialogs();
		
		loadPacks();
	}
	
	public void onResume() {
		super.onResume();
		
		// Re-queries on each return to the screen, so the list reflects the current pack table.
		loadPacks();

	}
	
	
	protected void loadPacks() {
		String[] projection = { "_id", "name", "added_dt", "is_active" };

		// Sorted by added_dt descending, so the newest pack is listed first; managedQuery ties the
		// cursor to the activity's lifecycle.
		Cursor c = managedQuery(ImagePackData.CONTENT_URI, projection, null, null,
				"added_dt DESC");

		// A null cursor counts as zero rows, so the no-data label shows and the current adapter
		// stays in place.
		int count = c != null ? c.getCount() : 0;
		if (count < 1) {
			txtNoData.setVisibility(View.VISIBLE);
		} else {
			txtNoData.setVisibility(View.GONE);
		}

		if (c != null) {

			// Only the name column is bound, into the standard text1 view of the multiple-choice
			// row layout.
			String[] from = new String[] { "name" };
			int[] to = new int[] { android.R.id.text1 };
			
			ImagePackDataAdapter cAdapter = new ImagePackDataAdapter(
					this,
					android.R.layout.simple_list_item_multiple_choice, c, from,
					to);

			// The replaced list's cursor is let go, so each reload leaves no cursor open.
			Cursor old = getListAdapter() != null ? ((ImagePackDataAdapter) getListAdapter()).getCursor() : null;
			setListAdapter(cAdapter);
			if (old != null) {
				stopManagingCursor(old);
				old.close();
			}

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return;
		}

		// get the item representing this view.
		Cursor cursor = (Cursor) getListAdapter().getItem(info.position);
		if (cursor != null) {
			// Set the context menu header with the title of the selected item.
			menu.setHeaderTitle(cursor.getString(cursor.getColumnIndex("name")));

			// Create the menu items
			menu.add(0, MENU_ITEM_INFO, 0, R.string.pack_menu_info);
			menu.add(0, MENU_ITEM_DELETE, 1, R.string.pack_menu_delete);
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return false;
		}

		// info.id is the row id of the pressed item, so id 7 yields CONTENT_URI with /7 appended,
		// the single-pack URI used by both actions.
		Uri packUri = ContentUris.withAppendedId(ImagePackData.CONTENT_URI,
				info.id);

		boolean handled = true;
		switch (item.getItemId()) {
		case MENU_ITEM_INFO: {
			Intent iDetail = new Intent(mContext, ImagePackDetail.class);
			iDetail.setAction(Intent.ACTION_VIEW);
			iDetail.setData(packUri);
			mContext.startActivity(iDetail);
			  
			break;
	    }
		case MENU_ITEM_DELETE: {
			mActivePack = packUri;
			
			// The name shown in the dialog is read from the row's packTitle view, not from the
			// cursor.
			TextView title = (TextView) info.targetView.findViewById(R.id.packTitle);
			mActivePackName = (String) title.getText();
			
			// Only shows the dialog; nothing is deleted until its Delete button is pressed.
			mDeleteAlert.setMessage("Delete Pack: " + mActivePackName + "?");
			mDeleteAlert.show();

			break;
		}
		default:
			// Don't recognize menu item - leave unhandled
			handled = false;
		}

		return handled;

	}

	
	
	protected void createDialogs() {
	
		// Built once in onCreate and reused for every delete; the message is replaced per pack
		// before each show.
		mDeleteAlert = new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle(R.string.msg_delete_pack)
	    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	deleteHandler.post(doDelete);
	        }
	    })
	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	          // User clicked Cancel
	            dialog.dismiss();
	        }
	    })
	    .create();
	}
	
	
	  private void deletePack(Uri pack) {
		  mDeleteAlert.dismiss();
		  
		  
		  // parseId takes the URI's last path segment as the pack id. A false result only logs a
		  // warning; the pack row is deleted regardless.
		  if (!deleteImages(ContentUris.parseId(pack))) {
			  Log.w(TAG, "Could not fully delete image pairs");
		  }
		  
		  // delete the pack from image_pack
		  getContentResolver().delete(pack, null, null);
	  }
	  
	  
	  
	  /**
	   * Removes the pack's levels, their composite images and their item clues
	   * 
	   * @param packId id of the pack whose levels are removed
	   * @return always true
	   */
	  protected boolean deleteImages(long packId) {
			String[] projection = { "_id", "composite_uri" };
		  
			ContentResolver cr = getContentResolver();
			
			Cursor cursor = cr.query(ImageLevelData.CONTENT_URI, projection, "pack_id=" + packId, null, "name DESC");	
			// For each level of the pack, its composite image and its item clues are removed; an
			// empty result skips straight to closing the cursor.
			if (cursor.moveToFirst()) {
				do {
					long imgId = cursor.getLong(0);
					
					// Remove the composite image
					try {
						// Any failure here, such as a null composite_uri or a URI the resolver
						// cannot delete, is logged and skipped so the level's clues and the
						// remaining levels are still removed.
						Uri img = Uri.parse(cursor.getString(1));
					    cr.delete(img, null, null);
					} catch (Exception e) {
						Log.w(TAG, "Could not remove Image");
					}	
					  
					// Clues are matched by the level id from column 0, so they have to be removed
					// while the level rows still exist to be enumerated.
					cr.delete(ItemClueData.CONTENT_URI, "level_id=" + imgId, null);
				} while (cursor.moveToNext());
			}
			cursor.close();
			
			// remove all level records of the pack
			cr.delete(ImageLevelData.CONTENT_URI, "pack_id=" + packId, null);
			
			return true;
	  }
	
	  private Runnable doDelete = new Runnable() {
	        public void run() {
	            startDelete();
	        }
	    };

	    private Runnable doDeleteProc = new Runnable() {
	        public void run() {
	            backgroundProc();
	        }
	    };
	    
	    /**
	     * Bound to the thread that constructs the activity, so doReturnRes runs on the UI thread
	     * even though backgroundProc posts it from the worker thread.
	     */
	    protected Handler handler = new Handler();
	    
		private Runnable doReturnRes = new Runnable() {
	        public void run() {
	        	loadPacks();
	            myProgressDialog.dismiss();
	        }
	    };	

	    private void startDelete()
	    {
	          // The deletion runs off the UI thread; the progress dialog is shown right after the
	          // thread starts and is dismissed by doReturnRes.
	          Thread thread =  new Thread(null, doDeleteProc, "Delete");
	          thread.start();
	          //Need a progress dialog
	          myProgressDialog = ProgressDialog.show(this,   
	                "Please wait...", "Deleting Picture Pack...", true);
	    }

	    private void backgroundProc() {
	           
	        // Any exception from the deletion is logged and swallowed, so the progress dialog is
	        // still dismissed and the list reloaded.
	        try {

	        	deletePack(mActivePack);
	        	
	        } catch (Exception e) {
	              Log.w(TAG, "An error occured while trying to delete picture pack");
	        }

	       
	        // Remove the progress dialog
	        handler.post(doReturnRes);
	    }	
	  
	  
	
	protected void onListItemClick(ListView parent, View v, int position, long id) {
	    boolean setActive = true;
	    
	    ImagePackDataAdapter adapter = (ImagePackDataAdapter) getListAdapter();
	    
	    // The toggle reads the row's current state from its view through the adapter: an active
	    // pack is written as 0, an inactive one as 1.
	    if (adapter.getIsActive(v)) {
	    	setActive = false;
	    }
	    
	    Uri packUri = ContentUris.withAppendedId(ImagePackData.CONTENT_URI,
				id);
	    
	    ContentValues values = new ContentValues();
	    values.put("is_active", (setActive ? 1 : 0));
				
		// Only a NullPointerException from the update is caught; in that case the row's view keeps
		// its old state.
		try {
			getContentResolver().update(packUri, values, null, null);
		} catch (NullPointerException e) {
		    Log.w(TAG, "Update Failed");
		    return;
		}
		
		// The view is flipped only after the update succeeded, keeping the display in step with
		// the stored flag without re-querying.
		adapter.setIsActive(v, setActive);

	  }
}
