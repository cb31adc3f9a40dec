/*
 * Declares the central coordinator that the SDK's parts depend on. It receives each Activity
 * lifecycle callback, runs the init, login, logout, switch-account, pay and exit flows, and
 * mediates runtime permissions. It also holds session state such as the token, session id, user
 * info, stored account and login status, and exposes configuration values such as metadata, app,
 * channel and agent keys and the game and channel ids. YJDefaultUI and YJDefaultUser read the
 * channel key and login type from it to choose their behaviour.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.PermissionHelper;

public interface IPresenter {
    void init(Activity activity, YJAPI.SDKCallBack callBack);

    void login(Activity activity);

    void exit(Activity activity);

    void logout(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    boolean hasPermission(String permission);

    void requestPermission(Activity activity, String key, PermissionHelper.PermissionGrantedCallback callback, String... permissions);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void pay(Activity activity, YJPayParams params);

    /**
     * A name-based entry point: arguments pass untyped and the result returns as Object, so
     * callers cast it to whatever the named method yields.
     */
    Object call(String methodName, Object... args);

    void setToken(YJToken token);

    YJToken getToken();

    void handleIntent(Activity activity);

    void submitExtendData(Activity activity, YJUserExtraData data);

    boolean hideWindow(boolean def);

    void switchAccount(Activity activity);

    boolean userRealNameVerified();

    String getCorpsId();

    String getSiteId();

    String getGameVersion();

    void setScreenOrientation(int orientation);

    String getDeviceId();

    String getAppKey();

    String getAgentId();

    Bundle getMetaData();

    /**
     * YJDefaultUI calls equals directly on this result, so it must not be null. Matching there is
     * exact and case-sensitive.
     */
    String getChannelKey();

    int getChannelId();

    void clear(boolean removeAccount);

    String getSessionId();

    void setSessionId(String sessionId);

    YJSDKParams getSDKConfig();

    LoginResultBean getUserInfo();

    void setUserInfo(LoginResultBean bean);

    String getRegTime();

    void setAccount(String account, String password);

    AccountInfo getAccount();

    boolean isLogged();

    /**
     * YJDefaultUser treats YJConstants.LOGIN_TYPE_H5 or any negative value as the cue to use
     * loadBaseSDK instead of its reflectively created SDK.
     */
    int getLoginType();

    int getGameId();
}
