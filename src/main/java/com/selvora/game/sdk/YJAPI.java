/*
 * Singleton front end that game code calls for SDK work: it forwards setup, login, payment,
 * account queries, Activity lifecycle events and permission handling to one IPresenter. The
 * presenter is created once with the singleton, so every call acts on the same presenter and its
 * state. Only log level and version reporting are handled here. requestPermission converts between
 * the int request codes games use and the String codes the presenter uses.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;

public class YJAPI {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static YJAPI singleton = null;

    /**
     * Reported by printVersion and returned by getVersion.
     */
    private final String mVersion = "1.2.0";

    /**
     * Set once in the constructor and never replaced.
     */
    private IPresenter mPresenter;

    private YJAPI() {
        mPresenter = new SDKPresentImpl();
    }

    /**
     * Description: 获取YJAPI实例对象
     *
     * @return YJAPI
     */
    public static YJAPI getInstance() {
        // The null check is inside the class lock, so two threads calling at the same time cannot
        // each build an instance; every call takes the lock.
        synchronized (YJAPI.class) {
            if (singleton == null) {
                singleton = new YJAPI();
            }
        }

        return singleton;
    }

    /**
     * 限定屏幕为竖屏
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    /**
     * 限定屏幕为横屏
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    /**
     * 不限定屏幕方向
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * The callback is handed to the presenter unchanged; YJAPI itself never calls it.
     */
    public void initSDK(@NonNull Activity activity, SDKCallBack listener) {
        mPresenter.init(activity, listener);
    }

    /**
     * The value is passed on unchecked; the SCREEN_ORIENTATION_PORTRAIT, LANDSCAPE and AUTO
     * constants here are 0, 1 and 2.
     */
    public void setScreenOrientation(int screenOrientation) {
        mPresenter.setScreenOrientation(screenOrientation);
    }

    /**
     * Description: 判断用户是否登录
     *
     * @return boolean true: 已经登录, false: 未登录
     */
    public boolean isLogged() {
        return mPresenter.isLogged();
    }

    /**
     * Description: 设置SDK是否为debug模式
     *
     * @param flag true为debug日志级别，false为较高的日志级别
     */
    public void setLogDebug(boolean flag) {
        // Debug mode sets the shared Log level to VERBOSE; otherwise it is raised to WARN.
        if (flag) {
            Log.setLevel(android.util.Log.VERBOSE);
        } else {
            Log.setLevel(android.util.Log.WARN);
        }
    }

    /**
     * Description: 充值
     *
     * @param activity 调用的Activity
     * @param payParams 支付参数
     */
    public synchronized void pay(@NonNull final Activity activity, YJPayParams payParams) {
        // Synchronized on this singleton, so concurrent pay and login calls run one at a time.
        mPresenter.pay(activity, payParams);
    }

    /**
     * Description: 登录接口，快速重复点击时忽略
     *
     * @param activity 调用的Activity
     */
    public synchronized void login(@NonNull final Activity activity) {
        // The fast-click check and the login it guards run under the same lock as pay.
        if (!Utils.isFastDoubleClick(activity)) {
            mPresenter.login(activity);
        }
    }

    /**
     * Description: 切换账号
     *
     * @param activity 调用的Activity
     */
    public void switchAccount(Activity activity) {
        mPresenter.switchAccount(activity);
    }

    /**
     * Description: 登出接口
     *
     * @param activity 调用的Activity
     */
    public void logout(@NonNull final Activity activity) {
        mPresenter.logout(activity);
    }

    /**
     * Description: 退出游戏
     *
     * @param activity 调用的Activity
     */
    public void exit(@NonNull final Activity activity) {
        mPresenter.exit(activity);
    }

    /**
     * Description: 获取AgentId
     *
     * @return String
     */
    public String getAgentId() {
        return mPresenter.getAgentId();
    }

    /**
     * Description: 获取用户源账号
     *
     * @return String
     */
    public String getAccount() {
        // Dereferences the presenter's account directly, so the presenter must return a non-null
        // account here.
        return mPresenter.getAccount().getName();
    }

    /**
     * Description: 获取用户UID
     *
     * @return String
     */
    public String getUid() {
        // Returns null when there is no token; otherwise the numeric user id is made a String by
        // concatenation, e.g. 10086 becomes "10086".
        return mPresenter.getToken() == null ? null : "" + mPresenter.getToken().getUserID();
    }

    /**
     * Description: Activity的生命周期
     *
     * @param activity 调用的Activity
     */
    public void onCreate(Activity activity) {
        // Each lifecycle method only forwards to the presenter, which sees these events only if
        // the host Activity calls them from its matching callbacks.
        mPresenter.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mPresenter.onStart(activity);
    }

    public void onPause(Activity activity) {
        mPresenter.onPause(activity);
    }

    public void onResume(Activity activity) {
        mPresenter.onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        mPresenter.onNewIntent(activity, newIntent);
    }

    public void onStop(Activity activity) {
        mPresenter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mPresenter.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        mPresenter.onRestart(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mPresenter.onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mPresenter.onSaveInstanceState(activity, outState);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Description: 权限判断，用于游戏的权限申请
     *
     * @param permissionName 权限名称
     * @return boolean 有权限返回true,未授权为false
     */
    public boolean hasPermission(String permissionName) {
        return mPresenter.hasPermission(permissionName);
    }

    /**
     * Description: 请求权限
     *
     * @param activity 调用的Activity
     * @param requestCode 请求权限的code
     * @param callback 权限授予回调
     * @param permissions 请求的权限数组
     */
    public void requestPermission(Activity activity, int requestCode,
                                  final PermissionGrantedCallback callback, String... permissions) {
        // Stays null when the game passes no callback, and the presenter receives null.
        PermissionHelper.PermissionGrantedCallback grantedCallback = null;
        if (callback != null) {
            grantedCallback = new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String requestCode, String... permissions) {
                    // Parses the String code back to an int, so a code sent as 100 travels as
                    // "100" and returns as 100.
                    callback.onPermissionGranted(Integer.valueOf(requestCode));
                }
            };
        }
        // The int request code goes to the presenter as its decimal String form.
        mPresenter.requestPermission(activity, String.valueOf(requestCode),
            grantedCallback, permissions);
    }

    /**
     * Description: 请求权限结果
     *
     * @param activity 调用的Activity
     * @param requestCode 请求权限的code
     * @param permissions 请求的权限数组
     * @param grantResults 请求权限的状态
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Unlike requestPermission, this passes requestCode to the presenter as an int.
        mPresenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 处理传入此activity的Intent
     *
     * @param activity
     */
    public void handleIntent(Activity activity) {
        mPresenter.handleIntent(activity);
    }

    /**
     * 提交用户额外信息
     *
     * @param yjData 额外数据
     */
    public void submitExtendData(Activity activity, YJUserExtraData yjData) {
        mPresenter.submitExtendData(activity, yjData);
    }

    /**
     * 打印SDK的版本号
     */
    public void printVersion() {
        // Logs the version with a "v" prefix.
        Log.i("version", "v" + mVersion);
    }

    /**
     * 获取SDK版本号
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 统一的自定义调用接口
     *
     * @param method 方法名
     * @param args 参数
     */
    public Object call(String method, Object... args) {
        // The meaning of method, args and the returned Object is defined by the presenter.
        return mPresenter.call(method, args);
    }


    /**SDK的监听回调*/
    public interface SDKCallBack {

        /**
         * 初始化回调
         *
         * @param responseCode 初始化结果
         */
        void onInitResult(int responseCode);

        /**
         * 注销回调
         *
         * @param responseCode 注销结果
         */
        void onLogoutResult(int responseCode);

        /**
         * 退出回调
         */
        void onExit();

        /**
         * 登录回调
         *
         * @param token 登录用户信息
         */
        void onLoginResult(YJToken token);

        /**
         * 支付结果回调
         *
         * @param responseCode 支付结果
         */
        void onPayResult(int responseCode);
    }

    /**权限授予回调*/
    public interface PermissionGrantedCallback {
        /**
         * Description: 权限已授予
         *
         * @param responseCode 请求权限的code
         */
        void onPermissionGranted(int responseCode);
    }
}
