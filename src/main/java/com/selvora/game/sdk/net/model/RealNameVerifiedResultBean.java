package com.selvora.game.sdk.net.model;

/**
 * 实名状态
 */
public class RealNameVerifiedResultBean {

    public int ret;
    /**
     * Null when the response has no data; check it before reading isVerified.
     */
    public Data data;

    public static class Data {
        /**
         * 1为已实名
         */
        public int isVerified;
        /**
         * 1为限制登录时长(未成年)
         */
        public int loginLimitTime;
        /**
         * 出生年份
         */
        public String brithday;
    }
}
