package com.selvora.game.sdk.net.model;

/**
 * 随机账号返回
 */
public class FastRegResultBean extends BaseResultBean<Object> {

    /**
     * Read-only; both fields are filled from the response and stay null if it omits them.
     */
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
