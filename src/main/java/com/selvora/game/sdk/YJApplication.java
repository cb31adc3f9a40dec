package com.selvora.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selvora.game.sdk.base.IApplicationListener;

/**
 * Application base that starts the SDK: it creates SDKManager with the base context and forwards
 * attach, create and configuration changes to the proxy application named by the
 * YJSDK_APPLICATION_PROXY_NAME meta-data and to the plugin listeners of yj_plugin_config.xml.
 */
public class YJApplication extends Application {

    private IApplicationListener proxyApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The manager is created here, before onCreate, and onCreate depends on getManager()
        // finding it.
        SDKManager manager = SDKManager.create(base);
        proxyApplication = manager.newApplicationInstance();
        // proxyApplication can be null, and every use of it is guarded.
        if (proxyApplication != null) {
            // The proxy hears about each event before the plugin listeners do. The same order
            // holds in onCreate.
            proxyApplication.onProxyAttachBaseContext(base);
        }
        manager.onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager manager = SDKManager.getManager();
        if (proxyApplication != null) {
            proxyApplication.onProxyCreate(manager.getSDKConfig());
        }
        manager.onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxyApplication != null) {
            proxyApplication.onProxyConfigurationChanged(newConfig);
        }
        // Configuration changes reach the plugins through YJPluginFactory, not through SDKManager.
        YJPluginFactory.getInstance().configurationChanged(newConfig);
    }
}
