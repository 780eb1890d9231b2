/*
 * Checked exception that carries an error category and a message looked up from a string resource
 * through the given Context, which getMessage returns.
 */
package ts.GamePlay.exceptions;

import android.content.Context;

/**
 * App-specific Exception with category list and description
 * 
 *
 */
public class GamePlayException extends Exception{
	
	private static final long serialVersionUID = 1L;
	
	protected eErrorCategory mCat;
	protected String mMsg;

	public GamePlayException(Context context, eErrorCategory cat, int msgId) {
		super(context.getString(msgId));
		
		// The looked-up text is also kept in mMsg, so getMessage returns it directly.
		mMsg = context.getString(msgId);
		mCat = cat;
	}
	
	@Override
	public String getMessage() {
		return mMsg;
	}
	
	public eErrorCategory getCategory() {
		return mCat;
	}
	
	public enum eErrorCategory {
		UNKNOWN, NO_LEVEL_DATA, NO_ON_DEMAND_DATA, MEMORY_EXCEPTION, THREAD_EXCEPTION
	}

}
