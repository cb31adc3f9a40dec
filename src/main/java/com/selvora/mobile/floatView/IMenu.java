/*
 * Contract for a pop-up menu beside the float button: it is shown at a location relative to a
 * parent view, dismissed, asked whether it shows and how wide it is, given an action listener, and
 * hidden automatically after a set time whose timer can be cancelled.
 */
package com.selvora.mobile.floatView;

import android.view.View;

import com.selvora.game.sdk.base.IActionListener;

public interface IMenu {
    public static final int POPSHOW_RIGHT = 10003;
    public static final int POPSHOW_LEFT = 100023;

    /**
     * 设置菜单是否裁剪
     */
    public void setClippingEnabled(boolean enable);

    /**
     * 返回菜单宽度
     */
    public int getMenuWidth();

    /**
     * 显示菜单
     */
    public void showAtLocation(View parent, int gravity, int x, int y);

    /**
     * 关闭菜单
     */
    public void dismiss();

    /**
     * 返回菜单是否显示
     */
    public boolean isShowing();

    /**
     * 设置动作监听器
     */
    public void setActionListener(IActionListener listener);

    /**
     * 设置菜单自动隐藏的时间
     */
    public void setLimitTime(int time);

    /**
     * 返回菜单自动隐藏的时间
     */
    public int getLimitTime();

    /**
     * 取消自动隐藏悬浮按钮的定时器
     */
    public void cancelTimerLimit();
}
