package com.selvora.game.sdk.net.model;

/**
 * 论坛各页面地址
 */
public class BBSUrl {

    /**
     * There are no setters, so these names must match the response keys for the fields to be
     * filled.
     */
    private String notice_url;
    private String exchange_url;
    private String feedback_url;

    public String getNotice_url() {
        return notice_url;
    }

    public String getExchange_url() {
        return exchange_url;
    }

    public String getFeedback_url() {
        return feedback_url;
    }
}
