package com.selvora.mobile.alipay;

/**
 * 支付方式
 */
public enum YJPayType {
    /**
     * The order fixes ordinal(): zhifubao 0, wechat 1, upmp 2, maxError 3.
     */
    zhifubao, wechat, upmp, maxError
}
