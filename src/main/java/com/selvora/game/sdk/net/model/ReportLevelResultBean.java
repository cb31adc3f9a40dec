package com.selvora.game.sdk.net.model;

/**
 * 等级上报返回
 */
public class ReportLevelResultBean extends BaseResultBean<Object> {
}
