package com.selvora.sdk;

import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

/**
 * User plugin that exposes login, logout, exit and role data. It also routes activity lifecycle events to
 * MiSDK.
 */
public class MiSDKUser extends BaseUser {
    private String[]
        supportedMethods = {"login", "logout", "exit", "submitExtraData"};

    @Override
    protected String[] getSupportMethods () {
        return supportedMethods;
    }

    @Override
    protected ISDK getOwnerSDK () {
        return MiSDK.getInstance();
    }

    @Override
    public IActivityListener getActivityListener () {
        // The same singleton receives lifecycle events, so the Xiaomi main-activity create and
        // destroy hooks are called from MiSDK.
        return MiSDK.getInstance();
    }
}
