/*
 * Reports crashes to a remote service and then hands them on to the usual handling. When installed
 * as an uncaught exception handler, uncaughtException gathers a timestamp, the stack trace, the
 * exception message and the app's version code, and sendReport posts them with device details as a
 * UTF-8 form. Only after the post returns or fails does the exception go to the handler that was
 * the default when this object was built.
 */
package ts.Common.ErrorHandlers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import ts.PhotoSpy.R;
import ts.PhotoSpy.mt.RemoteServices;

public class LastDitchExceptionHandler implements Thread.UncaughtExceptionHandler
{

    protected Thread.UncaughtExceptionHandler mDefaultHandler;
    protected Context mContext;

    public LastDitchExceptionHandler(Context c)
    {
        // Read at construction, so the chain leads to whatever default was in place before this
        // instance is installed.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = c;
    }

    /**
     * Fired when a uncaught exception occurs
     */
    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // Extract the time stamp, stack trace, and exception message:
        String timestamp = new Date(System.currentTimeMillis()).toString();

        String msg = null;
        // The stack trace is printed into an in-memory writer so that it can be sent as one
        // string.
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();
        msg = e.getMessage();

        // Add version information to the error log
        PackageInfo pi = getPackageInfo();
        // Stays "-1" when getPackageInfo returns null because the lookup failed.
        String version = "-1";
        if (pi != null)
        {
            version = Integer.toString(pi.versionCode);
        }

        // The post runs synchronously on the thread that threw, so delegation below waits for it
        // to finish or fail.
        sendReport(timestamp, version, stacktrace, msg);

        // Call the default "last in line" handler
        mDefaultHandler.uncaughtException(t, e);
    }

    private void sendReport(String timestamp, String version, String stacktrace, String msg)
    {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(RemoteServices.getLastDitchErrorUrl());
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("error", msg));
        nvps.add(new BasicNameValuePair("appKey", mContext.getString(R.string.spy_app_key)));
        // Combines the app name and version code, for example "<app name>: 12", or "<app name>:
        // -1" when the lookup failed.
        nvps.add(new BasicNameValuePair("version", mContext.getString(R.string.app_name) + ": " + version));

        // Build.VERSION.SDK gives the SDK level as a string.
        nvps.add(new BasicNameValuePair("os", Build.VERSION.SDK));
        nvps.add(new BasicNameValuePair("oem", "unknown"));

        nvps.add(new BasicNameValuePair("model", Build.MODEL));
        nvps.add(new BasicNameValuePair("device", Build.DEVICE
                + " | " + Build.PRODUCT));
        nvps.add(new BasicNameValuePair("brand", Build.BRAND));

        // These telephony fields are always sent empty, and "oem" is always "unknown".
        nvps.add(new BasicNameValuePair("phonetype", ""));
        nvps.add(new BasicNameValuePair("networkoperator", ""));
        nvps.add(new BasicNameValuePair("networkcountryiso", ""));
        nvps.add(new BasicNameValuePair("networktype", ""));

        nvps.add(new BasicNameValuePair("datetime", timestamp));

        nvps.add(new BasicNameValuePair("stacktrace", stacktrace));

        // A failure, such as an IOException or a runtime exception the network access throws, is
        // only logged, so the default handler still runs afterwards.
        try
        {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

            // The response is not read; only whether the request throws matters.
            httpClient.execute(httpPost);
        }
        catch (IOException | RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches information on the running package
     *
     * @return current Package
     */
    protected PackageInfo getPackageInfo()
    {
        // Initialize the package info manager
        PackageManager packageManager = mContext.getPackageManager();

        // Load the package information
        PackageInfo packageInfo = null;
        try
        {
            // Flags 0 request basic package data, which includes the versionCode read above.
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return packageInfo;
    }

}
