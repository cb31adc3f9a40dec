/*
 * Hosts the game's H5 page in a web view and forwards Activity lifecycle events, activity results
 * and permission results to the YJAPI singleton, which reports init, login, logout, pay and exit
 * outcomes back through SDKCallBack. onCreate first shows a local background page, then installs a
 * URL handler, a page-done handler and a JavaScript bridge, registers a screen-state receiver, and
 * finally calls onCreated, which by default runs initSDK. A successful login replaces the
 * background page with a server login URL built from the token. A logout reloads the background
 * page and asks the SDK to log in again. The first finished page load hides the background view,
 * tracked by the first flag.
 */
package com.selvora.mobile.web.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJToken;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

public class H5Activity extends H5BaseActivity implements YJAPI.SDKCallBack, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Stays true until the first page finishes loading. The page-done handler clears it, so the
     * background view is hidden once and is not shown again, even after later reloads of the
     * background page.
     */
    private boolean first = true;

    /**
     * Local asset page shown at startup and after every successful logout, until a login URL
     * replaces it.
     */
    private static final String BACKGROUND_HTML = "file:///android_asset/background.html";

    @SuppressLint("NewApi")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The base class builds the frame and the web view here, so getWebview() is only usable
        // after this call.
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust media volume while this Activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWebview().load(BACKGROUND_HTML);
        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(final String url) throws Exception {
                // Returning true tells the web view the URL has been consumed. URLs with either of
                // the two checked app schemes go to an ACTION_VIEW intent. If no app can take the
                // intent, the exception is printed but true is still returned, so the web view
                // never loads those URLs itself. Empty or other URLs return false.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("alipay")) {
                        //支付宝
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("weixin")) {
                        //微信
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        getWebview().setPageDoneHandler(new PageDoneHandler() {
            @Override
            public void handle(final String url) throws Exception {
                if (first) {
                    getBackground().setVisibility(View.GONE);
                    first = false;
                }
            }
        });
        // Registers the JavaScript bridge on the web view; the bridge is constructed with this
        // Activity.
        getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this));


        // Screen-on and screen-off events resume and pause the web view independently of the
        // Activity lifecycle. The receiver is unregistered in onDestroy, which keeps one
        // registration per instance.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeAndLockReceiver, homeFilter);

        // Runs last, after the web view, its handlers and the receiver are in place.
        onCreated();
    }

    /**
     * Subclass hook. An override that does not call initSDK leaves the SDK uninitialised, so no
     * init or login callbacks will follow.
     */
    protected void onCreated() {
        initSDK();
    }

    /**
     * 初始化接入SDK
     */
    protected final void initSDK() {

        // 核心接口二：初始化接口
        YJAPI.getInstance().initSDK(this, this);
        // 设置屏幕方向
        YJAPI.getInstance().setScreenOrientation(0);

        //必须调用
        YJAPI.getInstance().onCreate(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YJAPI.getInstance().exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: exit is requested without calling super, so the Activity
        // is not finished at this point. Finishing happens in onExit once the SDK calls back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJAPI.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override below calls super first and then forwards the same event to the
     * YJAPI singleton, so the SDK sees events in the platform's order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        YJAPI.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy(this);
        // Unregisters the receiver registered in onCreate. The base onDestroy, which syncs
        // cookies, has already run through super.
        unregisterReceiver(homeAndLockReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 初始化回调
     */
    @Override
    public void onInitResult(int statusCode) {
        // 初始化成功
        if (statusCode == 0) {
            // Status 0 is the only success code; any other value is just logged, with no retry.
            Log.i("init success");
        } else {
            Log.i("init fail");
        }
    }

    /**
     * 注销回调
     *
     * @param statusCode 注销状态码
     */
    @Override
    public final void onLogoutResult(int statusCode) {
        // Logged for every status code, although only 0 and 10 are acted on below.
        Log.i("logout success");

        // Both 0 and 10 count as success. The background page is reloaded, but first is already
        // false, so the background view stays hidden. onLogoutSuccess then opens login again.
        if (statusCode == 0 || statusCode == 10) {
            // 注销成功后，显示登录窗口
            getWebview().load(BACKGROUND_HTML);
            onLogoutSuccess();
        }
    }

    /**
     * 注销成功后回调，游戏中需要在此回调做好登录状态切换的处理
     */

    public void onLogoutSuccess() {
        //显示登录窗口
        YJAPI.getInstance().login(this);

    }

    /**
     * 退出游戏回调，游戏需要在此回调做关闭游戏的（Activity）处理
     */
    @Override
    public void onExit() {
        // finish is followed by System.exit(0), which ends the whole process, so later callbacks
        // such as onDestroy may not run.
        finish();
        System.exit(0);
    }

    /**
     * 登录回调
     */
    @Override
    public final void onLoginResult(YJToken token) {
        // 登录成功
        if (token.isSuc()) {
            // The URL is built from the SDK state's domain plus token fields. Only the username is
            // URL-encoded, and both appid and logotype take the integer from the YJSDK_GAME_ID
            // metadata. For example, user ID 42 named "a b" gives "uid=42&uname=a%20b&appid=...".
            String url = YJState.get().getDomains() + "/h5/login_skip.php?uid=" + token.getUserID() + "&uname=" + Uri.encode(token.getUsername()) + "&appid=" + Utils.getIntFromMetaData(this, "YJSDK_GAME_ID") + "&sessionid=" + token.getToken() + "&gameversion=" + CommonUtils.getVersion(this) + "&logotype=" + Utils.getIntFromMetaData(this, "YJSDK_GAME_ID");
            Log.d("url--->" + url);
            getWebview().load(url);
            // Runs as soon as the load is requested, before the login page has finished loading.
            onLoginSuccess(token);
        }
        // 登录未成功；扩展信息为 "5" 且仍处于登录状态时重新登录
        else {
            // Extension "5" while the SDK still reports a logged-in user triggers the bridge's
            // yjReLogin and skips the failure log. The null check keeps equals from throwing.
            if (token.getExtension() != null && token.getExtension().equals("5") && YJAPI.getInstance().isLogged()) {
                getWebview().getWebViewJsInterface().yjReLogin();
                return;
            }
            // 登录失败后的业务处理
            Log.i("get Token fail");
        }
    }

    /**
     * Empty hook for subclasses; it is only reached with successful tokens.
     */
    public void onLoginSuccess(final YJToken token) {
    }


    /**
     * 支付回调
     */
    @Override
    public void onPayResult(int statusCode) {
    }

    /**
     * 判断是否有某权限
     */
    protected final boolean hasPermission(final String permission) {
        return YJAPI.getInstance().hasPermission(permission);
    }

    /**
     * 请求权限授权
     */
    public void requestPermission(final int requestCode, final YJAPI.PermissionGrantedCallback permissionGrantedCallback, final String... permissions) {

        // The grant outcome comes back through onRequestPermissionsResult, which passes it to the
        // SDK with the same requestCode.
        YJAPI.getInstance().requestPermission(this, requestCode, permissionGrantedCallback, permissions);
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * A field initializer, so the receiver already exists when onCreate registers it.
     */
    private final BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the three actions registered in onCreate reach this receiver.
            // Close-system-dialogs with the home-key reason performs no action here.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {//屏幕亮屏
                getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//屏幕息屏
                getWebview().onPause();
            }
        }
    };

    protected final WebViewJsInterface getAndroidCallBack() {
        return getWebview().getWebViewJsInterface();
    }

    public void loadUrl(String url) {
        getWebview().load(url);
    }

    /**
     * Opens the payment URL in a separate YJWebReActivity through EXTRA_PAY_URL rather than in the
     * game web view, so the game page remains loaded beneath it.
     */
    public void jsLoadUrl(String payUrl) {

        Intent intent = new Intent(this, YJWebReActivity.class);
        intent.putExtra(YJWebReActivity.EXTRA_PAY_URL, payUrl);
        startActivity(intent);
    }
}
