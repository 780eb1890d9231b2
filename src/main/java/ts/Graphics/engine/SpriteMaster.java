package ts.Graphics.engine;

/**
 * SpriteMaster is the highest level of the sprite animation engine. This class
 * provides the threading and scheduling for all sprite
 * selectors that it is given. The start/stop mechanisms should be called "manually",
 * e.g. from the owning Activity's lifecycle methods.
 * 
 *
 */
public class SpriteMaster {
	
	protected boolean mIsRunning;
	protected Thread mMasterThread;
	protected SpriteSelector[] mSelectors;
	protected SpriteRunner mRunner;
	
	public SpriteMaster(SpriteSelector[] selectors) {
		mSelectors = selectors;
	}

	public void startProcessing() {
		mMasterThread = new Thread(new SpriteRunner());
		mMasterThread.start();
		mIsRunning = true;
	}
	
	/**
	 * Interrupting ends the runner loop; startProcessing can later create a fresh thread.
	 */
	public void suspendProcessing() {
		if (mMasterThread != null && mIsRunning) {
			mMasterThread.interrupt();
		}
		
		mMasterThread = null;
		mRunner = null;
		mIsRunning = false;	
	}

	/**
	 * Unlike suspendProcessing, this also calls recycle on every selector.
	 */
	public void recycle() {
		if (mMasterThread != null) {
			mMasterThread.interrupt();
		}
		
		mMasterThread = null;
		
		for (SpriteSelector spSel : mSelectors) {
			spSel.recycle();
		}
	}
	
	// simple runner: updates every selector's sprite every 100 ms until interrupted
	public class SpriteRunner implements Runnable {	
		@Override
		public void run() {

			Thread t = Thread.currentThread();
			if (t != null) {
				// Each pass updates every selector, then sleeps 100 ms, so frames advance about
				// ten times a second.
				while (!t.isInterrupted()) {
					
					for (SpriteSelector selector : mSelectors) {
						try {
							selector.setSprite();
						} catch (Exception ex) {
						}
					}
					
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						// sleep clears the interrupt flag when it throws; setting it again lets
						// the while condition see it and end the loop.
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	};	
}
