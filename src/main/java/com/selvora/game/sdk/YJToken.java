package com.selvora.game.sdk;

/**
 * Login token issued by the server (the data of the token reply, parsed by Gson; the field names
 * are the JSON keys). userID 0 means not logged in; suc is set on the client.
 */
public class YJToken {

    /**
     * The JSON keys fill these fields. Only suc has a setter.
     */
    private int userID;
    private String sdkUserID;
    private String username;
    private String token;
    private String extension;
    private boolean suc;

    public YJToken() {
    }

    /**
     * Empties this object in place, so every holder of it sees the logged-out state.
     */
    public void clear() {
        userID = 0;
        sdkUserID = null;
        username = null;
        token = null;
        extension = null;
        // Resetting suc makes isSuc() checks, such as the sample's login check, treat the token as
        // failed.
        suc = false;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
