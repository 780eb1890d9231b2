/*
 * A badge that shows a rounded latitude and longitude plus a message, using the location picture
 * and content layout passed to the base badge's init. initViews must run before setLoc or setMsg,
 * since both write to the text views it finds.
 */
package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ts.PhotoSpy.R;

public class LocationBadge extends Badge {

	
	protected TextView txtLat = null; 
	protected TextView txtLong = null;
	protected TextView txtMsg = null; 
	protected Double mLat;
	protected Double mLong;
	protected String mMsg;
	protected Context mContext;
	
	public LocationBadge(Context context) {
		super(context);
		init(context, null);
	}

	public LocationBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LocationBadge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, R.drawable.location_pic, "", R.layout.location_content, attrs);
		mContext = context;
	}
	
	public void initViews() {
		super.initViews();
		
		txtLat = (TextView)mContentFrame.findViewById(R.id.txtLocLat);
		txtLong = (TextView)mContentFrame.findViewById(R.id.txtLocLong);
		txtMsg = (TextView)mContentFrame.findViewById(R.id.txtLocMsg);
	}
	
	/**
	 * Scales by ten to the given power, rounds to the nearest whole number and scales back. For
	 * example, 12.3456 with two places gives 1234.56, then 1235, then 12.35.
	 */
	protected double roundN(double src, int decimalPlaces) {
		double multi = src * Math.pow(10, decimalPlaces);
		long rounded = Math.round(multi);
		return (rounded + 0.0) / Math.pow(10, decimalPlaces);
	}
	
	public void setLoc(double Latitude, double Longitude) {
		// Values are kept rounded as well as displayed.
		mLat = roundN(Latitude, 2);
		mLong = roundN(Longitude, 2);
		txtLat.setText(Double.toString(mLat));
		txtLong.setText(Double.toString(mLong));
	}
	
	public void setMsg(String Msg) {	
		mMsg = Msg;
		txtMsg.setText(mMsg);
	}
}
