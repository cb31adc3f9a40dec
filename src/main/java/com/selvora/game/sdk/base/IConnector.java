/*
 * Declares the network contract behind the SDK: registration, login, logout and password recovery,
 * phone binding and real-name checks, order creation and per-route payment reports, gift, message,
 * pop-up image and BBS-address lookups, and role data reports. Most calls hand their outcome to a
 * RequestCallback. getCoinInfo, requestToken, submitData2Server, uploadBaseInfo and activateGame
 * take none, so nothing they produce comes back to the caller through this interface. doRequest is
 * the generic form, running an IRequest against a given URL.
 */
package com.selvora.game.sdk.base;

import android.content.Context;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.net.RequestCallback;

public interface IConnector {
    void checkVersionUpdate(RequestCallback callback);

    void createOrder(YJPayParams params, String openKey, RequestCallback callback);

    void findPassword(String account, String password, RequestCallback callback);

    void getBBSAddress(RequestCallback callback);

    void getBindPhoneVerificationCode(String phone, RequestCallback callback);

    void getCoinInfo(Context context);

    void getCustomerServiceContact(Context context, String userName, String roleId, String roleName, String serverName, RequestCallback callback);

    void getFindPasswordVerificationCode(String account, String phone, RequestCallback callback);

    void getGiftCode(String gift_id, RequestCallback callback);

    void getGiftInfo(RequestCallback callback);

    void getHideFloatView(RequestCallback callback);

    void getHistoryAccount(Context context, RequestCallback callback);

    void getLoginChannelType(RequestCallback callback);

    void getMessageInfo(RequestCallback callback);

    void getOrderPayState(String info, RequestCallback callback);

    void getPayType(int loginType, RequestCallback callback);

    void getRandomAccount(Context context, RequestCallback callback);

    void getRealNameVerifiedState(String userName, RequestCallback callback);

    void getRegisterVerificationCode(String phone, RequestCallback callback);

    void getShowPopImage(RequestCallback callback);

    void login(Context context, String account, String password, RequestCallback callback);

    void logout(Context context, RequestCallback callback);

    void modifyPassword(String oldPassword, String newPassword, RequestCallback callback);

    void realNameVerify(String realName, String idCard, RequestCallback callback);

    void registerByAccount(Context context, String account, String password, RequestCallback callback);

    void registerByPhone(String phone, String verificationCode, String password, RequestCallback callback);

    void requestBindPhone(String code, RequestCallback callback);

    /**
     * requestReportLevel and requestReportPay take no arguments, so whatever they report has to
     * come from state the implementation already holds.
     */
    void requestReportLevel(RequestCallback callback);

    void requestReportPay(RequestCallback callback);

    void requestToken(String userId);

    /**
     * Reports role data; dataType selects which event is being reported, and roleLevel travels as an
     * int, not a string.
     */
    void submitData2Server(final int dataType, final String serverId, final String serverName, final String userId, final String roleId, final String roleName, final int roleLevel, final String moneyNum);

    void thirdPartyAutoLogin(RequestCallback callback);

    void updateMsgReadState(String msgId, RequestCallback callback);

    void uploadBaseInfo(Context context);

    void uploadsAlipayInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

    void uploadsUpmpOrderInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

    void uploadsWechatPayInfo(String serverId, String payMoney, String userName, String orderId, RequestCallback callback);

    void activateGame(Context context);

    /**
     * Takes the same account and phone given to getFindPasswordVerificationCode, plus the code the
     * user received.
     */
    void verifyFindPasswordVerificationCode(String account, String phone, String code, RequestCallback callback);

    <T> void doRequest(String url, IRequest<T> request, RequestCallback callback);

    /**
     * The unit of work handed to doRequest. execute declares throws Exception, so any failure,
     * checked or not, propagates to whatever runs it. Its T result is the value produced for that
     * request.
     */
    interface IRequest<T> {
        T execute() throws Exception;
    }
}
