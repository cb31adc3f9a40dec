package com.selvora.mobile.web.wk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selvora.common.Log;
import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.wk.IWebView;

/**
 * IWebView on the system android.webkit.WebView.
 */
public class SysWebView implements IWebView {

    /** The page reaches the bridge as window.AndroidCallBack. */
    private static final String JS_INTERFACE_NAME = "AndroidCallBack";

    /**
     * Handlers and the bar may be null; every callback checks before use.
     */
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private OpenUrlHandler mOpenUrlHandler;
    private PageDoneHandler mPageDoneHandler;
    private WebViewJsInterface mJsInterface;

    @SuppressLint("SetJavaScriptEnabled")
    public SysWebView(Activity activity) {
        mWebView = new WebView(activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages may start audio or video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The client reads the handler fields at each callback, so handlers set after construction
        // still take effect.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mOpenUrlHandler != null) {
                    try {
                        // true stops the web view from loading url. With no handler, or when it
                        // throws, false lets the web view load url itself.
                        return mOpenUrlHandler.handle(url);
                    } catch (Exception e) {
                        Log.e("open url failed: " + url + " " + e);
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Handler errors are logged, never thrown back into the WebView callback.
                super.onPageFinished(view, url);
                if (mPageDoneHandler != null) {
                    try {
                        mPageDoneHandler.handle(url);
                    } catch (Exception e) {
                        Log.e("page done failed: " + url + " " + e);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar stays visible while loading and is hidden once progress reaches 100.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        // Index 0: the views of the layout (loading view, background) stay above the page.
        parent.addView(mWebView, 0, params);
    }

    @Override
    public void noScroll() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void syncCookie() {
        // Only writes the shared cookie store to disk; no cookies are copied anywhere.
        CookieManager.getInstance().flush();
    }

    @Override
    public void addProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        // Max 100 matches the 0 to 100 range onProgressChanged delivers.
        mProgressBar.setMax(100);
        // The bar becomes a child of the web view itself, not of its parent.
        mWebView.addView(progressBar);
    }

    @Override
    public void load(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        mOpenUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        mPageDoneHandler = handler;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(WebViewJsInterface jsInterface) {
        mJsInterface = jsInterface;
        // Pages call jsInterface through window.AndroidCallBack. The binding appears in pages
        // loaded after this call.
        mWebView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return mJsInterface;
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }
}
