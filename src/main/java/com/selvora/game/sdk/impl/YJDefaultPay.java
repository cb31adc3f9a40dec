/*
 * Pay plugin that reports every method name as supported and supplies an empty open key. The
 * three-argument constructor wires the presenter, connector and callback, while the no-argument
 * constructor sets none of them.
 */
package com.selvora.game.sdk.impl;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;

public class YJDefaultPay extends BasePay {

    public YJDefaultPay() {
    }

    public YJDefaultPay(IPresenter presenter, IConnector connector, YJAPI.SDKCallBack callBack) {
        init(presenter, connector);
        setSDKCallBack(callBack);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }

    @Override
    public String getOpenKey() {
        return "";
    }
}
