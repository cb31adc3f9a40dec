/*
 * Holds the logged-in user's state for the process as one shared instance: a YJToken plus the
 * LoginResultBean from login. Getters read the bean first and fall back to the token, then to ""
 * or 0, so most lookups return a value even when nobody is logged in. Setters change only the bean
 * and do nothing before it exists. clear() empties the token in place and drops the bean.
 */
package com.selvora.game.sdk;

import android.text.TextUtils;

import com.selvora.common.StringUtils;
import com.selvora.game.sdk.net.model.LoginResultBean;

final class YJPassportData {

    private static YJPassportData data = null;

    private YJToken token;

    private LoginResultBean info;

    private YJPassportData() {
    }

    static YJPassportData getData() {
        if (data == null) {
            data = new YJPassportData();
        }

        return data;
    }

    public void clear() {
        if (token != null) {
            // The token object is kept after being emptied, so getToken still returns it.
            token.clear();
        }
        info = null;
    }

    public void setToken(YJToken value) {
        token = value;
    }

    public YJToken getToken() {
        return token;
    }

    public void setInfo(LoginResultBean value) {
        info = value;
    }

    public LoginResultBean getInfo() {
        return info;
    }

    public String getSessionId() {
        // Prefers the bean's session id and falls back to the token string.
        if (info != null && !TextUtils.isEmpty(info.getSessionid())) {
            return info.getSessionid();
        } else if (token != null && !TextUtils.isEmpty(token.getToken())) {
            return token.getToken();
        }

        return "";
    }

    public void setSessionId(String sessionId) {
        // Does nothing when no bean is set, so the value is not kept for a later login.
        if (info != null) {
            info.setSessionid(sessionId);
        }
    }

    public String getUname() {
        if (info != null && !TextUtils.isEmpty(info.getUname())) {
            return info.getUname();
        } else if (token != null && !TextUtils.isEmpty(token.getUsername())) {
            return token.getUsername();
        }

        return "";
    }

    public String getUid() {
        if (info != null && !TextUtils.isEmpty(info.getUid())) {
            return info.getUid();
        } else if (token != null) {
            // Used when the bean is missing or its uid is empty; the token's numeric id becomes a
            // String.
            return "" + token.getUserID();
        }

        return "";
    }

    public String getBindPhone() {
        // 未登录情况下返回值
        if (info == null) {
            return "";
        }

        // Returns whatever the bean holds, which may be null or empty.
        return info.getBindPhone();
    }

    public void setBindPhone(String phone) {
        if (info != null) {
            info.setBindPhone(phone);
        }
    }

    public int getCheckVerified() {
        if (info == null) {
            // 0 stands for "not logged in" as well as for the bean's own unverified value.
            return 0;
        }

        return info.getCheck_verified();
    }

    public void setCheckVerified(int checkVerified) {
        if (info != null) {
            info.setCheck_verified(checkVerified);
        }
    }

    public boolean isRealNameVerified() {
        // Counts as verified only when the year of birth converts to a non-zero number; a missing
        // or non-numeric year uses the 0 fallback and gives false.
        return info != null ? StringUtils.string2Num(info.getYearOfBirth(), 0) != 0 : false;
    }
}
