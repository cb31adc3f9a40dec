/*
 * Game SDK calls to its backend. Each public method builds a parameter map, often with an MD5 sign
 * over a key and a timestamp, and sends it through the inherited callHttpRequestAndResponse or
 * through YJHttpUtils. The JSON body is then turned into a result bean with Utils.fromJson. Most
 * methods that use callHttpRequestAndResponse pass the result to transformsException before
 * parsing, so anything it throws stops the parse. updateMsgReadState, getMsgInfo, getGiftInfo,
 * getGiftCodeData and fcm catch those exceptions and return null or the raw body instead. The two
 * synchronized methods share this instance's monitor, and activateGame keeps a per-game flag in
 * preferences.
 */
package com.selvora.game.sdk.net.service;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BBSUrl;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.HideFloatWinResultBean;
import com.selvora.game.sdk.net.model.KfAddressResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.PrivateKeyResult;
import com.selvora.game.sdk.net.model.ReportIsPayResultBean;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;
import com.selvora.game.sdk.net.model.ShowPopImgResultBean;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJEncryptUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemService extends BaseService {

    /**
     * Secret appended after the device's imei when uploadBaseInfo signs its request.
     */
    private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";

    /**
     * Prefix joined with the millisecond time to form getReportLevel's sign.
     */
    private static final String REPORT_KEY = "REPORT_KEY_PLACEHOLDER";

    /**
     * Posts to UPDATE_URL and parses the body without calling transformsException, so an error
     * response reaches Utils.fromJson unchanged and is also written to the debug log.
     */
    public YJNewAppVersionInfoBean checkAppUpdate(int appId, String appVersion, String imei) throws Exception {

        long time = System.currentTimeMillis();
        // Concatenation runs left to right from the String appVersion, so version "1.2", time
        // 1700000000000 and appId 7 are hashed as "1.217000000000007". The same time value is sent
        // so the server can repeat the hash.
        String sign =MD5.getMD5String( appVersion + time + appId);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign",sign);
        params.put("time",time);
        params.put("game_id",appId);
        params.put("version",appVersion);
        params.put("imei",imei);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(UPDATE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
        Log.d("checkAppUpdate result --->" + result.result);

        return Utils.fromJson(result.result, YJNewAppVersionInfoBean.class);
    }

    /**
     * Unsigned request that posts only the game and role details to KF_ADDRESS_URL.
     */
    public KfAddressResultBean getKfAddress(int appId, String gameName, String userName, String roleId,
                                                String roleName, String serverName) throws  Exception {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gameid",appId);
        params.put("gameName",gameName);
        params.put("userName",userName);
        params.put("roleId",roleId);
        params.put("roleName",roleName);
        params.put("serverName",serverName);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, KfAddressResultBean.class);
    }

    /**
     * Synchronized like getGameCoinInfo, so on one instance these two requests never overlap.
     */
    public synchronized ShowPopImgResultBean getShowPopImgData(int gameId, String appKey, String device_id)
            throws Exception {
        long time = System.currentTimeMillis();
        // Same sign scheme as the other BASE_URL calls: MD5 of appKey followed by the millisecond
        // time. The third argument of getBaseParamsWithOS varies per method and is "news" here.
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "news");

        params.put("appid", gameId);
        params.put("device_id", device_id);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);

        return Utils.fromJson(result.result, ShowPopImgResultBean.class);
    }

    /**
     * Sent as GET, unlike getShowPopImgData. Returns null when transformsException or parsing
     * throws, since both are caught and only printed.
     */
    public AlreadyReadResultBean updateMsgReadState(int game_id, String appKey, String device_id, String phpsessid,
                                                String notice_id, String username, String userid) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);

        Map<String, Object> params = getBaseParamsWithOS(sign, time, "notice_read");
        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("notice_id", notice_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        AlreadyReadResultBean data = null;
        // Only the check and the parse are guarded, so anything thrown by
        // callHttpRequestAndResponse itself still reaches the caller.
        try {
            transformsException(result);
            data = Utils.fromJson(result.result, AlreadyReadResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same parameters as updateMsgReadState without notice_id, under the "notice" request. Returns
     * null on failure.
     */
    public BaseResultBean<List<MessageInfo>> getMsgInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "notice");

        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        BaseResultBean<List<MessageInfo>> data = null;
        try {
            transformsException(result);
            // An anonymous TypeToken subclass keeps the generic List<MessageInfo> type, so Gson
            // can build the list elements as MessageInfo.
            data = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<MessageInfo>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Mirrors getMsgInfo with the "gamecode" request and GiftInfo elements. Returns null on
     * failure.
     */
    public BaseResultBean<List<GiftInfo>> getGiftInfo(int game_id, String appKey, String device_id, String phpsessid, String username, String userid) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "gamecode");

        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        BaseResultBean<List<GiftInfo>> data = null;
        try {
            transformsException(result);
            data = Utils.fromJson(result.result, new TypeToken<BaseResultBean<List<GiftInfo>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }
    /**
     * Adds hd to the getGiftInfo parameters and parses a single GiftCodeResultBean. Returns null
     * on failure.
     */
    public GiftCodeResultBean getGiftCodeData(int game_id, String appKey, String device_id, String hd, String phpsessid, String username, String userid) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "get_gamecode");

        params.put("from", "u8");
        params.put("appid", game_id);
        params.put("device_id", device_id);
        params.put("hd", hd);
        params.put("phpsessid", phpsessid);
        params.put("username", username);
        params.put("userid", userid);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        GiftCodeResultBean data = null;
        try {
            transformsException(result);
            data = Utils.fromJson(result.result, GiftCodeResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Unlike the list calls, failures propagate as exceptions. Only the pri_k2 field of the parsed
     * result is returned.
     */
    public  String getPrivateKey(int game_id, String appKey) throws Exception {

        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "getprivkey");
        params.put("appid", game_id);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);

        PrivateKeyResult keyResult = Utils.fromJson(result.result, PrivateKeyResult.class);

        return keyResult.getPri_k2();
    }

    /**
     * Goes to BASE_PAY_URL by GET rather than to BASE_URL.
     */
    public synchronized CoinInfoResultBean getGameCoinInfo(int game_id, String appKey) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "gameInfo");
        params.put("appid", game_id);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", parameter, HttpUtility.HttpMethod.GET);

        CoinInfoResultBean coinInfo = null;
        // A null or empty body returns null without calling transformsException, so callers must
        // handle null separately from a thrown exception.
        if (result.result != null && !"".equals(result.result)) {

            transformsException(result);

            coinInfo = Utils.fromJson(result.result, CoinInfoResultBean.class);
        }

        return coinInfo;
    }

    /**
     * Creates an account in one request, with reg_type fixed at 1 and uuid taken from encryptUDID.
     */
    public FastRegResultBean getRandomAccount(String appKey, HashMap<String, String> extraParams) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "fastreg");
        params.put("reg_type", 1);
        params.put("uuid", encryptUDID());
        // Added last, so an entry in extraParams with the same key replaces reg_type, uuid or any
        // key already put by getBaseParamsWithOS.
        params.putAll(extraParams);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);

        return Utils.fromJson(result.result, FastRegResultBean.class);
    }

    /**
     * Posts device details and returns the body as an int. A non-numeric body makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int uploadBaseInfo(HashMap<String, String> infoMap, String sessionid) throws Exception {

        // When infoMap has no imei entry, Java concatenation signs the text "null" followed by
        // UPLOAD_KEY.
        String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("do", "device");
        params.put("uuid", encryptUDID());
        params.put("phpsessid", sessionid);

        // Put after the fixed keys, so infoMap can replace sign, do, uuid or phpsessid.
        params.putAll(infoMap);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);

        return Integer.parseInt(result.result);
    }

    /**
     * Parameters go in the query string and the body is null. game_id is appended as given,
     * without URL encoding.
     */
    public BBSUrl getBBSUrl(String game_id) throws Exception {
        String url = BASE_URL + "?do=bbsUrl&appid=" + game_id;
        HttpCallResult result = callHttpRequestAndResponse(url, "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(result);
        return Utils.fromJson(result.result, BBSUrl.class);
    }

    /**
     * Times here are in seconds, not milliseconds, and the response is neither checked nor
     * returned.
     */
    public void upDataToServer(int dataType, int appId, String mType, String serverID, String serverName,
                               String userId, String roleId, String roleName, int roleLevel, String moneyNum) {
        long time = System.currentTimeMillis() / 1000;
        String times = String.valueOf(time);
        // appId is an int but times is a String, so the sum becomes concatenation: appId 7, times
        // "1700000000" and mType "login" give "71700000000login".
        String sign = MD5.getMD5String(appId + times + mType);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("dataType", dataType);
        params.put("appid", appId);
        params.put("mtype", mType);
        params.put("serverID", serverID);
        params.put("serverName", serverName);
        params.put("userid", userId);
        params.put("roleID", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLevel);
        params.put("moneyNum", moneyNum);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
    }

    /**
     * Uses seconds for time and getBaseParams rather than getBaseParamsWithOS. Returns the raw
     * body even when transformsException throws, so the caller gets text rather than an exception.
     */
    public String fcm(int appid, String appKey, String realName, String idCard,
                      String sessionId) {
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParams(sign, time, "setFcm");
        params.put("idcard", idCard);
        params.put("truename", realName);
        params.put("appid", appid);
        params.put("phpsessid", sessionId);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",
                parameter, HttpUtility.HttpMethod.POST);
        try {
            transformsException(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.result;
    }

    /**
     * The three checks below only log; the request is still sent with a zero gameId or blank ids.
     */
    public void activateGame(Context ctx, String agentId, String siteId, int gameId,
                             String gameVersion, String deviceId) {

        if (gameId == 0) {
            Log.d("不存在gid");
        }
        if (siteId == null || "0".equals(siteId) || "".equals(siteId)) {
            Log.d("不存在sid");
        }
        if (agentId == null || "0".equals(agentId) || "".equals(agentId)) {
            Log.d("不存在uid");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ref", ctx.getPackageName());
        map.put("uid", agentId);
        map.put("gid", gameId);
        map.put("aid", "");
        map.put("sid", siteId);
        map.put("rand", "");
        map.put("type", "");
        map.put("step", "3");
        map.put("adagent", "2");
        map.put("android_version", Build.VERSION.RELEASE);
        map.put("kernel_version", Utils.getKernelVersion());
        map.put("battery", YJSharePreferences.getString(ctx, YJSharePreferences.PHONE_BATTERY));
        map.put("game_version", gameVersion);
        map.put("cplaceid", deviceId);
        map.put("model", android.os.Build.MODEL);
        // Takes the first ten digits of the millisecond clock, which equal the seconds while the
        // clock has thirteen digits: "1700000000123" becomes "1700000000".
        map.put("t", String.valueOf(System.currentTimeMillis()).substring(0, 10));
        // Per-game flag in the activate_xml preferences. It is set to "no" the first time, then to
        // "yes" after an HTTP 200, and never set back, so an earlier success stays recorded even
        // if this call fails.
        String activatedFlag = YJSharePreferences.get(ctx, "activate_xml", "yj_flag" + gameId, "NULL");
        if ("NULL".equals(activatedFlag)) {
            YJSharePreferences.save(ctx, "activate_xml", "yj_flag" + gameId, "no");
        }

        HttpCallResult result = callHttpRequestAndResponse(TJ_URL, "utf8", YJHttpUtils.toUrlEncodedFormParams(map),
                HttpUtility.HttpMethod.GET);
        // Only status 200 counts as success; the body is not inspected.
        if (result.state == HttpURLConnection.HTTP_OK) {
            YJSharePreferences.save(ctx, "activate_xml", "yj_flag" + gameId, "yes");
        }
    }

    /**
     * An empty gameVersion is sent as "1.0.0", while a null gameVersion throws
     * NullPointerException at equals.
     */
    public HideFloatWinResultBean getHideWin(int gameId, String gameVersion) {
        if (gameVersion.equals("")) {
            gameVersion = "1.0.0";
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", gameId);
        params.put("game_version", gameVersion);
        // YJHttpUtils.httpGet takes the map directly, and no transformsException check runs before
        // parsing.
        String response = YJHttpUtils.httpGet(HIDE_FLOAT_URL, params);
        return Utils.fromJson(response, HideFloatWinResultBean.class);
    }

    /**
     * Signed with YJEncryptUtils.md5 over REPORT_KEY followed by the millisecond time, and that
     * same time is sent alongside.
     */
    public ReportLevelResultBean getReportLevel(int gameId, String agentId) {
        long time = System.currentTimeMillis();

        String signData = REPORT_KEY + time;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id", gameId);
        params.put("agent_id", agentId);
        params.put("sign", YJEncryptUtils.md5(signData));
        params.put("time", time);
        String response = YJHttpUtils.httpGet(REPORT_LEVEL_INFO_URL, params);
        return Utils.fromJson(response, ReportLevelResultBean.class);
    }

    /**
     * Unsigned POST through YJHttpUtils.httpPost, parsed without a transformsException check.
     */
    public ReportIsPayResultBean getReportPayLevel(int gameId, String agentId, String siteId, String regTime) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id", gameId);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("reg_time", regTime);

        String response = YJHttpUtils.httpPost(REPORT_PAY_INFO_URL, params);
        ReportIsPayResultBean result = Utils.fromJson(response, ReportIsPayResultBean.class);
        return result;
    }
}
