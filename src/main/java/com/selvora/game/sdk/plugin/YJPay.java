/*
 * Wraps the payment plugin in a lazily created singleton. The public init fetches the plugin from
 * YJPluginFactory, logs its class name, then connects it to the presenter and connector. Later
 * calls forward to the plugin only when one was obtained; otherwise they do nothing, return false,
 * or return an empty open key.
 */
package com.selvora.game.sdk.plugin;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJPluginFactory;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPay;
import com.selvora.game.sdk.base.IPresenter;

/**
 * 这里是对支付插件的封装
 * 方便接入时使用
 */
public class YJPay {
    private static YJPay instance;
    /**
     * Null until init obtains a plugin, or if the factory yields none; getPlugin hands it out as
     * is, so callers may receive null.
     */
    private IPay payPlugin;

    public static YJPay getInstance() {
        if (instance == null) {
            instance = new YJPay();
        }
        return instance;
    }

    private YJPay() {
    }

    /**
     * 初始化支付插件和SDK插件连接
     * @param presenter 抽象机
     * @param connector 连接器
     */
    public void init(IPresenter presenter, IConnector connector) {
        // The order matters: the plugin must be fetched before initPlugin can connect it, or
        // initPlugin finds null and does nothing.
        init();
        initPlugin(presenter, connector);
    }

    /**
     * 初始化支付插件
     */
    private void init() {
        // 2: 支付插件类型
        payPlugin = (IPay) YJPluginFactory.getInstance().initPlugin(2);
        if (payPlugin != null) {
            Log.d("init payPlugin success:" + payPlugin.getClass().getSimpleName());
        }
    }

    /**
     * 初始化支付插件和SDK插件的连接
     */
    public void initPlugin(IPresenter presenter, IConnector connector) {
        // Can be called again on its own to reconnect the plugin already fetched, without asking
        // the factory again.
        if (payPlugin != null) { payPlugin.init(presenter, connector); }
    }

    /**
     * 设置支付回调
     */
    public void setSDKCallback(YJAPI.SDKCallBack sdkCallback) {
        if (payPlugin != null) { payPlugin.setSDKCallBack(sdkCallback); }
    }

    /**
     * 该支付插件是否支持该方法
     * @param method 支付方法，系统内置常量
     * @return 支持该方法返回true,反之，false
     */
    public boolean isSupport(String method) {
        if (payPlugin == null) return false;
        return payPlugin.isSupportMethod(method);
    }

    /**
     * 支付
     * @param activity Activity
     * @param params 支付参数
     * @see com.selvora.game.sdk.YJPayParams
     */
    public void pay(Activity activity, YJPayParams params) {
        if (payPlugin != null) {payPlugin.pay(activity, params);}
    }

    /**
     * 获取openkey
     * @return openkey or Empty String
     */
    public String getOpenKey() {
        // Returns an empty string rather than null when there is no plugin, so callers can use the
        // result without a null check.
        if (payPlugin == null) return "";
        return payPlugin.getOpenKey();
    }

    /**
     * @return IPay
     * @see IPay
     */
    public IPay getPlugin() {
        return payPlugin;
    }
}
