package com.selvora.game.sdk.net;

/**
 * 网络请求结果回调, 由YJRequestSend在主线程调用; 请求失败时result为null
 */
public interface RequestCallback {

    void onRequestFinished(String flag, Object result);
}
