/*
 * Wraps the account plugin in a lazily created singleton that forwards login, custom login,
 * account switch, account center, logout, player data, exit, reset and gift code calls. The public
 * init fetches the plugin from YJPluginFactory, then connects it to the presenter and connector;
 * setUserPlugin can replace it directly. When the plugin is absent, every forwarding method logs a
 * warning and returns with no effect. In that case getUI and getActivityListener return null and
 * isSupport returns false.
 */
package com.selvora.game.sdk.plugin;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPluginFactory;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.base.IUser;

/**
 * 这里是对账户系统插件的封装
 * 方便接入时使用
 */
public class YJUser {
    private static YJUser instance;
    /**
     * Set by init or by setUserPlugin; setting null sends all later calls down the warning path.
     */
    private IUser userPlugin;

    public IUser getPlugin() {
        return this.userPlugin;
    }

    /**
     * Replaces the plugin without calling its init, so a plugin set here stays unconnected until
     * initPlugin is called.
     */
    public void setUserPlugin(IUser userPlugin) {
        this.userPlugin = userPlugin;
    }

    public static YJUser getInstance() {
        if (instance == null) {
            instance = new YJUser();
        }
        return instance;
    }

    private YJUser() {
    }

    /**
     * 初始化账户系统插件和SDK插件连接
     * @param presenter 抽象机
     * @param connector 连接器
     */
    public void init(IPresenter presenter, IConnector connector) {
        // Fetching must come first; initPlugin on a null plugin only logs a warning.
        init();
        initPlugin(presenter, connector);
    }

    /**
     * 初始化账户系统插件
     */
    private void init() {
        // 1: 账户系统插件类型
        userPlugin = (IUser) YJPluginFactory.getInstance().initPlugin(1);
        // No log line is written when the factory returns null; the failure shows up only as
        // warnings from later calls.
        if (userPlugin != null) {
            Log.d("init userPlugin success:" + userPlugin.getClass().getSimpleName());
        }
    }

    /**
     * 获取账户系统插件的图形界面
     */
    public IUI getUI() {
        // Callers must be ready for null when no plugin is present.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
            return null;
        }
        return userPlugin.getOwnerUI();
    }

    /**
     * 获取用户中心生命周期事件
     * @return 在SDK中，用户中心的生命周期事件在用户中心插件中
     */
    public IActivityListener getActivityListener(){
        // Returns null without a plugin, so anyone forwarding activity lifecycle events must check
        // the result.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
            return null;
        } else {
            return userPlugin.getActivityListener();
        }
    }

    /**
     * 初始化账户系统插件和SDK的连接
     */
    public void initPlugin(IPresenter presenter, IConnector connector) {
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.init(presenter, connector);
        }
    }

    /**
     * 设置账号系统的回调
     */
    public void setSDKCallback(YJAPI.SDKCallBack sdkCallback) {
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.setSDKCallBack(sdkCallback);
        }
    }

    /**
     * 重置账户系统插件
     */
    public void reset() {
        if (userPlugin == null) {
            Log.w("userPlugin is null");
            return;
        }

        // Reached only with a plugin present; what reset clears is up to the plugin.
        userPlugin.reset();
    }

    /**
     * 该账号系统插件是否支持该方法
     * @param method 账号方法，系统内置常量
     * @return 支持该方法返回true,反之，false
     */
    public boolean isSupport(String method) {
        // This warning, like the one in exit, names the method; the other methods share one
        // generic text.
        if (userPlugin == null) {
            Log.w("isSupport userPlugin is null");
            return false;
        } else {
            return userPlugin.isSupportMethod(method);
        }
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        // Forwards to the plugin's login with the Activity; the String overload below goes to
        // loginCustom instead.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.login(activity);
        }
    }

    /**
     * 自定义登录
     * @param customData 自定义数据
     */
    public void login(String customData) {
        // Needs no Activity, unlike the other login; customData is passed through unchanged.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.loginCustom(customData);
        }
    }

    /**
     * 切换账号
     */
    public void switchLogin(Activity activity) {
        // Forwards to switchLogin rather than logout followed by login, so the plugin decides how
        // the switch happens.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.switchLogin(activity);
        }
    }

    /**
     * 显示用户中心
     */
    public void showAccountCenter() {
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.showAccountCenter();
        }
    }

    /**
     * 注销
     */
    public void logout(Activity activity) {
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.logout(activity);
        }
    }

    /**
     * 传入用户信息
     * @param activity Activity
     * @param extraData 用户信息
     * @see com.selvora.game.sdk.YJUserExtraData
     */
    public void submitExtraData(Activity activity, YJUserExtraData extraData) {
        // extraData is passed through unchanged; nothing here checks it or the Activity.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.submitExtraData(activity, extraData);
        }
    }

    /**
     * 退出
     */
    public void exit(Activity activity) {
        if (userPlugin == null) {
            // Without a plugin, exit only logs, so no exit handling takes place.
            Log.w("exit userPlugin is null");
        } else {
            userPlugin.exit(activity);
        }
    }

    /**
     * 提交礼品卡
     * @param code 礼品卡信息
     */
    public void postGiftCode(String code) {
        // The code string is forwarded as given, without a null or empty check.
        if (userPlugin == null) {
            Log.w("userPlugin is null");
        } else {
            userPlugin.postGiftCode(code);
        }
    }
}
