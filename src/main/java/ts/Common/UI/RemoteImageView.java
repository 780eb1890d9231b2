/*
 * Image view that downloads a bitmap on a worker thread and draws it itself in one of five stretch
 * modes. fetchContentAsync records the url and starts a FetchRunner. Under the view's lock, the
 * runner calls fetchContent, which stores the decoded bitmap in mRemoteImage, then posts
 * doFetchSucceeded or doFetchFailed to handler. Both runnables hide the progress bar, call
 * setImage to switch between the placeholder background and the bitmap, and notify the listener.
 * onDraw places mRemoteImage inside the padding, and onMeasure applies sizes set through
 * requestSize. initViews must run before a fetch completes, since it captures the placeholder.
 */
package ts.Common.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import ts.PhotoSpy.R;

/*
 * RemoteImageView is a ui widget that fetches an image from a remote url and displays it
 */
public class RemoteImageView extends ImageView implements iRemoteWidget {

	protected static final String TAG = "RemoteImageView";
	
	/**
	 * Picks how onDraw maps the bitmap into the padded area; NONE draws it at natural size from
	 * the top left.
	 */
	public enum eStretchMethod {
		NONE,
		CENTER,
		SKEW_FIT,
		ZOOM_FIT,
		NINE_SLICE
	};
	
	private iRemoteWidget.onFetchRemoteContentCompleteListener mListener;

	protected ProgressBar mPBar = null;
	protected Handler handler = new Handler();

	protected eStretchMethod mMethod = eStretchMethod.NONE;
	protected Bitmap mRemoteImage;
	protected Drawable mLocalImage;
	/**
	 * Center tile in bitmap pixel coordinates. It must be set before drawing in NINE_SLICE mode,
	 * because all nine slices are built from it.
	 */
	protected Rect mNineSliceCenter;
	/**
	 * -1 means no request, so onMeasure keeps the size it measured; any value from 0 up replaces
	 * that size.
	 */
	protected int mReqHeight = -1; 
	protected int mReqWidth = -1;

	/**
	 * Url from the latest fetchContentAsync call; FetchRunner compares against it to drop fetches
	 * that were replaced.
	 */
	protected String mRemoteUrl;
	
	// id of the local widget
	protected int mLocalViewId;
	/**
	 * Set to this in init so listener calls identify which widget finished.
	 */
	protected iRemoteWidget mWidget;
	
	private Runnable doFetchSucceeded = new Runnable() {
		public void run() {
        	hideProgressBar();
        	setImage();
            if (mListener != null) mListener.onFetchComplete(mWidget, true, "");
        }
    };
    
    /**
     * Also calls setImage. The image is null here, so the background is the placeholder.
     */
    private Runnable doFetchFailed = new Runnable() {
		public void run() {
			hideProgressBar();
			setImage();
            if (mListener != null) mListener.onFetchComplete(mWidget, false, "");
        }
    };

    public RemoteImageView(Context context) {
		super(context);
		init();
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setFetchRemoteContentCompleteListener(iRemoteWidget.onFetchRemoteContentCompleteListener l) {
		mListener = l;
	}
	
	public void init() {
		mWidget = this;
	}
	
	public void setStretchMethod(eStretchMethod method) {
		mMethod = method;
	}
	
	public void setNineSliceCenter(Rect center) {
		mNineSliceCenter = center;
	}
	
	public void initViews() { 
		mPBar = (ProgressBar) findViewById(R.id.remoteContentPBar);
		// The background at this moment becomes the placeholder that setImage restores whenever no
		// remote bitmap exists.
		mLocalImage = getBackground();
	}

    protected void showProgressBar() {
    	if (mPBar != null) mPBar.setVisibility(View.VISIBLE);
	}

    protected void hideProgressBar() {
    	if (mPBar != null) mPBar.setVisibility(View.GONE);
	}

    /**
     * Shows a bitmap directly without fetching; a null image restores the placeholder. It touches
     * views, so call it on the UI thread.
     */
    public void setRemoteImage(Bitmap image) {
    	mRemoteImage = image;
    	hideProgressBar();
    	setImage();
    }
    
    // Fetch the image from the remote server and display it on completion.
    public void fetchContentAsync(String imageUrl) {
    	mRemoteUrl = imageUrl;
    	showProgressBar();
		// delegate the fetch to a seperate thread.
    	new Thread(new FetchRunner(imageUrl)).start();
    }
    
    /**
     * Runs on the calling thread and blocks until the download ends. It returns true only when a
     * bitmap was decoded: BitmapFactory returns null for data it cannot decode, which gives false.
     * Every failure path, including running out of memory while decoding, leaves mRemoteImage
     * null.
     */
    public boolean fetchContent(String imageUrl) {
    	
    	HttpURLConnection conn = null;
    	
    	URL myFileUrl = null;          
    	try{
    		myFileUrl = new URL(imageUrl);
    	} catch (MalformedURLException e){
    		Log.w(TAG, "Could not resolve image URL [" + imageUrl + "]");
    		mRemoteImage = null;
    		return false;
    	}
    	try{
    		conn= (HttpURLConnection)myFileUrl.openConnection();
    		conn.setDoInput(true);
    		// A server that stops sending fails the fetch after this long.
    		conn.setReadTimeout(15000); // (milliseconds)
    		conn.connect();
    		InputStream is = conn.getInputStream();
    		mRemoteImage = BitmapFactory.decodeStream(is);
    	}
    	catch (ProtocolException pe){
    		Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
    		mRemoteImage = null;
    		return false;
    	}
    	catch (IOException e){
    		Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
    		mRemoteImage = null;
    		return false;
    	}
    	catch (OutOfMemoryError e){
    		Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
    		mRemoteImage = null;
    		return false;
    	} finally {
    		if (conn != null) conn.disconnect();
    	}
    	
    	return (mRemoteImage != null);
    }
    
    /**
     * Clears the placeholder background only once a remote bitmap exists, so onDraw is the only
     * thing drawing it. Without one, a cleared background goes back to the placeholder.
     */
    private void setImage() {
    	if (mRemoteImage != null) {
    		setBackgroundDrawable(null);
    	} else if (getBackground() == null) {
    		setBackgroundDrawable(mLocalImage);
    	}
    	invalidate();
    }
    
    /**
     * Overrides the measured size; passing -1 for a dimension returns that dimension to the
     * measured value.
     */
    public void requestSize(int width, int height) {
    	mReqHeight = height;
    	mReqWidth = width;
    	requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
        int height = (mReqHeight > -1) ? mReqHeight : getMeasuredHeight();
        int width = (mReqWidth > -1) ? mReqWidth : getMeasuredWidth();
        
        setMeasuredDimension(width, height);
        
    }
    
    @Override 
    public void onDraw(Canvas canvas) {
    	
    	super.onDraw(canvas);
    	
    	if (mRemoteImage != null) {
    		// The drawing area is the view minus its padding. xDiff and yDiff are how much larger
    		// that area is than the bitmap, and are negative when it is smaller.
    		Rect innerRect = new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    		Rect src = new Rect(0, 0, mRemoteImage.getWidth(), mRemoteImage.getHeight());
    		int xDiff = innerRect.width() - src.width();
    		int yDiff = innerRect.height() - src.height();
    		switch (mMethod) {
	    		case CENTER:
	    			// Offsetting by half the difference centers the bitmap: an area 100 wide and a
	    			// bitmap 60 wide give left + 20. A larger bitmap gets a negative offset and
	    			// overhangs both sides equally.
	    			canvas.drawBitmap(mRemoteImage, innerRect.left+(xDiff/2), innerRect.top+(yDiff/2), null);
	    			break;
	    		case SKEW_FIT:
	    			// Scales each axis on its own to fill the area, so the aspect ratio can
	    			// change.
	    			canvas.drawBitmap(mRemoteImage, src, innerRect, null);
	    			break;
	    		case ZOOM_FIT:
	    			Rect dst = null;
	    			// Scales by the smaller of the two ratios, so the whole bitmap fits the area
	    			// with its shape kept.
	    			if (innerRect.width() * src.height() < innerRect.height() * src.width()) {
	    				// Width is the limit here. For an area of 200x100 and a bitmap of 400x100,
	    				// 20000 < 40000, so dst is 200 wide and 100*200/400 = 50 high. The result
	    				// is anchored at the top left, not centered.
	    				dst = new Rect(innerRect.left, innerRect.top, innerRect.right, innerRect.top + src.height() * innerRect.width() / src.width());
	    			} else {
	    				// Height is the limit, so dst fills the height and its width is scaled by
	    				// the same ratio.
	    				dst = new Rect(innerRect.left, innerRect.top, innerRect.left + src.width() * innerRect.height() / src.height(), innerRect.bottom);
	    			}
	    			canvas.drawBitmap(mRemoteImage, src, dst, null);
	    			break;
	    		case NINE_SLICE:
	    			
	    			//    0 1 2
	    			//    3 4 5
	    			//    6 7 8
	    			Rect slice1 = new Rect(0, 0, mNineSliceCenter.left, mNineSliceCenter.top);
	    			Rect slice2 = new Rect(slice1.right, 0, mNineSliceCenter.width()+mNineSliceCenter.left, slice1.bottom);
	    			Rect slice3 = new Rect(mNineSliceCenter.right, 0, src.width(), mNineSliceCenter.top);
	    			Rect slice4 = new Rect(0, mNineSliceCenter.top, mNineSliceCenter.left, mNineSliceCenter.bottom);
	    			Rect slice5 = mNineSliceCenter;
	    			Rect slice6 = new Rect(mNineSliceCenter.right, mNineSliceCenter.top, src.width(), mNineSliceCenter.bottom);
	    			Rect slice7 = new Rect(0, mNineSliceCenter.bottom, mNineSliceCenter.left, src.height());
	    			Rect slice8 = new Rect(mNineSliceCenter.left, mNineSliceCenter.bottom, mNineSliceCenter.right, src.height());
	    			Rect slice9 = new Rect(mNineSliceCenter.right, mNineSliceCenter.bottom, src.width(), src.height());
	    			
	    			// position each slice in the appropriate place per the difference between the smallest size and the current size.
	    			Rect dest1 = new Rect(slice1.left, slice1.top, slice1.right, slice1.bottom);
	    	    	Rect dest2 = new Rect(slice2.left, slice2.top, slice2.right + xDiff, slice2.bottom);
	    	    	Rect dest3 = new Rect(slice3.left + xDiff, slice3.top, slice3.right + xDiff, slice3.bottom);
	    			Rect dest4 = new Rect(slice4.left, slice4.top, slice4.right, slice4.bottom + yDiff);
	    	    	Rect dest5 = new Rect(slice5.left, slice5.top, slice5.right + xDiff, slice5.bottom + yDiff);
	    	    	Rect dest6 = new Rect(slice6.left + xDiff, slice6.top, slice6.right + xDiff, slice6.bottom + yDiff);
	    	    	Rect dest7 = new Rect(slice7.left, slice7.top + yDiff, slice7.right, slice7.bottom + yDiff);
	    	    	Rect dest8 = new Rect(slice8.left, slice8.top + yDiff, slice8.right + xDiff, slice8.bottom + yDiff);
	    	    	Rect dest9 = new Rect(slice9.left + xDiff, slice9.top + yDiff, slice9.right + xDiff, slice9.bottom + yDiff);
			    	
			    	// align with inner rect
			    	dest1.offset(innerRect.left, innerRect.top);
			    	dest2.offset(innerRect.left, innerRect.top);
			    	dest3.offset(innerRect.left, innerRect.top);
			    	dest4.offset(innerRect.left, innerRect.top);
			    	dest5.offset(innerRect.left, innerRect.top);
			    	dest6.offset(innerRect.left, innerRect.top);
			    	dest7.offset(innerRect.left, innerRect.top);
			    	dest8.offset(innerRect.left, innerRect.top);
			    	dest9.offset(innerRect.left, innerRect.top);
	    			
	    	    	// Draw the slices stretched to their destinations on the canvas.
	    			canvas.drawBitmap(mRemoteImage, slice1, dest1, null);
	    			canvas.drawBitmap(mRemoteImage, slice2, dest2, null);
	    			canvas.drawBitmap(mRemoteImage, slice3, dest3, null);
	    			canvas.drawBitmap(mRemoteImage, slice4, dest4, null);
	    			canvas.drawBitmap(mRemoteImage, slice5, dest5, null);
	    			canvas.drawBitmap(mRemoteImage, slice6, dest6, null);
	    			canvas.drawBitmap(mRemoteImage, slice7, dest7, null);
	    			canvas.drawBitmap(mRemoteImage, slice8, dest8, null);
	    			canvas.drawBitmap(mRemoteImage, slice9, dest9, null);
	    			
	    			break;
	    		case NONE:
	    		default:
	    			canvas.drawBitmap(mRemoteImage, innerRect.left, innerRect.top, null);
	    			break;
    		}
    	} 
     }
    
    public class FetchRunner implements Runnable {
    	
		protected String mImageUrl;
		
		public FetchRunner(String contentUrl) {
			mImageUrl = contentUrl;
		}
		public void run() {
			// Fetches of one view run one at a time, and one whose url a later fetchContentAsync
			// has replaced is skipped, so an older fetch that ends late cannot replace the image
			// of the newest url.
			synchronized (RemoteImageView.this) {
				if (!TextUtils.equals(mImageUrl, mRemoteUrl)) return;
				if (fetchContent(mImageUrl)) {
					handler.post(doFetchSucceeded);
				} else {
					handler.post(doFetchFailed);
				}
			}
		}
	}

	/**
	 * Stored only so that getLocalViewId can return it to listeners.
	 */
	public void setLocalViewId(int id) {
		mLocalViewId = id;
	}

	@Override
	public int getLocalViewId() {
		return mLocalViewId;
	}

}
