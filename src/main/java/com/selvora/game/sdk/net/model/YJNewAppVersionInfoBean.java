package com.selvora.game.sdk.net.model;

/**
 * 版本更新信息
 */
public class YJNewAppVersionInfoBean {

    /**
     * 0无更新, 1可选更新, 2强制更新
     */
    public int update;
    /**
     * version, url and content matter only when update is 1 or 2.
     */
    public String version;
    public String url;
    public String content;
}
