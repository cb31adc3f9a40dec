package com.selvora.game.sdk.net.model;

/**
 * 领取礼包码返回
 */
public class GiftCodeResultBean extends BaseResultBean<Object> {

    /**
     * Read-only; stays null when the response carries no code.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
