/*
 * Payment plugin that hands its work to the shared MiSDK instance.
 */
package com.selvora.sdk;

import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.ISDK;

public class MiSDKPay extends BasePay {

    @Override
    protected ISDK getOwnerSDK () {
        return MiSDK.getInstance();
    }
}
