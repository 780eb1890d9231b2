package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import ts.PhotoSpy.mt.ItemSpot;

//**************************************************************************
/**
* This is a very simple ImageMapView that allows posting of diff markers
* to be shown on the map
*/
public class ImageMapView extends ImageView
{
   // Data
   protected float mLastX = -1;
   protected float mLastY = -1;
   
   protected ItemSpot[] mSpots = null;

   protected Paint mFoundPaint;
   protected Paint mHelpPaint;
   protected Paint mMissedPaint;
   
   protected boolean mRevealMisses;
   protected ItemSpot mRevealSpot;

   private ImageMapView.onImageMapTouchedListener mListener;
   
   //**********************************************************************
   // Ctor's
   public ImageMapView(Context context)
   {
      super(context);
      init();
   }
   
   public ImageMapView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }
   
   protected void init()
   {
      setFocusableInTouchMode(true); 
      mRevealMisses = false;
      
      mFoundPaint = new Paint();
      mFoundPaint.setARGB(255, 0, 255, 0);
      mFoundPaint.setStyle(Paint.Style.STROKE);
      mFoundPaint.setStrokeWidth(3);

      mHelpPaint = new Paint();
      mHelpPaint.setARGB(255, 255, 153, 0);
      mHelpPaint.setStyle(Paint.Style.STROKE);
      mHelpPaint.setStrokeWidth(3);

      mMissedPaint = new Paint();
      mMissedPaint.setARGB(255, 255, 0, 0);
      mMissedPaint.setStyle(Paint.Style.STROKE);
      mMissedPaint.setStrokeWidth(3);
   }
   
   //**********************************************************************
   // Public Methods
   /**
    * @method reveal
    * @return void
    * @param spot
    * @desc Reveals an area
    */
   public void reveal(ItemSpot spot)
   {
      mRevealSpot = spot;
      mRevealMisses = true;
      invalidate();
   }
   
   /**
    * @method reset
    * @return void
    * @desc reset the map view to not paint missed spots
    */
   public void reset()
   {
      mRevealMisses = false;
   }

   /**
    * @method setDiffSpots
    * @return void
    * @param The spots to paint at
    * @desc Set some diff spots
    */
   public void setDiffSpots(ItemSpot[] spots)
   {
      mSpots = spots;
   }
   
   public void setOnImageMapTouchedListener(ImageMapView.onImageMapTouchedListener listener)
   {
      mListener = listener;
   }
   
   @Override public boolean onTouchEvent(MotionEvent event) 
   {
      switch(event.getAction())
      {
         case MotionEvent.ACTION_DOWN:
         {
            if(mListener != null && !mRevealMisses)
            {
               mListener.onImageMapTouched(this, event);
            }
            break;
         }
      }
      
      return true;
   }
   
   @Override protected void onDraw(Canvas canvas) 
   {
      super.onDraw(canvas);

      if (mSpots != null)
      {
         for (ItemSpot spot : mSpots)
         {
            if (spot.getFound())
            {
               if (spot.getWithHelp())
               {
                  canvas.drawOval(getSpotBounds(spot), mHelpPaint);
               }
               else
               {
                  canvas.drawOval(getSpotBounds(spot), mFoundPaint);
               }
            }
         }
         
         if (mRevealMisses)
         {
            canvas.drawOval(getSpotBounds(mRevealSpot), mMissedPaint);
         }
      }
   }
   
   /**
    * @method getSpotBounds
    * @return RectF
    * @param spot The spot we need to find the bounds of
    * @desc Obtains the bounds of the spot and normalizes coordinates according
    * to the padding of this view.
    */
   protected RectF getSpotBounds(ItemSpot spot)
   {
      RectF bounds = spot.getRect();
      int x = getPaddingLeft();
      int y = getPaddingTop();
      bounds.offset(x, y);
      return bounds;
   }

   //**********************************************************************
   // Events and Delegates
   /**
    * @interface onImageMapTouchedListener
    *
    * This so we can keep this image view generic and just notify the host
    * that a touch has happened
    */
   public interface onImageMapTouchedListener
   {
      void onImageMapTouched(ImageMapView sender, MotionEvent event);
   }
}
