/*
 * Base layout that loads remote JSON or XML on a background thread and reports the result on the
 * thread that built the view. A public post or fetch method shows the progress views and starts a
 * thread running PostRunner or FetchRunner. The runner calls postContent or fetchContent, and each
 * of those hands the response stream to processResponse. The boolean result decides whether
 * doFetchSucceeded or doFetchFailed is posted through handler; those runnables update the progress
 * views and notify the optional listener. initViews must be called once the layout holding the
 * progress bar and message is in place, or those views stay null and are skipped.
 */
package ts.Common.UI;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import ts.Common.utils.JsonContentHandler;
import ts.PhotoSpy.R;

/*
 * RemoteContentView is the base class for all custom views that fetch their content remotely - I.E. over http.
 * This includes fetching JSON and XML content to build other Static widget layouts.
 */
public class RemoteContentView extends LinearLayout {

	public static final String TAG = "RemoteContentView";
	
	/**
	 * Optional; when null, a finished fetch only updates the progress views.
	 */
	private onFetchCompleteListener mListener;

	protected ProgressBar mPBar = null;
	protected TextView mMsg = null;
	/**
	 * Created without arguments, so it uses the constructing thread's Looper. Runnables posted
	 * here from the worker threads therefore run on that thread, where touching views is allowed.
	 */
	protected Handler handler = new Handler();
	
	public RemoteContentView(Context context) {
		super(context);
		init(context);
	}

	public RemoteContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Empty hook called by both constructors; subclasses override it for setup that must happen at
	 * construction.
	 */
	protected void init(Context context) { }
	
	public void initViews() { 
		// Each lookup returns null when the layout lacks that id, which is why every later use
		// checks for null.
		mPBar = (ProgressBar) findViewById(R.id.remoteContentPBar);
		mMsg = (TextView) findViewById(R.id.remoteContentMsg);
	}
	
	public void setFetchCompleteListener(onFetchCompleteListener l) {
		mListener = l;
	}
	
	public void showFetchMessage(int msgResId) {
		if (mMsg != null) mMsg.setVisibility(View.VISIBLE);
		if (mPBar != null) mPBar.setVisibility(View.VISIBLE);
		if (mMsg != null) mMsg.setText(msgResId);
	}
	
	/**
	 * Runs on the handler's thread after a true result, hides both progress views and passes true
	 * with an empty message to the listener.
	 */
	private Runnable doFetchSucceeded = new Runnable() {
		public void run() {
        	if (mPBar != null) mPBar.setVisibility(View.GONE);
        	if (mMsg != null) mMsg.setVisibility(View.GONE);
            if (mListener != null) mListener.onFetchComplete(true, "");
        }
    };
    
    /**
     * Hides the spinner but keeps the message visible, replacing it with a fixed error text before
     * passing false to the listener.
     */
    private Runnable doFetchFailed = new Runnable() {
		public void run() {
        	if (mPBar != null) mPBar.setVisibility(View.GONE);
        	if (mMsg != null) mMsg.setVisibility(View.VISIBLE);
        	if (mMsg != null) mMsg.setText("Oh no!  There was a problem retrieving content from the remote server.  Please try again.");
            if (mListener != null) mListener.onFetchComplete(false, "");
        }
    };

	/**
	 * Only JSON responses are handled on this path: the runner gets a null XML handler, so
	 * processResponse takes its JSON branch.
	 */
	public void postContentAsync(String postUrl, JSONObject postData, JsonContentHandler jsonResponseHandler, int msgResId, Context context) {
		showFetchMessage(msgResId);
		new Thread(new PostRunner(postUrl, postData, null, jsonResponseHandler, context)).start();
	}
	
	/**
	 * Passes the XML handler and a null JSON handler, so processResponse parses the response with
	 * SAX.
	 */
	public void fetchContentAsync(String contentUrl, ContentHandler handler, int msgResId, Context context) {
		showFetchMessage(msgResId);
		new Thread(new FetchRunner(context, contentUrl, handler, null)).start();
	}
    
	public void fetchContentAsync(String contentUrl, JsonContentHandler jsonHandler, int msgResId, Context context) {
		showFetchMessage(msgResId);
		new Thread(new FetchRunner(context, contentUrl, null, jsonHandler)).start();
	}
    
	public class PostRunner implements Runnable {
		protected String mPostUrl;
		protected JSONObject mPostData; 
		protected ContentHandler mXmlHandler;
		protected JsonContentHandler mJsonHandler;
		protected Context mContext;
		
		public PostRunner(String postUrl, JSONObject postData, ContentHandler xmlHandler, JsonContentHandler jsonHandler, Context context) {
			mPostUrl = postUrl;
			mPostData = postData;
			mXmlHandler = xmlHandler;
			mJsonHandler= jsonHandler;
			mContext = context;
		}
		
		/**
		 * Runs on the worker thread; only the boolean result crosses to the view's thread, through
		 * handler.
		 */
		public void run() {
			if (postContent(mPostUrl, mPostData, mXmlHandler, mJsonHandler, mContext)) {
				handler.post(doFetchSucceeded);
			} else {
				handler.post(doFetchFailed);
			}
		}
	}
	
	
    public class FetchRunner implements Runnable {
    	
		protected String mContentUrl;
		protected ContentHandler mHandler;
		protected Context mContext;
		protected JsonContentHandler mJsonHandler;
		
		public FetchRunner(Context context, String contentUrl, ContentHandler handler, JsonContentHandler jsonHandler) {
			mContentUrl = contentUrl;
			mHandler = handler;
			mJsonHandler = jsonHandler;
			mContext = context;
		}
		public void run() {
			if (fetchContent(mContentUrl, mHandler, mJsonHandler, mContext)) {
				handler.post(doFetchSucceeded);
			} else {
				handler.post(doFetchFailed);
			}
		}
	}
    
    /**
     * Sends data as a JSON body, so data must not be null. A protocol or I/O failure returns false
     * without parsing; otherwise the result is that of processResponse.
     */
    public boolean postContent(String postUrl, JSONObject data, ContentHandler xmlHandler, JsonContentHandler jsonHandler, Context context) {
    	
    	HttpClient httpClient = new DefaultHttpClient();
    	HttpPost httpPost = new HttpPost(postUrl);
    	InputStream stream;
    	try {
    		
    		// JSON goes as UTF-8; the entity's default charset would turn other characters into '?'.
    		StringEntity entity = new StringEntity(data.toString(), "UTF-8");
    		httpPost.setEntity(entity);
    		httpPost.setHeader("Accept", "application/json");
    		httpPost.setHeader("Content-Type", "application/json");
    		HttpResponse response = httpClient.execute(httpPost);
	    	// The body is parsed whatever the HTTP status code; only transport errors return false
	    	// at this point.
	    	stream = response.getEntity().getContent();
    		
    	} catch (ClientProtocolException e) {
			Log.w(TAG, e); 
			return false;
		} catch (IOException e) {
			Log.w(TAG, e);
			return false;
		}
		try {
			return processResponse(stream, xmlHandler, jsonHandler);
		} finally {
			// Closes the response stream and the client's connection.
			httpClient.getConnectionManager().shutdown();
		}
    }

    /**
     * Uses a plain URLConnection with User-Agent and Accept-Language values taken from string
     * resources. A malformed url returns false before any connection is opened.
     */
    public boolean fetchContent(String contentUrl, ContentHandler xmlHandler, JsonContentHandler jsonHandler, Context context) {
        
		URL content;
		try {
			content = new URL(contentUrl);
        } catch (MalformedURLException e) {
        	Log.w(TAG, "remote content url is not valid.", e);
        	return false;
        }
        
        InputStream stream = null;
        try {
        	URLConnection uc = content.openConnection();
        	uc.setRequestProperty("User-Agent", context.getString(R.string.user_agent));
        	uc.setRequestProperty("Accept-Language", context.getString(R.string.accept_language));
        	stream = uc.getInputStream();
        } catch (IOException io) {
        	// After a failure here the stream stays null and is still passed to processResponse,
        	// whose result is returned; the close below runs only when a stream was opened.
        	Log.w(TAG, "Could not open connection.", io);
        }
        try {
        	return processResponse(stream, xmlHandler, jsonHandler);
        } finally {
        	try {
        		if (stream != null) stream.close();
        	} catch (IOException io) { }
        }
    }
    
    /**
     * Uses the JSON branch when jsonHandler is non-null, otherwise SAX with xmlHandler. Any
     * exception from parser setup, parsing or the handlers is logged and yields false. The stream
     * is not closed here, so callers close it.
     */
    public boolean processResponse(InputStream stream, ContentHandler xmlHandler, JsonContentHandler jsonHandler) {
        try { 
        	if (jsonHandler != null) {
        		
        		jsonHandler.parse(stream);
        		
        	} else {
		        SAXParserFactory spf = SAXParserFactory.newInstance();
		        // Makes the parser report namespace URIs and local names to the content handler.
		        spf.setNamespaceAware(true);
		        SAXParser sp = spf.newSAXParser();
		        XMLReader xr = sp.getXMLReader();
		
		        xr.setContentHandler(xmlHandler);
		        // never resolve external entities from remote content
		        xr.setEntityResolver(new EntityResolver() {
		        	public InputSource resolveEntity(String publicId, String systemId) {
		        		return new InputSource(new StringReader(""));
		        	}
		        });
		        xr.parse(new InputSource(stream));
        	}
        }catch (Exception e) { 
        	Log.e(TAG, "Could not process http request", e);
        	return false;
        }
        return true;
   }

	public interface onFetchCompleteListener {
	     /**
	      * status is true only when both the transfer and the parsing succeeded; this class always
	      * passes an empty message.
	      */
	     public void onFetchComplete(boolean status, String message);
	}
}
