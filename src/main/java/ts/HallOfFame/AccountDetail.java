/*
 * Lets the user register or update an account nickname and email. Starting values come from the
 * launching intent's extras when they exist, and otherwise from the private MyProfile preferences.
 * Pressing update switches to the response view and checks the nickname length. It then has
 * RemoteContentView fetch a registration URL whose reply is parsed by a new AccountDetailHandler,
 * and the completion listener turns the parsed ID into a message and saves any positive ID. Close
 * reports a result code that depends on whether an ID is held, then finishes.
 */
package ts.HallOfFame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ts.Common.UI.RemoteContentView;
import ts.HallOfFame.data.AccountDetailHandler;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

public class AccountDetail extends Activity {
	
	protected static final String TAG = "AccountDetail";
	
	public static final int GET_NICKNAME_CODE = 1;
	
	/**
	 * Passed to setResult by postResult; the OK code is used only when a positive ID is held.
	 */
	public static final int RESULT_FAILED_CODE = 0;
	public static final int RESULT_OK_CODE = 1;

	/**
	 * Name of the private preferences file that onCreate reads and saveState writes.
	 */
	public static final String PROFILE_NAME = "MyProfile";

	public static final String KEY_NEW_ACCOUNT = "new_acct";
	/**
	 * These keys name both the intent extras and the preference entries; KEY_ID holds a long.
	 */
	public static final String KEY_NICKNAME = "acct_nickname";
	public static final String KEY_EMAIL = "acct_email";
	public static final String KEY_POST_LOCATION = "post_location";
	public static final String KEY_ID = "acct_id";
	
	protected TextView txtNickname = null;
	protected TextView txtEmail = null;
	protected TextView txtMessage = null;
	protected Button btnClose = null;
	protected Button btnUpdate = null;
	protected Button btnBack = null;
	protected View vRequired = null;
	
	protected View vTable = null;
	
	protected RemoteContentView mRemoteBlock = null;
	
	protected String mNickname;
	protected String mEmail;
	/**
	 * Stays 0 when neither the extras nor the preferences supply an ID, and postResult then
	 * reports failure.
	 */
	protected long mHOFerId;
	
	/**
	 * A new handler is made on each update press, and the completion listener reads the ID it
	 * parsed.
	 */
	protected AccountDetailHandler mDetailHandler;
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.account_info);
        
        txtNickname = (TextView)findViewById(R.id.acctNickname);
        txtEmail = (TextView)findViewById(R.id.acctEmail);
        btnUpdate = (Button)findViewById(R.id.btnUpdate);
        btnClose = (Button)findViewById(R.id.btnClose);
        btnBack = (Button)findViewById(R.id.btnBack);
        
        btnUpdate.setOnClickListener(updateHandler);
        btnClose.setOnClickListener(closeHandler);
        btnBack.setOnClickListener(backHandler);
        
        vTable = (View)findViewById(R.id.acctInputTable);
        
        mRemoteBlock = (RemoteContentView)findViewById(R.id.remoteContentBlock);
        mRemoteBlock.initViews();
        
        vRequired = (View)findViewById(R.id.txtRequired);
        
        txtMessage = (TextView)findViewById(R.id.acctMsg);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Extras take priority over preferences. A key missing from the extras gives a null string
        // or an ID of 0, where preferences would give "" and 0.
        if (extras != null) {
	        mNickname = extras.getString(KEY_NICKNAME);
	        mEmail = extras.getString(KEY_EMAIL);
	        mHOFerId = extras.getLong(KEY_ID);
        } else {
        	SharedPreferences settings = getSharedPreferences(PROFILE_NAME, Context.MODE_PRIVATE);
        	
        	mNickname = settings.getString(KEY_NICKNAME, "");
        	mEmail = settings.getString(KEY_EMAIL, "");
        	mHOFerId = settings.getLong(KEY_ID, 0);
        }
        
        // The screen always opens in the input state, with the fields filled from the values just
        // loaded.
        updateView(eDisplayState.INPUT);
	}
	
	public void updateView(eDisplayState state) {
		
		// Both states toggle the same set of views. INPUT also refills the fields from mNickname
		// and mEmail, so returning via Back discards edits that were never accepted.
		switch (state) {
			case INPUT:
				btnClose.setText(R.string.cancel);
				btnUpdate.setVisibility(View.VISIBLE);
				btnBack.setVisibility(View.GONE);
				vTable.setVisibility(View.VISIBLE);
				mRemoteBlock.setVisibility(View.GONE);
				vRequired.setVisibility(View.VISIBLE);
				
				txtNickname.setText(mNickname);
				txtEmail.setText(mEmail);
				
				txtMessage.setVisibility(View.GONE);
				break;
				
			case RESPONSE:
				btnClose.setText(R.string.close);
				btnUpdate.setVisibility(View.GONE);
				btnBack.setVisibility(View.VISIBLE);
				vTable.setVisibility(View.GONE);
				mRemoteBlock.setVisibility(View.VISIBLE);
				vRequired.setVisibility(View.GONE);
				break;
		}
	}

	protected View.OnClickListener updateHandler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The view switches before validation, so a rejected nickname shows its error in the
			// response view, where Back is available.
			updateView(eDisplayState.RESPONSE);
			
			mDetailHandler = new AccountDetailHandler();
			
			CharSequence nickname = txtNickname.getText();
			CharSequence email = txtEmail.getText();
			
			// The nickname must be 4 to 12 characters long, inclusive. For example, 3 or 13
			// characters shows the error, and no request is sent.
			if (nickname == null || nickname.length() < 4 || nickname.length() > 12) {
				txtMessage.setText(R.string.error_nickname_length);
				txtMessage.setVisibility(View.VISIBLE);
			} else {
				mNickname = nickname.toString();
				// An empty email field keeps the previously loaded email instead of clearing it.
				if (email != null && email.length() > 0) {
					mEmail = email.toString();
				}
				// The listener is registered before the fetch starts, so the completion callback
				// reaches this screen.
				mRemoteBlock.setFetchCompleteListener(fetchCompleteEvent);
				doFetch();
			}
		}
	};
	
	protected RemoteContentView.onFetchCompleteListener fetchCompleteEvent = 
			new RemoteContentView.onFetchCompleteListener() { 
		
		@Override
		public void onFetchComplete(boolean success, String msg) {
			
			txtMessage.setVisibility(View.VISIBLE);
			// A message from an earlier request is not shown for this one.
			txtMessage.setText(msg);
			
			// When the fetch succeeds, the handler's ID picks the message. The two error codes
			// replace the server text, and any other non-positive value leaves it shown.
			if (success) {
				long id = mDetailHandler.getHOFerId();

				// Only a positive ID is kept and persisted.
				if (id > 0) {
					mHOFerId = id;
					// saveState reads the text fields, so the stored nickname and email are
					// whatever the fields hold at this moment.
					saveState();
					txtMessage.setText(R.string.acct_update_success);

				} else if (id == AccountDetailHandler.ERROR_TAKEN) {
					txtMessage.setText(R.string.error_nickname_taken);

				} else if (id == AccountDetailHandler.ERROR_OBSENE) {
					txtMessage.setText(R.string.error_nickname_obsene);
				}
			}
		}
	};

	protected View.OnClickListener closeHandler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The result is set before finish so that the caller receives it.
			postResult();
			finish();
		}
	};

	protected View.OnClickListener backHandler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			updateView(eDisplayState.INPUT);
		}
	};

	protected void doFetch() {
		
		// The URL carries the current ID (0 when none is held), the nickname, and the email with
		// %20 appended. The reply is parsed into mDetailHandler.
		mRemoteBlock.fetchContentAsync(
				RemoteServices.getURL_registerQuickly(
						mHOFerId, 
						mNickname, 
						mEmail + "%20"),
				mDetailHandler,
				R.string.acctFetch, this);
	}
	
	protected enum eDisplayState {
		INPUT, RESPONSE
	}

	protected void postResult() {
		
		// An ID of 0, as loaded when none is stored, reports the failed code.
		if (mHOFerId > 0) {
			setResult(RESULT_OK_CODE);
		} else {
			setResult(RESULT_FAILED_CODE);
		}	
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void saveState() {
		
		SharedPreferences settings = getSharedPreferences(PROFILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		CharSequence nickname = txtNickname.getText();
		CharSequence email = txtEmail.getText();
		
		editor.putString(KEY_NICKNAME, nickname == null ? "" : nickname.toString());
		editor.putString(KEY_EMAIL, email == null ? "" : email.toString());
		editor.putLong(KEY_ID, mHOFerId);
		
		// commit writes the preferences synchronously on the calling thread.
		editor.commit();
	}
}
