/*
 * Turns each IConnector operation into a server call. doRequest wraps the call in a Runnable for
 * YJThreadManager, then passes a flag string, the result and the caller's callback to
 * YJRequestSend.doRequestFinished. Each public method builds an anonymous IRequest. Its execute
 * method creates a LoginService, SystemService or PayService and fills the call with game id, app
 * key, channel, agent, site, device and session values read from the shared IPresenter when
 * execute runs. The account requests that call init first make sure ApplicationContext holds a
 * private key and UDID. Several requests also write replies back into YJSharePreferences or the
 * presenter, so later steps, such as the password-recovery sequence, read state that earlier steps
 * stored.
 */
package com.selvora.game.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.context.ApplicationContext;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BBSUrl;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.KfAddressResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.OrderIdRequestBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.model.ReportIsPayResultBean;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;
import com.selvora.game.sdk.net.model.ShowPopImgResultBean;
import com.selvora.game.sdk.net.model.ThirdPartyLoginResultBean;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.game.sdk.net.service.LoginService;
import com.selvora.game.sdk.net.service.PayService;
import com.selvora.game.sdk.net.service.SystemService;
import com.selvora.game.sdk.net.utils.YJRequestSend;
import com.selvora.mobile.utils.PhoneInfoUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.utils.YJThreadManager;

import java.util.HashMap;
import java.util.List;

/**
 * 网络请求具体类
 */
class SDKConnectorImpl implements IConnector {
    /**
     * Source of every id, key, version, token and session value sent. It is read inside execute,
     * so a request uses the presenter's state at the moment it runs, not when it was queued.
     */
    private IPresenter mPresenter;
    private RequestCallback mCallBack;


    /**
     * Private, so code outside the class cannot create an instance without a presenter and token
     * callback.
     */
    private SDKConnectorImpl() {

    }

    /**
     * requestCallback is used only by requestToken; every other request takes its callback as an
     * argument.
     */
    SDKConnectorImpl(IPresenter presenter, RequestCallback requestCallback) {
        mCallBack = requestCallback;
        mPresenter = presenter;
    }

    /**
     * Runs request.execute() inside a Runnable handed to YJThreadManager.execute. When callback is
     * non-null, it passes flag and the result to YJRequestSend.doRequestFinished. A null request
     * is only logged: nothing is queued and no callback is made.
     */
    @Override
    public <T> void doRequest(final String flag, @NonNull final IRequest<T> request, final RequestCallback callback) {
        if (request == null) {
            Log.w("IRequest must not be null");
            return;
        }
        YJThreadManager.execute(new Runnable() {
            @Override
            public void run() {

                // t starts as null and execute's value is assigned only on success. When execute
                // throws, the exception is logged and null reaches the callback. Every failure
                // inside an IRequest ends this way, including a NullPointerException from a
                // missing token, account or reply.
                T t = null;
                try {
                    t = request.execute();
                } catch (Exception e) {
                    Log.e("IConnector doRequest Exception");
                    e.printStackTrace();
                    if(t instanceof Number){
                        t = (T) ((Number) 0);
                    }
                }
                // Fire-and-forget operations such as uploadBaseInfo, activateGame,
                // submitData2Server and getCoinInfo pass null here. Their outcome shows only
                // through side effects inside execute.
                if (callback != null) {
                    YJRequestSend.doRequestFinished(flag, t, callback);
                }
            }
        });

    }

    /**
     * Sends game id, game version and device id to SystemService.checkAppUpdate and reports the
     * YJNewAppVersionInfoBean under the flag checkVersionUpdate.
     */
    @Override
    public void checkVersionUpdate(RequestCallback callback) {
        doRequest("checkVersionUpdate", new IRequest<YJNewAppVersionInfoBean>() {
            @Override
            public YJNewAppVersionInfoBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.checkAppUpdate(mPresenter.getGameId(), mPresenter.getGameVersion(),
                        mPresenter.getDeviceId());
            }
        }, callback);
    }

    /**
     * Collects device details and posts them with the session id: IMEI, network type, CPU
     * frequency and core count, total memory, IP and Android version, plus agent id and channel
     * key. No callback is given, so the outcome is kept only in preferences.
     */
    @Override
    public void uploadBaseInfo(Context context) {
        doRequest("", new IRequest<Integer>() {
            @Override
            public Integer execute() throws Exception {
                String imei = Utils.getIMEI(context, true);
                String networkType = PhoneInfoUtils.getNetWorkType(context);
                String cpuHz = PhoneInfoUtils.getMaxCpuFreq();
                String cpuCores = PhoneInfoUtils.getNumCores() + "";
                String totalMemory = PhoneInfoUtils.getTotalMemory(context);
                // The address string goes through CommonUtils.ip2int and is then concatenated with
                // an empty string, so the map carries the decimal text of that integer.
                String ipAddress = CommonUtils.ip2int(CommonUtils.getIPAddressStr(context)) + "";
                // getSysVersion returns an array, and element 1 is the value sent as
                // androidVersion.
                String androidVersion = PhoneInfoUtils.getSysVersion(context)[1];
                String agentId = mPresenter.getAgentId();
                HashMap<String, String> map = new HashMap<>();
                map.put("imei", imei);
                map.put("networkType", networkType);
                map.put("cpuHz", cpuHz);
                map.put("cpuCores", cpuCores);
                map.put("totalMemory", totalMemory);
                map.put("ipAdress", ipAddress);
                map.put("androidVersion", androidVersion);
                map.put("agent_id", agentId);

                map.put("channelkey", mPresenter.getChannelKey());
                SystemService service = new SystemService();
                int result = service.uploadBaseInfo(map, mPresenter.getSessionId());
                // A returned 1 stores yj_is_upload as false, and any other returned value stores
                // true. For example, a result of 0 leaves yj_is_upload true. If uploadBaseInfo
                // throws, neither branch runs and the stored flag is unchanged.
                if (result == 1) {
                    YJSharePreferences.save(context, "yj_is_upload", false);
                } else {
                    YJSharePreferences.save(context, "yj_is_upload", true);
                }
                return result;
            }
        }, null);

    }

    /**
     * 请求私钥
     *
     * @throws Exception
     */
    private void init() throws Exception {
        // The key is fetched only while UDID or privateKey is null in the shared
        // ApplicationContext. If either is missing, both are replaced. createPrivateKey runs
        // before UDID is set, so if getPrivateKey or createPrivateKey throws, UDID stays null and
        // the next account request repeats the fetch. The exception leaves execute, and doRequest
        // reports null.
        if (ApplicationContext.shareContext().UDID == null || ApplicationContext.shareContext().privateKey == null) {
            SystemService service = new SystemService();
            String odPrivateKey = service.getPrivateKey(mPresenter.getGameId(), mPresenter.getAppKey());
            ApplicationContext.shareContext().createPrivateKey(odPrivateKey);
            ApplicationContext.shareContext().UDID = mPresenter.getDeviceId();
        }
    }

    @Override
    public void getLoginChannelType(RequestCallback callback) {
        // Flag getLoginType. Channel id and channel key are concatenated with an empty string, so
        // the service always gets text, and a null channel key is sent as the four letters null.
        doRequest("getLoginType", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                LoginService service = new LoginService();
                return service.getLoginPlatformFlag(mPresenter.getGameId(), mPresenter.getChannelId() + "",
                        mPresenter.getAgentId(), mPresenter.getSiteId(),
                        mPresenter.getChannelKey() + "", mPresenter.getGameVersion(), mPresenter.getDeviceId());
            }
        }, callback);
    }

    /**
     * Reports game activation with an empty flag and no callback, so execute returns null and a
     * failure is only logged by doRequest.
     */
    @Override
    public void activateGame(final Context context) {
        doRequest("", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                SystemService service = new SystemService();
                service.activateGame(context, mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getGameId(), mPresenter.getGameVersion(), mPresenter.getDeviceId());
                return null;
            }
        }, null);
    }

    @Override
    public void getCustomerServiceContact(final Context context, final String userName, final String roleId,
                                          final String roleName, final String serverName, final
                                          RequestCallback callback) {
        // Sends the game id, the application name from Utils.getApplicationName and the user and
        // role details to getKfAddress. The empty flag is passed through to doRequestFinished
        // unchanged.
        doRequest("", new IRequest<KfAddressResultBean>() {
            @Override
            public KfAddressResultBean execute() throws Exception {
                SystemService systemService = new SystemService();
                KfAddressResultBean result = systemService.getKfAddress(mPresenter.getGameId(), Utils
                        .getApplicationName(context), userName, roleId, roleName, serverName);
                // Phone number, contact URL, QQ URL and state are cached in preferences only when
                // ret is 1, so an unsuccessful reply leaves earlier cached values in place. A null
                // reply throws here, and the callback then gets null.
                if (result.ret == 1) {
                    YJSharePreferences.save(context, "yj_customer_phonenum", result.getPhonenum());
                    YJSharePreferences.save(context, "yj_customer_url", result.getContactUrl());
                    YJSharePreferences.save(context, "yj_customer_qq", result.getQQUrl());
                    YJSharePreferences.save(context, "yj_customer_state", result.getState());
                }
                return result;
            }
        }, callback);
    }


    /**
     * 请求session会话
     */
    @Override
    public void requestToken(final String extension) {
        // Uses the constructor's mCallBack under the flag token. The reply is a JSON string,
        // parsed with an anonymous TypeToken so that Gson keeps the generic
        // BaseResultBean<YJToken> type, which a plain Class argument cannot express.
        doRequest("token", new IRequest<BaseResultBean<YJToken>>() {
            @Override
            public BaseResultBean<YJToken> execute() throws Exception {
                LoginService loginService = new LoginService();
                String gameId = mPresenter.getGameId() + "";
                String channelId = mPresenter.getChannelId() + "";
                // When the SDK config's sdkVersionCode is null or empty, as TextUtils.isEmpty
                // decides, a fixed default version string is sent instead.
                String sdkVersion = TextUtils.isEmpty(mPresenter.getSDKConfig().getSdkVersionCode()) ? "1.6.2" : mPresenter.getSDKConfig().getSdkVersionCode();
                String appKey = mPresenter.getAppKey();
                String tokenJson = loginService.requestToken(gameId, channelId, extension, sdkVersion, appKey);
                return Utils.fromJson(tokenJson, new TypeToken<BaseResultBean<YJToken>>() {
                }.getType());
            }
        }, mCallBack);
    }

    @Override
    public void thirdPartyAutoLogin(RequestCallback requestCallback) {
        // LoginService returns raw JSON, which Utils.fromJson maps onto ThirdPartyLoginResultBean
        // before it is reported under thirdPartyAutoLogin.
        doRequest("thirdPartyAutoLogin", new IRequest<ThirdPartyLoginResultBean>() {
            @Override
            public ThirdPartyLoginResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                String json = loginService.thirdPartyAutoLogin(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getChannelId(), mPresenter.getDeviceId());
                return Utils.fromJson(json, ThirdPartyLoginResultBean.class);
            }
        }, requestCallback);
    }

    @Override
    public void getShowPopImage(RequestCallback requestCallback) {
        // The flag here is the fully qualified class name of ShowPopImgResultBean, unlike the
        // short literal flags the other requests use.
        doRequest(ShowPopImgResultBean.class.getName(), new IRequest<ShowPopImgResultBean>() {
            @Override
            public ShowPopImgResultBean execute() throws Exception {
                SystemService service = new SystemService();
                return service.getShowPopImgData(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getDeviceId());
            }
        }, requestCallback);
    }

    @Override
    public void getHideFloatView(RequestCallback callback) {
        // Requests whether the floating window should be hidden, keyed by game id and game version
        // only.
        doRequest("hideFloatWin", new IRequest<HideFloatWinResultBean>() {
            @Override
            public HideFloatWinResultBean execute() throws Exception {
                SystemService service = new SystemService();
                return service.getHideWin(mPresenter.getGameId(), mPresenter.getGameVersion());
            }
        }, callback);
    }

    @Override
    public void requestReportLevel(RequestCallback callback) {
        // Fetches the report-level settings for this game and agent, reported under reportLevel.
        doRequest("reportLevel", new IRequest<ReportLevelResultBean>() {
            @Override
            public ReportLevelResultBean execute() throws Exception {
                SystemService service = new SystemService();
                return service.getReportLevel(mPresenter.getGameId(), mPresenter.getAgentId());
            }
        }, callback);
    }

    @Override
    public void requestReportPay(RequestCallback callback) {
        doRequest("reportPayLevel", new IRequest<ReportIsPayResultBean>() {
            @Override
            public ReportIsPayResultBean execute() throws Exception {
                SystemService gameActivitiesService = new SystemService();
                // Unlike the level request, this one also sends the site id and the presenter's
                // registration time.
                ReportIsPayResultBean reportIsPayResultBean = gameActivitiesService.getReportPayLevel(mPresenter.getGameId(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getRegTime());
                return reportIsPayResultBean;
            }
        }, callback);
    }

    @Override
    public void getHistoryAccount(Context context, RequestCallback callback) {
        // Uses the flag login, the same flag that login uses, so both results reach
        // doRequestFinished under one name.
        doRequest("login", new IRequest<List<AccountInfo>>() {
            @Override
            public List<AccountInfo> execute() throws Exception {
                init();
                HashMap<String, String> map = new HashMap<>();
                // server_id is always sent as 1. The presenter's channel id is not in the map; it
                // goes as a separate platformType argument converted to text.
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId() + "");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                int platformType = mPresenter.getChannelId();

                LoginService loginService = new LoginService();
                HistoryLoginResultBean result = loginService.getHistoryAccount(mPresenter.getGameId(), mPresenter.getAppKey(), map, platformType + "");

                // Only the data list of the reply is returned. A null reply throws here, and the
                // callback receives null.
                return result.getData();
            }
        }, callback);
    }

    @Override
    public void login(Context context, final String account, final String pwd, RequestCallback callback) {
        doRequest("login", new IRequest<LoginResultBean>() {

            @Override
            public LoginResultBean execute() throws Exception {
                // init runs first, so ApplicationContext holds the private key and UDID before the
                // credentials are sent.
                init();
                LoginService loginService = new LoginService();
                return loginService.login(account, pwd, mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getGameVersion());
            }
        }, callback);
    }

    @Override
    public void logout(Context context, RequestCallback callback) {
        doRequest("logout", new IRequest<Integer>() {

            @Override
            public Integer execute() throws Exception {
                Log.d("##### logout request ####");
                init();
                LoginService loginService = new LoginService();
                int result = loginService.logout(mPresenter.getGameId(), mPresenter.getAppKey());
                // The service's 1 becomes 0 and any other value becomes -250. For example, service
                // result 0 gives the callback -250. If the call throws, the callback gets null
                // instead of either number.
                if (result == 1) {
                    return 0;
                }
                return -250;
            }

        }, callback);
    }

    @Override
    public void submitData2Server(final int dataType, final String serverID, final String serverName, final String
            userId, final String roleId, final String roleName, final int roleLevel,
                                  final String moneyNum) {
        Log.d("submitData2Server");
        // Forwards dataType and the role and server fields unchanged, with the channel id as text.
        // No callback is given, so nothing reports back.
        doRequest("submitData2Server", new IRequest<Void>() {
            @Override
            public Void execute() throws Exception {
                SystemService service = new SystemService();
                service.upDataToServer(dataType, mPresenter.getGameId(), mPresenter.getChannelId() + "", serverID,
                        serverName, userId, roleId, roleName, roleLevel, moneyNum);
                return null;
            }
        }, null);
    }

    @Override
    public void getCoinInfo(final Context context) {
        // No callback is passed, so the only lasting effect is the coin info cached by
        // YJSharePreferences.setCoinInfo.
        doRequest("getCoinInfo", new IRequest<CoinInfoResultBean>() {
            @Override
            public CoinInfoResultBean execute() throws Exception {
                CoinInfoResultBean result = null;
                int tryNum = 0;
                boolean isDeblockingSuccess = false;
                // Up to three attempts are made, and only a thrown exception leads to another one.
                // Any returned value ends the loop: a null reply returns null, ret 1 also caches
                // the bean, and other ret values return uncached. For example, throw, throw, then
                // a reply with ret 1 runs with tryNum 0, 1 and 2, and the third reply is cached.
                // Three throws leave tryNum at 3 and return null.
                while (tryNum < 3 && !isDeblockingSuccess) {
                    try {
                        SystemService service = new SystemService();
                        result = service.getGameCoinInfo(mPresenter.getGameId(), mPresenter.getAppKey());
                        if (result == null) {
                            return null;
                        }
                        if (result.ret == 1) {
                            YJSharePreferences.setCoinInfo(context, result);
                        }
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tryNum++;
                }
                return null;
            }
        }, null);
    }

    @Override
    public void createOrder(final YJPayParams payInfo, final String openKey, RequestCallback callback) {
        doRequest("order", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                // The open id and user id come from the presenter's token, so a request made with
                // no token throws and the callback gets null. The bean is serialized to JSON by
                // Utils.toJson and sent as requestPayMessage.
                OrderIdRequestBean bean = new OrderIdRequestBean();
                bean.openId = mPresenter.getToken().getSdkUserID();
                bean.uuid = mPresenter.getDeviceId();
                bean.userID = mPresenter.getToken().getUserID();
                bean.roleName = payInfo.getRoleName();
                // Role level and price become text through empty-string concatenation, so money
                // carries whatever form the price type prints.
                String roleLevel = payInfo.getRoleLevel() + "";
                bean.roleLevel = roleLevel;
                bean.serverID = payInfo.getServerId();
                bean.money = payInfo.getPrice() + "";
                bean.extension = payInfo.getExtension();
                bean.openKey = openKey;
                String requestPayMessage = Utils.toJson(bean);

                // Both stay 0 when the presenter has no user info. Otherwise age holds what
                // StringUtils.string2Num gives for getYearOfBirth, with 0 passed as the fallback,
                // and the real-name flag is 1 when userRealNameVerified returns true.
                int age = 0;
                int isRealNameAuthentication = 0;
                if (mPresenter.getUserInfo() != null) {
                    age = StringUtils.string2Num(mPresenter.getUserInfo().getYearOfBirth(), 0).intValue();
                    isRealNameAuthentication = mPresenter.userRealNameVerified() ? 1 : 0;
                }

                PayService payService = new PayService();
                // The order id string from getThirdOrderId is returned as is and reported under
                // the flag order.
                String result = payService.getThirdOrderId(mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getChannelId() + ""
                        , requestPayMessage, mPresenter.getGameVersion(), age, isRealNameAuthentication);
                return result;
            }
        }, callback);
    }

    @Override
    public void getPayType(final int loginType, RequestCallback callback) {
        doRequest("pay", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                String platformVersion = mPresenter.getGameVersion();
                PayService payService = new PayService();
                // The username comes from the token, so a token must exist. loginType goes as
                // text, next to the platform version taken from the game version.
                String result = payService.getChargePlatformFlag(mPresenter.getGameId(), mPresenter.getChannelId() + "",
                        mPresenter.getToken().getUsername(), mPresenter.getAgentId(), mPresenter.getSiteId(), mPresenter.getChannelKey(), platformVersion, loginType + "", mPresenter.getDeviceId());
                return result;
            }
        }, callback);
    }

    @Override
    public void uploadsUpmpOrderInfo(final String serverId, final String payMoney, final String userName,
                                     final String order, RequestCallback requestCallback) {
        doRequest("uploadsUpmpOrderInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                PayService payService = new PayService();
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                String channelId = mPresenter.getChannelId() + "";
                // UpmpUpload takes the order before the site id, while alipayUpload takes the site
                // id before the order. The argument positions differ per service method and must
                // be kept as written.
                RechargeWebJavaBean result = payService.UpmpUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), order, mPresenter.getSiteId(), channelId);
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadsAlipayInfo(final String serverId, final String payMoney, final String userName,
                                  final String order, RequestCallback requestCallback) {
        doRequest("uploadsAlipayInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                PayService payService = new PayService();
                String channelId = mPresenter.getChannelId() + "";
                // Same values as the Upmp upload, but here site id precedes order, matching
                // alipayUpload's parameter order.
                RechargeWebJavaBean result = payService.alipayUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), mPresenter.getSiteId(), order, channelId);
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void uploadsWechatPayInfo(final String serverId, final String payMoney, final String userName,
                                     final String ext, RequestCallback requestCallback) {
        doRequest("uploadsWechatInfo", new IRequest<RechargeWebJavaBean>() {
            @Override
            public RechargeWebJavaBean execute() throws Exception {
                String appId = mPresenter.getGameId() + "";
                String appKey = mPresenter.getAppKey();
                PayService payService = new PayService();
                String channelId = mPresenter.getChannelId() + "";
                // The ext argument takes the position the order has in UpmpUpload, between agent
                // id and site id.
                RechargeWebJavaBean result = payService.wechatUpload(appId, appKey, serverId, payMoney, userName, mPresenter.getAgentId(), ext, mPresenter.getSiteId(), channelId);
                return result;
            }
        }, requestCallback);

    }

    @Override
    public void getOrderPayState(final String orderId, RequestCallback requestCallback) {
        doRequest("checkPayState", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                PayService payService = new PayService();
                // Sends the order id first and the game id second as text, and returns the
                // service's raw string under checkPayState.
                String result = payService.getOrderPayState(orderId, mPresenter.getGameId() + "");
                return result;
            }
        }, requestCallback);
    }

    @Override
    public void realNameVerify(String realName, String idCard, RequestCallback callback) {
        doRequest("realName", new IRequest<String>() {
            @Override
            public String execute() throws Exception {
                // The session id must already be set on the presenter. It is sent with the real
                // name and ID card number to SystemService.fcm, and the string reply is reported
                // under realName.
                String sessionId = mPresenter.getSessionId();
                return new SystemService().fcm(mPresenter.getGameId(),
                        mPresenter.getAppKey(), realName, idCard, sessionId);
            }
        }, callback);
    }


    @Override
    public void getRandomAccount(Context context, RequestCallback callback) {
        doRequest("getRandomAccount", new IRequest<FastRegResultBean>() {
            @Override
            public FastRegResultBean execute() throws Exception {
                SystemService systemService = new SystemService();
                // init runs before the form map is sent. The map has the same fields as in
                // getHistoryAccount, with server_id fixed at 1.
                init();
                HashMap<String, String> map = new HashMap<>();
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId() + "");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                return systemService.getRandomAccount(mPresenter.getAppKey(), map);
            }
        }, callback);

    }

    @Override
    public void getBindPhoneVerificationCode(final String phoneNo, RequestCallback callback) {
        doRequest("getBindPhoneVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // The account name comes from mPresenter.getAccount(), so an account must be held.
                // requestBindPhone then sends the received code with the same session id.
                return loginService.bindPhoneCode(mPresenter.getAccount().getName(),
                        mPresenter.getGameId(), mPresenter.getAppKey(), phoneNo,
                        mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void requestBindPhone(final String code, RequestCallback callback) {
        doRequest("bindPhone", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.bindPhone(mPresenter.getGameId(),
                        mPresenter.getAppKey(), code, mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd, RequestCallback callback) {
        doRequest("modifyPassword", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                // Sends the held account's name, the old and new passwords and the current session
                // id to LoginService.changePassword.
                LoginService loginService = new LoginService();
                return loginService.changePassword(mPresenter.getAccount().getName(),
                        oldPwd, newPwd, mPresenter.getGameId(), mPresenter.getAppKey(),
                        mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void getMessageInfo(RequestCallback callback) {
        doRequest("getMessageInfo", new IRequest<BaseResultBean<List<MessageInfo>>>() {
            @Override
            public BaseResultBean<List<MessageInfo>> execute() throws Exception {
                // Username and user id come from the token, with the user id as text, so these
                // message and gift requests need a logged-in token.
                return new SystemService().getMsgInfo(mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getDeviceId(), mPresenter.getSessionId(), mPresenter.getToken().getUsername(), mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void updateMsgReadState(String id, RequestCallback callback) {
        doRequest("updateMsgReadState", new IRequest<AlreadyReadResultBean>() {
            @Override
            public AlreadyReadResultBean execute() throws Exception {
                // Marks the message with this id as read for the current token user and session.
                return new SystemService().updateMsgReadState(mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getDeviceId(), mPresenter.getSessionId(), id, mPresenter.getToken().getUsername(), mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void getGiftInfo(RequestCallback callback) {
        doRequest("getGiftInfo", new IRequest<BaseResultBean<List<GiftInfo>>>() {
            @Override
            public BaseResultBean<List<GiftInfo>> execute() throws Exception {
                // Same identity fields as getMessageInfo, so the list is scoped to the token user
                // and session.
                return new SystemService().getGiftInfo(mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getDeviceId(), mPresenter.getSessionId(),
                        mPresenter.getToken().getUsername(), mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void getGiftCode(String propId, RequestCallback callback) {
        doRequest("getGiftCode", new IRequest<GiftCodeResultBean>() {
            @Override
            public GiftCodeResultBean execute() throws Exception {
                // propId picks which gift's code is requested for the current token user.
                return new SystemService().getGiftCodeData(mPresenter.getGameId(),
                        mPresenter.getAppKey(), mPresenter.getDeviceId(), propId, mPresenter.getSessionId(),
                        mPresenter.getToken().getUsername(), mPresenter.getToken().getUserID() + "");
            }
        }, callback);
    }

    @Override
    public void getFindPasswordVerificationCode(final String accountName, final String phoneNo,
                                                RequestCallback callback) {
        doRequest("getFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                LoginBaseResultBean result = loginService.findPasswordCode(accountName, phoneNo, mPresenter.getGameId(), mPresenter.getAppKey());
                // On ret 1 the reply's session id is stored. With no user info, a new
                // LoginResultBean holding only that session id becomes the user info; otherwise
                // only the session id is replaced. verifyFindPasswordVerificationCode and
                // findPassword then send mPresenter.getSessionId(), so they rely on this step
                // having succeeded.
                if (result.ret == 1) {
                    if (mPresenter.getUserInfo() == null) {
                        LoginResultBean sessionObj = new LoginResultBean();
                        sessionObj.setSessionid(result.getSessionid());
                        mPresenter.setUserInfo(sessionObj);
                    } else {
                        mPresenter.setSessionId(result.getSessionid());
                    }
                }
                return result;
            }
        }, callback);
    }

    @Override
    public void verifyFindPasswordVerificationCode(final String accountName, final String phoneNo,
                                                   final String verificationCode, RequestCallback callback) {
        doRequest("verifyFindPasswordVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Sends the session id stored by getFindPasswordVerificationCode together with the
                // account, phone number and code.
                return loginService.findPasswordCodeCheck(accountName, phoneNo, verificationCode,
                        mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void findPassword(final String account, final String password, RequestCallback callback) {
        doRequest("findPassword", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Final recovery step. The new password goes with the session id obtained earlier
                // in the sequence.
                return loginService.findPassword(account, password,
                        mPresenter.getGameId(), mPresenter.getAppKey(), mPresenter.getSessionId());
            }
        }, callback);
    }

    @Override
    public void getRegisterVerificationCode(final String phoneNum, RequestCallback callback) {
        doRequest("getRegisterVerificationCode", new IRequest<LoginBaseResultBean>() {
            @Override
            public LoginBaseResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Sends only game id, app key and the phone number; no session id is passed.
                return loginService.getRegisterVerificationCode(mPresenter.getGameId(),
                        mPresenter.getAppKey(), phoneNum);
            }
        }, callback);
    }

    @Override
    public void registerByPhone(final String phoneNum, final String verificationCode, final String password,
                                RequestCallback callback) {
        doRequest("registerByPhone", new IRequest<RegisterResultBean>() {
            @Override
            public RegisterResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Sends the current session id with the password and verification code.
                return loginService.registerByPhone(mPresenter.getGameId(), mPresenter
                        .getAppKey(), mPresenter.getSessionId(), password, verificationCode);
            }
        }, callback);
    }

    @Override
    public void registerByAccount(Context context, final String account, final String password, RequestCallback
            callback) {
        doRequest("registerByAccount", new IRequest<RegisterResultBean>() {

            @Override
            public RegisterResultBean execute() throws Exception {
                // init runs first. The map then gets the same fields as the history and
                // random-account requests, plus corps_id. Agent id and site id go both in the map
                // and as separate arguments to register.
                init();
                HashMap<String, String> map = new HashMap<>();
                map.put("server_id", "1");
                map.put("appid", mPresenter.getGameId() + "");
                map.put("agent_id", mPresenter.getAgentId());
                map.put("placeid", mPresenter.getSiteId());
                map.put("corps_id", mPresenter.getCorpsId());
                LoginService loginService = new LoginService();
                return loginService.register(account, password, map,
                        mPresenter.getAppKey(), mPresenter.getGameVersion(), mPresenter.getAgentId(), mPresenter.getSiteId());
            }
        }, callback);
    }

    @Override
    public void getBBSAddress(RequestCallback callback) {
        doRequest("getBBSAddress", new IRequest<BBSUrl>() {
            @Override
            public BBSUrl execute() throws Exception {
                // Game id is sent as text, and the BBSUrl reply is reported under getBBSAddress.
                return new SystemService().getBBSUrl(mPresenter.getGameId() + "");
            }
        }, callback);
    }

    @Override
    public void getRealNameVerifiedState(final String userName, RequestCallback callback) {
        doRequest("getRealNameVerifiedState", new IRequest<RealNameVerifiedResultBean>() {
            @Override
            public RealNameVerifiedResultBean execute() throws Exception {
                LoginService loginService = new LoginService();
                // Looks up the verified state by game id and the given userName, not the
                // presenter's account, so it works without a token.
                return loginService.getRealNameVerifiedState(mPresenter.getGameId(), userName);
            }
        }, callback);
    }

}
