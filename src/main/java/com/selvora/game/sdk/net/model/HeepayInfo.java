package com.selvora.game.sdk.net.model;

/**
 * 汇付宝微信支付返回
 */
public class HeepayInfo extends BaseResultBean<Object> {
}
