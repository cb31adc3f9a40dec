package com.selvora.game.sdk.net;

/**
 * 一次HTTP请求的结果: state为HTTP状态码(超时为408), result为响应内容
 */
public class HttpCallResult {

    /**
     * -1 when the request failed without any response; see HttpUtility.
     */
    public int state;
    public String result;

    public HttpCallResult() {
    }

    public HttpCallResult(int state, String result) {
        this.state = state;
        this.result = result;
    }
}
