package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJUserExtraData;

/**
 * Account plugin contract (plugin type 1).
 */
public interface IUser extends IPlugin {
    /**
     * Same signatures as ISDK.init and ISDK.setSDKCallBack, so an implementation can pass both
     * straight to its channel SDK.
     */
    void init(IPresenter presenter, IConnector connector);

    void setSDKCallBack(YJAPI.SDKCallBack callBack);

    IActivityListener getActivityListener();

    IUI getOwnerUI();

    void reset();

    void login(Activity activity);

    void loginCustom(String infoJson);

    void switchLogin(Activity activity);

    boolean showAccountCenter();

    void logout(Activity activity);

    void submitExtraData(Activity activity, YJUserExtraData data);

    void exit(Activity activity);

    void postGiftCode(String code);

    void realNameRegister();

    void queryAntiAddiction();
}
