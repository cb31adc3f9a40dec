package com.selvora.game.sdk.net.model;

/**
 * 公告弹图
 */
public class ShowPopImgResultBean {

    /**
     * 1为显示公告
     */
    private int show;
    private String img;

    public int getShow() {
        return show;
    }

    /**
     * Meaningful only when show is 1.
     */
    public String getImg() {
        return img;
    }
}
