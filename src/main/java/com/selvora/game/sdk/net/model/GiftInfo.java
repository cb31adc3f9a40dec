package com.selvora.game.sdk.net.model;

/**
 * 礼包
 */
public class GiftInfo {

    /**
     * 礼包id, 领取时作为hd上传
     */
    private String hd;
    private String name;
    private String content;
    private String deadline;
    private String code;
    private String img;
    /**
     * 剩余数量
     */
    private int surplus;
    /**
     * 1为已领取
     */
    private int had;

    public String getHd() {
        return hd;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }

    /**
     * 0 both when none are left and when the field is missing.
     */
    public int getSurplus() {
        return surplus;
    }

    /**
     * Compare with 1. Any other value, including 0 from a missing field, means the gift is not
     * claimed.
     */
    public int getHad() {
        return had;
    }
}
