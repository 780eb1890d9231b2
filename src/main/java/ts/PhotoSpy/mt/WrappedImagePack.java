/*
 * Unpacks a set of hidden-object levels into stored content. unwrap() asks the subclass for remote
 * image references and downloads each one into memory. It then inserts the pack row and walks the
 * subclass's levels in index order. Each level writes its composite bitmap as a JPEG under
 * PACK_LOCATION, then inserts its own row and one row per clue. The inner classes read the outer
 * mImageRefs and mContext, so the downloads must finish before any level is unwrapped.
 */
package ts.PhotoSpy.mt;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import ts.PhotoSpy.data.ImageLevelData;
import ts.PhotoSpy.data.ImagePackData;
import ts.PhotoSpy.data.ItemClueData;

public abstract class WrappedImagePack extends ImagePack 
{
    protected static final String TAG = "WrappedImagePack";
    
    /**
     * Each composite is written here as the level's name plus ".jpg", so two levels with the same
     * name share one file and the later save replaces the earlier.
     */
    protected static final String PACK_LOCATION = "/sdcard/PhotoSpy/default/";
    
    protected WrappedImageLevel[] mImageLevels;
    
    //  the downloaded remote images
    protected RemoteImageRef[] mImageRefs;
    //  the remote skin image references
    protected RemoteImageRef[] mSkinRefs;
    
    protected Uri mPackUri = null;

    /**
     * Supplies the content resolver to unwrap() and to the levels, and the resources from which
     * bundled levels decode their bitmaps.
     */
    protected Context mContext;
    
    /**
     * Called once by unwrap(); returning null skips the download step.
     */
    protected abstract RemoteImageRef[] getRemoteImages();
    protected abstract RemoteImageRef[] getSkinRefs();
    
    /**
     * unwrap() asks for indices 0 to getLevelCount() - 1; a null level from getImageLevel is
     * skipped and does not change the result.
     */
    protected abstract int getLevelCount();
    protected abstract WrappedImageLevel getImageLevel( int index );

    protected WrappedImagePack(Context context) {
        super();
        
        mContext = context;
    }
    

    /**
     * mImageRefs must be non-null. The images download one after another on the calling thread,
     * and a failed download stores null in that reference.
     */
    protected void downloadImages() 
    {
        for (RemoteImageRef imgref : mImageRefs) {
            imgref.setLocalImage( downloadImage(imgref.mRemoteImageUrl) );                
        }
    }
    
    /**
     * Returns null for a malformed URL, a protocol or I/O error, or an OutOfMemoryError, and also
     * when BitmapFactory cannot decode the stream. Otherwise it returns the decoded bitmap.
     */
    public static Bitmap downloadImage( String sURL )
    {
        Bitmap image = null;
        URL myFileUrl = null; 
        HttpURLConnection conn = null;
        
        try {
            myFileUrl = new URL(sURL);
        } catch (MalformedURLException e) {
            Log.w(TAG, "Could not resolve image URL [" + sURL + "]");
            return image;
        }
        
        try {
            conn = (HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);
            // A stalled server ends the read after 30 seconds with an IOException.
            conn.setReadTimeout(30000);
            conn.connect();
            InputStream is = conn.getInputStream();
            // The whole stream is decoded here, before the finally block disconnects.
            image = BitmapFactory.decodeStream(is);
        } catch (ProtocolException e) {
            Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
            return image;
        } catch (IOException e) {
            Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
            return image;
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
            return image;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
            
        return image;
    }

    /**
     * Order matters: the images are downloaded first, then the pack row is inserted, then the
     * levels are unwrapped. Levels look up their composites in mImageRefs and need the pack id. A
     * level that fails to save makes the result false.
     */
    public boolean unwrap()
    {
        ContentResolver cr = mContext.getContentResolver();
        ContentValues imgpackvals = new ContentValues();
        imgpackvals.put("name", mName);
        imgpackvals.put("description", mDesc);
        // The pack row is stored with an empty icon URI.
        imgpackvals.put("icon_uri", "");
        imgpackvals.put("difficulty", mDifficulty);
        imgpackvals.put("created_dt", mCreatedDate);
        imgpackvals.put("is_active", 1);
        imgpackvals.put("extras", mExtras);
        
        mImageRefs = getRemoteImages();
        if (mImageRefs != null) {
            downloadImages();
        }
        
        //  store the pack record
        Uri imgpackUri = cr.insert(ImagePackData.CONTENT_URI, imgpackvals);
        // The pack id has to be set before the loop, because every level row takes its pack_id
        // from it.
        mId = (int) ContentUris.parseId(imgpackUri);
        
        //  unwrap the levels
        int levelcount = getLevelCount();
        // A failed level does not stop the loop, so every level is still attempted.
        boolean unwrapped = true;
        
        for( int n = 0; n < levelcount; n++ )
        {
            WrappedImageLevel imgLevel = getImageLevel(n); 
            if (imgLevel != null && !imgLevel.unwrap( mId, mDifficulty )) {
                unwrapped = false;
            }
        }

        return unwrapped;
    }
    
    /**
     * Children are deleted first because File.delete removes a directory only when it is empty.
     * The result reflects only the top path, and it is false when that path does not exist.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
          File[] files = path.listFiles();
          for(int i=0; i<files.length; i++) {
             if(files[i].isDirectory()) {
               deleteDirectory(files[i]);
             } else {
               files[i].delete();
             }
          }
        }
        return( path.delete() );
      }
    
    /**
     * Pairs a lookup key with a remote URL and holds the bitmap downloaded from it. Levels find
     * their composites by this key.
     */
    public class RemoteImageRef 
    {
        protected String mKey;
        protected Bitmap mLocalImage;
        protected String mRemoteImageUrl;
        
        public RemoteImageRef( String key, String remote ) {
            mKey = key;
            mRemoteImageUrl = remote;
        }
    
        public String getKey() {
            return mKey;
        }
        
        public String getRemoteUrl() {
            return mRemoteImageUrl;
        }
        
        public Bitmap getLocalImage() {
            return mLocalImage;
        }
        
        public void setLocalImage(Bitmap bmp) {
            mLocalImage = bmp;
        }
    }
    
    /**
     * A level built from keys is marked external and resolves its composite at unwrap time. A
     * level built from resource ids decodes its bitmaps when it is constructed.
     */
    public class WrappedImageLevel extends ImageLevel
    {
        protected boolean mIsExternal;
        protected String  mCompositeKey;
        protected String  mSkinKey;
        
        public WrappedImageLevel( String name, String desc, String compositeKey, String skinKey ) 
        {
            super( name, desc );
            mCompositeKey = compositeKey;
            mSkinKey = skinKey;
            mIsExternal = true;
        }
    
        public WrappedImageLevel( String name, String desc, int compositeId, int skinId ) 
        {
            super( name, desc );
            Resources res = mContext.getResources();
            mComposite = BitmapFactory.decodeResource( res, compositeId );
            // A skin id of 0 or below means the level has no skin image.
            if (skinId > 0) {
                mSkinImage = BitmapFactory.decodeResource( res, skinId );
            }
            mIsExternal = false;
        }
        
        /**
         * Comparing references first lets a null key match a null key. The first matching
         * reference wins, and the result is null when no key matches.
         */
        public Bitmap getImage( String imageKey )
        {
            for (RemoteImageRef imgref : mImageRefs) {
                String refKey = imgref.getKey();
                if (refKey == imageKey || (refKey != null && refKey.equals(imageKey))) {
                    return imgref.getLocalImage();
                }
            }
            return null;
        }
        
        public Uri saveComposite(ContentResolver cr) 
        {
            FileOutputStream fos = null;
            File file = null;
            try {
                File dir = null;
                try {
                   dir = new File( PACK_LOCATION );
                   dir.mkdirs();
                   
                   String sFilePath = dir.getAbsolutePath() + "/" + mName + ".jpg";
                   
                    file = new File(sFilePath);
                    // An existing file of the same name is removed first, so the JPEG is written
                    // to a freshly created file.
                    if (file.isFile()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // The image is written at JPEG quality 100. A false result from compress is
                    // thrown so that it takes the same path as an I/O failure.
                    if (!mComposite.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw new Exception();
                    }
                }
                catch(Exception ex) {
                    Log.e(TAG, "exception while writing image", ex);
                    // No Uri is returned for a file that holds no picture.
                    file = null;
                }    
            }
            finally {
                if(fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                        // The composite is recycled once the stream is closed. It cannot be drawn
                        // or saved again after this. A failed download leaves no composite.
                        if (mComposite != null) {
                            mComposite.recycle();
                        }
                    }
                    catch(IOException ioex) {
                        Log.w(TAG, "Could not destroy file");
                    }
                }
            }

            if (file != null) {
              return Uri.fromFile(file);
            }
            
            return null;
        }
        
        
        /**
         * For an external level the composite is looked up here, so the pack's downloads must
         * already be done. If the save fails it returns false before inserting any row. Otherwise
         * it inserts the level row and its clue rows and returns true.
         */
        public boolean unwrap( int packId, String difficulty ) 
        {
            if (mIsExternal) {
                mComposite = getImage( mCompositeKey );
            }
            
            ContentResolver cr = mContext.getContentResolver();
    
            Uri imgUri = saveComposite( cr );
            String sImgUri = imgUri != null ? imgUri.toString() : null; 
            if (sImgUri == null) {
                Log.w(TAG, "Could not save Image to the external storage device (sd card)");
                return false;
            }
    
            //  store the level record
            ContentValues imgvals = new ContentValues();
            imgvals.put("pack_id", packId);
            imgvals.put("name", mName);
            imgvals.put("description", mDesc);
            imgvals.put("composite_uri", sImgUri);
            imgvals.put("block_array", getBlockArrayString());
            imgvals.put("level_type", mLevelType);
            imgvals.put("extras", getExtras() );
            
            Uri levelUri = cr.insert(ImageLevelData.CONTENT_URI, imgvals);
            // mId now holds the level's own id. saveSpots reads it as level_id, so it must run
            // after this insert.
            mId = (int) ContentUris.parseId(levelUri);
    
            //  create the spots (hidden objects)
            saveSpots( cr );
            return true;
        }
        
        /**
         * Inserts one row per clue, storing the clue rectangle as its left and top corner plus its
         * width and height.
         */
        protected void saveSpots(ContentResolver cr)
        {
            //  save the clues
            for(ItemClue clue : getClues()) 
            {
                ContentValues values = new ContentValues();
                RectF rc = clue.getRect();

                values.put("level_id", mId);
                values.put("x", rc.left);
                values.put("y", rc.top);
                values.put("width", rc.width());
                values.put("height", rc.height());
                values.put("text", clue.getText() );
                values.put("block_index", clue.getIndex());
                values.put("extras", clue.getExtras());
    
                cr.insert(ItemClueData.CONTENT_URI, values);
            }
        }
    }    
}
