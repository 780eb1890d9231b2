/*
 * Hosts a round of play. It builds FreePlayOptions from the launching intent's extras, or uses
 * defaults when there are none, and hands them to the GamePlayLayout view. It then relays
 * lifecycle, orientation and menu-key events to that layout.
 */
package ts.PhotoSpy.gameplay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import ts.GamePlay.engine.GamePlayLayout;
import ts.PhotoSpy.R;

public class GamePlayActivity extends Activity {

	protected GamePlayLayout mLayout;
	protected FreePlayOptions mOptions;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spy_game_play);
		// Volume keys then adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//check for seed values
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null)
				mOptions = FreePlayOptions.freePlayFromBundle(b);
		else
				mOptions = new FreePlayOptions();
		 
		mLayout = (GamePlayLayout)findViewById(R.id.spyGamePlay);
		mLayout.initViews();
		mLayout.initGamePlay(this, mOptions);
	}
	
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Landscape pauses the game, and any other orientation resumes it.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        		mLayout.doConfigPause();
        } else {
        		mLayout.doConfigResume();
        }
        super.onConfigurationChanged(config);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	super.onKeyDown(keyCode, msg);
    	if (keyCode == KeyEvent.KEYCODE_MENU)
    		mLayout.doMenuPush();
		// Returns false whatever super returned, so the key event is never reported as consumed.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The layout's thread pauses and resumes with the activity, so play stops while the
		// activity is not in the foreground.
		mLayout.doThreadPause();
	}

	@Override 
	public void onResume() {
		super.onResume();
		mLayout.doThreadResume();
	}

}
