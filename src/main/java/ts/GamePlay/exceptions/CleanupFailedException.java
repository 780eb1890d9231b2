/*
 * Signals a failed cleanup as a GamePlayException filed under MEMORY_EXCEPTION, with a
 * string-resource message.
 */
package ts.GamePlay.exceptions;

import android.content.Context;

public class CleanupFailedException extends GamePlayException {

	private static final long serialVersionUID = 1L;

	public CleanupFailedException(Context context, int msgId) {
		super(context, eErrorCategory.MEMORY_EXCEPTION, msgId);
	}
	
}
