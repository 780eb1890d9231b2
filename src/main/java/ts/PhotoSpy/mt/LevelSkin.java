/*
 * A custom View that draws one skin bitmap at its top-left corner without scaling; setSkinImage
 * swaps the bitmap and invalidates the view so onDraw runs again.
 */
package ts.PhotoSpy.mt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LevelSkin extends View  {
	protected Paint mPaint;
	protected Bitmap mImage;
	
	public LevelSkin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LevelSkin(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public LevelSkin(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Every constructor calls this, so the paint exists before the first onDraw.
	 */
	protected void init(){
		mPaint = new Paint();	
	}
	
	public void setSkinImage(Bitmap image){
		mImage = image;
		invalidate();
	}
	
	@Override 
    protected void onDraw(Canvas canvas) { 
		// Draws nothing until an image has been set.
		if (mImage != null){
			canvas.drawBitmap(mImage, 0, 0, mPaint);
		}
    }

}
