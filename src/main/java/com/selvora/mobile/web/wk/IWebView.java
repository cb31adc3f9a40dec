package com.selvora.mobile.web.wk;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

/**
 * The web view an H5 shell uses, whatever engine is behind it.
 */
public interface IWebView {

    /**
     * Adds the web view to parent, below the views parent already holds.
     */
    void addTo(ViewGroup parent, ViewGroup.LayoutParams params);

    /**
     * Turns off both scroll bars and the overscroll effect.
     */
    void noScroll();

    /**
     * Writes cookies held in memory to storage so they outlive the process.
     */
    void syncCookie();

    /**
     * A horizontal bar along the top edge showing the loading progress.
     */
    void addProgressBar(ProgressBar progressBar);

    void load(String url);

    void setOpenUrlHandler(OpenUrlHandler handler);

    void setPageDoneHandler(PageDoneHandler handler);

    void addJavascriptInterface(WebViewJsInterface jsInterface);

    /**
     * Null until addJavascriptInterface has been called.
     */
    WebViewJsInterface getWebViewJsInterface();

    /**
     * To be called from the hosting activity's onResume and onPause.
     */
    void onResume();

    void onPause();
}
