package com.selvora.game.sdk.net.model;

/**
 * 付费上报返回
 */
public class ReportIsPayResultBean extends BaseResultBean<Object> {
}
