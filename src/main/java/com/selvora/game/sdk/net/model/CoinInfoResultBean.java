package com.selvora.game.sdk.net.model;

/**
 * 游戏币信息
 */
public class CoinInfoResultBean extends BaseResultBean<Object> {

    /**
     * 1元兑换的游戏币数量
     */
    private String exchangeRate;
    /**
     * 游戏币名称
     */
    private String bName;
    /**
     * 游戏名称
     */
    private String name;
    private String appid;
    private String appkey;
    /**
     * Numeric, unlike exchangeRate, which stays text. Neither value is derived from the other
     * here.
     */
    private float rate;

    public CoinInfoResultBean() {
    }

    /**
     * Arrives as text; for example "10" means 10 coins for 1 yuan. Parse it before any arithmetic.
     */
    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
