package ts.PhotoSpy;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import ts.Common.MenuItem;
import ts.Common.UI.MenuContent;
import ts.Common.UI.RemoteImageView;
import ts.Common.adapters.HomeScreenListAdapter;
import ts.PhotoSpy.Help.HelpPage;
import ts.PhotoSpy.Help.HelpWebPage;
import ts.PhotoSpy.mt.RemoteServices;

/**
 * This activity represents the help menu.  This activity will allow the
 * user to select the help topic to display.
 */
public class HelpMenu extends ListActivity 
{
	public static final String TAG = "FreePlayMenu";
	/**
	 * Constant in which the URL for the background image is declared.  The image
	 * itself is hosted on a remote website.
	 */
	public static final String BACKGROUND_IMAGE_URL = "http://www.photogames.example/android/PhotoSpy/images/home_bg.png";
	/**
	 * Constant in which the package name of this application is set.
	 */
	public static final String HOF_PACKAGE_NAME = "ts.PhotoSpy";
	/**
	 * The ID number of the gameplay help menu item. 
	 */
	protected static final int MENU_GAME_PLAY = 0;
	/**
	 * The ID number of the scoring help menu item. 
	 */
	protected static final int MENU_SCORING = 1;
	/**
	 * The ID number of the demo video menu item. 
	 */
	protected static final int MENU_DEMO = 2;
	
	protected static final int MENU_WEB = 3;
	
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
	    
	/**
	 * Called when the activity is starting.  
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		mRootView = new MenuContent(this);
		mRootView.initViews();
		mRootView.setBannerImage(R.drawable.banner);
		setContentView(mRootView);
		
		
		mRootView.setBorderResource(R.drawable.home_border);
        mRootView.setBackgroundUrl(RemoteServices.getSystemResourceUrl("drawable", "help_bg.png"));
        
        mMenuItems = new ArrayList<MenuItem>();
	    
        mMenuItems.add(new MenuItem(MENU_GAME_PLAY, this.getString(R.string.help_menu_gameplay), "", getResources().getDrawable(R.drawable.mnu_gameplay)));
        mMenuItems.add(new MenuItem(MENU_SCORING, this.getString(R.string.help_menu_scoring), "", getResources().getDrawable(R.drawable.mnu_scoring)));
        // The label strings here differ from the URL strings read when the item is clicked.
        mMenuItems.add(new MenuItem(MENU_DEMO, this.getString(R.string.help_menu_demo_url), "", getResources().getDrawable(R.drawable.mnu_demo)));
        mMenuItems.add(new MenuItem(MENU_WEB, this.getString(R.string.help_menu_web_url), "", getResources().getDrawable(R.drawable.mnu_game_help)));

        // The item list is fixed, so it is built once here rather than on every resume.
        populateMenu();
		
	}
	


    protected void populateMenu()
    {
        setListAdapter(new HomeScreenListAdapter(this, mMenuItems));
    }

	

    /**
     * Called when a menu item is selected.  Shows the help text, demo video or
     * help web page for the selected item.  Errors are logged and swallowed.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
    	try
    	{
    		// Switches on list position, not item id. This only works while items are added in the
    		// same order as the MENU_ values 0 to 3.
    		switch (position)
    		{
	    		case MENU_GAME_PLAY:
	    			showHelp(this.getString(R.string.help_gameplay_objective));
	    			break;
	    		case MENU_SCORING:
	    			showHelp(this.getString(R.string.help_summary_scoring));
	    			break;
	    		case MENU_DEMO:
	    			// ACTION_VIEW lets the system pick a viewer for the URL. If none exists, the
	    			// launch exception is caught and logged by onListItemClick.
	    			launchVideo(this.getString(R.string.help_demo_url));
	    			break;
	    		case MENU_WEB:
	    			// The configured URL is passed to HelpWebPage under the "page_url" key.
	    			launchIntent(this.getString(R.string.help_web_url));
	    			break;
    		}
    	}
    	catch (Exception ex)
    	{
    		Log.w(TAG, "Could not display news story.");
    	}
    }
    
    protected void launchVideo(String videoUrl)
    {
	      Intent i = new Intent();
	      i.setAction(android.content.Intent.ACTION_VIEW);
	      i.setData(Uri.parse(videoUrl));
	      startActivity(i);
    }
    
    protected void launchIntent(String pageName)
    {
        Intent i = new Intent(this, HelpWebPage.class);
        i.setAction(Intent.ACTION_RUN);
        
        Bundle b = new Bundle();
        b.putString("page_url", pageName);
        i.putExtras(b);
        
        startActivity(i);
    }

    protected void showHelp(String details)
    {
	        Intent i = new Intent(this, HelpPage.class);
	        i.setAction(Intent.ACTION_RUN);
	        
	        Bundle b = new Bundle();
	        b.putString("help_text", details);
	        i.putExtras(b);
	        
	        startActivity(i);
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
    
}
