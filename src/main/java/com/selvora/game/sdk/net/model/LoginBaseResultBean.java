package com.selvora.game.sdk.net.model;

/**
 * 账号类接口的返回, 带会话id
 */
public class LoginBaseResultBean extends BaseResultBean<Object> {

    /**
     * The account-login flow carries this value into YJLoginParamsBean's sessionid.
     */
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
