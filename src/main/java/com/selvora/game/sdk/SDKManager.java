/*
 * Keeps one process-wide manager that, when first created, loads plugin info and reads the SDK
 * params, domain settings and meta-data through YJPluginFactory, then hands them to callers.
 * create must run before getManager, and later create calls return the existing instance and
 * ignore their context. The host initializes the plugins with a presenter and connector, sets one
 * callback on the user and pay plugins, and forwards application lifecycle calls through
 * onAppAttachBaseContext and onAppCreate. An optional proxy application class named in the
 * meta-data is built by reflection.
 */
package com.selvora.game.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IApplicationListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.plugin.YJAnalytics;
import com.selvora.game.sdk.plugin.YJDownload;
import com.selvora.game.sdk.plugin.YJPay;
import com.selvora.game.sdk.plugin.YJPush;
import com.selvora.game.sdk.plugin.YJShare;
import com.selvora.game.sdk.plugin.YJUser;

import java.io.FileNotFoundException;

/**
 * The class is abstract and its constructor is private, so create builds it as an empty anonymous
 * subclass and no code outside this class can make one.
 */
abstract class SDKManager {
    private static final String LOGIC_CHANNEL_PREFIX = "yjchannel_";
    private static final String DEFAULT_PKG_NAME = "com.selvora.sdk";
    private YJSDKParams sdkConfig;
    private YJSDKDomain domainConfig;
    private Bundle metaData;
    private Context mContext;
    private static SDKManager instance;

    private SDKManager(Context context) {
        mContext = context;
        try {
            // A missing plugin config file is only logged, and the three config reads below still
            // run.
            YJPluginFactory.getInstance().loadPluginInfo(context);
        } catch (FileNotFoundException e) {
            Log.i("fail to load yj_plugin_config.xml");
        }
        sdkConfig = YJPluginFactory.getInstance().getSDKConfig(context);
        domainConfig = YJPluginFactory.getInstance().getDomainConfig(context);
        metaData = YJPluginFactory.getInstance().getMetaData(context);
    }

    public static SDKManager create(Context context) {
        // Only the first call's context is kept and passed to the constructor; every later call
        // returns that same instance.
        if (instance == null) instance = new SDKManager(context) {
        };
        return instance;
    }

    public static SDKManager getManager() {
        // getManager never creates the instance, so any use before create fails here.
        if (instance == null) throw new NullPointerException("Please create(context) method before SDKManager use");
        return instance;
    }


    Context getContext() {
        return mContext;
    }

    public YJSDKParams getSDKConfig() {
        return sdkConfig;
    }

    public YJSDKDomain getDomainConfig() {
        return domainConfig;
    }

    /**
     * 获取域名
     */
    public String getDomain() {
        // Each domain getter returns "" when no domain config was loaded, and also passes "" as
        // the default when the key is absent.
        return domainConfig == null ? "" : domainConfig.get(YJSDKDomain.KEY_DOMAIN, "");
    }

    /**
     * 获取域名
     */
    public String getDomains() {
        return domainConfig == null ? "" : domainConfig.get(YJSDKDomain.KEY_DOMAINS, "");
    }

    /**
     * 获取域名
     */
    public String getDomainMsdk() {
        return domainConfig == null ? "" : domainConfig.get(YJSDKDomain.KEY_DOMAIN_MSDK, "");
    }

    /**
     * 获取域名
     */
    public String getDomainTj() {
        return domainConfig == null ? "" : domainConfig.get(YJSDKDomain.KEY_DOMAIN_TJ, "");
    }

    /**
     * 获取域名
     */
    public String getDomainPay() {
        return domainConfig == null ? "" : domainConfig.get(YJSDKDomain.KEY_DOMAIN_PAY, "");
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void initPlugins(IPresenter presenter, IConnector connector) {
        try {
            // Only the user and pay plugins get the presenter and connector. An exception from any
            // init is printed and skips the inits after it, so this order decides which plugins
            // stay uninitialized.
            YJUser.getInstance().init(presenter, connector);
            YJPay.getInstance().init(presenter, connector);
            YJPush.getInstance().init();
            YJShare.getInstance().init();
            YJAnalytics.getInstance().init();
            YJDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(YJAPI.SDKCallBack callback) {
        // The callback goes only to the user and pay plugins.
        YJUser.getInstance().setSDKCallback(callback);
        YJPay.getInstance().setSDKCallback(callback);
    }

    /**
     * 创建application加载器
     */
    public IApplicationListener newApplicationInstance() {
        // A missing key and an empty value both give null, meaning no proxy application is used.
        if (!metaData.containsKey(YJConstants.METADATA_NAME_APP_PROXY_NAME)) {
            return null; // no support
        }

        String appName = metaData.getString(YJConstants.METADATA_NAME_APP_PROXY_NAME);
        if (TextUtils.isEmpty(appName)) {
            return null;
        }

        // A leading dot is resolved against the default package, so ".Foo" becomes
        // "com.selvora.sdk.Foo".
        if (appName.startsWith(".")) {
            appName = DEFAULT_PKG_NAME + appName;
        }

        try {
            // The named class needs an accessible no-argument constructor. A failure to load or
            // instantiate it is printed and falls through to the null return.
            Class<?> clazz = Class.forName(appName);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 在子类application的oncreate也要求把此方法也调用一次
     */
    public void onAppCreate() {
        // Passes the SDK params read in the constructor, so create must have run first.
        YJPluginFactory.getInstance().create(sdkConfig);
    }

    /**
     * 在子类application的attachBaseContext也要求把此方法也调用一次
     * @param base 应用主application的context
     */
    public void onAppAttachBaseContext(Context base) {
        YJPluginFactory.getInstance().attach(base);
    }
}
