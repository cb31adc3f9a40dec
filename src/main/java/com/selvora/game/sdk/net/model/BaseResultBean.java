package com.selvora.game.sdk.net.model;

/**
 * 服务器通用返回: ret为1表示成功, msg为提示信息
 */
public class BaseResultBean<T> {

    public int ret;
    public String msg;
    /**
     * Separate from ret. KfAddressResultBean reads it to choose the contact kind.
     */
    public int state;
    public T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
