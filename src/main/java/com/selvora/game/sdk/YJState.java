/*
 * Process-wide singleton holding SDK session state: server domain strings, the application context
 * and main activity, screen orientation, user extra data, and login, order and pay-callback flags.
 * Package-private fields are written by code in this package, and public getters expose them.
 * Account details such as user name, bound phone and verification state are not kept here; they
 * are read from and written to YJPassportData.getData(). reset() clears only the per-login flags
 * and user extra data, leaving domains, context, activity, orientation, pageIndex and
 * isRestartWhenSwitchAccount unchanged.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.selvora.game.sdk.net.utils.MD5;

public final class YJState {

    String domain;
    String domains;
    String msdkDomain;
    String tjDomain;
    String payDomain;

    public boolean isRestartWhenSwitchAccount = false;

    public boolean isPayCallback = false;

    Context appContext = null;
    Activity mainActivity = null;

    public int pageIndex = 0;

    public boolean isUserFirstOpenCustomer = true;

    YJUserExtraData userExtraData = null;

    boolean isLogged = false;

    boolean isDoLogin = false;

    boolean isCreateOrder = false;

    private static YJState instance = null;

    /**
     * Returns the session fields to their declared defaults; isUserFirstOpenCustomer goes back to
     * true while the rest become false or null.
     */
    void reset() {
        isPayCallback = false;
        isUserFirstOpenCustomer = true;
        userExtraData = null;
        isLogged = false;
        isDoLogin = false;
        isCreateOrder = false;
    }

    private YJState() {
    }


    /**
     * Creation is locked on the class so two first callers cannot build two instances; nothing
     * clears instance, so every later call returns the same object.
     */
    public static YJState get() {
        synchronized (YJState.class) {
            if (instance == null) {
                instance = new YJState();
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    int screenOrientation = 1;

    public String getDomain() {
        return domain;
    }

    public String getDomains() {
        return domains;
    }

    public String getMsdkDomain() {
        return msdkDomain;
    }

    public String getTjDomain() {
        return tjDomain;
    }

    public String getPayDomain() {
        return payDomain;
    }

    /**
     * This and the following account accessors keep no copy; each call goes straight to
     * YJPassportData.getData().
     */
    public String getUname() {
        return YJPassportData.getData().getUname();
    }

    public String getBindPhone() {
        return YJPassportData.getData().getBindPhone();
    }

    public void setBindPhone(String bindPhone) {
        YJPassportData.getData().setBindPhone(bindPhone);
    }

    public int getCheckVerified() {
        return YJPassportData.getData().getCheckVerified();
    }

    public void setCheckVerified(int checkVerified) {
        YJPassportData.getData().setCheckVerified(checkVerified);
    }

    public boolean isRealNameVerified() {
        return YJPassportData.getData().isRealNameVerified();
    }

    public YJUserExtraData getUserExtraData() {
        return userExtraData;
    }

    public boolean isLogged() {
        return isLogged;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getRegisterAgreementUrl(int gameID, String gameVersion) {
        // The sign is MD5.getMD5String over gameID and gameVersion joined as text, e.g. gameID 12
        // and version "1.0" hash "121.0"; the URL starts from getDomain(), so domain must already
        // be set.
        String sign = MD5.getMD5String(gameID + gameVersion);
        return getDomain() + "/user_protocol.php?gameid=" + gameID + "&gameversion=" + gameVersion + "&sign=" + sign;

    }
}
