package com.selvora.game.sdk.net.model;

/**
 * 神州付返回
 */
public class ShenzhoufuResultBean extends BaseResultBean<Object> {
}
