/*
 * Keeps a list of locally stored accounts, shown as a ListActivity with two fixed entries under
 * keys 0 and -1 for creating an account and for import help. Accounts come from a text file that
 * doImport reads and parseData splits, and from the default account held in the PROFILE_NAME
 * SharedPreferences; updateFromSettings merges that default in, and all of them live in mAccounts
 * keyed by id. On pause, assembleData joins every account with id 1 or more using "|" and doExport
 * writes the result back to the same file. A tap opens help, starts AccountDetail or sets the
 * default, while a long-press context menu offers details, delete and set-default for the account
 * whose id it keeps in mContextId.
 */
package ts.HallOfFame;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ts.Common.CommonUtils;
import ts.Common.MenuItem;
import ts.Common.UI.PassportContent;
import ts.HallOfFame.data.PassportListAdapter;
import ts.HallOfFame.mt.PassportUtils;
import ts.HallOfFame.mt.PassportUtils.PassportData;
import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.RemoteServices;

/**
 * The list rows are the values of mAccounts, and the click and context handlers use the row id as
 * the map key, so a lookup only succeeds when the row id equals an account id.
 */
public class Passport extends ListActivity {
	/**
	 * SharedPreferences file holding the default account; TopScoresList reads the nickname from it
	 * as well.
	 */
	public static final String PROFILE_NAME = "MyProfile";
	public static final String KEY_NICKNAME = "acct_nickname";
	public static final String KEY_EMAIL = "acct_email";
	public static final String KEY_ID = "acct_id";
	public static final int CONTEXT_MENU_DETAILS = 1;
	public static final int CONTEXT_MENU_DELETE = 2;
	public static final int CONTEXT_MENU_DEFAULT = 3;
	public static final int CONTEXT_MENU_FACEBOOK = 4;
	/**
	 * The two fixed entries use ids 0 and -1, below the threshold of 1 that marks real accounts,
	 * so assembleData never writes them and the context menu offers nothing for them.
	 */
	public static final int MENU_NEW_ACCOUNT = 0;
	public static final int MENU_IMPORT_PASSPORT = -1;

	protected static final String TAG = "HOFPassport";
	/**
	 * Separator between stamped accounts in the stored file; parseData escapes it before splitting
	 * because "|" is alternation in a regex.
	 */
	protected static final String DIV_STR = "|";
	protected static final char SEPERATOR_CHAR = '\u0020'; // " "

	protected PassportContent mRootView;

	protected HashMap<Integer, PassportData> mAccounts;
	protected String mNickname;
	protected String mEmail;
	protected long mHOFerId;

	protected ArrayList<MenuItem> mMenuItems;
	protected ListView mMenu;
	
	/**
	 * Raw file text from the last doImport, which onResume parses again.
	 */
	protected String mData;

	protected AlertDialog mDeleteAlert;
	/**
	 * Id of the account the context menu was opened on; 0 means none, and deleteContextAccount
	 * then only rebuilds the list.
	 */
	protected int mContextId;
	
	protected TextView txtMessage = null;
	protected Button mExport;
	protected Button mImport;
	protected Button btnClose = null;
	protected Button btnSend = null;
	
	protected Handler deleteHandler = new Handler();
	
	public void onCreate(Bundle icicle) {
	
		super.onCreate(icicle);
	
		mContextId = 0;
		mRootView = new PassportContent(this);

		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.hof_pass_banner);
		setContentView(mRootView);

		mRootView.setBorderResource(R.drawable.mhof_border);
		mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "passport_bg.png"));
		
		mMenuItems = new ArrayList<MenuItem>();

		// Setup the import/export buttons...
		mExport = (Button)findViewById(R.id.passportOut);
		mImport = (Button)findViewById(R.id.passportIn);
		
		// Both buttons stay hidden, but their listeners are still attached, so making a button
		// visible is all it takes for it to work.
		mExport.setVisibility(Button.GONE);
		mImport.setVisibility(Button.GONE);
		
		mExport.setOnClickListener(exportHandler);
		mImport.setOnClickListener(importHandler);

		
		// Create the menu...
		mAccounts = new HashMap<Integer,PassportData>();
		mAccounts.put(MENU_NEW_ACCOUNT, new PassportData(MENU_NEW_ACCOUNT, this.getString(R.string.hof_passport_new), ""));
		mAccounts.put(MENU_IMPORT_PASSPORT, new PassportData(MENU_IMPORT_PASSPORT, this.getString(R.string.hof_passport_not_here), ""));

		getListView().setOnCreateContextMenuListener(this);
	
		Intent intent = this.getIntent();
		// A launch URI whose "action" query parameter is "import" reads the file, writes it back
		// with the default account merged in, shows the done message and closes this screen
		// through showHelp(..., true).
		if (intent.getData() != null) {
			if ("import".equals(intent.getData().getQueryParameter("action"))) {
				// The accounts are read in first, as onResume does, so the export keeps them.
				doImport();
				updateFromSettings();
				doExport();
				showHelp(this.getString(R.string.hof_passport_import_done), true);
			}
		}
		
		// The delete dialog is built once here and reused for every delete, with only its message
		// changed each time.
		createDialogs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// File accounts are loaded first; then the default from settings overwrites any file entry
		// with the same id, and the list is rebuilt from the merged map.
		doImport();
		parseData(mData);
		updateFromSettings();
		populateMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause is what carries in-memory additions and deletions into the file.
		doExport();
	}

	protected void doExport() {
		// Writes to the file named by the same uri and filename resources that doImport reads
		// from.
		String data = assembleData();
		CommonUtils.writeTextFile(this,
									this.getString(R.string.hof_passport_uri),
									this.getString(R.string.hof_passport_filename), data);
	}

	protected void doImport() {
		mData = CommonUtils.readTextFile(	this,
									this.getString(R.string.hof_passport_uri),
									this.getString(R.string.hof_passport_filename));
		parseData(mData);
		populateMenu();
	}

	/**
	 * Splits the text on "|" and hands each piece to PassportUtils.getUserData; a result with an
	 * id above 0 is put into mAccounts and replaces any entry with that id, while null results and
	 * ids of 0 or less are dropped.
	 */
	protected void parseData(String raw) {
		// Text without a separator gets one appended, so "abc" becomes "abc|" and splits to just
		// ["abc"], because split removes trailing empty strings.
		if (raw.contains(DIV_STR) == false) { raw += DIV_STR; }
		String[] dataSet = raw.split("\\" + DIV_STR);
		PassportData data = null;
		for (String accountData : dataSet) {
			data = PassportUtils.getUserData(accountData);
			if (data != null && data.getId() > 0) {
				mAccounts.put(Integer.valueOf(data.getId()), data);
			}
		}
	}
	
	/**
	 * Loads the default account into the fields; with nothing saved they become "", "" and 0.
	 */
	protected void updateFromSettings() {
		SharedPreferences settings = getSharedPreferences(Passport.PROFILE_NAME, 0);

		mNickname = settings.getString(KEY_NICKNAME,"");
		mEmail = settings.getString(KEY_EMAIL, "");
		mHOFerId = settings.getLong(KEY_ID, 0);
		// The long id is narrowed to int to match the map key. With no account saved (id 0) the
		// "new account" entry stays.
		if (mHOFerId > 0) {
			mAccounts.put((int) mHOFerId, new PassportData((int) mHOFerId, mNickname, mEmail));
		}
	}

	/**
	 * Joins the stamp of each account with id 1 or more, putting "|" between them; accounts 5 and
	 * 9 give "stamp5|stamp9", in HashMap iteration order, and an empty map of real accounts gives
	 * "".
	 */
	protected String assembleData() {
		String rawOut = "";
		for (PassportData account : mAccounts.values()) {
			if (account.getId() >= 1) {
				if (rawOut.length() > 0) {
					rawOut += DIV_STR;
				}	
				rawOut += PassportUtils.Stamp(account);
			}
		}
		return rawOut;
	}

	/**
	 * Each call builds a fresh adapter from an array copy of the map values and the default id
	 * narrowed to int; setDefaultAccount later changes that id through setCurrentId.
	 */
	protected void populateMenu() {
		mMenuItems.clear();
		PassportListAdapter pla = new PassportListAdapter(	this,
															mAccounts.values().toArray(new PassportData[0]),
															(int) mHOFerId
														);
		this.setListAdapter(pla);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
			// The row id is narrowed to int and used as the map key; an id with no entry does
			// nothing, and any exception thrown while handling the click is swallowed by the empty
			// catch.
			PassportData data = mAccounts.get((int) id);
			if (data != null) {
				switch (data.getId()) {
					case MENU_IMPORT_PASSPORT: 
						showHelp(this.getString(R.string.hof_passport_import_msg), false);
						break;
					case MENU_NEW_ACCOUNT:
						// AccountDetail opens with id 0 and empty fields; updateFromSettings runs
						// as soon as startActivity returns, and onResume reads the settings again
						// when this screen comes back.
						launchAccountActivity(0, "", "");
						updateFromSettings();
						break;
					default:
						setDefaultAccount(data, l, position);
						break;
				}
			}
		}
		
		catch (Exception ex) {
			
		}
	}

	/**
	 * Saves the account's nickname, email and id as the default in PROFILE_NAME, then passes the
	 * new id to the current adapter and redraws the rows in place instead of rebuilding the list.
	 */
	protected void setDefaultAccount(PassportData data, ListView thisList, int position) {
		SharedPreferences settings = getSharedPreferences(PROFILE_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_NICKNAME, data.getUserName());
		editor.putString(KEY_EMAIL, data.getEmail());
		editor.putLong(KEY_ID, data.getId());
		editor.commit();
		mHOFerId = data.getId();
		
		// The cast relies on the list adapter being the PassportListAdapter that populateMenu set.
		PassportListAdapter adapter = (PassportListAdapter) thisList.getAdapter();
		adapter.setCurrentId((int) mHOFerId);
		thisList.invalidateViews();
		thisList.setSelection(position);
	}
	
	/**
	 * Opens HOFPage with the text under "help_text"; when closeMe is true this screen finishes,
	 * and its onPause still writes the file.
	 */
	protected void showHelp(String details, boolean closeMe) {
		Intent i = new Intent(this,HOFPage.class);
		i.setAction(Intent.ACTION_RUN);

		Bundle b = new Bundle();
		b.putString("help_text", details);
		i.putExtras(b);
		startActivity(i);
		if (closeMe) {
			this.finish();
		}
	}
	
	/**
	 * Hands the account fields to AccountDetail under the same keys that are used in the settings.
	 */
	protected void launchAccountActivity(long id, String nickname, String email) {
		Intent i = new Intent(this,AccountDetail.class);
		Bundle b = new Bundle();
		b.putString(KEY_NICKNAME, nickname);
		b.putString(KEY_EMAIL, email);
		b.putLong(KEY_ID, id);
		i.putExtras(b);
		i.setAction(Intent.ACTION_RUN);
		startActivity(i);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return;
		}
		// Reset before the lookup, so a row with no account, or one of the fixed entries, leaves
		// mContextId at 0 and gets no menu items.
		mContextId = 0;
		try {
			PassportData data = mAccounts.get((int) info.id);
			
			if (data != null && data.getId() >= 1) {
				mContextId = data.getId(); 
				menu.setHeaderTitle(data.getUserName());
				menu.add(0, CONTEXT_MENU_DETAILS, 0, R.string.hof_passport_details);
				menu.add(0, CONTEXT_MENU_DELETE, 1, R.string.hof_passport_delete);
				menu.add(0, CONTEXT_MENU_DEFAULT, 2, R.string.hof_passport_set_default);
			}
		} catch (Exception ex) {
			Log.e(TAG,"bad context menu data");
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		boolean retval = false;
		try {
			 info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return false;
		}
		
		// The account is looked up again from this item's menu info rather than from mContextId.
		PassportData data = mAccounts.get((int) info.id);
		
		switch (item.getItemId()) {
			case CONTEXT_MENU_DETAILS: {
				launchAccountActivity(data.getId(), data.getUserName(), data.getEmail());
				retval = true;
				}
				break;
			case CONTEXT_MENU_DEFAULT:
				setDefaultAccount(data, getListView(), info.position);
				retval = true;
				break;
			case CONTEXT_MENU_DELETE:
				// The message names the account, and the dialog's Delete button then removes the
				// account held in mContextId.
				mDeleteAlert.setMessage("Delete Account: " + data.getUserName() + "?");
				mDeleteAlert.show();
				retval = true;
				break;
			case CONTEXT_MENU_FACEBOOK:
				connectToFacebook(data.getId());
				retval = true;
				break;
		}
		return retval;
	}

	protected void createDialogs() {
		mDeleteAlert = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.msg_delete_pack)
            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	deleteContextAccount();
                	}
                }
            )
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
					/* User clicked Cancel */
                    	dialog.dismiss();
                	}
                }
            )
            .create();
	}
	
	/**
	 * Removes the account from memory, and from the settings when it is the default. The file is
	 * rewritten on the next onPause.
	 */
	protected void deleteContextAccount() {
		if (mContextId > 0) {
			mAccounts.remove(Integer.valueOf(mContextId));
			// The default account leaves the settings too, or the next onResume would add it back.
			if (mContextId == mHOFerId) {
				getSharedPreferences(PROFILE_NAME, 0).edit().remove(KEY_NICKNAME).remove(KEY_EMAIL).remove(KEY_ID).commit();
				mHOFerId = 0;
			}
		}
		// The list is rebuilt even when nothing was removed.
		populateMenu();
	}

	protected void connectToFacebook(int HOFerId) {
		
	}

	/**
	 * These run the same file write and read that onPause and onResume use.
	 */
	View.OnClickListener exportHandler = new View.OnClickListener() {
		public void onClick(View v) {
			doExport();
		}
	};
	
	View.OnClickListener importHandler = new View.OnClickListener() {
		public void onClick(View v) {
			doImport();
		}
	};
	
}
