package com.selvora.game.sdk.net.model;

/**
 * 登录返回的用户信息
 */
public class LoginResultBean extends LoginBaseResultBean {

    private String uname;
    private String uid;
    /**
     * "1"为已绑定手机
     */
    private String bindPhone;
    /**
     * 0不需要实名, 1可跳过实名, 2必须实名
     */
    private int check_verified;
    private String yearOfBirth;
    private String reg_time;

    public LoginResultBean() {
    }

    public String getUname() {
        return uname;
    }

    public String getUid() {
        return uid;
    }

    public String getBindPhone() {
        // Never null, so callers can compare with "1" without a null check.
        return bindPhone == null ? "" : bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * Defaults to 0 when the field is missing, which means no real-name step is required.
     */
    public int getCheck_verified() {
        return check_verified;
    }

    public void setCheck_verified(int check_verified) {
        this.check_verified = check_verified;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public String getReg_time() {
        return reg_time;
    }
}
