package ts.Common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import ts.PhotoSpy.R;

/** CaptionedImageView: Creates a frame around an image view with a simple caption.
 * 
 * When creating this view in its XML definition, the caption and image source can be
 * given as attributes in the tag declaration.
 *
 */
public class CaptionedImageView extends FrameLayout
{
	// Constructors
	public CaptionedImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public CaptionedImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, attrs);
	}

	public CaptionedImageView(Context context)
	{
		super(context);
		init(context, null);
	}
	
	/**
	 * Initializes the captioned image view's child elements. This must be called immediately
	 * after all general initialization occurs (ie, after any constructor call).
	 */
	public void initViews()
	{
		// Inflate the selected layout onto the framelayout and attach reference to it
		((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.caption_image, this);
		mImage = (RemoteImageView)findViewById(R.id.captionImage);
		mText = (TextView)findViewById(R.id.captionText);
		// bgFrame is the top-level frame that setBackgroundColor paints. Badge looks up the same
		// id.
		mFrame = (FrameLayout)findViewById(R.id.bgFrame);
		
		// A caption read from XML can only be applied once mText exists.
		if(mCaption != null)
			setCaption(mCaption);
		
		mImage.setStretchMethod(RemoteImageView.eStretchMethod.CENTER);
		mImage.initViews();
		if(mImageSrc > 0)
		{
			try
			{
				// A large drawable can run out of memory. The error is logged and the image is
				// left unset.
				mImage.setBackgroundResource(mImageSrc);
			}
			catch (OutOfMemoryError err)
			{
				Log.w("Captioned Image", err);
			}
		}
	}
	
	/**
	 * Colors the inner frame, not this view, and needs initViews() to have run.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		mFrame.setBackgroundColor(color);
	}
	
	public void setCaptionColor(int color)
	{
		mText.setTextColor(color);
	}
	
	public void setImagePadding(int value)
	{
		mImage.setPadding(value, value, value, value);
	}
	
	public void setImageBackground(int resourceId)
	{
		try
		{
			mImage.setBackgroundResource(resourceId);
		}
		catch (OutOfMemoryError err)
		{
			Log.w("Captioned Image", err);
		}
	}
	
	public void setImageDrawable(Drawable d)
	{
		// The drawable becomes the background of the inner image view.
		mImage.setBackgroundDrawable(d);
	}
	
	public void fetchImageAsync(String url)
	{
		mImage.fetchContentAsync(url);
	}
	
	public void setCaption(String text)
	{
		mText.setText(text);
	}
	
	public String getCaption()
	{
		String cap;
		CharSequence s = mText.getText();
		// Returns "" for missing or empty text, never null.
		if(s != null && s.length() > 0)
			cap = (String)s;
		else
			cap = "";
		return cap;
	}
	
	// Class internals
	
	protected void init(Context context, AttributeSet attrs)
	{
		mContext = context;
		
		// If we have attributes, read the caption and image source from them
		if(attrs != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CaptionedImageView);
			// The indices follow the order of the attributes in R.styleable.CaptionedImageView.
			// Reordering them there changes which value is read.
			mCaption = typedArray.getString(R.styleable.CaptionedImageView_caption);
			// 0 means no image source was given.
			mImageSrc = typedArray.getResourceId(R.styleable.CaptionedImageView_imageSrc, 0); 
			typedArray.recycle();
		}
	}
	
	// This is the highest level frame layout in the captioned image layout
	protected FrameLayout mFrame;
	
	// The caption and image given at initialization (see initViews())
	protected String mCaption;
	protected RemoteImageView mImage;
	protected int mImageSrc;
	
	// The context of the view
	protected Context mContext;
	
	// A handle to the TextView containing the caption
	protected TextView mText;
}
