package com.selvora.game.sdk;

/**
 * Pay request from the game, completed with the pay-type and order replies before it is paid.
 */
public class YJPayParams {

    /**
     * Pay type from the server's pay-type reply: 1 is the default pay, anything else the pay plugin.
     */
    public int type;

    /**
     * No check is made, so a zero or negative price is stored as given.
     */
    private int price;
    private int buyNum;
    private String extension;
    private String productId;
    private String productName;
    private String productDesc;
    private int roleLevel;
    private String roleName;
    private String serverId;
    /**
     * The sample game never sets orderID, discount or paidAmount, so they stay null unless set
     * later.
     */
    private String orderID;
    private String discount;
    private String paidAmount;
    private int ratio;
    /**
     * The hide flags default to 0. The sample never sets them.
     */
    private int hideAlipay;
    private int hideWx;
    private int coinNum;
    private String roleId;
    private String serverName;
    private int vip;
    private String payNotifyUrl;
    private int hideUpmp;

    /**
     * Every int field starts at 0 and every String field at null.
     */
    public YJPayParams() {
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * The sample puts a per-click order key here.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getHideAlipay() {
        return hideAlipay;
    }

    public void setHideAlipay(int hideAlipay) {
        this.hideAlipay = hideAlipay;
    }

    public int getHideWx() {
        return hideWx;
    }

    public void setHideWx(int hideWx) {
        this.hideWx = hideWx;
    }

    /**
     * coinNum, roleId, serverName, vip, payNotifyUrl and hideUpmp have setters but no getters in
     * this class.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setHideUpmp(int hideUpmp) {
        this.hideUpmp = hideUpmp;
    }
}
