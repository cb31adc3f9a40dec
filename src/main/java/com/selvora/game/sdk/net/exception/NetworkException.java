package com.selvora.game.sdk.net.exception;

/**
 * 网络异常, 服务器返回非200状态时抛出
 */
public class NetworkException extends Exception {

    /**
     * Only the message is kept; no cause is chained.
     */
    public NetworkException(String message) {
        super(message);
    }
}
