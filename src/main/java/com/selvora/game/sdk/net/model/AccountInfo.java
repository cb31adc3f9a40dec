package com.selvora.game.sdk.net.model;

/**
 * 账号和密码
 */
public class AccountInfo {

    /**
     * These are the items of HistoryLoginResultBean's data list. A field stays null when the
     * response omits it.
     */
    private String name;
    private String password;

    public AccountInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
