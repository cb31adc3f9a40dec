/*
 * Runs an SDK session for a game Activity: init stores the activity and callback, reads agent,
 * site and corps ids, gets device identifiers (after a permission request when no IMEI is
 * readable), then asks the connector for float-window and H5 flags and for the login channel type.
 * The login-type reply picks and installs the user plugin, takes its UI and activity listener, and
 * reports onInitResult. Login runs a version check, then hands off to the user plugin, and the
 * token reply comes back through onRequestFinished. Pay asks for a pay type, creates an order and
 * routes it to the default pay or the pay plugin. State is shared with the YJState singleton (the
 * isDoLogin and isCreateOrder guards) and YJPassportData, and lifecycle calls reach the plugin's
 * listener only after it is installed.
 */
package com.selvora.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPay;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.base.IUser;
import com.selvora.game.sdk.impl.YJDefaultPay;
import com.selvora.game.sdk.impl.YJDefaultUser;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.OrderIdResultBean;
import com.selvora.game.sdk.net.model.PayStateResultBean;
import com.selvora.game.sdk.net.service.YJBatteryReceiver;
import com.selvora.game.sdk.plugin.YJAnalytics;
import com.selvora.game.sdk.plugin.YJPay;
import com.selvora.game.sdk.plugin.YJPush;
import com.selvora.game.sdk.plugin.YJUser;
import com.selvora.mobile.YJVersionUpdateService;
import com.selvora.mobile.utils.MiitHelper;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * Acts both as the presenter and as the default RequestCallback that the connector is built with,
 * so replies not given their own callback come back to onRequestFinished here.
 */
class SDKPresentImpl implements IPresenter, RequestCallback {
    /**
     * The server's pay-type reply "1" maps to PAY_TYPE_DEFAULT; any other numeric reply maps to
     * PAY_TYPE_THIRD.
     */
    private static final int PAY_TYPE_THIRD = 0;
    private static final int PAY_TYPE_DEFAULT = 1;

    /**
     * Null until onLoginTypeResponse installs a plugin; showProgress and dismissProgress check for
     * null, so progress is not shown before that.
     */
    private IUI ui;
    private SDKManager sdkManager;
    private IActivityListener mActivityListener;
    private IConnector mConnector;
    private YJAPI.SDKCallBack mCallBack;

    /**
     * Set in init; login treats a null agent or site id as "init not called yet".
     */
    private String mAgentId = null;
    private String mSiteId = null;
    private String mDeviceId = null;
    private String mCorpsId = null;

    /**
     * Lazily cached values from manifest metadata; 0 or empty means "not read yet", so the getters
     * re-read metadata until a non-default value is found.
     */
    private int channelId = 0;
    private int gameId = 0;
    private String gameVersion = null;
    private String appKey = null;
    private String channelKey = null;
    private YJPassportData userData;
    private AccountInfo currentAccount;
    private final int TYPE_UNKNOWN = -1;
    /**
     * Stays -1 until a login-type reply parses to another value, and drives whether login
     * re-requests the type.
     */
    private int loginType = TYPE_UNKNOWN;
    private PermissionHelper permissionHelper;
    private boolean useH5SDK = false;
    /**
     * Three-state: null means no successful float-window reply yet, which also makes login repeat
     * the init request.
     */
    private Boolean hideWindow = null;

    private YJPayParams currentPayParams;
    /**
     * Guards against a second init() while the device-id lookup is still pending; cleared only
     * once onIdsAvailable fires, so if that callback never comes, later init() calls are ignored.
     */
    private boolean isIniting = false;

    SDKPresentImpl() {
        sdkManager = SDKManager.getManager();
        // Passed this twice: as presenter and as the fallback callback for connector requests.
        mConnector = new SDKConnectorImpl(this, this);
        userData = YJPassportData.getData();
        permissionHelper = PermissionHelper.getInstance(sdkManager.getContext());
        initData();
    }

    private void initData() {
        YJState.get().domain = sdkManager.getDomain();
        YJState.get().domains = sdkManager.getDomains();
        YJState.get().msdkDomain = sdkManager.getDomainMsdk();
        YJState.get().tjDomain = sdkManager.getDomainTj();
        YJState.get().payDomain = sdkManager.getDomainPay();
        YJState.get().appContext = sdkManager.getContext().getApplicationContext();
        // Restores the saved account so getAccount returns it before any login.
        currentAccount = YJSharePreferences.getAccount(sdkManager.getContext());
    }

    @Override
    public void init(final Activity activity, YJAPI.SDKCallBack callBack) {
        if (isIniting) {
            Log.w("initing...");
            return;
        }
        isIniting = true;
        mCallBack = callBack;
        YJState.get().mainActivity = activity;

        //注册电量广播接收器
        BroadcastReceiver batteryReceiver = new YJBatteryReceiver();
        activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Log.e("application is already");

        // Fetches service contact and coin info only when game metadata is complete; see
        // initGameInfo.
        initGameInfo(activity);

        Log.d("channelId--->" + channelId);

        mAgentId = Utils.getAgentId(activity);
        mSiteId = Utils.getSiteId(activity);
        mCorpsId = Utils.getCorpsId(activity);

        // A non-empty IMEI is taken to mean the phone-state permission is already held, so device
        // ids are read at once; otherwise the permission request comes first.
        String imei = Utils.getIMEI(activity);
        if (!TextUtils.isEmpty(imei)) {
            // Passing this as the callback routes the login-type reply to onRequestFinished, which
            // parses it in onLoginTypeResponse.
            initSDK(activity, true, this);
        } else {
            requestInitSDKPermission(activity, true, this);
        }
    }

    private void requestInitSDKPermission(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        // initSDK runs only from the granted callback; a denied permission ends this init or
        // login (onRequestPermissionsResult), so the next call asks again.
        requestPermission(activity, "getDevice", new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted(String key, String... permissions) {
                initSDK(activity, reqLoginType, callback);
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initSDK(final Activity activity, final boolean reqLoginType, final RequestCallback callback) {
        //获取mac、imei、oaid等
        Utils.getDeviceParams(activity, new MiitHelper.AppIdsUpdater() {
            @Override
            public void onIdsAvailable(String ids) {
                isIniting = false;
                mDeviceId = ids;

                // Base info is uploaded only when the "yj_is_upload" preference is true.
                if (YJSharePreferences.getBoolean(activity, "yj_is_upload")) {
                    mConnector.uploadBaseInfo(activity);
                }
                requestLoginState(reqLoginType, callback);
            }
        });
    }

    /**
     * The float-window request runs first in both modes. With reqLoginType true it then asks for
     * the login channel type with the given callback; with false it hands the float-window reply
     * straight to the callback, as login does when the type is known but hideWindow is still null.
     */
    private void requestLoginState(final boolean reqLoginType, final RequestCallback callback) {
        mConnector.getHideFloatView(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                HideFloatWinResultBean result = (HideFloatWinResultBean) object;
                // Only a reply with ret 1 sets the flags; any other reply or null resets them, and
                // a null hideWindow makes the next login retry this request.
                if (result != null && result.ret == 1) {
                    useH5SDK = result.h5Version == 1;
                    hideWindow = result.hidewindow == 1;
                } else {
                    useH5SDK = false;
                    hideWindow = null;
                }
                if (reqLoginType) {
                    mConnector.getLoginChannelType(callback);
                } else {
                    callback.onRequestFinished(flag, object);
                }
            }
        });
    }

    private void initGameInfo(Activity activity) {
        //获取游戏信息
        if (getAppKey() == null || getGameId() == 0 || !(getChannelId() == YJConstants.CHANNEL_ID_DEFAULT || getChannelId() == YJConstants.CHANNEL_ID_RELEASE)) {
            return;
        }
        mConnector.getCustomerServiceContact(activity, "", "", "", "", null);
        mConnector.getCoinInfo(activity);
    }

    @Override
    public int getGameId() {
        // A metadata value of 0 is not cached as loaded, so each call re-reads metadata.
        if (gameId == 0) {
            gameId = getMetaData().getInt(YJConstants.METADATA_NAME_GAME_ID);
        }
        return gameId;
    }

    @Override
    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaData().getString(YJConstants.METADATA_NAME_APP_KEY);
        }
        return appKey;
    }

    @Override
    public String getGameVersion() {
        if (TextUtils.isEmpty(gameVersion)) {
            String gv = getMetaData().getString(YJConstants.METADATA_NAME_GAME_VERSION);
            // Falls back to "1.0.0" when the metadata entry is missing or empty, and that fallback
            // is cached.
            if (TextUtils.isEmpty(gv)) {
                gv = "1.0.0";
            }
            gameVersion = gv;
        }
        return gameVersion;
    }

    @Override
    public String getChannelKey() {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = getMetaData().getString(YJConstants.METADATA_NAME_CHANNEL_KEY);
        }
        return channelKey;
    }

    @Override
    public int getChannelId() {
        if (channelId == 0) {
            channelId = getMetaData().getInt(YJConstants.METADATA_NAME_CHANNELID);
            // Example: no channel entry in metadata gives getInt 0, which becomes
            // CHANNEL_ID_DEFAULT and is cached, so later calls skip the metadata read.
            channelId = channelId == 0 ? YJConstants.CHANNEL_ID_DEFAULT : channelId;
        }
        return channelId;
    }

    @Override
    public String getAgentId() {
        return mAgentId;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String getCorpsId() {
        return mCorpsId;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public boolean hideWindow(boolean def) {
        // Returns the server's flag when a float-window reply succeeded, otherwise the caller's
        // default.
        return hideWindow != null ? hideWindow : def;
    }

    @Override
    public Bundle getMetaData() {
        return sdkManager.getMetaData();
    }

    @Override
    public YJSDKParams getSDKConfig() {
        return sdkManager.getSDKConfig();
    }

    @Override
    public YJToken getToken() {
        return userData.getToken();
    }

    @Override
    public void setToken(YJToken token) {
        userData.setToken(token);
    }

    @Override
    public String getSessionId() {
        return userData.getSessionId();
    }

    @Override
    public void setSessionId(String sessionId) {
        userData.setSessionId(sessionId);
    }

    @Override
    public void setUserInfo(LoginResultBean info) {
        userData.setInfo(info);
    }

    @Override
    public LoginResultBean getUserInfo() {
        return userData.getInfo();
    }

    @Override
    public boolean userRealNameVerified() {
        return userData.isRealNameVerified();
    }

    @Override
    public AccountInfo getAccount() {
        return currentAccount;
    }

    @Override
    public String getRegTime() {
        // Yields "0" when no login info is stored.
        return getUserInfo() == null ? String.valueOf(0) : getUserInfo().getReg_time();
    }

    @Override
    public void setAccount(String name, String pwd) {
        // Creates the account on first use and writes it to preferences on each call.
        if (currentAccount == null) currentAccount = new AccountInfo();
        currentAccount.setName(name);
        currentAccount.setPassword(pwd);
        YJSharePreferences.saveAccount(YJState.get().appContext, currentAccount);
    }

    @Override
    public void clear(boolean removeAccount) {
        // The push alias is removed while the uid is still available, before userData.clear()
        // erases it.
        if (!TextUtils.isEmpty(userData.getUid())) {
            YJPush.getInstance().removeAlias(userData.getUid());
        }
        userData.clear();
        currentPayParams = null;
        currentAccount = null;
        YJState.get().reset();
        YJUser.getInstance().reset();
        // Without removeAccount only in-memory state is cleared and the saved account stays in
        // preferences.
        if (removeAccount)
            YJSharePreferences.saveAccount(YJState.get().appContext, null);
    }

    @Override
    public void login(final Activity activity) {
        // The ids are set synchronously in init, so this check passes as soon as init ran, even
        // before device ids arrive.
        if (mAgentId == null || mSiteId == null) {
            Log.e("must be init");
            YJState.get().isDoLogin = false;
            return;
        }

        // isDoLogin blocks repeated logins; each branch below, the update callback or a permission
        // denial clears it again.
        if (YJState.get().isDoLogin) {
            Log.d("logging");
            return;
        }

        YJState.get().isDoLogin = true;

        if (isLogged()) {
            YJState.get().isDoLogin = false;
            ToastUtils.toastShow(activity, "当前已登录");
            if (mCallBack != null)
                mCallBack.onLoginResult(getToken());
        } else if (loginType == TYPE_UNKNOWN || hideWindow == null) {
            showProgress(activity, "正在连接...");

            // Example: loginType -1 gives reqLoginType true, so both the flags and the type are
            // fetched; loginType known but hideWindow null gives false, so only the flags are
            // fetched and the callback goes straight to checkUpdate.
            final boolean reqLoginType = loginType == TYPE_UNKNOWN;
            requestInitSDKPermission(activity, reqLoginType, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object object) {
                    if (reqLoginType) {
                        int type = onLoginTypeResponse(object);
                        // onLoginTypeResponse reports -6 for empty or unparsable replies; a reply
                        // of "-1" ends here without an init result.
                        if (type == TYPE_UNKNOWN) {
                            YJState.get().isDoLogin = false;
                            return;
                        }
                    }
                    checkUpdate(activity);
                }
            });
        } else {
            checkUpdate(activity);
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        YJUser.getInstance().switchLogin(activity);
    }

    private void checkUpdate(final Activity activity) {
        showProgress(activity, "正在连接...");

        YJVersionUpdateService.getInstance()
                .init(activity, mConnector, new YJVersionUpdateService.OnCallbackListener() {
                    @Override
                    public void callback(int code) {
                        // The guard is cleared before the plugin login starts, so it covers only
                        // the connect and update-check stage.
                        YJState.get().isDoLogin = false;
                        Log.d("checkUpdate code=" + code);
                        // Any code other than -204 starts the user plugin's login; -204 only
                        // dismisses progress.
                        if (code != -204) {
                            Log.d("start login");
                            YJUser.getInstance().login(activity);
                        } else {
                            dismissProgress();
                        }
                    }
                })
                .checkUpdate();
    }

    @Override
    public void logout(Activity activity) {
        Log.i("sdk logout");
        YJUser.getInstance().logout(activity);
        YJAnalytics.getInstance().logout();
    }

    @Override
    public void submitExtendData(final Activity activity, YJUserExtraData extraData) {
        Log.d("submitExtendData:" + extraData);
        YJState.get().userExtraData = extraData;

        // The plugin gets the data only if it supports "submitExtraData"; the server submission
        // below happens in every case.
        if (YJUser.getInstance().isSupport("submitExtraData")) {
            YJUser.getInstance().submitExtraData(activity, extraData);
        }

        // Uses "nologin" as the uid when no token is stored.
        String uid = getToken() == null ? "nologin" : getToken().getUserID() + "";
        mConnector.submitData2Server(
                extraData.getDataType(),
                extraData.getServerID(),
                extraData.getServerName(),
                uid,
                extraData.getRoleID(),
                extraData.getRoleName(),
                extraData.getRoleLevel(),
                extraData.getMoneyNum());
    }

    @Override
    public void exit(Activity activity) {
        Log.d("exit");
        // Plugins that do not support "exit" fall back to a newly built default user for the exit
        // flow.
        if (YJUser.getInstance().isSupport("exit")) {
            YJUser.getInstance().exit(activity);
        } else {
            IUser user = new YJDefaultUser(this, mConnector, mCallBack);
            user.exit(activity);
        }
        YJAnalytics.getInstance().exit();
    }

    @Override
    public void pay(final Activity activity, final YJPayParams params) {
        // Reports -181 and creates no order when no logged-in token exists.
        if (!isLogged()) {
            ToastUtils.toastShow(activity, "未登录");
            if (mCallBack != null)
                mCallBack.onPayResult(-181);
            return;
        }

        // isCreateOrder blocks a second pay until the pay-type reply fails or the order reply
        // arrives.
        if (YJState.get().isCreateOrder) {
            return;
        }
        YJState.get().isCreateOrder = true;
        showProgress(activity, "正在打开支付");

        // Stored before the request because onPayTypeResponse and the order steps write into
        // currentPayParams.
        currentPayParams = params;
        mConnector.getPayType(loginType, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                dismissProgress();
                // An unparsed pay-type reply has already reported -150; no order is made then.
                if (onPayTypeResponse(activity, object)) {
                    doPay(activity);
                } else {
                    YJState.get().isCreateOrder = false;
                }
            }
        });
    }

    private boolean onPayTypeResponse(final Activity activity, Object object) {
        // Example: reply "1" gives PAY_TYPE_DEFAULT, "0" or "2" give PAY_TYPE_THIRD; a JSON reply
        // sets ratio, hide flags and a type taken from its result field.
        String s = (String) object;
        if (StringUtils.isNumeric(s)) {
            if (s.equals("1")) {
                currentPayParams.type = PAY_TYPE_DEFAULT;
            } else {
                currentPayParams.type = PAY_TYPE_THIRD;
            }
        } else {
            PayStateResultBean payState = Utils.fromJson(s, PayStateResultBean.class);
            if (payState != null) {
                currentPayParams.setRatio(payState.ratio);
                if (payState.payInfo != null) {
                    currentPayParams.setHideAlipay(payState.payInfo.hideAlipay);
                    currentPayParams.setHideWx(payState.payInfo.hideWx);
                    currentPayParams.setHideUpmp(payState.payInfo.hideUnionPay);
                }
                currentPayParams.type = payState.result;
            } else {
                // Unparsable JSON reports -150 and returns false so pay clears the order guard.
                if (mCallBack != null)
                    mCallBack.onPayResult(-150);
                return false;
            }
        }
        return true;
    }

    private void doPay(final Activity activity) {
        showProgress(activity, "发起订单");

        // The pay plugin's open key is sent with the order request.
        String yjUserOpenKey = YJPay.getInstance().getOpenKey();
        mConnector.createOrder(currentPayParams, yjUserOpenKey, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                // Cleared before parsing so that a failed or malformed order reply does not block
                // the next pay call.
                YJState.get().isCreateOrder = false;
                dismissProgress();
                onGetOrderResponse(activity, object);
            }
        });
    }

    private void onGetOrderResponse(Activity activity, Object object) {
        String s = (String) object;
        // A Gson TypeToken keeps the generic type so data is parsed as OrderIdResultBean.
        BaseResultBean<OrderIdResultBean> result = (BaseResultBean<OrderIdResultBean>) Utils.fromJson(s, new TypeToken<BaseResultBean<OrderIdResultBean>>() {
        }.getType());
        // Success requires ret 1 and a data object; the order fields are copied into
        // currentPayParams before routing.
        if (result != null && result.ret == 1 && result.data != null) {
            OrderIdResultBean orderIdResultBean = result.data;
            currentPayParams.setOrderID(orderIdResultBean.orderID);
            currentPayParams.setExtension(orderIdResultBean.ext);
            currentPayParams.setDiscount(orderIdResultBean.discount);
            currentPayParams.setPaidAmount(orderIdResultBean.paidAmount);
            currentPayParams.setProductId(orderIdResultBean.productid);
            currentPayParams.setPayNotifyUrl(orderIdResultBean.notifyUrl);

            IPay pay = YJPay.getInstance().getPlugin();
            // Default pay runs only for PAY_TYPE_DEFAULT when the plugin is not a BasePay or
            // declares isOverride; example: type 1 with a BasePay whose isOverride is false goes
            // to the plugin.
            if (currentPayParams.type == PAY_TYPE_DEFAULT
                    && (!(pay instanceof BasePay) || ((BasePay) pay).isOverride())) {
                startDefaultPay(activity);
            } else {
                Log.d("PayPlugin start pay");
                YJPay.getInstance().pay(activity, currentPayParams);
            }
        } else {
            // A failed order reports -150; ret -1 also shows the pay-limit dialog.
            if (mCallBack != null)
                mCallBack.onPayResult(-150);
            if (result != null && result.ret == -1) {
                String title = ResLoader.getString(activity, "yj_pay_limit_title_text");
                String content = ResLoader.getString(activity, "yj_pay_limit_content_text");
                ui.showDefaultDialog(activity, title, content, null);
            }
        }
    }

    private void startDefaultPay(Activity activity) {
        // A new default pay object is built for each order.
        IPay pay = new YJDefaultPay(this, mConnector, mCallBack);
        pay.pay(activity, currentPayParams);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Starts as portrait; landscape maps to landscape, and AUTO or any unknown value maps to
        // sensor.
        int realOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (orientation) {
            case YJAPI.SCREEN_ORIENTATION_PORTRAIT:
                break;
            case YJAPI.SCREEN_ORIENTATION_LANDSCAPE:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case YJAPI.SCREEN_ORIENTATION_AUTO:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        YJState.get().screenOrientation = realOrientation;
    }

    @Override
    public boolean isLogged() {
        // Logged in means a stored token with a non-zero user ID; an empty token from a failed
        // login counts as logged out.
        return getToken() != null && getToken().getUserID() != 0;
    }

    @Override
    public void onCreate(final Activity activity) {
        Log.w("onCreate");
        // The listener exists only after a successful login-type reply, so earlier lifecycle calls
        // reach only push start and the permission helper.
        if (mActivityListener != null) {
            mActivityListener.onCreate(activity);
        }

        YJPush.getInstance().startPush();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityListener != null) {
            mActivityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStart(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        permissionHelper.onResume(activity);
        if (mActivityListener != null) {
            mActivityListener.onResume(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        if (mActivityListener != null) {
            mActivityListener.onNewIntent(activity, newIntent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onRestart(activity);
        }
    }

    @Override
    public void handleIntent(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.handleIntent(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mActivityListener != null) {
            mActivityListener.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (mActivityListener != null) {
            mActivityListener.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (mActivityListener != null) {
            mActivityListener.onBackPressed(activity);
        }
    }

    @Override
    public boolean hasPermission(String permissionName) {
        return permissionHelper.hasPermission(YJState.get().appContext, permissionName);
    }

    @Override
    public void requestPermission(Activity activity, String key, PermissionHelper.PermissionGrantedCallback callback, String... permissions) {
        permissionHelper.requestPermission(activity, key, callback, permissions);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Any denied permission clears both the init and login guards, so init or login can be
        // called again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isIniting = false;
                YJState.get().isDoLogin = false;
            }
        }
    }

    @Override
    public Object call(String method, Object... args) {
        // Methods are forwarded only to BaseUser plugins; otherwise null is returned.
        IUser user = YJUser.getInstance().getPlugin();
        Object obj = null;
        if (user instanceof BaseUser) {
            obj = ((BaseUser) user).call(method, args);
        } else {
            Log.w("An unsupported method was called.");
        }
        return obj;
    }

    @Override
    public void onRequestFinished(String flag, Object object) {
        Log.d("onRequestFinished: flag==" + flag);
        // Progress is dismissed before dispatch; flags other than "getLoginType" and "token" are
        // ignored.
        dismissProgress();
        if (flag.equals("getLoginType")) {
            onLoginTypeResponse(object);
        } else if (flag.equals("token")) {
            onGetTokenResponse(object);
        }
    }

    private int onLoginTypeResponse(Object object) {
        dismissProgress();
        String result = (String) object;
        Log.d("onLoginTypeResponse: " + result);
        // An empty reply reports -6 and leaves loginType as it was.
        if (TextUtils.isEmpty(result)) {
            if (mCallBack != null)
                mCallBack.onInitResult(-6);
        } else {
            try {
                // A non-numeric reply throws NumberFormatException, caught below, which reports -6
                // and resets the type to unknown.
                this.loginType = Integer.valueOf(result);
                // A reply of "-1" returns before activation and plugin setup, with no init result
                // sent.
                if (this.loginType == TYPE_UNKNOWN) return this.loginType;

                // Activation and plugin init happen only after a valid type is parsed.
                mConnector.activateGame(sdkManager.getContext());
                sdkManager.initPlugins(this, mConnector);
                sdkManager.setCallback(mCallBack);

                // The H5 flag from the float-window reply overrides the server's type.
                if (useH5SDK) this.loginType = YJConstants.LOGIN_TYPE_H5;
                // Example: reply "5" with useH5SDK false is neither default nor H5, so it becomes
                // LOGIN_TYPE_THIRD and keeps the plugin set by initPlugins.
                if (this.loginType == YJConstants.LOGIN_TYPE_DEFAULT) {
                    IUser user = YJUser.getInstance().getPlugin();
                    if (!(user instanceof BaseUser) || ((BaseUser) user).isOverride()) {
                        user = new YJDefaultUser(this, mConnector, mCallBack);
                        YJUser.getInstance().setUserPlugin(user);
                    }
                } else if (this.loginType == YJConstants.LOGIN_TYPE_H5) {
                    YJUser.getInstance().setUserPlugin(new YJDefaultUser(this, mConnector, mCallBack));
                } else {
                    this.loginType = YJConstants.LOGIN_TYPE_THIRD;
                }

                // The UI and listener come from whichever plugin is installed now, and
                // showProgress starts working from this point.
                ui = YJUser.getInstance().getUI();
                mActivityListener = YJUser.getInstance().getActivityListener();

                if (mCallBack != null)
                    mCallBack.onInitResult(0);
            } catch (Exception e) {
                e.printStackTrace();
                this.loginType = TYPE_UNKNOWN;

                if (mCallBack != null)
                    mCallBack.onInitResult(-6);
            }
        }
        return this.loginType;
    }

    private void onGetTokenResponse(Object object) {
        BaseResultBean<YJToken> resultBean = (BaseResultBean<YJToken>) object;
        YJToken token;

        // Success needs ret 1 and a data token; the token is marked successful, stored, and its
        // uid used as push alias and analytics login.
        if (resultBean != null && resultBean.ret == 1 && resultBean.data != null) {
            token = resultBean.data;
            token.setSuc(true);
            setToken(token);
            YJState.get().isLogged = isLogged();

            //设置Push别名
            String uid = String.valueOf(token.getUserID());
            YJPush.getInstance().addAlias(uid);
            YJAnalytics.getInstance().login(uid);
        } else {
            // Failure clears the session and the saved account and returns an empty token; the
            // server's message is shown when present.
            clear(true);
            token = new YJToken();
            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                ui.showToast(YJState.get().mainActivity, resultBean.msg);
            }
        }
        // BaseUser plugins learn the outcome before the game callback receives the token.
        if (YJUser.getInstance().getPlugin() instanceof BaseUser) {
            ((BaseUser) YJUser.getInstance().getPlugin()).onPostLogin(token.isSuc());
        }
        if (mCallBack != null)
            mCallBack.onLoginResult(token);
    }

    /**
     * Does nothing until a plugin UI is installed.
     */
    private void showProgress(Activity activity, String message) {
        if (ui != null)
            ui.showProgress(activity, message);
    }

    private void dismissProgress() {
        if (ui != null)
            ui.dismissProgress();
    }
}
