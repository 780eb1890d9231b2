package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import ts.Graphics.engine.Sprite;
import ts.PhotoSpy.mt.ImageLevel;
import ts.PhotoSpy.mt.ItemClue;

//**************************************************************************
/**
* A very simple view that draws the current clue frame of the level's clue
* sprite in a 100x100 area, framed by an optional 150x150 skin image
*/
public class ClueBox extends View
{
   protected ImageLevel mLevel;
   
   protected Paint mPaint;
   protected int mDrawLeft = 0;
   protected int mDrawTop = 0;
   protected Bitmap mImage;
   protected Rect mClueRect;
   protected ItemClue mClue;
   protected Rect mMaskRect;
   protected boolean mLocked;
   protected Paint mLockPaint;
   
   //**********************************************************************
   // Ctor's
   public ClueBox(Context context)
   {
      super(context);
      init();
   }

   public ClueBox(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }
   
   public ClueBox(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }
   
   //**********************************************************************
   // Private Methods
   protected void init()
   {
      mPaint = new Paint();
      mLockPaint = new Paint();
      mLockPaint.setColor(Color.BLACK);
      mDrawLeft = getLeft() + getPaddingLeft();
      mDrawTop = getTop() + getPaddingTop();
      mClueRect = 
         new Rect(mDrawLeft + 25, mDrawTop + 25, mDrawLeft + 125, mDrawTop + 125);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);

      // Fetch the padding again; the canvas is in this view's own coordinates
      mDrawLeft = getPaddingLeft();
      mDrawTop = getPaddingTop();
      mClueRect = new Rect(mDrawLeft + 25, mDrawTop + 25, mDrawLeft + 125, mDrawTop + 125);
   }
   
   //**********************************************************************
   // Public Methods
   /**
    * @method setSkinImage
    * @return void
    * @param image
    * @desc Set the skin image
    */
   public void setSkinImage(Bitmap image)
   {
      mImage = image;
      int left = mImage.getWidth()-150;
      int top = mImage.getHeight()-150;
      mMaskRect = new Rect(left, top, left + 150, top + 150);
      invalidate();
   }
   
   public void setImageLevel(ImageLevel level)
   {
      mLevel = level;
      showClue();
   }
   
   /**
    * @method showClue
    * @return void
    * @desc Obtains the current clue from the level and triggers a redraw
    */
   public void showClue()
   {
      mClue = mLevel.currentClue();
      invalidate();
   }
   
   /**
    * @method lock
    * @return void
    * @desc Blocks anything from showing
    */
   public void lock()
   {
      mLocked = true;
      invalidate();
   }
   
   /**
    * @method unlock
    * @return void
    * @desc unlocks
    */
   public void unlock()
   {
      mLocked = false;
      invalidate();
   }
   
   //**********************************************************************
   // onDraw
   @Override
   protected void onDraw(Canvas canvas) 
   {
      Sprite clue = mLevel.getClueSprite();
      
      if (mLocked)
      {
         canvas.drawRect(mClueRect, mLockPaint);
      }
      else if (clue != null            && 
            clue.getMasterImage() != null &&
            mClue != null)
      {
         canvas.drawBitmap(clue.getMasterImage(), clue.getFrameRect(mClue.getIndex()), mClueRect, mPaint);
      }

      // See if we've got a backdrop
      if (mImage != null)
      {
         canvas.drawBitmap(mImage, mMaskRect, 
                           new Rect(mDrawLeft, mDrawTop, mDrawLeft + 150, mDrawTop + 150),
                           mPaint);
      }
   }
   
   //**********************************************************************
   // Public Methods
   /**
    * @method cleanUp
    * @return void
    * @desc Destroy refs
    */
   public void cleanUp()
   {
      mLevel = null;
      mClue = null;
   }
}
