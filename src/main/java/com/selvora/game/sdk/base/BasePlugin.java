/*
 * Base for SDK plugins: a subclass names its owner SDK, init stores the presenter and connector
 * and hands both to that SDK, and the callback setter forwards likewise.
 */
package com.selvora.game.sdk.base;

import com.selvora.game.sdk.YJAPI;

abstract class BasePlugin {

    protected IPresenter iPresenter;
    protected IConnector iConnector;

    public final void init(IPresenter presenter, IConnector connector) {
        this.iPresenter = presenter;
        this.iConnector = connector;
        this.getSDK().init(iPresenter, iConnector);
    }

    public final void setSDKCallBack(YJAPI.SDKCallBack callBack) {
        this.getSDK().setSDKCallBack(callBack);
    }

    public BaseSDK getBaseSDK() {
        ISDK sdk = getOwnerSDK();
        // A null or non-BaseSDK owner falls back to BaseSDK.getInstance(); getOwnerSDK is called a
        // second time for the cast.
        return sdk instanceof BaseSDK ? (BaseSDK) getOwnerSDK() : loadBaseSDK();
    }

    public BaseSDK loadBaseSDK() {
        return BaseSDK.getInstance();
    }


    /**
     * 具体实现由子类完成
     */
    protected abstract ISDK getOwnerSDK();

    protected ISDK getSDK() {
        ISDK sdk = getOwnerSDK();
        // A null owner falls back to the shared BaseSDK, so init and setSDKCallBack still reach an
        // SDK.
        if (sdk == null) {
            sdk = BaseSDK.getInstance();
        }
        return sdk;
    }

    public boolean isOverride() {
        return true;
    }

}
