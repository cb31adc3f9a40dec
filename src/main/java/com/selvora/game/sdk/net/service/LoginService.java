/*
 * Client calls for the account endpoints: platform check, login, registration, phone and mail
 * binding, password reset and change, logout, tokens and real-name status. Most methods take the
 * current time in milliseconds and set sign to MD5 of the app key followed by that time. They
 * start from getBaseParams or getBaseParamsWithOS with an action name in "do", add the encrypted
 * UDID and fields for that action, URL-encode the map and POST it synchronously to BASE_URL.
 * transformsException then rejects non-200 replies and the body is parsed into a result bean. The
 * platform check, token, auto-login and real-name calls use their own URLs and sign formulas and
 * skip the status check.
 */
package com.selvora.game.sdk.net.service;

import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.context.ApplicationContext;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJEncryptUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 登陆服务类
 */
public class LoginService extends BaseService {

    /**
     * Appended to the sign only in getRealNameVerifiedState.
     */
    private static final String SDK_KEY = "SDK_KEY_PLACEHOLDER";

    /**
     * sdk监测登陆所使用接口
     */
    public String getLoginPlatformFlag(int appid, String platform,
                                       String agentid, String siteid, String channelkey, String game_version, String imei) {
        // Seconds here, unlike the milliseconds used by the other signed calls. Because appid is
        // an int followed by a String, the + below concatenates: appid 1001, t "1700000000" and
        // platform "x" hash "10011700000000x".
        long time = System.currentTimeMillis() / 1000;
        String t = String.valueOf(time);
        String sign = MD5.getMD5String(appid + t + platform);
        Map<String, Object> params = getBaseParams(sign, time, "login");
        params.put("appid", appid);
        params.put("platform", platform);
        params.put("agent_id", agentid);
        params.put("site_id", siteid);
        params.put("channelkey", channelkey);
        params.put("gameVersion", game_version);
        params.put("imei", imei);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        Log.i("parameter : " + parameter);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE,
                "utf8", parameter, HttpMethod.POST);
        // The raw body is returned without a status check, and null when the call yields no
        // result, so callers must parse and validate it themselves.
        return result == null ? null : result.result;
    }

    public LoginResultBean login(String username, String password, int appid,
                                 String appKey, String agentid, String siteid, String version)
            throws Exception {
        // sign = MD5(appKey + time), e.g. appKey "k" and time 1700000000123 hash "k1700000000123";
        // the same time value is sent as "time".
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        int type;
        // A password of exactly 32 characters is sent with type 2 and any other length with type
        // 1. The server decides what the types mean. A null password throws NullPointerException
        // here.
        if (password.length() == 32) {
            type = 2;
        } else {
            type = 1;
        }
        Map<String, Object> params = getBaseParams(sign, time, "login");
        params.put("uname", username);
        params.put("pwd", password);
        // encryptUDID throws before any request is sent if the private key or UDID is missing.
        params.put("uuid", encryptUDID());
        params.put("type", type);
        params.put("appid", appid);
        params.put("agentid", agentid);
        params.put("siteid", siteid);
        params.put("version",version);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        // Must run before fromJson so a non-200 error body is never parsed as a LoginResultBean.
        transformsException(result);
        return Utils.fromJson(result.result, LoginResultBean.class);
    }

    public RegisterResultBean register(String username, String password,
                                       HashMap<String, String> extraParams, String appKey, String game_version, String agentid, String siteid)
            throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParams(sign, time, "reg");
        params.put("uname", username);
        params.put("pwd", password);
        params.put("uuid", encryptUDID());
        // Always the string "1" for this method; registerByPhone uses its own action instead.
        params.put("reg_type", "1");
        params.put("gameVersion", game_version);
        params.put("agentid", agentid);
        params.put("siteid", siteid);
        // Added last, so an extra key such as "uname" or "sign" overwrites the value set above;
        // extraParams must not be null, since HashMap.putAll throws on null.
        params.putAll(extraParams);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, RegisterResultBean.class);
    }

    public RegisterResultBean registerByPhone(int appid, String appKey,
                                              String phpsessid, String pwd, String code) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "reg_phone");
        // Phone registration sends no user name; the account is tied to the caller's phpsessid and
        // the code from getRegisterVerificationCode.
        params.put("uuid", encryptUDID());
        params.put("pwd", pwd);
        params.put("code", code);
        params.put("phpsessid", phpsessid);
        params.put("appid", appid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        Log.i("register", "request reg_phone, appid = " + appid);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, RegisterResultBean.class);
    }

    public LoginBaseResultBean getRegisterVerificationCode(int appid,
                                                           String appKey, String phone) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "get_reg_phone_code");
        params.put("phone", phone);
        params.put("appid", appid);
        params.put("uuid", encryptUDID());
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        LoginBaseResultBean reply = Utils.fromJson(result.result,
                LoginBaseResultBean.class);
        Log.i(reply.msg);
        return reply;
    }

    public HistoryLoginResultBean getHistoryAccount(int appid, String appKey,
                                                    HashMap<String, String> extraParams, String mtype) throws Exception {
        // Checked here with its own message before encryptUDID, which would also reject an empty
        // UDID but checks the private key first.
        if (TextUtils.isEmpty(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("设备id不能为空");
        }
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "getuuid");
        params.put("uuid", encryptUDID());
        params.put("appid", appid);
        params.put("mtype", mtype);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        // A null body or one shorter than 10 characters, e.g. "0", returns null instead of being
        // parsed, so callers must treat null as no history.
        return (result.result != null && result.result.length() >= 10) ? Utils
                .fromJson(result.result, HistoryLoginResultBean.class) : null;
    }

    public int bindMail(String appKey, String uname, String pwd, String email)
            throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParams(sign, time, "bindemail");
        params.put("uname", uname);
        params.put("pwd", pwd);
        params.put("email", email);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        // The body must be a bare integer; JSON, an empty string or surrounding whitespace throws
        // NumberFormatException.
        return Integer.parseInt(result.result);
    }

    public LoginBaseResultBean bindPhoneCode(String uname, int appid,
                                             String appkey, String phone, String phpsessid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "bind_phone_code");
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("appid", appid);
        params.put("phpsessid", phpsessid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        Log.i("bindphonecode : " + parameter);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        // Logged before the status check, so failing replies are logged too.
        Log.i("result.result : " + result.result);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    /**
     * Sends no user name or phone; the server matches the code through phpsessid and appid.
     */
    public LoginBaseResultBean bindPhone(int appid, String appkey, String code,
                                         String phpsessid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "bind_phone");
        params.put("code", code);
        params.put("appid", appid);
        params.put("phpsessid", phpsessid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    public LoginBaseResultBean findPassword(String uname, String newpwd,
                                            int appid, String appkey, String phpsessid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "getpwd_mobile_reset");
        params.put("uname", uname);
        params.put("newpwd", newpwd);
        params.put("appid", appid);
        params.put("phpsessid", phpsessid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    /**
     * Unlike findPasswordCodeCheck and findPassword, this request carries no phpsessid.
     */
    public LoginBaseResultBean findPasswordCode(String uname, String phone,
                                                int appid, String appkey) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "getpwd_mobile_code");
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("appid", appid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    public LoginBaseResultBean findPasswordCodeCheck(String uname,
                                                     String phone, String code, int appid, String appkey, String phpsessid)
            throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time,
                "getpwd_mobile_check_back");
        params.put("uname", uname);
        params.put("code", code);
        params.put("phone", phone);
        params.put("appid", appid);
        params.put("phpsessid", phpsessid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    public int logout(int appid, String appkey) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "unlogin");
        params.put("appid", appid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        LoginBaseResultBean reply = Utils.fromJson(result.result,
                LoginBaseResultBean.class);
        // Only the ret field of the reply is returned; msg is dropped.
        return reply.ret;
    }

    public LoginBaseResultBean changePassword(String uname, String pwd,
                                              String newpwd, int appid, String appkey, String phpsessid)
            throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "password");
        params.put("uname", uname);
        params.put("pwd", pwd);
        params.put("newpwd", newpwd);
        params.put("appid", appid);
        params.put("phpsessid", phpsessid);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // 1.同步请求
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, LoginBaseResultBean.class);
    }

    /**
     * 请求token
     */
    public String requestToken(String gameId, String channelId,
                               String gameExtension, String sdkVersionCode, String appKey) {
        // No time is sent, and sdkVersionCode is sent but left out of the sign.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appID", gameId);
        params.put("channelID", channelId);
        params.put("extension", gameExtension);
        params.put("sdkVersionCode", sdkVersionCode);
        StringBuilder sb = new StringBuilder();
        // The sign text joins key=value pairs with no separators, adds extension only when
        // non-empty, then appends appKey: gameId "1", channelId "2", empty extension and key "k"
        // give "appID=1channelID=2k".
        sb.append("appID=").append(gameId);
        sb.append("channelID=").append(channelId);
        if (!TextUtils.isEmpty(gameExtension)) {
            sb.append("extension=").append(gameExtension);
        }
        sb.append(appKey);
        // The hex digest is lower-cased with the default locale, the same as the explicit
        // Locale.getDefault() in thirdPartyAutoLogin.
        String sign = YJEncryptUtils.md5(sb.toString()).toLowerCase();//md5
        params.put("sign", sign);
        // Sent as a GET, and the raw body is returned without a status check.
        return YJHttpUtils.httpGet(TOKEN_URL, params);
    }

    /**
     * 通过token自动登陆
     */
    public String thirdPartyAutoLogin(int appID, String appKey, int channelID, String imei){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appID", appID);
        params.put("channelID", channelID);
        // Same pattern as requestToken without extension: appID 5, channelID 3 and key "k" sign
        // "appID=5channelID=3k"; imei is added after signing, so it is not covered.
        String sign = "appID=" + appID + "channelID=" + channelID + appKey;
        params.put("sign", YJEncryptUtils.md5(sign).toLowerCase(Locale.getDefault()));
        Log.d("autoLogin sign==" + params.get("sign"));
        params.put("imei", imei);
        return YJHttpUtils.httpGet(AUTO_LOGIN_URL, params);
    }

    /**
     * 获取实名制验证状态
     */
    public RealNameVerifiedResultBean getRealNameVerifiedState(int appid, String user_name){
        long time = System.currentTimeMillis();
        // Milliseconds are concatenated after appid and before SDK_KEY, e.g. appid 1001 and time
        // 1700000000123 give "10011700000000123" followed by the key.
        String sign = MD5.getMD5String(appid + String.valueOf(time) + SDK_KEY);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id",appid);
        params.put("user_name",user_name);
        params.put("time",time);
        params.put("sign",sign);
        // httpPost bypasses callHttpRequestAndResponse and transformsException, so whatever string
        // comes back goes straight to fromJson.
        String result = YJHttpUtils.httpPost(REALNAME_STATE_URL, params);
        return Utils.fromJson(result, RealNameVerifiedResultBean.class);
    }
}
