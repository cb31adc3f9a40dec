package com.selvora.game.sdk.net.model;

/**
 * 第三方自动登录返回
 */
public class ThirdPartyLoginResultBean extends BaseResultBean<Object> {

    /**
     * 渠道登录后请求token时作为extension上传
     */
    public static class ThirdPartyInfo {
        public String openid2;
        public String uuid;
        public String agent_id;
        public String site_id;
        public String platflag;
        public String channelKey;

        /**
         * The outer bean adds no fields of its own. This nested type is filled field by field, and
         * every unset field stays null.
         */
        public ThirdPartyInfo() {
        }
    }
}
