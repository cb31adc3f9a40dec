package com.selvora.game.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

import com.selvora.game.sdk.YJSDKParams;

/**
 * Application-level hooks of a channel plugin; implementers are created by reflection and need a
 * public no-arg constructor. Attach comes before create.
 */
public interface IApplicationListener {
    /**
     * This gets the SDK config during the application's onCreate, after attach.
     */
    void onProxyCreate(YJSDKParams params);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
