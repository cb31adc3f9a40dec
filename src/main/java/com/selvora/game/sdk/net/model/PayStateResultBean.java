package com.selvora.game.sdk.net.model;

/**
 * 支付方式返回
 */
public class PayStateResultBean {

    public int ratio;
    /**
     * 1为SDK自有支付, 其他为渠道支付
     */
    public int result;
    /**
     * Null when the response has no payInfo; check it before reading the hide flags.
     */
    public PayInfo payInfo;

    /**
     * 各支付方式的隐藏开关, 1为隐藏
     */
    public static class PayInfo {
        public int hideAlipay;
        public int hideWx;
        public int hideUnionPay;
    }
}
