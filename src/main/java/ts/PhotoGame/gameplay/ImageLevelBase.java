package ts.PhotoGame.gameplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import ts.PhotoSpy.mt.WrappedImagePack;

public class ImageLevelBase {
	protected int mId;
	protected Bitmap mImage;
	protected Bitmap mComposite;
	protected Uri mCompositeUri;
	protected int mDifficulty;
	protected String mName;
	protected String mDesc;
	
	public ImageLevelBase(String name, String desc) {
		super();
		mName = name;
		mDesc = desc;
	}
	
	public ImageLevelBase(int id, String name, String desc, int difficulty) {
		super();
		mId = id;
		mName = name;
		mDesc = desc;
		mDifficulty = difficulty;
	}

	public int getId() {
		return mId;
	}

	public void setImage(Bitmap image) {
		this.mImage = image;
	}
	
	public Bitmap getImage() {
		return mImage;
	}
	
	
	/**
	 * Returns null when no composite URI is set or when loading fails.
	 */
	public Bitmap getComposite(Context context) {
		Bitmap bitmap = null;
		if (mCompositeUri == null) {
			return bitmap;			
		}

		// Only on-demand levels, those with a web scheme, are downloaded. Everything else goes
		// through the content resolver. A URI with no scheme throws here.
		if (isOnDemand()) {
			bitmap = WrappedImagePack.downloadImage(mCompositeUri.toString());
		} else {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), mCompositeUri);
			} catch (Exception excc) {
				Log.w("Pair_getComposite", excc);
			} catch (OutOfMemoryError excMem) {
				Log.w("Pair_getComposite", excMem);
			}
		}

		return bitmap;
	}
	
	public boolean unscrambleComposite(Context context) {
		return true;
	}
	
	/** 
	* Does the pair have hotspots to find in the composite image?
	* @return whether or not the pair has an initialized spot collection
	*/ 
	public boolean hasSpots() {
		return false;
	}
	
	public void clear() {
		
	}

	public void shuffle() {
		
	}
	
	public boolean isValid() {
		return false;
	}
	
	public void setCompositeUri(Uri compositeUri) {
		mCompositeUri = compositeUri;
	}
	
	public void setBlockArray(String text) {
		
	}
	
	/**
	 * Only the main image is recycled. The composite is never kept, since getComposite loads it
	 * fresh each time.
	 */
	public void dispose(boolean force) {
		if (mImage != null) {
			mImage.recycle();
			mImage = null;
		}
	}

	public int getDifficulty() {
		return mDifficulty;
	}

	public boolean isOnDemand() {
		// getComposite downloads exactly the levels this calls on-demand.
		return mCompositeUri == null ? false : (mCompositeUri.getScheme().equals("http") || mCompositeUri.getScheme().equals("https")); 
	}

}
