package com.selvora.mobile.web.wk.view;

/**
 * The calls an H5 game page makes into the SDK (bound under the name chosen by the IWebView).
 */
public interface WebViewJsInterface {

    /**
     * Every argument arrives as a string, amounts and levels included; parsing is up to the
     * implementation.
     */
    void pay(String buyNum, String coin, String extension, String price, String productId, String productName,
             String productDesc, String roleId, String roleLevel, String roleName, String serverId,
             String serverName, String vip);

    void playerInfo(String roleId, String roleName, String serverId, String serverName);

    /**
     * Parameter order is what the page passes positionally; reordering breaks every caller in the
     * page.
     */
    void yjSubmitExtendData(String dataType, String serverID, String serverName, String roleName, String roleLevel,
                            String roleId, String moneyNum, String roleCreateTime, String guildId, String guildName,
                            String guildLevel, String guildLeader, String power, String professionid, String profession,
                            String gender, String professionroleid, String professionrolename, String vip,
                            String guildroleid, String guildrolename);

    void yjQQOnline(String url);

    void yj53Online(String url);

    void yjLogin();

    void yjReLogin();

    void yjLogout();

    void yjLoadUrl(String url);

    /**
     * Generic entry: a method name plus all its arguments as one JSON string.
     */
    void yjCallMethod(String method, String argsJson);
}
