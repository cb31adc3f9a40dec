/*
 * Bridges calls from web page JavaScript into the YJAPI game SDK and a few local screens. Each
 * @JavascriptInterface method is invoked by the WebView off the main thread. It turns its string
 * arguments into a typed object or JSON text, wraps that in a Message tagged with an ACTION_ code
 * and posts it to mHandler. The SDK calls, toasts and activity launches then run on the Looper of
 * the thread that built this object. The constructor's activity is the shared target for that
 * work, and yjLoadUrl alone acts directly without the handler.
 */
package com.selvora.mobile.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

import java.util.HashMap;
import java.util.Map;

public class WebViewJsInterfaceImp implements WebViewJsInterface {

    /**
     * Message.what codes that link the posting methods to the switch in mHandler; each value must
     * stay distinct so the switch picks the intended branch.
     */
    private final int ACTION_PAY 				= 0;
    private final int ACTION_SUBMITEXTENDDATA 	= 1;
    private final int ACTION_LOGIN 				= 2;
    private final int ACTION_LOGOUT 			= 3;
    private final int ACTION_GAMEPLAYERINFO 	= 4;
    private final int ACTION_AUTOLOGINFAIL 		= 5;
    private final int ACTION_QQONLINE 			= 6;
    private final int ACTION_53ONLINE 			= 7;
    private final int ACTION_CALLMETHOD 		= 8;

    /**
     * Keys of the JSON map that yjCallMethod builds and the ACTION_CALLMETHOD branch reads back,
     * so both sides depend on these exact strings.
     */
    private final String KEY_PARAM_METHOD 		= "method";
    private final String KEY_PARAM_ARGS 		= "args";

    /**
     * Context for every SDK call, toast and startActivity in the handler; it is set once in the
     * constructor.
     */
    private Activity activity;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_PAY:
                    YJAPI.getInstance().pay(activity, (YJPayParams) msg.obj);
                    break;
                case ACTION_SUBMITEXTENDDATA:
                    YJAPI.getInstance().submitExtendData(activity, (YJUserExtraData) msg.obj);
                    break;
                case ACTION_LOGIN:
                    // When the SDK already reports a session, a repeated yjLogin call from the
                    // page does nothing.
                    if (!YJAPI.getInstance().isLogged()) {
                        YJAPI.getInstance().login(activity);
                    }
                    break;
                case ACTION_LOGOUT:
                    YJAPI.getInstance().logout(activity);
                    break;
                // Unlike ACTION_LOGIN, this path shows the failure toast and starts login without
                // checking isLogged.
                case ACTION_AUTOLOGINFAIL:
                    ToastUtils.toastShow(activity, "登录失败,请重新登录");
                    YJAPI.getInstance().login(activity);
                    break;
                case ACTION_QQONLINE:
                    // The message object is the string passed to yjQQOnline; it is copied only
                    // when a QQ client is found, otherwise the user is told to install one.
                    if (Utils.isQQClientAvailable(activity)) {
                        Utils.copyQQ2Clipboard(activity, (String) msg.obj);
                        ToastUtils.toastShow(activity, "已复制QQ号至剪切板");
                    } else {
                        ToastUtils.toastShow(activity, "请安装QQ");
                    }
                    break;
                case ACTION_53ONLINE:
                    // The string from yj53Online is handed to YJOnlineActivity as its URL extra.
                    Intent intent = new Intent(activity, YJOnlineActivity.class);
                    intent.putExtra(YJOnlineActivity.EXTRA_URL, (String) msg.obj);
                    activity.startActivity(intent);
                    break;
                case ACTION_CALLMETHOD:
                    // The JSON built by yjCallMethod is parsed back into a map. A null message, an
                    // unparsable string or a map without the method key ends the branch without
                    // calling the SDK.
                    if(msg.obj != null){
                        String json = (String) msg.obj;
                        Map<String, Object> methodCall = Utils.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
                        if(methodCall != null){
                            if(methodCall.containsKey(KEY_PARAM_METHOD)){
                                String method = (String) methodCall.get(KEY_PARAM_METHOD);
                                Object[] args = null;
                                // The args value is itself a JSON string, so it is parsed a second
                                // time into an Object array; without that key, YJAPI.call receives
                                // null args. Example: yjCallMethod("share", "[1,\"a\"]") reaches
                                // here as method "share" with a two-element array.
                                if(methodCall.containsKey(KEY_PARAM_ARGS)){
                                    args = Utils.fromJson((String) methodCall.get(KEY_PARAM_ARGS), new TypeToken<Object[]>() {}.getType());
                                }
                                YJAPI.getInstance().call(method, args);
                            }
                        }
                    }
                    break;
            }
        }
    };

    public WebViewJsInterfaceImp(Activity activity) {
        this.activity = activity;
    }

    /**
     * buyNum and coin go through Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException. That exception is caught and printed, and no payment message is
     * queued. Price, roleLevel and vip go through StringUtils.string2Num with 0 as its second
     * argument instead.
     */
    @Override
    @JavascriptInterface
    public void pay(String buyNum, String coin, String extension, String price, String productId, String productName, String productDesc, String roleId, String roleLevel, String roleName, String serverId,
                    String serverName, String vip) {
        try {
            YJPayParams params = new YJPayParams();
            params.setBuyNum(Integer.valueOf(buyNum));
            params.setCoinNum(Integer.valueOf(coin));
            params.setExtension(extension);
            params.setPrice(StringUtils.string2Num(price, 0).intValue());
            params.setProductId(productId);
            params.setProductName(productName);
            params.setProductDesc(productDesc);
            params.setRoleId(roleId);
            params.setRoleLevel(StringUtils.string2Num(roleLevel, 0).intValue());
            params.setRoleName(roleName);
            params.setServerId(serverId);
            params.setServerName(serverName);
            params.setVip(StringUtils.string2Num(vip, 0).intValue());
            Message m = new Message();
            m.what = ACTION_PAY;
            m.obj = params;
            mHandler.sendMessage(m);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the four role and server strings into a GamePlayerInfo and posts it under
     * ACTION_GAMEPLAYERINFO.
     */
    @Override
    @JavascriptInterface
    public void playerInfo(String roleId, String roleName, String serverId, String serverName) {
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.setRoleId(roleId);
        gamePlayerInfo.setRoleName(roleName);
        gamePlayerInfo.setServerId(serverId);
        gamePlayerInfo.setServerName(serverName);
        Message m = new Message();
        m.what = ACTION_GAMEPLAYERINFO;
        m.obj = gamePlayerInfo;
        mHandler.sendMessage(m);
    }

    /**
     * dataType must parse with Integer.valueOf. Any exception thrown while filling extraData is
     * caught and printed before anything is sent, so in that case no message is queued.
     */
    @Override
    @JavascriptInterface
    public void yjSubmitExtendData(String dataType, String serverID, String serverName, String roleName, String roleLevel, String roleId, String moneyNum, String roleCreateTime, String guildId,
                                   String guildName, String guildLevel, String guildLeader, String power, String professionid, String profession, String gender, String professionroleid,
                                   String professionrolename, String vip, String guildroleid, String guildrolename) {
        YJUserExtraData extraData = new YJUserExtraData();
        try {
            extraData.setDataType(Integer.valueOf(dataType));
            extraData.setServerID(serverID);
            extraData.setServerName(serverName);
            extraData.setRoleName(roleName);
            extraData.setRoleLevel(StringUtils.string2Num(roleLevel, 0).intValue());
            extraData.setRoleID(roleId);
            extraData.setMoneyNum(moneyNum);
            extraData.setRoleCreateTime(StringUtils.string2Num(roleCreateTime, 0).intValue());
            extraData.setGuildId(guildId);
            extraData.setGuildName(guildName);
            extraData.setGuildLevel(guildLevel);
            extraData.setGuildLeader(guildLeader);
            extraData.setPower(StringUtils.string2Num(power, 0).intValue());
            extraData.setProfessionid(StringUtils.string2Num(professionid, 0).intValue());
            extraData.setProfession(profession);
            extraData.setGender(gender);
            extraData.setProfessionroleid(StringUtils.string2Num(professionroleid, 0).intValue());
            extraData.setProfessionrolename(professionrolename);
            extraData.setVip(StringUtils.string2Num(vip, 0).intValue());
            extraData.setGuildroleid(StringUtils.string2Num(guildroleid, 0).intValue());
            extraData.setGuildrolename(guildrolename);
            Message m = new Message();
            m.what = ACTION_SUBMITEXTENDDATA;
            m.obj = extraData;
            mHandler.sendMessage(m);

            // 发送GamePlayerInfo
            if (extraData.getDataType() == 3) {
                GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
                gamePlayerInfo.setRoleId(roleId);
                gamePlayerInfo.setRoleName(roleName);
                gamePlayerInfo.setServerId(serverID);
                gamePlayerInfo.setServerName(serverName);
                Message playerInfoMsg = new Message();
                playerInfoMsg.what = ACTION_GAMEPLAYERINFO;
                playerInfoMsg.obj = gamePlayerInfo;
                mHandler.sendMessage(playerInfoMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void yjQQOnline(String url) {
        Message m = new Message();
        m.what = ACTION_QQONLINE;
        m.obj = url;
        mHandler.sendMessage(m);
    }

    @Override
    @JavascriptInterface
    public void yj53Online(String url) {
        Message m = new Message();
        m.what = ACTION_53ONLINE;
        m.obj = url;
        mHandler.sendMessage(m);
    }

    @Override
    @JavascriptInterface
    public void yjLogin() {
        Message m = new Message();
        m.what = ACTION_LOGIN;
        mHandler.sendMessage(m);
    }

    /**
     * Queues ACTION_AUTOLOGINFAIL, which shows a failure toast and forces the login screen.
     */
    @Override
    @JavascriptInterface
    public void yjReLogin() {
        Message m = new Message();
        m.what = ACTION_AUTOLOGINFAIL;
        mHandler.sendMessage(m);
    }

    @Override
    @JavascriptInterface
    public void yjLogout() {
        Message m = new Message();
        m.what = ACTION_LOGOUT;
        mHandler.sendMessage(m);
    }

    /**
     * Runs on the calling thread rather than through mHandler. The URL is logged and then
     * forwarded only when the hosting activity is an H5Activity; otherwise it is ignored.
     */
    @Override
    @JavascriptInterface
    public void yjLoadUrl(String url) {
        Log.w("load url:" + url);
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).jsLoadUrl(url);
        }
    }

    /**
     * Serialises method and argsJson into one JSON string so the handler can rebuild both. An
     * empty or null argsJson leaves out the args key, which the handler turns into null args.
     */
    @Override
    @JavascriptInterface
    public void yjCallMethod(String method, String argsJson) {
        Message m = new Message();
        m.what = ACTION_CALLMETHOD;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_PARAM_METHOD, method);
        if(!TextUtils.isEmpty(argsJson)){
            params.put(KEY_PARAM_ARGS, argsJson);
        }
        m.obj = Utils.toJson(params);
        mHandler.sendMessage(m);
    }
}
