/*
 * Payment plugin base: pay is forwarded to the SDK chosen by BasePlugin.getSDK, every method is
 * reported as supported and no open key is given.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;

public abstract class BasePay extends BasePlugin implements IPay {

    @Override
    public void pay(Activity activity, YJPayParams data) {
        getSDK().pay(activity, data);
    }

    @Override
    public String getOpenKey() {
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
         return true;
    }

    @Override
    protected ISDK getOwnerSDK() {
        return BaseSDK.getInstance();
    }
}
