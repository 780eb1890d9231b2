/*
 * Shows the current user's scores for one app in an expandable list, fetched from the remote
 * service by nickname and app key. The nickname is read from the "MyProfile" preferences, and the
 * app details come from the intent bundle. Scores are fetched only when the nickname is non-empty,
 * or again after the Passport activity returns. Each completed fetch fills the badge from the
 * first returned score and replaces the list adapter. Child rows under a score open a brag message
 * or a Facebook share for that score.
 */
package ts.HallOfFame;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Date;

import ts.Common.CommonUtils;
import ts.Common.UI.Badge;
import ts.Common.UI.RemoteContentView;
import ts.Common.UI.ScoreBadge;
import ts.HallOfFame.Social.SocialMessenger;
import ts.HallOfFame.data.MyScoreListAdapter;
import ts.HallOfFame.data.TopScoresHandler;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

public class MyScoresList extends ExpandableListActivity{
	public static final String TAG = "TopScoresList";
	public static final int DEFAULT_LIST_SIZE = 25;
	/**
	 * onCreate reads the app details from the intent bundle stored under this key.
	 */
	public static final String BUNDLE_NAME = "top_score_bundle";
	
    // KEYS TO BE PASSED INTO THE BUNDLE
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_LIST_SIZE = "list_size";
    public static final String KEY_SHOW_DECIMALS = "show_decimals";
    
    protected TextView txtNoData = null;
    protected MyScoreListAdapter mAdapter;
    protected String mAppName;
    protected String mAppKey;
    protected double mScore;
    protected int mListSize;
    protected boolean mShowDecimals;
    protected String mNickname;
    protected TopScoresHandler mTopScoresHandler;
    protected ScoreBadge mScoreBadge;
    protected Context mContext = null;
    protected RemoteContentView mRemoteBlock = null;
    /**
     * This stays null until a fetch returns at least one score.
     */
    protected Date mDate;
    //---------------------------------------------------------------------------------------------
    // PUBLIC HANDLERS
    //---------------------------------------------------------------------------------------------
	protected Badge.onBadgeImageClickListener setNicknameHandler = new Badge.onBadgeImageClickListener(){
		@Override
		public void onBadgeImageClick(Badge badge) {
			getNickname();
		}
	};

    protected RemoteContentView.onFetchCompleteListener fetchScoresCompleteEvent = new RemoteContentView.onFetchCompleteListener(){
		@Override
		public void onFetchComplete(boolean success, String msg) {
			if(success){
				// The first returned score sets the badge's date and score. An empty reply leaves
				// the badge as it was but still installs an empty adapter. A failed fetch changes
				// nothing.
				HighScore[] scores = mTopScoresHandler.getScores();
				if(scores.length > 0){
					mDate = scores[0].getDate();
					mScore = scores[0].getScore();
					updateView();
				}
				mAdapter = new MyScoreListAdapter(mContext, scores, mShowDecimals);
				setListAdapter(mAdapter);
			}			
		}
    };
    //---------------------------------------------------------------------------------------------
    // LIFE CYCLE METHODS
    //---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
  	  setContentView(R.layout.my_scores);
  	  mContext = this;
  	  mRemoteBlock = (RemoteContentView)findViewById(R.id.scoreListBlock);
  	  mRemoteBlock.initViews();
      mScoreBadge = (ScoreBadge) findViewById(R.id.scoreBadge);
      mScoreBadge.initViews();
      mScoreBadge.setOnBadgeImageClickListener(setNicknameHandler);
  	    
      // Get bundled info from the intent, if available
      readSettings();
      Intent i = getIntent();
      Bundle b = i.getBundleExtra(BUNDLE_NAME);
      // Without the bundle, the badge is left unset and no fetch is made.
      if(b != null){
      	unpackBundle(b);
      	updateView();
  	  	if(!mNickname.equals("")){
  	  		getScores();
  	  	}
      }
    }
    //---------------------------------------------------------------------------------------------
    // PROTECTED METHODS
    //---------------------------------------------------------------------------------------------
    protected void updateView(){
    	mScoreBadge.setGame(mAppName);
    	mScoreBadge.setScore(mScore);
    	if(mDate != null)mScoreBadge.setDate(mDate);
    	if(!mNickname.equals("")){
       		mScoreBadge.setNickname(mNickname);
       		setTitle(mNickname + " Top Scores");
    	}else{
    		mScoreBadge.setNickname(getString(R.string.set_nickname));
    		setTitle("My Top Scores");
    	}
    }

    protected void readSettings() {
        SharedPreferences settings = getSharedPreferences("MyProfile", 0);
        mNickname = settings.getString("acct_nickname", "");
    }
    
    protected void unpackBundle(Bundle bundle){
        if(bundle.containsKey(KEY_APP_NAME))
        	mAppName = bundle.getString(KEY_APP_NAME);
        if(bundle.containsKey(KEY_APP_KEY))
        	mAppKey = bundle.getString(KEY_APP_KEY);
        if(bundle.containsKey(KEY_LIST_SIZE)){
        	mListSize = bundle.getInt(KEY_LIST_SIZE);
        }else{
        	mListSize = DEFAULT_LIST_SIZE;
        }
        if(bundle.containsKey(KEY_SHOW_DECIMALS)){
        	mShowDecimals = bundle.getBoolean(KEY_SHOW_DECIMALS);
        }else{
        	mShowDecimals = false;
        }
    }

    protected void getNickname(){
		Intent intent = new Intent(this, Passport.class);
		startActivityForResult(intent, AccountDetail.GET_NICKNAME_CODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(requestCode == AccountDetail.GET_NICKNAME_CODE){
    		readSettings();
    		updateView();
    		// The list is fetched again whatever the result code, including when the nickname is
    		// still empty.
    		getScores();
    	}
    }
    
    protected void getScores(){
    	// A new handler is made for each fetch, sized by mListSize. The listener is set before
    	// fetchContentAsync so that completion reaches fetchScoresCompleteEvent.
    	mTopScoresHandler = new TopScoresHandler(mListSize);
		mRemoteBlock.setFetchCompleteListener(fetchScoresCompleteEvent);
		mRemoteBlock.fetchContentAsync(RemoteServices.getURL_getMyScores(mNickname, mAppKey), mTopScoresHandler, R.string.score_list_fetch, this);
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    	super.onChildClick(parent, v, groupPosition, childPosition, id);
    	if(mAdapter != null){
    		// Each group is one score, so groupPosition selects it. The child's id, cast to int,
    		// chooses the action.
    		HighScore score = mAdapter.getScore(groupPosition);
    		if(score != null){
    			switch((int)mAdapter.getChildId(groupPosition, childPosition)){
    				case(MyScoreListAdapter.MENU_BRAG):
    					Intent iBrag = new Intent(this, SocialMessenger.class);
    					Bundle bundle = new Bundle();
    					// The brag bundle carries the comma-formatted score, a format string and
    					// the score's URI, which is built from this app's name and the score id.
    					bundle.putString("score", CommonUtils.addCommas(score.getScore()));
    					bundle.putString("format", getString(R.string.stock_brag_format));
    					bundle.putString("uri", RemoteServices.getUri_Score(getString(R.string.app_name), score.getScoreId()));
    					iBrag.putExtra("social_brag_bundle", bundle);
    					startActivity(iBrag);
    					break;
    				case(MyScoreListAdapter.MENU_FACEBOOK):
    					Intent iFacebook = new Intent();
    					iFacebook.setAction(Intent.ACTION_VIEW);
    					// Opens whatever handles ACTION_VIEW for the Facebook brag URI, which is
    					// built from the score's encrypted token.
    					iFacebook.setData(Uri.parse(RemoteServices.getUri_FacebookBrag(score.getEncryptedToken())));
    					startActivity(iFacebook);
    					break;
    			}
    		}
    	}
    	// Returns false after handling the click, and the same happens when no adapter or score is
    	// present.
    	return false;
    }
}
