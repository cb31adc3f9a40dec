/*
 * Builds and posts signed form requests for the SDK's payment calls: order ids, card payments, web
 * payment uploads, pay-platform lookup and order-state queries. Each method takes a timestamp,
 * hashes a sign with MD5, gets a base parameter map from BaseService, adds call-specific fields,
 * form-encodes them, and posts to one of the inherited URLs. The methods share no mutable state
 * and need no call order. The methods that declare Exception pass the response to
 * transformsException before reading ret.result, while the last four return the raw body.
 */
package com.selvora.game.sdk.net.service;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.HeepayInfo;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.ShenzhoufuResultBean;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method builds a new parameter map per call, so one instance can serve concurrent calls as
 * far as the shown code goes.
 */
public class PayService extends BaseService{
    // 订单支付状态签名用的密钥
    private static final String ORDER_STATE_KEY = "YOUR_ORDER_STATE_KEY";

    /**
     * 获取订单id
     */
    public String getOrderId(String appkey,String strSign) throws Exception {
        // Milliseconds here, unlike getChargePlatformFlag and getThirdOrderId, which send seconds.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey+time);
        Map<String,Object> paramMap = getBaseParams(sign, time, "getorderid");
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // strSign is appended after form encoding, so the caller must pass it as ready-encoded
        // key=value text.
        param = param + "&" + strSign;
        // The response is passed to transformsException before its body is returned as the order
        // id.
        HttpCallResult ret = callHttpRequestAndResponse(BASE_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        transformsException(ret);
        return ret.result;
    }
    /**
     * 神州付支付
     */
    public  ShenzhoufuResultBean payByShenzhou(String app_id,String appkey,String merOrderid,String totalMoney,String corpsID,String ext_data,String dm_order_id) throws Exception{
    	long time = System.currentTimeMillis();
    	// The sign covers only appkey and the same millisecond time sent to getBaseParamsWithOS,
    	// so both must use this one value.
    	String sign = MD5.getMD5String(appkey+time);
    	Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "shenzhoufu");
        paramMap.put("appid", app_id);
        paramMap.put("corpsid", corpsID);
        paramMap.put("ext", ext_data);
        paramMap.put("placeid", dm_order_id);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // totalMoney is appended unencoded after the map, so it must already be a key=value
        // fragment.
        param += "&" + totalMoney;
        HttpCallResult ret = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        transformsException(ret);
        // The response body is parsed as JSON into ShenzhoufuResultBean once transformsException
        // has seen the result.
        return Utils.fromJson(ret.result,ShenzhoufuResultBean.class);
    }

    /**
     * j卡支付
     */
    public int payByJCard(String app_id,String appkey,String merOrderid,String strMoney,String corpsID,String ext_data,String dm_order_id) throws Exception{
        long time = System.currentTimeMillis();
        // Double MD5 without time: with app_id "1", appkey "k", merOrderid "9", the inner hash is
        // of "1kJCard9" and the outer of that hash plus "k".
        String sign = MD5.getMD5String( MD5.getMD5String(app_id + appkey + "JCard" + merOrderid)  + appkey );
        // The action string carries an extra payversion=2 pair after JCard.
        Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "JCard&payversion=2");
        paramMap.put("appid", app_id);
        paramMap.put("corpsid", corpsID);
        paramMap.put("ext", ext_data);
        paramMap.put("placeid", dm_order_id);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // strMoney is appended raw like totalMoney in payByShenzhou.
        param += "&" + strMoney;
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        transformsException(result);
        // The body must be a plain integer, for example "1" gives 1; any other text makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(result.result);
    }

    public RechargeWebJavaBean alipayUpload(String app_id,String appkey,String serverID,String strMoney,String userName,String agentId,String placeid,String orderid,String channelid)throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey+time);
        Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "h5_alipay");
        paramMap.put("appid", app_id);
        paramMap.put("serverid", serverID);
        paramMap.put("paymoney", strMoney);
        paramMap.put("channelid", channelid);
        paramMap.put("username", userName);
        paramMap.put("agentid", agentId);
        paramMap.put("placeid", placeid);
        paramMap.put("orderid", orderid);
        // login_flag is the int 1 here and in wechatUpload but is not sent by UpmpUpload.
        paramMap.put("login_flag", 1);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);

        HttpCallResult ret = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        // The raw body is logged before transformsException runs, so it appears even for failed
        // calls.
        Log.i("alipayUpload--result.result : " + ret.result);
        transformsException(ret);
        return Utils.fromJson(ret.result, RechargeWebJavaBean.class);
    }

    /**
     * Same fields as alipayUpload under action heepay_upmp, except that orderid comes before
     * placeid in this method's parameter order.
     */
    public RechargeWebJavaBean UpmpUpload(String app_id,String appkey,String serverID,String strMoney,String userName,String agentId,String orderid,String placeid,String channelid)throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey+time);
        Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "heepay_upmp");
        paramMap.put("appid", app_id);
        paramMap.put("serverid", serverID);
        paramMap.put("paymoney", strMoney);
        paramMap.put("channelid", channelid);
        paramMap.put("username", userName);
        paramMap.put("agentid", agentId);
        paramMap.put("placeid", placeid);
        paramMap.put("orderid", orderid);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // Logs the full encoded parameter string before sending.
        Log.i("UpmpUpload--parameter : " + param);
        HttpCallResult ret = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        Log.i("UpmpUpload--result.result : " + ret.result);
        transformsException(ret);
        return Utils.fromJson(ret.result, RechargeWebJavaBean.class);
    }
    
    public RechargeWebJavaBean wechatUpload(String app_id,String appkey,String serverID,String strMoney,String userName,String agentId,String orderid,String placeid,String channelid)throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey+time);
        // Same field set as alipayUpload, including login_flag, with action h5_wx.
        Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "h5_wx");
        paramMap.put("appid", app_id);
        paramMap.put("serverid", serverID);
        paramMap.put("paymoney", strMoney);
        paramMap.put("channelid", channelid);
        paramMap.put("username", userName);
        paramMap.put("agentid", agentId);
        paramMap.put("placeid", placeid);
        paramMap.put("orderid", orderid);
        paramMap.put("login_flag", 1);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        HttpCallResult ret = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        transformsException(ret);
        return Utils.fromJson(ret.result, RechargeWebJavaBean.class);
    }

    /**
     * Unlike the other upload calls it sends corpsid and ext, sends no orderid, and parses the
     * body into HeepayInfo.
     */
    public HeepayInfo heepayWechatUpload(String app_id,String appkey,String serverID,String strMoney,String userName,String agentId,String corpsID,String ext_data,String placeid,String channelid)throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appkey+time);
        Map<String,Object>paramMap = getBaseParamsWithOS(sign, time, "sdk_heepay_wx");
        paramMap.put("appid", app_id);
        paramMap.put("serverid", serverID);
        paramMap.put("paymoney", strMoney);
        paramMap.put("channelid", channelid);
        paramMap.put("username", userName);
        paramMap.put("agentid", agentId);
        paramMap.put("placeid", placeid);
        paramMap.put("corpsid", corpsID);
        paramMap.put("ext", ext_data);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        HttpCallResult ret = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        transformsException(ret);
        return Utils.fromJson(ret.result, HeepayInfo.class);
    }

    /**
     * 获取充值平台
     */
    public  String getChargePlatformFlag(int app_id,String platform,String uname,String agent_id,String site_id,String channelkey,String gameVersion,String login_flag,String mac_id){
        // Seconds, for example 12345678 ms becomes 12345.
        long dTime = System.currentTimeMillis() / 1000;
        String time = String.valueOf(dTime);
        // int plus String concatenates: app_id 5, time "12345" and platform "ios" hash
        // "512345ios".
        String sign = MD5.getMD5String(app_id+time+platform );
        // dTime goes into the base params as the long whose string form was signed.
        Map<String, Object> paramMap = getBaseParams(sign, dTime, "pay");
        paramMap.put("appid", app_id);
        paramMap.put("platform", platform);
        paramMap.put("uname", uname);
        paramMap.put("agent_id", agent_id);
        paramMap.put("site_id", site_id);
        paramMap.put("channelkey", channelkey);
        paramMap.put("gameVersion", gameVersion);
        paramMap.put("login_flag", login_flag);
        paramMap.put("imei", mac_id);
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // There is no transformsException call, so the raw body is returned whatever it holds.
        HttpCallResult ret = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", param,HttpUtility.HttpMethod.POST);
        return ret.result;
    }
    
	public String getWftPayWay(String app_key) {
    	long time = System.currentTimeMillis();
    	String sign = MD5.getMD5String(app_key+time);
    	// The map holds only the base parameters for action wft_wx, and the sign uses millisecond
    	// time.
    	Map<String,Object>paramMap = getBaseParams(sign, time, "wft_wx");
    	String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
    	// Posts to PAY_WFT_WAY and returns the body unchecked.
    	HttpCallResult ret = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8", param,HttpUtility.HttpMethod.POST);
		return ret.result;
	}

    /**
     * 获取第三方订单id
     */
    public String getThirdOrderId(int appID,String appkey,String channelID,String extension ,String version,int belongTo,int isAdult){
    	Log.i("---getThirdOrderId--- : ");
        String ret = null;
        try {
            // Second-based time, matching the value placed in the map below.
            long time = System.currentTimeMillis() / 1000;
            String sign = MD5.getMD5String(appkey + time);
            // The map is built directly instead of through getBaseParams, so its only keys are the
            // ones put here.
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("sign", sign);
            paramMap.put("time", time);
            paramMap.put("appID", appID);
            paramMap.put("channelID", channelID);
            // extension is URL-encoded here before the whole map goes through
            // toUrlEncodedFormParams.
            paramMap.put("extension", URLEncoder.encode(extension, "UTF-8"));
            paramMap.put("version",version);
            // belongTo is sent as year_of_birth and isAdult as is_realname.
            paramMap.put("year_of_birth",belongTo);
            paramMap.put("is_realname",isAdult);
            
            String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
            HttpCallResult result = callHttpRequestAndResponse(GETORDER_URL, "utf8", param,HttpUtility.HttpMethod.POST);
            ret = result.result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取订单支付状态
     */
    public String getOrderPayState(String orderid,String gameid){
    	Log.i("---getOrderPayState--- : ");
        long time = System.currentTimeMillis();
        // Concatenation order is orderid, time, gameid, then the key, and the hex digest is
        // lowercased before sending.
        String sign = MD5.getMD5String(orderid+time+gameid+ORDER_STATE_KEY).toLowerCase();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("sign",sign);
        paramMap.put("orderid",orderid);
        paramMap.put("time", time);
        paramMap.put("game_id", gameid);
        
        String param = YJHttpUtils.toUrlEncodedFormParams(paramMap);
        // Posts to BASE_PAY_CALLBACK_URL and returns the body without passing it to
        // transformsException.
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8", param,HttpUtility.HttpMethod.POST);
        
        return result.result;
    }
}
