package com.selvora.game.sdk.net.utils;

/**
 * 网络层调试日志的输出者, 由RuntimeContext.setDebugger设置
 * @see CommonWriteDebugger
 */
public interface DebuggerAble {

    /**
     * The tag and message come through RuntimeContext, as HttpUtility uses it.
     */
    void writeDebugMsg(String tag, String msg);

    void writeInfoMsg(String tag, String msg);
}
