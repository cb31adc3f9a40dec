package com.selvora.game.sdk.net.model;

/**
 * 自有账号登录后请求token时作为extension上传
 */
public class YJLoginParamsBean {

    private String uname;
    private String sessionid;
    private String uuid;
    private String agent_id;
    private String site_id;
    private String platflag;

    /**
     * The argument names differ from the fields: deviceId goes into uuid, and channelId into
     * platflag.
     */
    public YJLoginParamsBean(String uname, String sessionid, String deviceId, String agentId,
                             String siteId, String channelId) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.uuid = deviceId;
        this.agent_id = agentId;
        this.site_id = siteId;
        this.platflag = channelId;
    }
}
