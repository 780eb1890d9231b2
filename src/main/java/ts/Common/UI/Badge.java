package ts.Common.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ts.PhotoSpy.R;

/**
 * <b>Badge</b>
 *
 * UI Element used to display single items either in a list or on a page. Badges can have images and captions,
 * while allowing users to specify additional layouts to display within them. Clicks to the badge image fire an
 * event that includes the entire badge dispatching the event.
 *
 */
public class Badge extends FrameLayout  
{
	// Event handler for clicks to the image element of the badge
	public interface onBadgeImageClickListener
	{
		public void onBadgeImageClick(Badge badge);
	}
	
	// Public methods
	
	/**
	 * Initializes a new Badge view at runtime.
	 * 
	 * @param context		the associated context to use
	 * @param imageSrc		the id of the Drawable to use as an image in the Badge
	 * @param caption		the caption to use
	 * @param contentSrc	the layout id to use for inflation on the content frame of the badge
	 */
	public Badge(Context context, int imageSrc, String caption, int contentSrc)
	{
		// Constructors only store properties. No child views exist until initViews() is called.
		super(context);
		init(context, imageSrc, caption, contentSrc, null);
	}
	
	public Badge(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, 0, null, 0, attrs);
	}

	public Badge(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, 0, null, 0, attrs);
	}

	public Badge(Context context)
	{
		super(context);
		init(context, 0, null, 0, null);
	}
	
	/**
	 * Initializes the badge's child views. This should be called immediately after any common initialization
	 * occurs (ie after a call to any of the above constructors).
	 * 
	 */
	public void initViews()
	{
		// Attaches R.layout.badge to this view. Every setter below uses mImage, so this must run
		// first.
		mInflater.inflate(R.layout.badge, this);	
		mImage = (CaptionedImageView)findViewById(R.id.badgeImage);
		mImage.initViews();
		mImage.setFocusable(true);
		// bgFrame is looked up inside the CaptionedImageView. It is the same frame that
		// CaptionedImageView.setBackgroundColor paints and that the focus handler colors.
		mImageBG = (FrameLayout)mImage.findViewById(R.id.bgFrame);
		mContentFrame = (FrameLayout)findViewById(R.id.badgeContent);
		
		// Setup events
		mImage.setOnFocusChangeListener(imageFocusChangeHandler);
		mImage.setOnClickListener(imageClickHandler);
		
		// Apply the properties given at construction
		if(mImageSrc > 0)
			mImage.setImageBackground(mImageSrc);
		// A null caption means none was given. An empty string is still applied and clears the
		// caption.
		if(mCaption != null)
		{
			// Force assignment
			mImage.setCaption(mCaption);
		}
		// A content id of 0 means there is no extra content layout.
		if(mContentId > 0)
			mInflater.inflate(mContentId, mContentFrame);		
	}
	
	public void setCaption(String caption)
	{
		mImage.setCaption(caption);
	}
	
	public void setBadgeImage(Drawable d)
	{
		// A null drawable hides the image entirely. A later non-null drawable replaces the image
		// but does not make it visible again.
		if(d == null)
			mImage.setVisibility(View.GONE);
		else
			mImage.setImageDrawable(d);
	}
	
	public void setImagePadding(int value)
	{
		mImage.setImagePadding(value);
	}
	
	public void setImageBackgroundColor(int c)
	{
		mImage.setBackgroundColor(c);
	}

	public void setCaptionColor(int color)
	{
		mImage.setCaptionColor(color);
	}
	
	// Raise the ImageClick event
	protected void raiseBadgeClickEvent()
	{
		if(mListener != null)
			mListener.onBadgeImageClick(this);
	}
	
	public void setOnBadgeImageClickListener(onBadgeImageClickListener l)
	{
		mListener = l;
	}
	
	/**
	 * Hide the caption that comes with the CaptionedImageView
	 */
	public void hideCaption(){
		// Reaches the caption TextView field directly, so initViews() must have run.
		mImage.mText.setVisibility(View.GONE);
	}
	
	// Class internals

	protected void init(Context context, int imageSrc, String caption, int contentSrc, AttributeSet attrs)
	{
		// Called from every constructor. A subclass may call it again with its own values, and the
		// last call before initViews() wins.
		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Properties
		mImageSrc = imageSrc;
		mCaption = caption;
		mContentId = contentSrc;
	}

	// The event handler receiver when the image element of the badge loses or gains focus
	protected OnFocusChangeListener imageFocusChangeHandler = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{
			// Change the color of the image based on the change in focus
			if(hasFocus)
			{
				mImageBG.setBackgroundColor(mContext.getResources().getColor(R.color.badge_focused));
			}
			else
			{
				mImageBG.setBackgroundColor(mContext.getResources().getColor(R.color.badge_unfocused));
			}
		}
	};

	// The event handler receiver when the image element of the badge is clicked. The event is delegated to
	// developers of the class.
	protected OnClickListener imageClickHandler = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// The listener receives the whole badge, not the clicked image view.
			raiseBadgeClickEvent();
		}
	};

	
	// The ImageView used in the image container of the badge
	protected CaptionedImageView mImage;
	
	// The local context for the object
	protected Context mContext;
	
	// The layout inflater to use with the class instance
	protected LayoutInflater mInflater;
	
	// A handle to the FrameLayout containing the Badge's image background
	protected FrameLayout mImageBG;
	
	// A handle to the FrameLayout containing the Badge's content
	protected FrameLayout mContentFrame;
	
	// The handler for the event that fires whenever a badge's image is clicked
	protected onBadgeImageClickListener mListener;
	
	// Properties
	protected int mImageSrc;
	protected String mCaption;
	protected int mContentId;
}
