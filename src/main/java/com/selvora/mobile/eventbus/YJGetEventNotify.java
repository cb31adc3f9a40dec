/*
 * Carries one message string, set at construction and read through getMsg.
 */
package com.selvora.mobile.eventbus;

public class YJGetEventNotify {

    private String mMsg;

    public YJGetEventNotify(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
