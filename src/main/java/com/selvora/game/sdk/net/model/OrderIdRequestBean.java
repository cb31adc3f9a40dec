package com.selvora.game.sdk.net.model;

/**
 * 下单请求的extension内容
 */
public class OrderIdRequestBean {

    public String openId;
    public String uuid;
    /**
     * An int unlike the other ids, so it is serialised as a number rather than as text.
     */
    public int userID;
    public String roleName;
    public String roleLevel;
    public String serverID;
    public String money;
    public String extension;
    public String openKey;

    public OrderIdRequestBean() {
    }
}
