/*
 * Shows the name, description, added time and created time of the one picture pack named by the
 * launching intent's data URI. onCreate must bind the four text views before setDetails runs,
 * because setDetails writes to those fields. Without a URI, only a placeholder name is shown.
 */
package ts.PhotoSpy;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Date;

import ts.PhotoSpy.mt.ImagePack;

/**
 * This activity displays the details of a single picture pack.
 */
public class ImagePackDetail extends Activity
{
	protected TextView mName = null;
	protected TextView mAdded = null;
	protected TextView mCreated = null;
	protected TextView mDesc = null;
	
	protected Context mContext = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.picture_pack_detail);

		mName = (TextView)findViewById(R.id.txtName);
		mAdded = (TextView)findViewById(R.id.txtAdded);
		mCreated = (TextView)findViewById(R.id.txtCreated);
		mDesc = (TextView)findViewById(R.id.txtDesc);
		
		setDetails();
	}
	
	protected void setDetails()
	{
        Uri packUri = this.getIntent().getData();
        
        if (packUri == null)
        {
        	mName.setText("Unknown Picture Pack");
        	mName.setVisibility(View.VISIBLE);
        	mAdded.setVisibility(View.GONE);
        	mCreated.setVisibility(View.GONE);
        	mDesc.setVisibility(View.GONE);
        }
        else
        {
	        String[] projection = new String[] {
	                "_id",
	                "name",
	                "description",
	                "added_dt",
	                "created_dt"
	        };
	
	        // Only the first row is read, so if the URI matches several packs, the most recently
	        // added one is shown. If no row comes back, the views stay as the layout left them.
	        Cursor cursor = managedQuery(packUri, projection, null, null, "added_dt DESC");
	        if (cursor.moveToFirst())
	        {
	        	Date d = new Date();
	        	Date cre = new Date();
	        	
	        	// Both date columns are read as epoch milliseconds. The indexes follow the
	        	// projection order, so 3 is added_dt and 4 is created_dt.
	        	d.setTime(cursor.getLong(3));
	        	cre.setTime(cursor.getLong(4));
	        	
	        	mName.setText(ImagePack.getTitle(cursor.getString(1)));
	        	mAdded.setText("Added: " + d.toLocaleString());
	        	mCreated.setText("Created: " + cre.toLocaleString());
	        	mDesc.setText(cursor.getString(2));
	
	        	mName.setVisibility(View.VISIBLE);
	        	mAdded.setVisibility(View.VISIBLE);
	        	mCreated.setVisibility(View.VISIBLE);
	        	mDesc.setVisibility(View.VISIBLE);
	        }      
        }
	}
	
}
