/*
 * Initialises the MiCommplatform SDK at application level, before any activity exists.
 * onProxyAttachBaseContext stores the base context and onProxyCreate uses it later. Attach must
 * therefore run first, or init fails on a null context. The id and key are read under the same
 * keys that MiSDK uses.
 */
package com.selvora.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.base.IApplicationListener;

import java.util.List;

public class MiSDKProxyApplication implements IApplicationListener {

    private Context mContext;

    @Override
    public void onProxyCreate (YJSDKParams params) {
        Log.d("MiSDKProxyApplication onProxyCreate");
        // Raw values are read with the MiSDKConstant keys and passed to Xiaomi without any
        // trimming.
        String appId = params.getString(MiSDKConstant.MI_APPID);
        String appKey = params.getString(MiSDKConstant.MI_APPKEY);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // The init callback logs success for every result code and ignores the returned list; the
        // splash-end hook does nothing.
        MiCommplatform.Init(mContext.getApplicationContext(), appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess (List<String> list, int code) {
                Log.i("Init success");
            }

            @Override
            public void onMiSplashEnd () {

            }
        });
    }

    @Override
    public void onProxyAttachBaseContext (Context base) {
        Log.d("MiSDKProxyApplication onProxyAttachBaseContext");
        mContext = base;
    }

    @Override
    public void onProxyConfigurationChanged (Configuration newConfig) {
        Log.d("MiSDKProxyApplication onProxyConfigurationChanged");
    }
}
