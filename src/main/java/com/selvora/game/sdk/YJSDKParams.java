/*
 * SDK parameters read from the properties asset, exposing the SDK version code and auth URL, each
 * returned as "" when its key is absent.
 */
package com.selvora.game.sdk;

import java.util.Map;

public class YJSDKParams extends YJSDKConfigInfo {

    protected static final String KEY_SDK_VERSION_CODE = "YJ_SDK_VERSION_CODE";
    protected static final String KEY_AUTH_URL = "YJ_AUTH_URL";

    public YJSDKParams() {

    }

    public YJSDKParams(Map<String, String> m) {
        super(m);
    }

    public String getSdkVersionCode() {
        return !contains(KEY_SDK_VERSION_CODE) ? "" : get(KEY_SDK_VERSION_CODE, "");
    }

    public String getAuthUrl() {
        return !contains(KEY_AUTH_URL) ? "" : get(KEY_AUTH_URL, "");
    }
}
