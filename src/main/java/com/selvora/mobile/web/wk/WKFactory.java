package com.selvora.mobile.web.wk;

import android.app.Activity;

import com.selvora.mobile.web.wk.view.SysWebView;

/**
 * Creates the web view of the H5 shell: the system WebView.
 */
public class WKFactory {

    /**
     * Always the system WebView; each call makes a new one bound to activity.
     */
    public static IWebView createWebView(Activity activity) {
        return new SysWebView(activity);
    }
}
