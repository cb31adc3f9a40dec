package com.selvora.game.sdk.net.model;

/**
 * 下单返回的订单信息
 */
public class OrderIdResultBean {

    public String orderID;
    public String ext;
    public String discount;
    /**
     * Amounts arrive as text; parse them before any arithmetic.
     */
    public String paidAmount;
    public String productid;
    public String notifyUrl;
}
