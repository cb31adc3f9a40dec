/*
 * Defines integer action codes and the Bundle keys that travel with them through
 * IActionListener.handleAction(int, IActionContainer, Bundle). The hundreds digit groups the
 * codes: 1xx show a dialog or drive login, logout and permission steps, 2xx send requests such as
 * verification, registration, messages and gifts, and 3xx register payment info or query pay
 * state. The nested Argument interface supplies the string keys under which parameters are put in
 * that Bundle.
 */
package com.selvora.game.sdk.base;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants inlined
 * into callers; listeners tell actions apart only by value, so a new code must not reuse an
 * existing number and fits best at the end of its hundreds group.
 */
public interface ActionCode {

    /**
     * 100 显示实名认证对话框.
     */
    int ACTION_SHOW_REALNAME_VERIFY = 100;
    /**
     * 101 显示绑定手机对话框.
     */
    int ACTION_SHOW_BIND_PHONE = 101;
    /**
     * 102 显示修改密码对话框.
     */
    int ACTION_SHOW_MODIFY_PASSWORD = 102;
    /**
     * 103 退出登录.
     */
    int ACTION_LOGOUT = 103;
    /**
     * 104 获取账号.
     */
    int ACTION_GET_ACCOUNT = 104;
    /**
     * 105 显示注册协议.
     */
    int ACTION_SHOW_REGISTER_AGREEMENT = 105;
    /**
     * 106 显示设置密码.
     */
    int ACTION_SHOW_SET_PASSWORD = 106;
    /**
     * 107 显示注册对话框.
     */
    int ACTION_SHOW_REGISTER_DIALOG = 107;
    /**
     * 108 显示忘记密码对话框.
     */
    int ACTION_SHOW_FORGET_DIALOG = 108;
    /**
     * 109 显示登录.
     */
    int ACTION_LOGIN = 109;
    /**
     * 110 切换账号.
     */
    int ACTION_SWITCH_ACCOUNT = 110;
    /**
     * 111 请求权限.
     */
    int ACTION_REQUEST_PERMISSION = 111;
    /**
     * 200 请求实名认证.
     */
    int ACTION_REQUEST_REALNAME_VERIFY = 200;
    /**
     * 201 获取绑定手机验证码.
     */
    int ACTION_GET_PHONE_VERIFICATION_CODE = 201;
    /**
     * 202 请求绑定手机.
     */
    int ACTION_REQUEST_BIND_PHONE = 202;
    /**
     * 203 请求修改密码 .
     */
    int ACTION_REQUEST_MODIFY_PASSWORD = 203;
    /**
     * 204 获取消息.
     */
    int ACTION_REQUEST_MESSAGE_INFO = 204;
    /**
     * 205 更新消息状态.
     */
    int ACTION_REQUEST_UPDATE_MESSAGE_STATE = 205;
    /**
     * 206 获取礼包信息.
     */
    int ACTION_REQUEST_GIFT_INFO = 206;
    /**
     * 207 请求礼包码.
     */
    int ACTION_REQUEST_GIFT_CODE = 207;
    /**
     * 208 获取找回密码验证码.
     */
    int ACTION_GET_FIND_PWD_VERIFICATION_CODE = 208;
    /**
     * 209 验证找回密码验证码是否有效.
     */
    int ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE = 209;
    /**
     * 210 找回密码.
     */
    int ACTION_FIND_PASSWORD = 210;
    /**
     * 211 获取注册验证码.
     */
    int ACTION_GET_REGISTER_VERIFICATION_CODE = 211;
    /**
     * 212 通过手机注册.
     */
    int ACTION_REQUEST_REGISTER_BY_PHONE = 212;
    /**
     * 213 通过账号注册.
     */
    int ACTION_REQUEST_REGISTER_BY_ACCOUNT = 213;
    /**
     * 214 获取官方论坛连接.
     */
    int ACTION_GET_BBS = 214;
    /**
     * 215 获取客服连接.
     */
    int ACTION_REQUEST_CUSTOMER = 215;

    /**
     * 300 请求登记微信支付信息.
     */
    int ACTION_UPLOAD_WXPAY_INFO = 300;
    /**
     * 301 请求登记支付宝支付信息.
     */
    int ACTION_UPLOAD_ALIPAY_INFO = 301;
    /**
     * 302 请求登记银联支付信息.
     */
    int ACTION_UPLOAD_UPMPPAY_INFO = 302;
    /**
     * 303 请求获取支付状态.
     */
    int ACTION_REQUEST_PAY_STATE = 303;


    /**
     * Members of an interface are implicitly public, so Argument is reachable outside the package
     * as ActionCode.Argument; each key is the class path plus a field word, keeping it apart from
     * other Bundle entries.
     */
    interface Argument {

        String ARGUMENT_KEY_RESULT = "ActionCode.Argument.result";

        String ARGUMENT_KEY_REAL_NAME = "ActionCode.Argument.realName";
        String ARGUMENT_KEY_ID_CARD = "ActionCode.Argument.idCard";


        String ARGUMENT_KEY_PHONE = "ActionCode.Argument.phone";
        String ARGUMENT_KEY_CODE = "ActionCode.Argument.code";


        String ARGUMENT_KEY_PASSWORD = "ActionCode.Argument.password";

        /**
         * A password change carries two separate keys, so ARGUMENT_KEY_PASSWORD cannot stand in
         * for either of them.
         */
        String ARGUMENT_KEY_OLD_PASS = "ActionCode.Argument.oldPassword";

        String ARGUMENT_KEY_NEW_PASS = "ActionCode.Argument.newPassword";


        String ARGUMENT_KEY_MSG_ID = "ActionCode.Argument.msgId";

        String ARGUMENT_KEY_ACCOUNT = "ActionCode.Argument.account";

        String ARGUMENT_KEY_GIFT_CODE = "ActionCode.Argument.giftCode";

        String ARGUMENT_KEY_SERVER_ID = "ActionCode.Argument.serverId";


        String ARGUMENT_KEY_PERMISSION_NAME = "ActionCode.Argument.permissionName";
        String ARGUMENT_KEY_PERMISSION_KEY = "ActionCode.Argument.permissionKey";


        /**
         * The key text ends in "order", not "orderId", so readers must fetch it through this
         * constant rather than a hand-typed string.
         */
        String ARGUMENT_KEY_PAY_ORDER_ID = "ActionCode.Argument.order";
        String ARGUMENT_KEY_PAY_COUNT = "ActionCode.Argument.payCount";

    }


}
