package com.selvora.game.sdk.net.model;

/**
 * 客服联系方式; state(继承)为0/1时打开网页客服, 2时为QQ客服
 */
public class KfAddressResultBean extends BaseResultBean<Object> {

    private String phonenum;
    private String contactUrl;
    /**
     * Used when state is 2; contactUrl serves states 0 and 1.
     */
    private String QQUrl;

    public String getPhonenum() {
        return phonenum;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public String getQQUrl() {
        return QQUrl;
    }
}
