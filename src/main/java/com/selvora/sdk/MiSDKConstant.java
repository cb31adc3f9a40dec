/*
 * Parameter keys under which the MiCommplatform app id and key are read.
 */
package com.selvora.sdk;

public interface MiSDKConstant {

    String
        MI_APPID = "XIAOMI_APPID",
        MI_APPKEY = "XIAOMI_APPKEY";

}
