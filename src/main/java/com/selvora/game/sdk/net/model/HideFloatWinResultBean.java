package com.selvora.game.sdk.net.model;

/**
 * 悬浮窗和H5开关
 */
public class HideFloatWinResultBean {

    /**
     * Not a BaseResultBean, so only ret is available here, with no msg.
     */
    public int ret;
    /**
     * 1为使用H5 SDK
     */
    public int h5Version;
    /**
     * 1为不显示悬浮窗
     */
    public int hidewindow;
}
