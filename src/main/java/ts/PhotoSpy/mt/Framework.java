package ts.PhotoSpy.mt;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about the phone the game runs on.
 */
public class Framework {

	/**
	 * Whether the package of that name is installed.
	 */
	public static boolean appIsOnPhone(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
