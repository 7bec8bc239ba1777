/*
 * Shows a web page in a dialog and lets the page drive native code. The page calls alritra.call
 * with a command's JSON text, JsBridge parses it into an SDKJSCmd, and process hands it to a
 * processor, which answers through OnCall or closes the dialog through OnClose. OnCall's
 * javascript: url is loaded back into the same WebView. Subclasses build through the protected
 * constructor, which loads nothing, and then call load themselves. Only the public constructor
 * records INSTANCE.
 */
package com.alritra.gamecenter.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritra.jscall.SDKCmdLoginProcessor;
import com.alritra.jscall.SDKJSCmd;
import com.alritra.jscall.SDKOnJSCmdCall;

import org.json.JSONException;

/**
 * The login and register dialog: a WebView on the SDK's page. The page hands each command's JSON
 * text in through the "alritra" JavaScript interface; answers go back as javascript: urls.
 */
public class AlriTraLoginOjbect extends Dialog implements SDKOnJSCmdCall {

    private static final String TAG = "AlriTraLoginOjbect";

    /** The login dialog made last. */
    public static AlriTraLoginOjbect INSTANCE = null;

    /** Shown while a page loads. */
    public ProgressDialog mSpinner = null;

    public final WebView mWebView;

    /** The bridge that the page calls with each command's text. */
    public class JsBridge {
        @JavascriptInterface
        public void call(String text) {
            Log.d(TAG, "page command " + text);
            // Text that is not an object with module and cmd throws here, so the command is
            // dropped and the page gets no answer; process's result is not used.
            try {
                process(new SDKJSCmd(text));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public AlriTraLoginOjbect(Context context, String url) {
        this(context);
        INSTANCE = this;
        load(url);
    }

    protected AlriTraLoginOjbect(Context context) {
        super(context);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // mSpinner is never set in this class, so both page callbacks check it for null.
                if (mSpinner != null) {
                    mSpinner.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mSpinner != null) {
                    mSpinner.dismiss();
                }
            }
        });
        mWebView.addJavascriptInterface(new JsBridge(), "alritra");
        setContentView(mWebView);
    }

    protected void load(String url) {
        AlriTraUtil.logd(TAG, "load " + url);
        mWebView.loadUrl(url);
    }

    protected boolean process(SDKJSCmd cmd) {
        return new SDKCmdLoginProcessor().process(cmd, this);
    }

    @Override
    public void OnCall(final String text) {
        // JavaScript interface calls arrive on a WebView thread, not the main thread, so the load
        // is posted to the WebView instead of run here.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(text);
            }
        });
    }

    @Override
    public void OnGame(String module, String jsonText) {
    }

    @Override
    public void OnClose() {
        dismiss();
    }
}
