/*
 * Shows a score brag that arrives as a data Uri and lets the player accept the challenge. onCreate
 * sets up the views and, if the Intent carries a Uri, readData starts an asynchronous download of
 * its JSON form through mRemoteBlock. When that succeeds, scoreFetchListener takes the HighScore
 * from mScoreHandler and updateView fills the badge and the message. Accepting is possible only
 * once mScore is set, and it starts the FreePlayMenu activity with the challenger's name and score
 * attached.
 */
package ts.HallOfFame.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ts.Common.UI.RemoteContentView;
import ts.Common.UI.ScoreBadge;
import ts.HallOfFame.data.JsonScoreHandler;
import ts.HallOfFame.mt.HighScore;
import ts.PhotoSpy.R;

public class SocialDispatcher 
	extends Activity 
{
	// Constants
	protected static final String TAG = "SocialDispatcher";
	
	protected static final String URI_SEGMENT_GAMES = "games";
	protected static final String URI_SEGMENT_GAME = "photospy";
	protected static final String URI_SEGMENT_SCORES = "scores";
	
	
	
	/**
	 * Views found in onCreate: mRemoteBlock runs the score download and mScoreBadge shows its
	 * result.
	 */
	protected TextView mInMsg;
	protected ScoreBadge mScoreBadge;
	protected Button mAcceptButton;
	protected Button mCloseButton;
	protected RemoteContentView mRemoteBlock;
	
	
	/**
	 * mScore stays null until a fetch succeeds, which is what the accept button checks.
	 * mScoreHandler is created for each fetch and read back by scoreFetchListener.
	 */
	protected Uri mData;
	protected HighScore mScore;
	protected JsonScoreHandler mScoreHandler;

	
	// Activity Life Cycle Events
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        setContentView(R.layout.social_dispatcher);

        mInMsg = (TextView)this.findViewById(R.id.txtIncoming);
        
        // The remote block is initialised and given its listener before readData starts a fetch,
        // so the completion callback has a listener to reach.
        mRemoteBlock = (RemoteContentView)findViewById(R.id.scoreBlock);
        mRemoteBlock.initViews();
        mRemoteBlock.setFetchCompleteListener(scoreFetchListener);
        
        
        // grab controls
        mAcceptButton = (Button)this.findViewById(R.id.btnAccept);
        mCloseButton = (Button)this.findViewById(R.id.btnClose);
        
        // connect actions
        mAcceptButton.setOnClickListener(acceptHandler);
        mCloseButton.setOnClickListener(closeHandler);

        mScoreBadge = (ScoreBadge)this.findViewById(R.id.scoreBadge);
        mScoreBadge.initViews();
        mScoreBadge.setBadgeImageResource(R.drawable.profile_pic);
        mScoreBadge.setNickname("???");
        
        
        // Without a data Uri no fetch is made, the badge keeps the "???" nickname and mScore stays
        // null, so accepting does nothing.
        final Intent intent = getIntent();
        mData = intent.getData();
		if (mData != null)
		{
			readData(mData);
		}
        
        // well insert message
		mInMsg.setText("You have recieved a score brag from a friend.");
    }

    protected void readData(Uri data)
    {
	    // The score address is the incoming Uri with ".json" appended, so a Uri ending in
	    // scores/42 is fetched as scores/42.json.
	    String jsonUri = data.toString() + ".json"; 
	    this.mScoreHandler = new JsonScoreHandler();
	    mRemoteBlock.fetchContentAsync(jsonUri, this.mScoreHandler, R.string.social_score_fetch, this);
    }
    
    
    protected void updateView()
    {
	    mScoreBadge.setNickname(this.mScore.getNickname());
	    mScoreBadge.setGame(this.getString(R.string.app_name));
	    mScoreBadge.setScore(this.mScore.getScore());
	    mScoreBadge.setDate(this.mScore.getDate());
	    
	    // well insert message
	    mInMsg.setText("Your friend, " + mScore.getNickname() + " thinks you can't beat this score.  Would you like to accept this challenge?");	    
    }
    
    
    
    protected void launchFreePlay()
    {
    	// The challenger's nickname and score travel in this Bundle, which launchIntent attaches
    	// as a single extra.
    	Bundle bChallenge = new Bundle();
    	bChallenge.putString("challenger_name", mScore.getNickname());
    	bChallenge.putDouble("challenger_score", mScore.getScore());
    	
    	this.launchIntent("ts.PhotoSpy.FreePlayMenu", bChallenge);
    }
    
    
	protected void launchIntent(String className, Bundle bundle)
	{
		try
		{
			// The target class is resolved by name at run time. If no such class exists, the
			// exception is swallowed and no activity starts.
			Class clazz = Class.forName(className);
			
			Intent intent = new Intent(this, clazz);
			intent.setAction("android.intent.action.RUN");
			intent.putExtra("com.ts.PhotoSpy.challenge_bundle", bundle);
			startActivity(intent);
		}
		catch (ClassNotFoundException cnfex)
		{
			// we have class name problem
		}
	}
    

    RemoteContentView.onFetchCompleteListener scoreFetchListener = new RemoteContentView.onFetchCompleteListener() 
    {
		@Override
		public void onFetchComplete(boolean bOK, String errMsg)
		{
			// A failed fetch leaves mScore and the view unchanged, and errMsg is not used here.
			if (bOK)
			{
				mScore = mScoreHandler.getHighScore();
				updateView();
			}
		}    	
	};


	protected View.OnClickListener acceptHandler = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	// There is no challenge to accept until a score has been fetched.
        	if (mScore != null)
        	{
        		launchFreePlay();
        	}
        }
    };
    
	
	protected View.OnClickListener closeHandler = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	closeActivity();
        }
    };
    
    
    protected void closeActivity()
    {
    	finish();
    }
    
}
