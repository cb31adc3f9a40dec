package com.selvora.game.sdk.net.utils;

import android.os.Handler;
import android.os.Looper;

import com.selvora.game.sdk.net.RequestCallback;

/**
 * 将后台请求的结果交给主线程的回调
 */
public class YJRequestSend {

    /**
     * 在主线程调用cb.onRequestFinished(flag, result); flag原样传递, result可为null(表示失败)
     */
    public static <T> void doRequestFinished(final String flag, final T result, final RequestCallback cb) {
        if (cb == null) {
            return;
        }
        // Always posted, even when called on the main thread, so the callback runs after this
        // method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onRequestFinished(flag, result);
            }
        });
    }
}
