package ts.Graphics.engine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * This is a simple class to capture a master image and a count of the frame.
 * ImageView animation works best for simple cases of images with transparent
 * backgrounds that can be easily overlaid upon each other. With one image,
 * this image will change multiple times during the course of a sprite, and must
 * be handled differently.
 * 
 * This class contains only a single image, and may handle a multi-frame image
 * such as a strip or grid of images to be iterated through.
 * 
 *
 */
public class Sprite {
	
	protected Bitmap mMasterImage;
	
	protected Point mOffset;
	
	protected int mImageWidth;
	protected int mImageHeight;
	protected int mFrameWidth;
	protected int mFrameHeight;
	protected int mFrameIndex;
	
	public int mFrameCount;

	public Sprite(Bitmap image, int frameWidth, int frameHeight, Point comOffset) {
		mMasterImage = image;
		mFrameWidth = frameWidth;
		mFrameHeight = frameHeight;
		mImageWidth = image.getWidth();
		mImageHeight = image.getHeight();
		// Only whole frames count: a 250x100 image with 50x50 frames gives 5 columns times 2 rows,
		// which is 10 frames.
		mFrameCount = (mImageWidth / mFrameWidth) * (mImageHeight / mFrameHeight);
		
		mOffset = comOffset;
	}

	public Bitmap getMasterImage() {
		return mMasterImage;
	}
	
	public int getCurrentFrame() {
		return mFrameIndex;
	}

	public void setCurrentFrame(int frame) {
		// Wraps past the last frame, so with 10 frames, frame 12 becomes frame 2.
		mFrameIndex = frame % mFrameCount;
	}
	
	public Rect getFrameRect() {
		return getFrameRect(mFrameIndex);
	}
	
	public Rect getFrameRect(int frame) {
		// frames are laid out row by row across the master image
		int x = frame % (mImageWidth / mFrameWidth);
		// With 5 columns and 50x50 frames, frame 7 is column 2, row 1, giving the rect (100, 50,
		// 150, 100).
		int y = frame / (mImageWidth / mFrameWidth);
		
		int left = x * mFrameWidth;
		int top = y * mFrameHeight;
		
		return new Rect(left, top, left + mFrameWidth, top + mFrameHeight);
	}
	
	public Point getComOffset() {
		return mOffset;
	}
	
	//on dispose
	public void recycle() {
		// Frees the bitmap's pixels; this sprite cannot be drawn afterwards.
		mMasterImage.recycle();
		mMasterImage = null;
	}
}
