package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;

/**
 * Pay plugin contract (plugin type 2).
 */
public interface IPay extends IPlugin {
    void init(IPresenter presenter, IConnector connector);

    void setSDKCallBack(YJAPI.SDKCallBack callBack);

    /**
     * params already carries the pay-type and order replies.
     */
    void pay(Activity activity, YJPayParams params);

    String getOpenKey();
}
