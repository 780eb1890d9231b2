package ts.Common;

import android.os.Handler;
import android.os.Message;

/** 
 * This class allows developers to set up a quick timer to execute code based
 * on a regular interval. onTickEvents are raised at the set interval until the
 * timer is stopped.
 */
public class SimpleTimer {

	public interface onTickListener
	{
		public void onTick(SimpleTimer timer);
	}
	
	public SimpleTimer(int interval)
	{
		mInterval = interval;
	}

	/**
	 * The runner copies the interval when start() is called, so a change here only takes effect on
	 * the next start().
	 */
	public void setInterval(int interval)
	{
		mInterval = interval;
	}
	
	public int getInterval()
	{
		return mInterval;
	}
	
	public void setOnTickListener(onTickListener l)
	{
		mTickListener = l;
	}
	
	/**
	 * Each call starts a new background thread, after stopping the one a running timer has. Ticks
	 * are delivered through myTickHandler, not on that thread.
	 */
	public void start()
	{
		stop();
		mRunner = new TimeRunner(mInterval);
		mThread = new Thread(mRunner);
		mThread.start();
		mIsRunning = true;
	}
	
	/**
	 * Sets the unwind flag and interrupts the thread, so the loop ends whether it is sleeping or
	 * between sleeps.
	 */
	public void stop()
	{
		if (mRunner != null)
		{
			mRunner.unwind();
			mRunner = null;
			mThread.interrupt();
		}
		mThread = null;
		mIsRunning = false;
	}
	
	public boolean isRunning()
	{
		return mIsRunning;
	}
	
	protected void doTick()
	{
		// mIsRunning is checked because the runner can post one last message after stop(). That
		// tick is dropped.
		if (mTickListener != null && mIsRunning)
			mTickListener.onTick(this);
	}
	
	protected class TimeRunner implements Runnable
	{
		protected int mInterval;
		protected boolean mUnwind;
		
		public TimeRunner(int interval)
		{
			// An interval of 0 or less becomes 1 ms.
			if (interval > 0)
				mInterval = interval;
			else
				mInterval = 1;
		}
		
		public void unwind()
		{
			mUnwind = true;
		}

		@Override
		public void run() 
		{
			Thread t = Thread.currentThread();
			
			if (t != null)
			{
				while(!t.isInterrupted() && !mUnwind)
				{
					try 
					{
						Thread.sleep(mInterval);
					}catch (InterruptedException ie) {
				        // Restore the interrupted status
				        Thread.currentThread().interrupt();
				    }
					// Sleep done...
					Message message = new Message();
		   			message.what = TIME_RUNNER_IDENTIFIER;
					myTickHandler.sendMessage(message);
				}
			}
		}
	}
	
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that creates the
	 * SimpleTimer. That thread must have a Looper, such as the UI thread, and onTick runs there.
	 */
	public Handler myTickHandler = new Handler()
	{	   	
    	// Raise the tick event
    	@Override
    	public void handleMessage(Message msg) 
    	{
    		if (msg.what == TIME_RUNNER_IDENTIFIER)
    		{
    			doTick();
    		}
    	}	    	
	};
	
	protected int mInterval;
	protected onTickListener mTickListener;
	protected TimeRunner mRunner;
	protected Thread mThread;
	protected boolean mIsRunning;
	
	// The "What" identifier indicating which thread is calling the message
	protected static final int TIME_RUNNER_IDENTIFIER = 257;
}
