/*
 * Downloads an image over HTTP and decodes it into a Bitmap kept in the fetcher. fetchContent does
 * this on the calling thread and returns whether a bitmap resulted. fetchContentAsync runs the
 * same download on a new thread, then posts one of two runnables to the main thread, which tell
 * the listener and clear the busy flag. fetchOnce guards fetchContentAsync so no second download
 * starts while busy or for an image already held.
 */
package ts.Common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class RemoteImageFetcher {
	protected static final String TAG = "RemoteImageFetcher";

	protected Bitmap mRemoteImage;
	protected String mRemoteUrl;
	/**
	 * Set on the caller's thread when an async fetch starts and cleared on the main thread after
	 * the listener runs, so a fetchOnce made from inside the listener is ignored.
	 */
	protected boolean mFetching;

	/**
	 * Bound to the main Looper, so a fetcher may be built on any thread. Listener callbacks run
	 * on the main thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	private RemoteImageFetcher.onFetchImageCompleteListener mListener;

	/**
	 * Inside the anonymous runnables this names the runnable, so the listener gets the fetcher
	 * through this field.
	 */
	protected RemoteImageFetcher mFetcher = this;

	public interface onFetchImageCompleteListener {
		public void onFetchComplete(RemoteImageFetcher fetcher, boolean success,
				String message, String url);
	};

	public void setFetchRemoteContentCompleteListener(
			onFetchImageCompleteListener listener) {
		mListener = listener;
	}

	public void fetchOnce(String imageUrl) {
		if (!mFetching) {
			// if this is the first time we're making a request, or the URL has
			// changed,
			// fetch the remote image
			if ((mRemoteImage == null) || !imageUrl.equals(mRemoteUrl)) {
				fetchContentAsync(imageUrl);
			}
		}
	}

	public void fetchContentAsync(String imageUrl) {
		mFetching = true;
		mRemoteUrl = imageUrl;

		Thread thr = new Thread(new FetchRunner(imageUrl));
		thr.start();
	}

	public Bitmap getImage() {
		return mRemoteImage;
	}

	public void clearImage() {
		if (mRemoteImage != null) {
			// recycle frees the pixels, so a Bitmap earlier returned by getImage can no longer be
			// drawn.
			mRemoteImage.recycle();
		}
		mRemoteImage = null;
	}

	public boolean fetchContent(String imageUrl) {
		URL myFileUrl = null;
		HttpURLConnection conn = null;

		try {
			myFileUrl = new URL(imageUrl);
		} catch (MalformedURLException e) {
			Log.w(TAG, "Could not resolve image URL [" + imageUrl + "]");
			mRemoteImage = null;

			return false;
		}

		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			// A server that stops sending fails the fetch after this long.
			conn.setReadTimeout(15000); // (milliseconds)
			conn.connect();

			InputStream stream = conn.getInputStream();
			mRemoteImage = BitmapFactory.decodeStream(stream);
		} catch (ProtocolException pe) {
			Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
			mRemoteImage = null;

			return false;
		} catch (IOException e) {
			Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
			mRemoteImage = null;

			return false;
		} catch (OutOfMemoryError oome) {
			Log.w(TAG, "Could not download Image from remote server.  Please try again later.");
			mRemoteImage = null;

			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		return (mRemoteImage != null);
	}

	public class FetchRunner implements Runnable {
		protected String mImageUrl;

		public FetchRunner(String contentUrl) {
			mImageUrl = contentUrl;
		}

		public void run() {
			if (fetchContent(mImageUrl))
				handler.post(doFetchSucceeded);
			else
				handler.post(doFetchFailed);
		}
	}

	private Runnable doFetchSucceeded = new Runnable() {
		public void run() {
			if (mListener != null)
				mListener.onFetchComplete(mFetcher, true, "", mRemoteUrl);

			mFetching = false;
		}
	};

	private Runnable doFetchFailed = new Runnable() {
		public void run() {
			if (mListener != null)
				mListener.onFetchComplete(mFetcher, false, "", mRemoteUrl);

			mFetching = false;
		}
	};
};
