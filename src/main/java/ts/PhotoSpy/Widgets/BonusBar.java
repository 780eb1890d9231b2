package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ts.Common.SimpleTimer;
import ts.PhotoSpy.R;
import ts.PhotoSpy.scoring.SpeedBonusItem.eBonusLevel;

//**************************************************************************
/**
* This is the rectangular bar widget responsible for displaying a timed
* bonus during gameplay.  The bar itself steps down through several
* images using the SimpleTimer class to fire the tick calls.
* Each tick steps the image on the bar down.  When the bar is empty
* the bonus will be at zero.  Stopping the bar shows an image for the
* bonus level reached, or an empty bar image if the timer has run out.
*/
public class BonusBar extends View
{
   // Data
   protected Context mContext;
   protected SimpleTimer mTimer;
   protected Bitmap[] mSpeedImages;
   protected Bitmap mBonusImage;
   protected Paint mTextPaint;
   protected int mTicks;
   protected int mBonusAmt;
   protected eBonusLevel mLevel;
   protected int mBonusHigh;
   protected int mBonusMed;
   protected int mBonusLow;
   
   // Event Handlers
   // The timer tick listener
   protected SimpleTimer.onTickListener tickHandler = new SimpleTimer.onTickListener()
   {
      @Override
      public void onTick(SimpleTimer t)
      {
         doTick();
      }
   };
   
   //**********************************************************************
   // Ctor's
   public BonusBar(Context context)
   {
      super(context);
      init(context);
   }
   
   public BonusBar(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init(context);
   }
   
   public BonusBar(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init(context);
   }

   //**********************************************************************
   // Private Methods
   /**
    * @method init
    * @return void
    * @param context The context this view is being operated in
    * @desc Ctor initialization
    */
   protected void init(Context context)
   {
      // Keep the context handy
      mContext = context;

      // Setup the interval timers
      mTimer = new SimpleTimer(1000);
      mTimer.setOnTickListener(tickHandler);
      
      // Setup the speed images
      mSpeedImages = new Bitmap[] {
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_1),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_2),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_3),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_4),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_5),
            BitmapFactory.decodeResource(context.getResources(), R.drawable.speedbar_6),
      };
      
      mTicks = mSpeedImages.length;
      
      mTextPaint = new Paint();
      mTextPaint.setColor(Color.WHITE);
      mTextPaint.setTextAlign(Paint.Align.CENTER);
   }
   
   //**********************************************************************
   // Little helper methods
   public void setBonuses(int bonusHigh, int bonusMed, int bonusLow)
   {
      mBonusHigh = bonusHigh;
      mBonusMed = bonusMed;
      mBonusLow = bonusLow;
   }
   
   /**
    * @method doTick
    * @return void
    * @desc Responsible for stepping down the images
    */
   protected void doTick()
   {
      --mTicks;
      if (mTicks < 1)
      {
         stop();
      }
      invalidate();
   }
   
   //**********************************************************************
   // Public Methods
   /**
    * @method start
    * @return void
    * @param intervalTime the speed to continually fire from
    * 
    * @desc Starts the bar's timer
    */
   public void start(int intervalTime)
   {
      mTimer.setInterval(intervalTime);
      mTimer.start();
   }
   
   /**
    * @method stop
    * @return void
    * @desc Stops the timer and settles the bonus
    */
   public void stop()
   {
      // stop the timer
      mTimer.stop();
      
      // figure out which bonus we come back with and set it
      try
      {
         if (mTicks > 4)
         {
            mBonusAmt = mBonusHigh;
            mLevel = eBonusLevel.HIGH;
            mBonusImage = BitmapFactory.decodeResource(
                  mContext.getResources(), R.drawable.bonusbar_high);
         }
         else if (mTicks > 2)
         {
            mBonusAmt = mBonusMed;
            mLevel = eBonusLevel.MEDIUM;
            mBonusImage = BitmapFactory.decodeResource(
                  mContext.getResources(), R.drawable.bonusbar_med);
         }
         else if (mTicks > 0)
         {
            mBonusAmt = mBonusLow;
            mLevel = eBonusLevel.LOW;
            mBonusImage = BitmapFactory.decodeResource(
                  mContext.getResources(), R.drawable.bonusbar_low);
         }
         else
         {
            mLevel = eBonusLevel.NONE;
            mBonusImage = BitmapFactory.decodeResource(
                  mContext.getResources(), R.drawable.bonusbar_none);
         }
      }
      catch(OutOfMemoryError ome)
      {
         mBonusImage = null;
      }
   }
   
   /**
    * @method drain
    * @return void
    * @desc Sets image to none.  Used to anticipate drained bar
    */
   public void drain()
   {
      mTicks = 0;
      stop();
      invalidate();
   }
   
   /**
    * @method pause
    * @return void
    * @desc Pause the timer
    */
   public void pause()
   {
      mTimer.stop();
   }
   
   /**
    * @method resume
    * @return void
    * @desc Resume the paused timer
    */
   public void resume()
   {
      mTimer.start();
   }
   
   /**
    * @method isRunning
    * @return boolean
    * @desc Returns whether the timer is running
    */
   public boolean isRunning()
   {
      return mTimer.isRunning();
   }

   /**
    * @method reset
    * @return void
    * @desc Resets initial values
    */
   public void reset()
   {
      mTimer.stop();
      mLevel = null;
      mTicks = mSpeedImages.length;
      mBonusImage = null;
      mBonusAmt = 0;
   }
   
   /**
    * @method getBonusAmount
    * @return int
    * @desc return the current bonus amount
    */
   public int getBonusAmount()
   {
      return mBonusAmt;
   }
   
   /**
    * @method getBonusLevel
    * @return eBonusLevel
    * @desc returns the current level
    */
   public eBonusLevel getBonusLevel()
   {
      return mLevel == null ? eBonusLevel.NONE : mLevel;
   }

   //**********************************************************************
   // onDraw
   @Override
   public void onDraw(Canvas canvas)
   {
      boolean haveBonus = false;

      Bitmap image;
      int imageIndex = 0;

      if (mBonusImage != null)
      {
         haveBonus = true;
      }
      
      // index of the speed image for the remaining ticks
      if (mTicks > 1)
      {
         imageIndex = mTicks - 1;
      }

     
      image = haveBonus ? mBonusImage : mSpeedImages[imageIndex];
      
      if(image != null)
      {
         canvas.drawBitmap(image, getPaddingLeft(), getPaddingTop(), null); 
      }
      
      if (haveBonus && mBonusAmt > 0)
      {
         canvas.drawText("+" + Integer.toString(mBonusAmt),
                         getWidth()/2, getHeight()/2 + 5, mTextPaint);
      }
   }
   
   

}
