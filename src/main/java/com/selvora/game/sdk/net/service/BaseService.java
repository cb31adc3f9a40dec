/*
 * Shared base for the login and payment service classes: it fixes the endpoint URLs from the
 * domains YJState.get() reports and gives subclasses the helpers each request needs. A subclass
 * such as LoginService starts a parameter map with getBaseParams or getBaseParamsWithOS and adds
 * the Base64 RSA ciphertext of the device UDID from encryptUDID. It sends the map with the
 * inherited HTTP call, then passes the result to transformsException, so only an HTTP 200 reply
 * reaches JSON parsing. The private key and UDID are both read from
 * ApplicationContext.shareContext().
 */
package com.selvora.game.sdk.net.service;

import android.text.TextUtils;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.context.ApplicationContext;
import com.selvora.game.sdk.net.exception.NetworkException;
import com.selvora.game.sdk.net.exception.TimeoutException;
import com.selvora.game.sdk.net.utils.Base64;
import com.selvora.game.sdk.net.utils.RuntimeContext;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {

    /**
     * Each URL is a static final built when the class is first initialised, so YJState must hold
     * its domains before any service class is touched; domain changes made later are not seen.
     */
    protected static final String BASE_URL = YJState
            .get()
            .getDomain()
            + "/member/passport.php";
    protected static final String UPDATE_URL = YJState
            .get()
            .getDomain()
            + "/member/version_update.php";
    /**
     * Pay confirm and order creation use getPayDomain, the user-info upload and pay report use
     * getMsdkDomain, TJ_URL uses getTjDomain, and every other endpoint uses getDomain.
     */
    protected static final String BASE_PAY_URL = YJState
            .get()
            .getPayDomain()
            + "/api/sdk/confirm";
    protected static final String BASE_PAY_CALLBACK_URL = YJState
            .get()
            .getDomain()
            + "/api/get_order_state.php";
    protected static final String HIDE_FLOAT_URL = YJState
            .get()
            .getDomain()
            + "/api/get_hidewindow.php";
    protected static final String BASE_DATAUP_URL = YJState
            .get()
            .getMsdkDomain()
            + "/getUserInfo.php";
    protected static final String REALNAME_STATE_URL = YJState.get().getDomain()
            + "/api/checkVerified.php";
    protected static final String BASE_PLATFORMSTATE = YJState.get().getDomain()
            + "/member/state.php";
    protected static final String PAY_WFT_WAY = YJState
            .get()
            .getDomain()
            + "/member/p_change.php";
    protected static final String GETORDER_URL = YJState
            .get()
            .getPayDomain()
            + "/api/sdk/createOrder";
    protected static final String KF_ADDRESS_URL = YJState
            .get()
            .getDomain()
            + "/api/kf.php";
    protected static final String TOKEN_URL = YJState.get().getDomain()
            + "/member/token/";
    protected static final String AUTO_LOGIN_URL = YJState.get().getDomain()
            + "/member/token/autologin.php";
    protected static final String TJ_URL = YJState
            .get()
            .getTjDomain()
            + "/tongji.php";
    protected static final String REPORT_LEVEL_INFO_URL = YJState.get()
            .getDomain() + "/api/sbszkddm.php";
    protected static final String REPORT_PAY_INFO_URL = YJState.get()
            .getMsdkDomain() + "/getreport_n.php";

    /**
     * 转换异常
     */
    protected void transformsException(HttpCallResult result)
            throws Exception {

        // Any status other than 200 raises, including other 2xx codes such as 201; a 200 reply
        // returns normally whatever its body holds.
        if (result.state != HttpURLConnection.HTTP_OK) {
            // 408 becomes TimeoutException so callers can tell a timeout apart; any other status,
            // e.g. 500, becomes NetworkException whose message carries the status and the raw
            // body.
            if (result.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                throw new TimeoutException();
            } else {
                throw new NetworkException("服务器异常:" + result.state
                        + "|result:" + result.result);
            }
        }
    }

    protected String encryptUDID() throws Exception {

        // Both checks run before any cipher work, so a missing key or a null or empty UDID fails
        // with IllegalArgumentException.
        if (ApplicationContext.shareContext().privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }

        if (TextUtils.isEmpty(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("UDID不能为空");
        }

        // 得到cipher对象来实现对源数据的RSA加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
        // getBytes() uses the platform default charset, and doFinal throws if those bytes exceed
        // the length the key size allows.
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
        RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, new String(enBytes));
        // 进行Base64编码,这里处理的原文长度必须小于等于117位,并且是RSA1024,如果是2048,则原文长度必须小于等于245位
        String encrypted = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, "encrypted:" + encrypted);
        return encrypted;
    }

    /**
     * 返回基础参数. 包含了sign,time,do参数
     */
    protected Map<String, Object> getBaseParams(String sign, long time,
                                                String doStr) {
        // Each call returns a new map, so callers may add or overwrite keys; time is stored boxed
        // as a Long in the caller's unit, seconds in getLoginPlatformFlag and milliseconds
        // elsewhere in LoginService.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("do", doStr);
        return params;
    }

    /**
     * 返回基础参数. 包含了sign,time,do参数,另外加上os参数
     */
    protected Map<String, Object> getBaseParamsWithOS(String sign, long time,
                                                      String doStr) {
        Map<String, Object> params = getBaseParams(sign, time, doStr);
        // The result holds four entries: sign, time, do and os.
        params.put("os", "android");
        return params;
    }
}
