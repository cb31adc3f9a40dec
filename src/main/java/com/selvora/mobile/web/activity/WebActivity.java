package com.selvora.mobile.web.activity;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An activity showing a web page in a frame of its own.
 */
public abstract class WebActivity extends Activity {

    /**
     * @return the view group holding the web view
     */
    public abstract ViewGroup getFrame();
}
