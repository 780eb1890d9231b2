/*
 * Loads a drawable resource, retrying on any Throwable up to maxAttempts tries; null if every try
 * fails or maxAttempts is below one.
 */
package ts.Common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImageUtils {
	
	public static Drawable getDrawable(Context context, int resId, int maxAttempts) {
		Drawable d = null;
		
		while (maxAttempts > 0) {
			try {
				d = context.getResources().getDrawable(resId);
				
				break;
			} catch(Throwable e) {
				maxAttempts--;
				continue;
			}
		}
		
		return d;
	}
}
