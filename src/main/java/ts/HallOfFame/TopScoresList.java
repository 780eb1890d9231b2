/*
 * Shows the top-N score list for one app in an expandable list, with a spinner that picks the time
 * range. Launch parameters arrive in a Bundle under BUNDLE_NAME; unpackBundle sets the app key,
 * the list size and the player's own score, and getScores then fetches asynchronously through
 * RemoteContentView, with a TopScoresHandler parsing the reply. When a fetch succeeds, the parsed
 * scores and the player's score (when there is one) go into a TopScoreListAdapter. Child clicks
 * and the social gallery either send a score to SocialMessenger or open a Facebook brag URL.
 */
package ts.HallOfFame;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

import ts.Common.CommonUtils;
import ts.Common.UI.RemoteContentView;
import ts.HallOfFame.Social.SocialMessenger;
import ts.HallOfFame.Social.adapters.ImageAdapter;
import ts.HallOfFame.data.TopScoreListAdapter;
import ts.HallOfFame.data.TopScoresHandler;
import ts.HallOfFame.mt.HighScore;
import ts.HallOfFame.mt.RemoteServices;
import ts.PhotoSpy.R;

public class TopScoresList extends ExpandableListActivity {
	/**
	 * Keys read from the bundle stored under BUNDLE_NAME; showMyScores passes the same keys on to
	 * MyScoresList.
	 */
	public static final String KEY_APP_NAME = "app_name";
	public static final String KEY_APP_KEY = "app_key";
	public static final String KEY_LIST_SIZE = "list_size";
	public static final String KEY_SHOW_DECIMALS = "show_decimals";
	public static final String KEY_USER_NICKNAME = "user_nickname";
	public static final String KEY_USER_RANK = "user_rank";
	public static final String KEY_USER_SCORE = "user_score";
	public static final String KEY_USER_SCORE_ID = "score_id";
	public static final String KEY_HOFER_ID = "hofer_id";
	public static final String BUNDLE_NAME = "top_score_bundle";
	public static final int DEFAULT_LIST_SIZE = 25;
	
	public static final String TAG = "TopScoresList";
	
	/**
	 * Range values sent in the top-N URL; loadFilters maps the spinner labels onto them.
	 */
	protected static final String RANGE_ALL = "all";
	protected static final String RANGE_DAY = "day";
	protected static final String RANGE_MONTH = "month";
	protected static final String RANGE_YEAR = "year";
	
	protected String mAppName;
	protected String mAppKey;
	protected int mListSize;
	protected boolean mShowDecimals;
	protected int mRank;
	protected double mScore;
	protected String mNickname;
	/**
	 * The player's own score, built only when the bundle carries a nickname; when it is set it
	 * takes group 0 of the list and the social banner is shown.
	 */
	protected HighScore mMyScore;
	
	protected TextView txtNoData = null;
	protected Spinner mFilter = null;
	
	protected Context mContext = null;
	
	protected HashMap<String, String> mFilters;
	
	protected RemoteContentView mRemoteBlock = null;
	protected TopScoresHandler mTopScoresHandler;
	
	/**
	 * Scores from the last successful fetch; the groups after the own-score row index into this
	 * array.
	 */
	protected HighScore[] mScores;
	protected View mSocialBanner;
	protected ImageAdapter mSocialAdapter;
	protected Gallery mSocialGallery;
	protected TextView mSocialHeading;

	protected String mRange;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);


		setContentView(R.layout.top_scores);
		
		mContext = this;
		mRemoteBlock = (RemoteContentView) findViewById(R.id.scoreListBlock);
		mRemoteBlock.initViews();
		mFilter = (Spinner) findViewById(R.id.scoreFilter);
		
		mFilter.setOnItemSelectedListener(filterChangeHandler);
		
		loadFilters();
		
		// Starts at all time; the spinner listener replaces the range and fetches again whenever a
		// label is selected.
		this.mRange = RANGE_ALL; // default all time...
		
		Intent i = getIntent();
		Bundle b = i.getBundleExtra(BUNDLE_NAME);
		// With no bundle nothing is fetched here and mMyScore stays null, so the banner is hidden.
		if (b != null) {
			unpackBundle(b);
			getScores();
		}
		
		mSocialBanner = (View)findViewById(R.id.socialBanner);
		mSocialBanner.setVisibility(mMyScore == null ? View.GONE : View.VISIBLE);
		
		// The gallery is wired only when there is an own score, because its click handler acts on
		// mMyScore.
		if (mMyScore != null) {
			mSocialGallery = (Gallery)findViewById(R.id.socialOptions);
			mSocialAdapter = new ImageAdapter(this);
			mSocialGallery.setAdapter(mSocialAdapter);
			mSocialGallery.setOnItemClickListener(socialClickHandler);
		}

	}	
	
	AdapterView.OnItemClickListener socialClickHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,View v,int position,long id) {
			// Gallery item id 0 brags to friends and id 1 sends the Facebook brag; any other id
			// does nothing.
			switch ((int) id) {
				case 0: bragToFriends(mMyScore); break;
				case 1: sendToFacebook(mMyScore); break;
			}
		}
    };
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		super.onChildClick(parent, v, groupPosition, childPosition, id);
		// With an own-score row at group 0, every group shifts down by one: group 3 maps to
		// mScores[2], and group 0 gives -1, which selects mMyScore.
		int position = groupPosition - ((mMyScore == null) ? 0 : 1);
		HighScore score = null;
		if (position > -1) {
			score = mScores[position];
		} else {
			score = mMyScore;
		}
		if (score != null) {
			// A score with an id above 0 takes the brag actions only when its nickname matches the
			// player's; a score with an id of 0 or less opens the player's own score list instead.
			if (score.getId() > 0) {
				if (score.getNickname() != null && score.getNickname().equals(mNickname) == true) {
					// Child 0 is the brag button, child 1 the Facebook brag button
					if (childPosition == 0) {
						bragToFriends(score);
					} else if (childPosition == 1) {
						sendToFacebook(score);
					}	
				}
			} else {
				this.showMyScores();
			}
		}
		// Returns false, so the click is not reported as handled.
		return false;
	}
	
	protected void bragToFriends(HighScore score) {
		Intent iBrag = new Intent(this, SocialMessenger.class);
		Bundle b = new Bundle();
		// The score is formatted with commas, and the uri is built from the app name and the score
		// id.
		b.putString("score", CommonUtils.addCommas(score.getScore()));
		b.putString("format", this.getString(R.string.stock_brag_format));
		b.putString("uri", RemoteServices.getUri_Score(this.getString(R.string.app_name), score.getScoreId()));
		iBrag.putExtra("social_brag_bundle", b);
		startActivity(iBrag);
	}
	
	protected void sendToFacebook(HighScore score) {
		Intent iFacebook = new Intent();
		iFacebook.setAction(Intent.ACTION_VIEW);
		// The brag URL carries the score's encrypted token and is opened by whatever app handles
		// ACTION_VIEW.
		iFacebook.setData(Uri.parse(RemoteServices.getUri_FacebookBrag(score.getEncryptedToken())));
		startActivity(iFacebook);
	}

	
	protected AdapterView.OnItemSelectedListener filterChangeHandler = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The spinner labels are keys in mFilters, so the selected label maps straight to a
			// range; "This Month" gives "month".
			mRange = mFilters.get(parent.getItemAtPosition(position));
			getScores();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
    };
    
    
    /**
     * Opens MyScoresList with this app's name and key, the default list size of 25 and decimals
     * turned off.
     */
    protected void showMyScores() {
    	Bundle bScores = new Bundle();
		bScores.putString(TopScoresList.KEY_APP_NAME, this.getString(R.string.app_name));
		bScores.putString(TopScoresList.KEY_APP_KEY, this.getString(R.string.spy_app_key));
		bScores.putInt(TopScoresList.KEY_LIST_SIZE, DEFAULT_LIST_SIZE);
		bScores.putBoolean(TopScoresList.KEY_SHOW_DECIMALS, false);
		this.showList(new Intent(this, MyScoresList.class), bScores);
    }
    
    protected void showList(Intent iScores, Bundle b) {
		if (b != null) {
			iScores.putExtra(TopScoresList.BUNDLE_NAME, b);
		}

		iScores.setAction(Intent.ACTION_RUN);
		startActivity(iScores);
    }
    
	
	protected void loadFilters() {
		final String[] items = { "All Time", "This Year", "This Month", "Today"};
		mFilters = new HashMap<String, String>();
		mFilters.put(items[0], RANGE_ALL);
		mFilters.put(items[1], RANGE_YEAR);
		mFilters.put(items[2], RANGE_MONTH);
		mFilters.put(items[3], RANGE_DAY);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFilter.setAdapter(adapter);
	}
	
	/**
	 * A missing list size falls back to 25 and a missing decimals flag to false; any other field
	 * that is absent keeps the value it already had.
	 */
	protected void unpackBundle(Bundle b) {
		if (b.containsKey(KEY_APP_NAME)) {
			mAppName = b.getString(KEY_APP_NAME);
		}

		if (b.containsKey(KEY_APP_KEY)) {
			mAppKey = b.getString(KEY_APP_KEY);
		}
		
		if (b.containsKey(KEY_LIST_SIZE)) {
			mListSize = b.getInt(KEY_LIST_SIZE);
		} else {
			mListSize = DEFAULT_LIST_SIZE;
		}

		if (b.containsKey(KEY_SHOW_DECIMALS)) {
			mShowDecimals = b.getBoolean(KEY_SHOW_DECIMALS);
		} else {
			mShowDecimals = false;
		}

		if (b.containsKey(KEY_USER_NICKNAME)) {
			mNickname = b.getString(KEY_USER_NICKNAME);
		}

		if (b.containsKey(KEY_USER_RANK)) {
			mRank = b.getInt(KEY_USER_RANK);
		}

		if (b.containsKey(KEY_USER_SCORE)) {
			mScore = b.getDouble(KEY_USER_SCORE);
		}

		// When the bundle has a nickname, a row view is filled in and mMyScore is built from the
		// bundle values, with both ids defaulting to -1 when missing; otherwise the nickname comes
		// from the Passport default account, or "" if there is none.
		if (mNickname != null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.top_score_list_item, null);
			
			view.setBackgroundColor(getResources().getColor(R.color.ts_dark_blue));
			
			TextView txt = (TextView) view.findViewById(R.id.txtNickname);
			txt.setText(b.getString(KEY_USER_NICKNAME));

			String sscore = null;
			double scoreVal = b.getDouble(KEY_USER_SCORE);
			// The decimals flag sets the format, so 1234.7 shows as "1234.7", or as "1234" because
			// the int cast drops the fraction.
			if (mShowDecimals) {
				sscore = Double.toString(scoreVal);
			} else {
				sscore = Integer.toString((int) scoreVal);
			}

			txt = (TextView) view.findViewById(R.id.txtScore);
			txt.setText(sscore);

			txt = (TextView) view.findViewById(R.id.txtRank);
			txt.setText(Integer.toString(b.getInt(KEY_USER_RANK)));
			mMyScore = new HighScore(
										b.getLong(KEY_USER_SCORE_ID, -1),
										b.getLong(KEY_HOFER_ID, -1),
										mNickname,
										scoreVal,
										mRank,
										this.getString(R.string.app_name),
										"",
										"",
										""
									);
			
		} else {
			SharedPreferences settings = getSharedPreferences(Passport.PROFILE_NAME, 0);

			mNickname = settings.getString(Passport.KEY_NICKNAME,"");
		}

		setTitle(mAppName + " Top Scores");

	}

	protected void getScores() {
		// A new handler is made for each fetch, and the completion listener reads whichever
		// handler this field holds at that moment.
		mTopScoresHandler = new TopScoresHandler(this.mListSize);
		mRemoteBlock.setFetchCompleteListener(fetchScoresCompleteEvent);

		// The URL combines the app key, the list size and the current range.
		mRemoteBlock.fetchContentAsync(RemoteServices.getURL_getTopN(mAppKey, mListSize, mRange), mTopScoresHandler, R.string.score_list_fetch, this);
	}
	
	protected RemoteContentView.onFetchCompleteListener fetchScoresCompleteEvent = new RemoteContentView.onFetchCompleteListener() {
		public void onFetchComplete(boolean success, String message) {
			// On failure nothing changes, so the previous adapter stays in place.
			if (success) {
				mScores = mTopScoresHandler.getScores();
				TopScoresList.this.setListAdapter(new TopScoreListAdapter(mContext, mMyScore, mScores, mShowDecimals, mNickname));
			}
		}
	};
		
}
