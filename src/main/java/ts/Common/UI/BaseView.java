package ts.Common.UI;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ts.PhotoSpy.R;

/** 
 * BaseView - The base class for views that require a common layout with support
 * for remote background and border images. Content is inflated at the end of the process.
 */
public class BaseView extends FrameLayout
{
	// Constructors
	public BaseView(Context context) 
	{
		// Constructors only store ids. initViews() must run before any setter that touches the
		// child image views.
		super(context);
		init(context, 0, 0, 0, null);
	}
	
	public BaseView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, 0, 0, 0, attrs);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, 0, 0, 0, attrs);
	}
	
	// Public methods
	
	// Inflates the base view
	public void initViews()
	{
		mInflater.inflate(R.layout.base_view, this, true);

		// Setup each handle to the base view children
		mBGImage = (RemoteImageView)findViewById(R.id.bgImage);
		mBGImage.initViews();
		mBGImage.setStretchMethod(RemoteImageView.eStretchMethod.CENTER);
		mBorderImage = (RemoteImageView)findViewById(R.id.borderImage); 
		mBorderImage.initViews();
		mBorderImage.setStretchMethod(RemoteImageView.eStretchMethod.NINE_SLICE);
		// Fixed nine-slice center of left 50, top 50, right 250, bottom 150 in the border bitmap.
		// Border images must be laid out for these bounds.
		mBorderImage.setNineSliceCenter(new Rect(50,50,250,150));
		mContentFrame = (FrameLayout)findViewById(R.id.contentView);
		mBanner = (RemoteImageView)findViewById(R.id.bannerImage);
		mBanner.initViews();
		// The banner stays hidden until setBannerImage succeeds.
		mBanner.setVisibility(View.GONE);
		mBanner.setStretchMethod(RemoteImageView.eStretchMethod.SKEW_FIT);

		// Resources
		Resources resources = mContext.getResources();

		// Load default resource images
		try
		{
			// Set the main background resource...
			if(mBackgroundId > 0)
				mBGImage.setRemoteImage(BitmapFactory.decodeResource(resources, mBackgroundId));
			
			// If a decode runs out of memory, the catch below leaves the remaining images unset
			// and the content is still inflated.
			if(mBorderId > 0)
				mBorderImage.setRemoteImage(BitmapFactory.decodeResource(resources, mBorderId));
		}
		catch (OutOfMemoryError err){}

		// Set the main content if available
		if(mContentId > 0)
			mInflater.inflate(mContentId, mContentFrame);
	}
	
	public void setBackgroundUrl(String url)
	{
		mBGImage.fetchContentAsync(url);
	}
	
	public void setBannerImage(int resId)
	{
		// The id is stored even if decoding fails. Any Throwable is logged and the previous image
		// stays.
		mBannerId = resId;
		try
		{
			mBanner.setRemoteImage( BitmapFactory.decodeResource(mContext.getResources(), mBannerId) );
			mBanner.setVisibility(VISIBLE);
		}catch (Throwable t)
        {
            Log.w(TAG, t);
        }
	}
	
	public void setBorderResource(int resId)
	{
		mBorderId = resId;
		try
		{
			mBorderImage.setRemoteImage( BitmapFactory.decodeResource(mContext.getResources(), mBorderId) );
		}catch (Throwable t)
		{
            Log.w(TAG, t);
		}
	}
	
	/**
	 * Sets the background image child instead of this view's own background. super is never
	 * called.
	 */
	@Override
    public void setBackgroundResource(int resId)
    {
    	mBackgroundId = resId;
        try
        {
        	mBGImage.setRemoteImage( BitmapFactory.decodeResource(mContext.getResources(), mBackgroundId) );
        }catch (Throwable t)
        {
            Log.w(TAG, t);
        }
    }
	
	// Init other stuff...
	protected void init(Context context, int bgSrc, int borderSrc, int contentSrc, AttributeSet attrs)
	{
		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Properties
		mBackgroundId = bgSrc;
		// An id of 0 means no image or content.
		mBorderId = borderSrc;
		mContentId = contentSrc;
	}
	
	// Children
	protected RemoteImageView mBGImage;
	protected RemoteImageView mBorderImage;
	protected FrameLayout mContentFrame;
	protected RemoteImageView mBanner;
	
	// Local context and other information services
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected Resources mResources;
	
	// Resource ids of the view's images and content, kept so that they can be
	// applied in initViews() or looked up later.
	protected int mBackgroundId;
	protected int mBorderId;
	protected int mContentId;
	protected int mBannerId;
	
	// Constants
	public static final String TAG = "BaseView";
}
