package com.selvora.game.sdk.net.model;

/**
 * 注册返回
 */
public class RegisterResultBean extends BaseResultBean<Object> {
}
