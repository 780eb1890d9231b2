/*
 * Holds a rectangular hit area and records whether the player found it and whether help was used;
 * the string constants name keys for the area's fields.
 */
package ts.PhotoSpy.mt;

import android.graphics.RectF;

public class ItemSpot {
	public static final String LOCATION_X = "loc_x";
	public static final String LOCATION_Y = "loc_y";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	
	protected boolean mFound;
	protected boolean mWithHelp;
	protected int _x, _y, _height, _width;
	
	public ItemSpot(int x, int y, int width, int height) {
		_x = x;
		_y = y;
		_height = height;
		_width = width;
		mFound = false;		
	}

	public boolean isIn(float x, float y){
		// Edges count as inside: a spot at (10,20) sized 30x40 accepts x from 10 to 40 and y from
		// 20 to 60.
		return (x >= _x && x <= (_x + _width) 
				&& y >= _y && y <= (_y + _height));
	}
	
	public RectF getRect(){
		return new RectF(_x, _y, _x + _width, _y + _height);
	}
	
	public void setFound(boolean found, boolean withHelp){
		mFound = found;
		mWithHelp = withHelp;
	}
	
	public boolean getFound(){
		return mFound;
	}
	
	public boolean getWithHelp(){
		return mWithHelp;
	}
	
	public void reset(){
		mFound = mWithHelp = false;
	}
}
