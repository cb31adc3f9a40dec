package com.selvora.mobile.web.activity;

/**
 * Role and server of the player, as an H5 page reports them.
 */
public class GamePlayerInfo {

    /**
     * Values are kept exactly as the page sent them, null included; only setters exist here.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
