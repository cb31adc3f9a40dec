/*
 * Contract for a floating button placed over an activity. startFloatView attaches it and takes the
 * action listener, resume and pause follow the activity lifecycle, moveTo and getPosition place
 * it, and onDestroyFloatView removes it. The screen getters report the usable area, which an
 * implementation may reduce by the navigation bar.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.graphics.Point;

import com.selvora.game.sdk.base.IActionListener;

/**
 * 悬浮按钮接口
 */
public interface IFloatView {

    /**
     * In YJFloatView these two values also serve as Handler message codes, so they must stay
     * distinct from its other codes (10002, 10017, 10020, 10021 and 10023 to 10026).
     */
    public static final int GRAVITY_LEFT = 10013;
    public static final int GRAVITY_RIGHT = 10022;

    /**
     * 返回屏幕宽度
     */
    public int getScreenWidth();

    /**
     * 返回屏幕高度
     */
    public int getScreenHeight();

    /**
     * 返回屏幕左偏移量
     */
    public int getScreenOffsetX();

    /**
     * 添加动作监听器
     */
    public void setActionListener(IActionListener listener);

    /**
     * 移动到指定位置
     */
    public void moveTo(int x, int y, boolean isPositionInOrientationChanged);

    /**
     * 初始化悬浮按钮
     */
    public void startFloatView(Activity activity, IActionListener actionListener);

    /**
     * 处理activity的 onResume方法，用来注册方向监听器
     */
    public void resume();

    /**
     * 处理activity的 onPause方法，用来注销方向监听器
     */
    public void pause();

    /**
     * 销毁悬浮按钮
     */
    public void onDestroyFloatView();

    /**
     * 加载普通状态的图片
     */
    public void loadNormalIcon();

    /**
     * 获取图标位置
     *
     * @return Point(x, y)
     */
    public Point getPosition();

    /**
     * 返回悬浮按钮宽度
     */
    public int getIconWidth();

    /**
     * 返回悬浮按钮高度
     */
    public int getIconHeight();

    /**
     * 返回悬浮按钮左边坐标
     */
    public int getIconLeft();

    /**
     * @param isHint 是否隐藏
     * @param status 状态
     */
    public void changeFloatViewState(boolean isHint, int status);

    /**
     * 是否裁剪
     */
    public boolean isClippingEnabled();
}
