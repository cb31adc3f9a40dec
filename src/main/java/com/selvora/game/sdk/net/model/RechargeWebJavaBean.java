package com.selvora.game.sdk.net.model;

/**
 * 网页支付下单返回
 */
public class RechargeWebJavaBean extends BaseResultBean<Object> {

    private String orderid;
    /**
     * Null unless the response carries it.
     */
    private String pay_url;

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }
}
