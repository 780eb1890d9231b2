/*
 * Receives a score through an intent bundle, shows it on a badge with the player's nickname and
 * location, and posts it as JSON to a remote high-score service when Post is pressed. The nickname
 * and account id come from the "MyProfile" shared preferences, and the Passport activity is opened
 * to set them. GPS fixes arrive through locListener between onResume and onPause and are kept in
 * mLat and mLong. postHighScore falls back to the last known location when no fix has arrived. A
 * successful post completes in fetchCompleteEvent, which opens TopScoresList with the returned
 * rank and finishes this activity.
 */
package ts.HallOfFame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.Date;
import java.util.List;

import ts.Common.UI.Badge;
import ts.Common.UI.LocationBadge;
import ts.Common.UI.RemoteContentView;
import ts.Common.UI.ScoreBadge;
import ts.HallOfFame.data.HighScoreRankHandler;
import ts.HallOfFame.data.JsonScoreHandler;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

public class ActivityDispatcher extends Activity{
	// INTERNAL CONSTANTS
    protected static final String BUNDLE_NAME = "score_bundle";
    
    // KEYS TO BE PASSED INTO THE BUNDLE
    protected static final String KEY_APP_NAME = "app_name";
    protected static final String KEY_APP_KEY = "app_key";
    protected static final String KEY_LIST_SIZE = "list_size";
    protected static final String KEY_SCORE = "score";
    protected static final String KEY_SHOW_DECIMALS = "show_decimals";
    
    //---------------------------------------------------------------------- 
    // UI
    //----------------------------------------------------------------------
    protected Button btnPost = null;
    protected Button btnCancel = null;
    protected Button btnNickname = null;
    protected View vRank = null;
    protected ImageView vTrophy = null;
    protected Context mContext;
    protected CheckBox mLocCheck;
    protected ScoreBadge mScoreBadge;
    protected LocationBadge mLocBadge;
    protected RemoteContentView mRemoteBlock = null;
    
    //----------------------------------------------------------------------
    //VARIABLES
    //----------------------------------------------------------------------
    protected String mAppName;
    protected String mAppKey;
    protected double mScore;
    protected int mListSize;
    protected boolean mShowDecimals;
    protected String mNickname;
    protected long mHOFerId;
    protected double mLat;
    protected double mLong;
    protected Boolean mIgnoreCheck;
    //----------------------------------------------------------------------
    // PUBLIC HANDLERS
    //----------------------------------------------------------------------
    protected CompoundButton.OnCheckedChangeListener mLocCheckHandler = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			changeLocPreference(isChecked);
			if(isChecked){
				mLocBadge.setLoc(0, 0);
				mLocBadge.setMsg("Enabled");
			}else{
				mLocBadge.setLoc(0, 0);
				mLocBadge.setMsg("Disabled");
			}
		}
    };
	
    protected LocationManager mLocMngr;
    /**
     * Each fix overwrites mLat and mLong, and postHighScore later reads them as the location to
     * post.
     */
    protected LocationListener locListener = new LocationListener(){
		@Override
		public void onLocationChanged(Location location) {
			mLat = location.getLatitude();
			mLong = location.getLongitude();
			displayLocation(true);
		}
		
		@Override
		public void onProviderDisabled(String provider) {
			// With the box checked, displayLocation(false) leaves the badge as it was; with it
			// unchecked, the badge shows "Disabled".
			displayLocation(false);
		}
		
		@Override
		public void onProviderEnabled(String provider) {
		}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}    	
    };
    protected JsonScoreHandler mScoreHandler;
    protected HighScoreRankHandler mRankHandler;
    
    /**
     * Swaps the score and location badges, the Post button and the checkbox for the rank view
     * before the request starts.
     */
    protected View.OnClickListener postHandler = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mScoreBadge.setVisibility(View.GONE);
			mLocBadge.setVisibility(View.GONE);
			vRank.setVisibility(View.VISIBLE);
			btnPost.setVisibility(View.GONE);
			mLocCheck.setVisibility(View.GONE);
			postHighScore();
		}
    };
    
    protected View.OnClickListener setNicknameBtnHandler = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			getNickname();			
		}
    };
    
	protected Badge.onBadgeImageClickListener setNicknameHandler = new Badge.onBadgeImageClickListener(){
		@Override
		public void onBadgeImageClick(Badge badge) {
			getNickname();
		}
	};
    
    /**
     * Runs when the post started in postHighScore completes, so mScoreHandler already holds the
     * parsed reply. On failure nothing changes and the rank view stays shown.
     */
    protected RemoteContentView.onFetchCompleteListener fetchCompleteEvent = new RemoteContentView.onFetchCompleteListener(){
		@Override
		public void onFetchComplete(boolean success, String msg) {
			if(success){
				checkMyScore();
			}
		}
    };
    
    protected View.OnClickListener cancelHandler = new View.OnClickListener(){
        public void onClick(View v) {
        	finish();
        }
    };

    //----------------------------------------------------------------------
    // LIFE CYCLE METHODS
    //----------------------------------------------------------------------
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.score_catcher);
        mContext = this;
        mScoreBadge = (ScoreBadge) findViewById(R.id.scoreBadge);
        mScoreBadge.initViews();
        mScoreBadge.setOnBadgeImageClickListener(setNicknameHandler);
        mLocBadge = (LocationBadge) findViewById(R.id.locationBadge);
        mLocBadge.initViews();
        mLocCheck = (CheckBox) findViewById(R.id.locationCheck);
        mLocCheck.setOnCheckedChangeListener(mLocCheckHandler);
        
        btnPost = (Button) findViewById(R.id.btnPost);
        btnCancel = (Button) findViewById(R.id.btnClose);
        btnNickname = (Button) findViewById(R.id.btnNickname);
        vRank = findViewById(R.id.scoreCatcherRank);
        mRemoteBlock = (RemoteContentView) findViewById(R.id.postScoreBlock);
        mRemoteBlock.initViews();
        mRemoteBlock.setFetchCompleteListener(fetchCompleteEvent);
        vTrophy = (ImageView) findViewById(R.id.trophyAnimation);
        
        // State at entry
        mScoreBadge.setVisibility(View.VISIBLE);
        vRank.setVisibility(View.GONE);
        btnPost.setVisibility(View.VISIBLE);
        
        // Wire button handlers
        btnPost.setOnClickListener(postHandler);
        btnCancel.setOnClickListener(cancelHandler);
        btnNickname.setOnClickListener(setNicknameBtnHandler);
        
        // Get parameters from incoming intent
        Intent intent = getIntent();
        // The bundle is read only when the intent carries a data URI. Otherwise the fields keep
        // their defaults, such as a score of 0.
        if(intent.getData() != null){
	        // Unpack the action
	        String action = intent.getAction();
	          
	            // Unpack any intent info from the bundle
	            Bundle bundle = intent.getBundleExtra(BUNDLE_NAME);
	            if(bundle != null){
	            	unpackBundle(bundle);
	            	if(action.equals(Intent.ACTION_INSERT)){
	                    btnPost.setVisibility(View.VISIBLE);
	            	}else if(action.equals(Intent.ACTION_VIEW)){
	                    btnPost.setVisibility(View.GONE);
	                    viewHighScores(false);
	                    finish();
	            	}
	            }
        }
        mIgnoreCheck = true;
        // Settings must be loaded before updateView, which uses mHOFerId and mNickname to choose
        // between the Post and Nickname buttons.
        readSettings();
        updateView();
        mIgnoreCheck = false;
        mLat = 0.0;
        mLong = 0.0;
        mLocBadge.setMsg(getString(R.string.hof_gps_fetch));
        // Obtained here so that onResume, which runs after onCreate, can register for updates.
        mLocMngr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
        mLocMngr.removeUpdates(locListener);
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Asks for GPS fixes with no minimum time and a minimum distance of 100 metres. onPause
    	// removes the same listener, so updates only arrive while the activity is in the
    	// foreground.
    	mLocMngr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 100, locListener);
    }
    //----------------------------------------------------------------------
    // PROTECTED METHODS
    //----------------------------------------------------------------------
    protected void changeLocPreference(boolean postLoc){
		// Mode 0 is private mode. commit writes synchronously, so a later readSettings sees the
		// new value.
		SharedPreferences settings = getSharedPreferences("MyProfile", 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean("post_location", postLoc);
	    editor.commit();    	
    }
    
    /**
     * found is true only for a real fix. A disabled provider therefore never clears coordinates
     * already shown while the box is checked.
     */
    protected void displayLocation(boolean found){
		if(mLocCheck.isChecked()){
    		if(found){
	        	mLocBadge.setLoc(mLat, mLong);
	        	mLocBadge.setMsg("");
    		}
		}else{
			mLocBadge.setLoc(0, 0);
			mLocBadge.setMsg("Disabled");
		}		
    }
    
    protected void readSettings() {
        // Defaults apply when no profile is stored: an empty nickname, account id 0 (which
        // updateView treats as having no account), and location posting on.
        SharedPreferences settings = getSharedPreferences("MyProfile", 0);
        mNickname = settings.getString("acct_nickname", "");
        mHOFerId = settings.getLong("acct_id", 0);
        mLocCheck.setChecked(settings.getBoolean("post_location", true));
    }

    protected void checkMyScore(){
    	viewHighScores(true);
    }
    
    protected void updateView(){
    	mScoreBadge.setGame(mAppName);
    	mScoreBadge.setScore(mScore);
    	// The badge shows the current time, not a time passed in with the score.
    	Long now = System.currentTimeMillis();
    	Date dt = new Date(now);
    	mScoreBadge.setDate(dt);
    	// A positive id means an account exists, so posting is allowed. Otherwise only the
    	// Nickname button is offered.
    	if(mHOFerId > 0){
    		mScoreBadge.setNickname(mNickname);
    		btnPost.setVisibility(View.VISIBLE);
    		btnNickname.setVisibility(View.GONE);
    	}else{
    		mScoreBadge.setNickname(getString(R.string.set_nickname));
    		btnPost.setVisibility(View.GONE);
    		btnNickname.setVisibility(View.VISIBLE);
    	}
    	if(mLocCheck.isChecked()){
    		
    	}else{
    		
    	}
    }
    protected void unpackBundle(Bundle bundle){
        // A missing name, key or score leaves the field as it was. A missing list size or decimals
        // flag falls back to TopScoresList.DEFAULT_LIST_SIZE or false.
        if(bundle.containsKey(KEY_APP_NAME))
        	mAppName = bundle.getString(KEY_APP_NAME);
        if(bundle.containsKey(KEY_APP_KEY))
        	mAppKey = bundle.getString(KEY_APP_KEY);
        if(bundle.containsKey(KEY_LIST_SIZE))
        	mListSize = bundle.getInt(KEY_LIST_SIZE);
        else
        	mListSize = TopScoresList.DEFAULT_LIST_SIZE;
        if(bundle.containsKey(KEY_SCORE))
        	mScore = bundle.getDouble(KEY_SCORE);
        if(bundle.containsKey(KEY_SHOW_DECIMALS)){
        	mShowDecimals = bundle.getBoolean(KEY_SHOW_DECIMALS);
        }else{
        	mShowDecimals = false;
        }
    }
    
    protected void postHighScore(){
    	// getNickname only starts the Passport activity. The steps below run at once, using the
    	// nickname and id held now.
    	if(mHOFerId <= 0 || "".equals(mNickname)){
    		getNickname();
    	}
    	if(mLocCheck.isChecked()){
    		double[] lastLoc = getLastKnownLoc();
    		// (0, 0) stands for "no fix yet". For example, with no GPS fix and a last known
    		// location of 51.5, -0.1, those values are posted as "51.5" and "-0.1". If no provider
    		// has a location, zeros are posted.
    		if(mLat == 0 && mLong == 0){
    			mLat = lastLoc[0];
    			mLong = lastLoc[1];
    		}
    	}else{
    		// With location posting off, the coordinates sent are "0.0" and "0.0".
    		mLat = 0.0;
    		mLong = 0.0;
    	}
    			
    	HighScore score = new HighScore(0,
    			mHOFerId, mNickname, mScore, -1,
    			mAppName, mAppKey,
    			Double.toString(mLat), Double.toString(mLong));
    	// Kept in a field because viewHighScores reads the reply from this handler after the post
    	// completes.
    	mScoreHandler = new JsonScoreHandler(score);
		// The score is posted to the app key's high-score URI. mScoreHandler both supplies the
		// JSON body and handles the reply, and completion is reported to fetchCompleteEvent, which
		// was registered in onCreate.
		mRemoteBlock.postContentAsync(
				RemoteServices.getUri_HighScores(mAppKey),
				mScoreHandler.makeJsonObject(),
				mScoreHandler,
				R.string.hof_rank_fetch,
				this);
    }
    
    protected double[] getLastKnownLoc(){
    	List<String> providers = mLocMngr.getProviders(true);
    	Location loc = null;
    	// Walks the enabled providers from the last to the first and stops at the first one with a
    	// stored location. If none has one, the result stays {0, 0}.
    	for(int i=providers.size()-1;i>=0;i--){
    		loc = mLocMngr.getLastKnownLocation(providers.get(i));
    		if(loc != null){ break; }
    	}
		double[] gps = new double[2];
    	if(loc != null){
    		gps[0] = loc.getLatitude();
    		gps[1] = loc.getLongitude();
    	}
    	return gps;
    }
    
    protected void getNickname(){
		Intent intent = new Intent(this, Passport.class);
		// The reply is handled in onActivityResult under the same request code.
		startActivityForResult(intent, AccountDetail.GET_NICKNAME_CODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Whatever the result code, the settings are re-read and the badge and buttons are
    	// refreshed, so a nickname saved by Passport takes effect here.
    	if(requestCode == AccountDetail.GET_NICKNAME_CODE){
    		readSettings();
    		updateView();
    	}
    }
    
    protected void viewHighScores(boolean showNew){
        // Stuff necessary info into the bundle
    	// If returning from a new post, try to show my new rank.
        Bundle bScores = new Bundle();
        bScores.putString(KEY_APP_NAME, mAppName);
        bScores.putString(KEY_APP_KEY, mAppKey);
        bScores.putInt(KEY_LIST_SIZE, mListSize);
        bScores.putBoolean(KEY_SHOW_DECIMALS, mShowDecimals);
        // When showNew is true, mScoreHandler must already exist, which is only the case after
        // postHighScore. The user_* keys are added only if the reply produced a score.
        if(showNew){
        	 HighScore score = mScoreHandler.getHighScore();
        	 if(score != null){
         		bScores.putLong("score_id", score.getId());
        		bScores.putLong("hofer_id", score.getHOFerId());
        		bScores.putString("user_nickname", score.getNickname());
        		bScores.putDouble("user_score", score.getScore());
        		bScores.putInt("user_rank", score.getRank());
        	 }
        }
        showList(bScores);
    }
    
    protected void showList(Bundle bundle){
    	
        Intent iScores = new Intent(this, TopScoresList.class);
        // TopScoresList reads the bundle under this key.
        if(bundle != null) iScores.putExtra("top_score_bundle", bundle);
        iScores.setAction(Intent.ACTION_RUN);
        startActivity(iScores);
        // This activity finishes once the list is started, so Back does not return to the score
        // catcher.
        finish();
        
    }
}
