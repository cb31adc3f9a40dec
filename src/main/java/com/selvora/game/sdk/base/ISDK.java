package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;

/**
 * The channel SDK contract that the user and pay plugins hand their calls to.
 */
public interface ISDK {
    /**
     * The user and pay plugins hand their own init and callback straight through, so these two
     * must keep their current signatures.
     */
    void init(IPresenter presenter, IConnector connector);

    void setSDKCallBack(YJAPI.SDKCallBack callBack);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void submitExtraData(Activity activity, YJUserExtraData data);

    /**
     * IUser has no pay method, so this is the one entry here that only the pay plugin hands on.
     */
    void pay(Activity activity, YJPayParams params);

    void reset();
}
