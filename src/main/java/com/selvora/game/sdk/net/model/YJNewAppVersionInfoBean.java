package com.selvora.game.sdk.net.model;

/**
 * 版本更新信息
 */
public class YJNewAppVersionInfoBean {

    public int ret;
    public String msg;
    /**
     * 0无更新, 1可选更新, 2强制更新
     */
    public int update;
    public String version;
    public String url;
    public String content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public int getUpdate() {
        return update;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
