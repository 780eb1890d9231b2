/*
 * An empty Activity subclass that declares no members of its own.
 */
package ts.HallOfFame.Social;

import android.app.Activity;

public class SocialConnector 
	extends Activity 
{
}
