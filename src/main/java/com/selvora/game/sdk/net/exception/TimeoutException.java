package com.selvora.game.sdk.net.exception;

/**
 * 网络请求超时
 */
public class TimeoutException extends Exception {

    /**
     * The message is fixed; callers cannot pass their own text or a cause.
     */
    public TimeoutException() {
        super("网络请求超时");
    }
}
