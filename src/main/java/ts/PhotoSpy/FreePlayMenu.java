package ts.PhotoSpy;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import ts.Common.ErrorHandlers.LastDitchExceptionHandler;
import ts.Common.MenuItem;
import ts.Common.UI.MenuContent;
import ts.Common.UI.RemoteImageView;
import ts.Common.adapters.HomeScreenListAdapter;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.mt.RemoteServices;
import ts.PhotoSpy.mt.WrappedImagePack;
import ts.PhotoSpy.packs.StarterPackEasy;
import ts.PhotoSpy.packs.StarterPackHard;
import ts.PhotoSpy.packs.StarterPackMod;

/**
 * This activity represents the free play menu.  This activity will allow the
 * user to select thier gameplay options.
 */
public class FreePlayMenu extends ListActivity 
{
	public static final String CHALLENGE_BUNDLE_NAME = "com.ts.PhotoSpy.challenge_bundle";
	public static final String KEY_CHALLENGER_NAME = "challenger_name";
	public static final String KEY_CHALLENGER_SCORE = "challenger_score";
	
	public static final String TAG = "FreePlayMenu";
	/**
	 * Constant in which the URL for the background image is declared.  The image
	 * itself is hosted on a remote website.
	 */
	public static final String BACKGROUND_IMAGE_URL = "http://www.photogames.example/android/PhotoSpy/images/home_bg.png";
	/**
	 * Constant in which the package name needs to be set for where the activities
	 * launched from this menu reside.
	 */
	public static final String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	/**
	 * The ID number of the "Play with Sound" menu item. 
	 */
	public static final int MENU_WITH_SOUND = 0;
	
	/**
	 * The ID number of the "Play Muted" menu item. 
	 */
	public static final int MENU_MUTED = 1;
	
	/**
	 * The ID number of the "Manage Packs" menu item. 
	 */
	public static final int MENU_MANAGE_PACKS = 2;
	
	public static final int MENU_ALL_PACKS = 3;
	/**
	 * The ID number of the menu item that unwraps the easy starter pack. 
	 */
	public static final int MENU_UNWRAP_EASY = 4;

	/**
	 * The ID number of the menu item that unwraps the moderate starter pack. 
	 */
	public static final int MENU_UNWRAP_MOD = 5;

	/**
	 * The ID number of the menu item that unwraps the hard starter pack. 
	 */
	public static final int MENU_UNWRAP_HARD = 6;

	
	/**
	 * ListView object that will contain the menu items.
	 */
	protected ListView mMenu;
	/**
	 * ArrayList of menu item information.
	 */
	protected ArrayList<MenuItem> mMenuItems;
	/**
	 * The background image for the activity.
	 */
	protected RemoteImageView mRemoteMenuBG = null;
	
    protected MenuContent mRootView;
    
    protected Context mContext = null;
    
    protected String mChallengerName;
    
    protected double mChallengerScore;
	    
	/**
	 * Called when the activity is starting.  
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mContext = this;
		
		// Replaces the default handler for every thread in the process, including the unwrap
		// thread started below, not just the UI thread.
		Thread.setDefaultUncaughtExceptionHandler(
				new LastDitchExceptionHandler(this));
		
		mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.banner);
		setContentView(mRootView);
		
		String action = "";
		// Null unless the data URI names one, so the default background below applies.
		String background = null;
        
		Intent inIntent = this.getIntent();
		if (inIntent == null)
			inIntent = new Intent();
		
		Uri packUri = inIntent.getData();

		if (packUri != null)
		{
			// getQueryParameter returns null when the parameter is absent.
			action = packUri.getQueryParameter("action");
			background = packUri.getQueryParameter("background");
			
			
			if (action != null && action.equals("newPack"))
			{
				
			}
		}
		
		// Default name used when no challenge bundle is supplied. It is still passed to
		// sound-enabled play.
		mChallengerName = "no_challenger_present";

		Bundle b = inIntent.getBundleExtra(CHALLENGE_BUNDLE_NAME);
		if (b != null)
		{
			unpackChallengeBundle(b);
		}

		if (background == null)
			background = "freeplay_bg.png";

		mRootView.setBorderResource(R.drawable.home_border);
        mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", background));

        // the menu is built from the picture pack list
        inIntent.setData(ImagePackData.CONTENT_URI);
		
	}
	
	/**
	 * Unpacks an extras bundle from the calling activity that contains data
	 * related to the challenge mode.  This information is then used to display
	 * the challengers screen name and also enforces the rule that the challenger
	 * must be beaten. 
	 * @param b  The bundle to unpack the information from.
	 */
	protected void unpackChallengeBundle(Bundle b)
	{
		// Only keys that are present overwrite the fields, so the default name and a score of 0
		// remain otherwise.
		if (b.containsKey(KEY_CHALLENGER_NAME))
			mChallengerName = b.getString(KEY_CHALLENGER_NAME);
		
		if (b.containsKey(KEY_CHALLENGER_SCORE))
			mChallengerScore = b.getDouble(KEY_CHALLENGER_SCORE);		
	}
	
    /**
     * Called when the activity becomes visible to the user.  
     */
    @Override
    protected void onResume() 
    {
        super.onResume();
       
        
        // Rebuilt on every resume so that changes made in ImagePackList show up when returning
        // here.
        populateMenu();
    }

    protected void populateMenu()
    {
        // Column order matters: index 1 is read as is_active and index 2 as name in the loop
        // below.
        String[] projection = { 
                "_id",
                "is_active",
                "name"
        };

        Uri packUri = this.getIntent().getData();
        
        Cursor cursor = getContentResolver().query(packUri, projection, null, null, null);
        
        mMenuItems = new ArrayList<MenuItem>();
       
        // No packs at all, so only the three starter packs can be unwrapped.
        if (cursor.getCount() < 1)
        {
        	mMenuItems.add(new MenuItem(MENU_UNWRAP_EASY, getString(R.string.free_play_unwrap_easy), "", getResources().getDrawable(R.drawable.mnu_easy)));
        	mMenuItems.add(new MenuItem(MENU_UNWRAP_MOD, getString(R.string.free_play_unwrap_mod), "", getResources().getDrawable(R.drawable.mnu_mod)));
        	mMenuItems.add(new MenuItem(MENU_UNWRAP_HARD, getString(R.string.free_play_unwrap_hard), "", getResources().getDrawable(R.drawable.mnu_hard)));
        }
        else
        {
        	int activeCount = 0;
        	boolean easyPack = false;
        	boolean modPack = false;
        	boolean hardPack = false;
        	
        	for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext())
        	{
        		// is_active is stored as 0 or 1, so the sum counts active packs. For example,
        		// three packs with two active gives 2.
        		activeCount += cursor.getInt(1);
        		String packTitle = cursor.getString(2);
        		// Names are compared exactly against the full stored value. An installed starter
        		// pack hides its unwrap item whether or not it is active.
        		if (packTitle.equals("ts.Spy.StarterPackEasy/Starter Pack Easy"))
        			easyPack = true;
        		else if (packTitle.equals("ts.Spy.StarterPackMod/Starter Pack Moderate"))
        			modPack = true;
        		else if (packTitle.equals("ts.Spy.StarterPackHard/Starter Pack Hard"))
        			hardPack = true;
        	}
        	
        	// Packs exist but none is active, so only pack management is offered, where a pack can
        	// be activated.
        	if (activeCount > 0)
        	{
        	
		        mMenuItems.add(new MenuItem(MENU_WITH_SOUND, "Play With Sound", "", getResources().getDrawable(R.drawable.mnu_sound)));
		        mMenuItems.add(new MenuItem(MENU_MUTED, "Play Muted", "", getResources().getDrawable(R.drawable.mnu_mute)));
		        mMenuItems.add(new MenuItem(MENU_MANAGE_PACKS, "Manage Packs", "", getResources().getDrawable(R.drawable.mnu_packs)));
		        mMenuItems.add(new MenuItem(MENU_ALL_PACKS, "Get More Packs!", "", getResources().getDrawable(R.drawable.mnu_rss)));
		        
		        if (!easyPack)
		        	mMenuItems.add(new MenuItem(MENU_UNWRAP_EASY, getString(R.string.free_play_unwrap_easy), "", getResources().getDrawable(R.drawable.mnu_easy)));
	
		        if (!modPack)
		        	mMenuItems.add(new MenuItem(MENU_UNWRAP_MOD, getString(R.string.free_play_unwrap_mod), "", getResources().getDrawable(R.drawable.mnu_mod)));
	
		        if (!hardPack)
		        	mMenuItems.add(new MenuItem(MENU_UNWRAP_HARD, getString(R.string.free_play_unwrap_hard), "", getResources().getDrawable(R.drawable.mnu_hard)));
	
        	}
        	else
        	{
		        mMenuItems.add(new MenuItem(MENU_MANAGE_PACKS, "Manage Packs", "", getResources().getDrawable(R.drawable.mnu_packs)));        		        		
        	}
	        
        }
        // The items are built, so the cursor is closed before the next rebuild makes another.
        cursor.close();

        setListAdapter(new HomeScreenListAdapter(this, mMenuItems));
    }

    /**
     * Called when a menu item is selected.  When a menu item is selected we will
     * attempt to create a new Intent object to play from that menu item.  In the
     * event that the activity that is going to be launched does not exists yet, we
     * will just swallow the error.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        try
        {
	        // Actions are chosen by item id, not position, because the item list and its order
	        // vary with the installed packs.
	        MenuItem menuItem = mMenuItems.get(position);
	        
	        if (menuItem != null)
	        {
	            Bundle b = new Bundle();
	
	            switch (menuItem.getId())
	            {
	            	case MENU_WITH_SOUND:
	            		b.putBoolean("sound_enabled", true);
	            		b.putString(KEY_CHALLENGER_NAME, mChallengerName);
	            		b.putDouble("challenger score", mChallengerScore);
	            		launchIntent("gameplay.GamePlayActivity", b);
	            		break;
	            	
	            	case MENU_MUTED:
	            		b.putBoolean("sound_enabled", false);
	            		launchIntent("gameplay.GamePlayActivity", b);
	            		break;
	            		
	            	case MENU_MANAGE_PACKS:
	                    launchIntent("ImagePackList", b);
	            		break;
	            		
	            	case MENU_ALL_PACKS:
	            		launchIntent("RemotePackList", b);
	            		break;

	            	case MENU_UNWRAP_EASY:
	            		unwrapDefaultPack(new StarterPackEasy(this));
	            		break;
	            		
	            	case MENU_UNWRAP_MOD:
	            		unwrapDefaultPack(new StarterPackMod(this));
	            		break;

	            	case MENU_UNWRAP_HARD:
	            		unwrapDefaultPack(new StarterPackHard(this));
	            		break;

	            }
	        }
	        
        }
        catch (Exception ex)
        {
            // Any exception from the lookup or the launch is logged and dropped here.
            Log.w(TAG, "Menu Item not found");
        }
    }
    
    protected void launchIntent(String className, Bundle b)
    {
        try
        {
            // Class names are resolved relative to HOF_PACKAGE_NAME, e.g. "ImagePackList" becomes
            // ts.PhotoSpy.ImagePackList.
            Intent i = new Intent(this, Class.forName(HOF_PACKAGE_NAME + "." + className));
            i.setAction(Intent.ACTION_RUN);
            i.putExtras(b);
            startActivity(i);
            
        }
        catch (ClassNotFoundException ex)
        {
            // the activity does not exist; ignore the selection
        }
    }
    
    
    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) 
    {
        return true;
    }
    
    /**
     * Called when a menu item is selected from the options menu.  The selection
     * is ignored.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) 
    {
        return true;
    }  
    
    
    
	/**
	 * Calls the unwrap() method on the picturepack supplied in a background
	 * thread.  A progress dialog is shown until the unwrap is finished and
	 * the menu has been rebuilt.
	 * @param pack  The pack to unwrap.
	 */
	private void unwrapDefaultPack(WrappedImagePack pack)
	{
		// The handler posts to the UI thread, and this method runs on the UI thread from
		// onListItemClick. So doReturnRes cannot run before myProgressDialog is assigned, even if
		// the unwrap finishes first.
		Thread thread = new Thread(null, new UnwrapProc(pack), "Unwrap");
		thread.start();
		
		myProgressDialog = ProgressDialog.show(this, 
				"Please wait...", "Unwrapping Picture Pack...", true);
	}
   
	private void returnRes() 
	{
		// Rebuilding after an unwrap removes that pack's unwrap item and can enable the play
		// items.
		populateMenu();
		myProgressDialog.dismiss();		
		if (!mUnwrapSuccess)
			Toast.makeText(this, R.string.error_unkown, Toast.LENGTH_LONG).show();
	}
	
	protected ProgressDialog myProgressDialog = null;

	protected boolean mUnwrapSuccess = false;
	/**
	 * Created during construction on the UI thread, so its posts from worker threads run there.
	 */
	protected Handler handler = new Handler();	
	
    private Runnable doReturnRes = new Runnable()
	{
		public void run() {
			returnRes();
			
		}
	
	};
	
	public class UnwrapProc implements Runnable
	{
		protected WrappedImagePack mPack;
		public UnwrapProc(WrappedImagePack pack)
		{
			mPack = pack;			
		}
		
		public void run() 
		{
			try
			{
				// A thrown exception counts as a failed unwrap. The result is still posted, so the
				// menu is rebuilt and the dialog dismissed either way, and a failure is told.
				mUnwrapSuccess = mPack.unwrap();
			}
			catch (Exception ex)
			{
				Log.w(TAG, "Could not unwrap picture pack", ex);
				mUnwrapSuccess = false;
			}
			
			handler.post(doReturnRes);			
		}
	}
}
