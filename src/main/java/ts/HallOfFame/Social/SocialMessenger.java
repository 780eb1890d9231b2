/*
 * Lets the player share a score brag as plain text. onCreate wires the send and close buttons and
 * then checks the launching Intent. If it carries the bundle named by BRAG_BUNDLE_NAME,
 * unpackBragBundle builds the stock message from it; otherwise a fixed stock line is used.
 * sendMessage puts any typed text before that stock message and hands the result to the system
 * share chooser.
 */
package ts.HallOfFame.Social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ts.Common.UI.RemoteContentView;
import ts.PhotoSpy.R;

public class SocialMessenger 
	extends Activity 
{
	// Constants
	protected static final String TAG = "SocialMessenger";
	
	/**
	 * These constants are public so callers can build the Intent: the bundle goes under
	 * BRAG_BUNDLE_NAME and holds Strings under the three keys below.
	 */
	public static final String BRAG_BUNDLE_NAME = "social_brag_bundle";
	public static final String KEY_BRAG_SCORE = "score";
	public static final String KEY_STOCK_MSG_FORMAT = "format";
	public static final String KEY_BRAG_URI = "uri";
	
	
	
	protected EditText mCustomMessage;
	protected TextView mStockMessage;
	protected Button mSendButton;
	protected Button mCloseButton;
	protected RemoteContentView mRemoteBlock;
	
	
	/**
	 * This is the stock text that sendMessage always appends. onCreate sets it, and
	 * unpackBragBundle replaces it.
	 */
	protected String mStockMsgVal;
	
	protected String mBragScore;
	protected String mBragUri;
	protected String mMessageFormat;
	
	
	// Activity Life Cycle Events
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        setContentView(R.layout.social_messenger);

        mCustomMessage = (EditText)this.findViewById(R.id.txtMessage);
        mStockMessage= (TextView)this.findViewById(R.id.txtStockMessage);
        
        // grab controls
        mSendButton = (Button)this.findViewById(R.id.btnSend);
        mCloseButton = (Button)this.findViewById(R.id.btnClose);
        
        // connect actions
        mSendButton.setOnClickListener(sendHandler);
        mCloseButton.setOnClickListener(closeHandler);

        
        
        
        this.mStockMsgVal = "I love PhotoSpy by Example Games!";
        
        
        final Intent caller = getIntent();
        final Bundle msgConfig = caller.getBundleExtra(BRAG_BUNDLE_NAME);
        if (msgConfig != null)
        {
        	unpackBragBundle(msgConfig);
        }
    }

    
    
    protected void unpackBragBundle(Bundle b)
    {
    	// The resource format is the default, and it is overridden only if the bundle has
    	// KEY_STOCK_MSG_FORMAT.
    	mMessageFormat = getString(R.string.stock_brag_format);
    	
    	if (b.containsKey(KEY_BRAG_SCORE))
    		mBragScore = b.getString(KEY_BRAG_SCORE);
    	
    	if (b.containsKey(KEY_STOCK_MSG_FORMAT))
    		mMessageFormat = b.getString(KEY_STOCK_MSG_FORMAT);
    	
    	if (b.containsKey(KEY_BRAG_URI))
    		mBragUri = b.getString(KEY_BRAG_URI);
        
        // The score is the first format argument and the Uri the second. A key absent from the
        // bundle leaves its field null when it is passed to String.format.
        mStockMsgVal = String.format(mMessageFormat, mBragScore, mBragUri);
        mStockMessage.setText(mStockMsgVal);
    }
    

    protected void sendMessage()
    {
    	// build message text
    	CharSequence msgTxt = mCustomMessage.getText();
    	String tmpMsg = "";
    	// Typed text comes first, followed by a blank line: "Beat this" gives "Beat this\n\n" and
    	// then the stock message. With no typed text, only the stock message is sent.
    	if (msgTxt != null && msgTxt.length() > 0)
    	{
    		StringBuilder sb = new StringBuilder();
    		sb.append(msgTxt.toString());
    		sb.append("\n\n");
    		tmpMsg = sb.toString();
    	}
    	tmpMsg += this.mStockMsgVal;

    	Intent iSend = new Intent(Intent.ACTION_SEND);
        iSend.putExtra(Intent.EXTRA_TEXT, tmpMsg);
        iSend.setType("text/plain");
        // The chooser offers any app that accepts ACTION_SEND with text/plain content.
        startActivity(Intent.createChooser(iSend, this.getString(R.string.social_message_title)));
    }
    
    
	protected View.OnClickListener sendHandler = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	sendMessage();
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
