/*
 * Shows one floating button in a popup window over the current activity and switches it to an edge
 * icon after about three seconds without activity. startFloatView inflates the layout, measures
 * the icon, shows the window at the top-left, wires the touch and click listeners and starts the
 * edge timer. resume and pause register and unregister an orientation listener. A Handler given to
 * both listeners takes message codes that change gravity, show or hide the button and start or
 * stop the timer, while rotation and system-UI changes recompute the screen size and move the
 * button around the navigation bar. getInstance returns one shared instance, so its fields carry
 * over from one activity to the next until onDestroyFloatView resets them.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJFloatMenuOnClickListener;
import com.selvora.mobile.floatView.listener.YJFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJOrientationListener;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.YJFixedPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

public class YJFloatView extends YJFixedPopupWindow implements IFloatView,
        View.OnSystemUiVisibilityChangeListener, YJOrientationListener.OnOrientationListener {
    /**
     * getInstance creates this without locking, and the Handler field binds to the Looper of
     * whichever thread makes that first call.
     */
    private static YJFloatView mInstance;
    /**
     * 上下文
     */
    protected Activity context;
    /**
     * 悬浮按钮布局
     */
    private View floatLayout;
    /**
     * 悬浮按钮视图
     */
    protected ImageButton floatView;
    /**
     * 悬浮按钮宽度
     */
    private int iconWidth;
    /**
     * 悬浮按钮高度
     */
    private int iconHeight;
    /**
     * 计时器
     */
    private Timer mTimer;
    /**
     * 悬浮按钮计时
     */
    private int mCnt;
    /**
     * Last recorded position, created lazily by setPosition or getPosition. getPosition returns
     * this same object rather than a copy.
     */
    private Point positionPoint;
    /**
     * Docking side. It changes only through the Handler's gravity codes and is reset to left in
     * onDestroyFloatView.
     */
    private int mGravity = IFloatView.GRAVITY_LEFT;

    /**
     * 是否显示菜单的画廊
     */
    private boolean mIsPopMenuShow;
    /**
     * 悬浮按钮是否处于缩小状态
     */
    private boolean mIsFloatViewSmall;
    /**
     * 事件监听
     */
    protected IActionListener actionListener;

    /**
     * Built lazily by getFloatViewClickListener. A null here means the next call builds one for
     * the current context and parentView.
     */
    private IFloatViewClickListener mFloatViewOnClickListener = null;
    /**
     * 父布局
     */
    protected View parentView;

    /**
     * 屏幕宽度
     */
    protected int screenWidth;
    /**
     * 屏幕高度
     */
    protected int screenHeight;

    /**
     * Created by the first resume after startFloatView and reused until startFloatView clears it.
     */
    private YJOrientationListener orientationListener;
    /**
     * X at which the button sits flush against the right edge, screenWidth minus iconWidth: 2340 -
     * 90 = 2250. Recomputed whenever the stored width changes.
     */
    private int rightStartX;
    /**
     * Navigation bar size in pixels, read in setupData. It is taken off the screen size or added
     * as an offset while clipping is enabled.
     */
    private int navigationBarSize;
    /**
     * Latest Surface rotation from onOrientationChanged, reused by onSystemUiVisibilityChange and
     * getPosition.
     */
    private int mScreenRotation;

    /**
     * Pixel shift applied when the right-edge icon is shown, computed in setupData.
     */
    private int rightOffset = 0;
    /**
     * -1 matches neither landscape nor portrait, so the first resetOrientation call always runs
     * its size check.
     */
    private int screenOrientation = -1;
    /**
     * True from startFloatView until onDestroyFloatView. resume, pause, onDestroyFloatView and the
     * touch-listener rebinding all check it.
     */
    private boolean isInit = false;

    /**
     * The Handler is passed to the touch and click listeners, and each message code selects one
     * case below.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IFloatView.GRAVITY_RIGHT:
                case IFloatView.GRAVITY_LEFT:
                    // The message code itself becomes the new gravity, so these codes must equal
                    // the IFloatView constants.
                    mGravity = msg.what;
                    getFloatViewClickListener().setGravity(mGravity);
                    startTimer();
                    break;
                case 10017: // 显示悬浮按钮
                    // A button already marked small is made visible again without restarting its
                    // timer.
                    if (!mIsFloatViewSmall) {

                        startTimer();
                    }
                    floatLayout.setVisibility(View.VISIBLE);
                    getFloatViewClickListener().setPopToHint(false);
                    getFloatViewTouchListener().setPopShow(false);
                    break;
                case 10002: // 隐藏悬浮按钮
                    floatLayout.setVisibility(View.GONE);
                    getFloatViewClickListener().setPopToHint(true);
                    break;

                case 10024: // 菜单关闭
                    getFloatViewTouchListener().setPopShow(false);
                    break;
                case 10020: // 菜单显示
                    // Stays true until the start-timer code clears it. Until then, the check after
                    // the switch cancels the timer on every message, including the menu-closed
                    // code.
                    mIsPopMenuShow = true;
                    getFloatViewTouchListener().setPopShow(true);
                    cancelTimer();
                    break;
                case 10023: // 停止计时
                    cancelTimer();
                    break;
                case 10025: // 开始计时
                    // Cleared before startTimer so that the check after the switch does not cancel
                    // the timer that was just started.
                    mIsPopMenuShow = false;
                    getFloatViewTouchListener().setPopShow(false);
                    startTimer();
                    getFloatViewClickListener().cancelTimer();
                    break;
                case 10021: // 恢复普通状态
                    loadNormalIcon();
                    mIsFloatViewSmall = false;
                    getFloatViewTouchListener().setFloatSmall(mIsFloatViewSmall);
                    startTimer();
                    break;
                case 10026: // 隐藏菜单
                    getFloatViewClickListener().viewLeftAndRightDismiss();
                    break;
                default:
                    break;
            }
            // 如果菜单画廊现在处于显示状态,那么需要把隐藏悬浮按钮的计时器取消掉
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };

    // 判断是否是游戏进来第一次登录
    private boolean mIsFirstLogin = true;
    private boolean mUiChange = false;
    private int mUiVisibility = 0;

    /**
     * Protected: outside the package and subclasses, instances come only from getInstance.
     */
    protected YJFloatView() {
    }

    public static YJFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new YJFloatView();
        }
        return mInstance;
    }

    @Override
    public void resume() {
        if (isInit) {
            // Clipping follows whether the navigation bar is currently shown.
            changeClippingEnabled(ScreenUtils.isShowNavigationBar(context));
            if (orientationListener == null) {
                orientationListener = new YJOrientationListener(context);
                orientationListener.setOrientationListener(this);
            }
            orientationListener.registerListener();
        }
    }

    @Override
    public void pause() {
        if (isInit) {
            // orientationListener is set here, because startFloatView calls resume after setting
            // isInit.
            orientationListener.unregisterListener();
        }
    }

    @Override
    public int getScreenWidth() {
        // In landscape with clipping on, the bar comes off the width: 2340 x 1080 with a 126 px
        // bar gives 2214. In portrait or without clipping, the full width is returned.
        return screenWidth > screenHeight && isClippingEnabled() ? screenWidth
                - navigationBarSize : screenWidth;
    }

    @Override
    public int getScreenHeight() {
        // Same rule for portrait: the bar comes off the height only when the height exceeds the
        // width.
        return screenHeight > screenWidth && isClippingEnabled() ? screenHeight
                - navigationBarSize : screenHeight;
    }

    @Override
    public int getScreenOffsetX() {
        return screenWidth > screenHeight && isClippingEnabled() ? navigationBarSize
                : 0;
    }

    @Override
    public int getIconWidth() {
        return iconWidth;
    }

    @Override
    public int getIconHeight() {
        return iconHeight;
    }

    @Override
    public int getIconLeft() {
        // Reads the live view, so startFloatView must have created it.
        return floatView.getLeft();
    }

    @Override
    public final void loadNormalIcon() {
        // Final; subclasses change the image through getNormalIconId.
        floatView.setBackgroundResource(getNormalIconId());
    }

    protected int getNormalIconId() {
        // Resolved through the content view's context, so setContentView must have run first.
        return ResLoader
                .get(getContentView().getContext())
                .drawable("yj_toolbar_normalbtn");
    }

    @Override
    public Point getPosition() {
        // Makes sure the point exists, starting at (0,0) if nothing was recorded. Portrait
        // positions come back unchanged.
        createPosition(0, 0);
        if (screenWidth > screenHeight) {
            // Landscape with clipping and no system-UI flags set: x snaps to 0 or to rightStartX
            // minus the bar, e.g. 2250 - 126 = 2124.
            if (isClippingEnabled() && mUiVisibility == 0) {
                if (mGravity == IFloatView.GRAVITY_LEFT) {
                    positionPoint.x = 0;
                } else {
                    positionPoint.x = rightStartX - navigationBarSize;
                }
            } else if (mGravity == IFloatView.GRAVITY_LEFT
                    && mScreenRotation == Surface.ROTATION_270) {// left
                // Otherwise, left gravity at ROTATION_270 adds the offset to the stored x and
                // right gravity at ROTATION_90 subtracts it, writing into the stored point itself.
                positionPoint.x += getScreenOffsetX();
            } else if (mGravity == IFloatView.GRAVITY_RIGHT
                    && mScreenRotation == Surface.ROTATION_90) {// right
                positionPoint.x += -getScreenOffsetX();
            }
        }
        return positionPoint;
    }

    /**
     * Updates the stored point in place, so callers that hold the instance from getPosition see
     * the new value.
     */
    protected final void setPosition(int x, int y) {
        if (positionPoint == null) {
            createPosition(x, y);
        } else {
            positionPoint.x = x;
            positionPoint.y = y;
        }
    }

    private void createPosition(int x, int y) {
        // Does nothing once a point exists, so getPosition's (0,0) is only the first default.
        if (positionPoint == null) {
            positionPoint = new Point(x, y);
        }
    }

    @Override
    public void moveTo(int x, int y, boolean isPositionInOrientationChanged) {
        // A plain move with no right-edge offset.
        move(x, y, isPositionInOrientationChanged, 0);
    }

    protected void move(int x, int y,
                        boolean isPositionInOrientationChanged, int xoff) {
        // xoff shifts both x and the right limit. With rightOffset 30, a 2340 px screen and a 90
        // px icon, the limit becomes 2280.
        x += xoff;
        if (!isClippingEnabled()) {// layout_in_screen
            int minX = 0, minY = 0, maxX = screenWidth - iconWidth + xoff, maxY = screenHeight
                    - iconHeight;
            if (x < minX) {
                x = minX;
            } else if (x > maxX) {
                x = maxX;
            }

            if (y < minY) {
                y = minY;
            } else if (y > maxY) {
                y = maxY;
            }
        }

        // The window always moves. The position is stored for getPosition only when
        // isPositionInOrientationChanged is true.
        update(x, y, -1, -1);
        if (isPositionInOrientationChanged) {
            setPosition(x, y);
        }
    }

    @Override
    public final void startFloatView(Activity activity,
                                     IActionListener actionListener) {
        context = activity;
        this.actionListener = actionListener;
        // the menus and the orientation listener work on this activity, not on one the float
        // view started on before
        mFloatViewOnClickListener = null;
        orientationListener = null;
        // Order matters. initView sets the views and the screen size. setupData measures the
        // button and needs screenWidth for rightStartX. isInit must then be true so
        // getFloatViewTouchListener rebinds the shared touch listener to this activity.
        initView();
        setupData();
        isInit = true;
        floatView.setOnTouchListener(getFloatViewTouchListener());
        floatView.setOnClickListener(getFloatViewClickListener());
        getRootView().setOnSystemUiVisibilityChangeListener(this);
        startTimer();
        // resume runs only after isInit is set; before that it would skip registering the
        // orientation listener.
        resume();
    }

    private View getRootView() {
        // First child of the activity's content frame; it receives the system-UI visibility
        // callback.
        return ((ViewGroup) context.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    private void setupData() {
        // measure(0, 0) asks for an unspecified size, giving the icon's natural width and height
        // before any layout pass.
        floatView.measure(0, 0);
        iconWidth = floatView.getMeasuredWidth();
        iconHeight = floatView.getMeasuredHeight();
        // left & right
        int normalSize = Utils.getDrawableSize(context, getNormalIconId()).x;
        // offset is how much narrower the right-edge drawable is than the normal one. Scaling by
        // iconWidth / normalSize turns it into screen pixels: 120 and 80 px drawables with a 90 px
        // icon give 40 * 0.75 = 30.
        int offset = normalSize
                - Utils.getDrawableSize(context, getRightToolBarIconId()).x;
        float scale = (float) iconWidth / normalSize;
        rightOffset = (int) (offset * scale);
        navigationBarSize = ScreenUtils.getNavigationBarHeight(context);
        calculateRightStartX();
    }

    private void calculateRightStartX() {
        rightStartX = screenWidth - iconWidth;
    }

    @Override
    public final void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
        // An existing click listener receives the new listener now; otherwise it gets it when it
        // is built.
        if (mFloatViewOnClickListener != null) {
            mFloatViewOnClickListener.setActionListener(actionListener);
        }
    }

    private void initView() {
        // Reuses the layout if one was made for an earlier activity.
        floatLayout = createView();

        ViewGroup viewGroup = (ViewGroup) context.getWindow().getDecorView();
        View view = viewGroup.getChildAt(0);
        // The decor view's first child becomes the parent for this popup and for the click
        // listener's menus.
        parentView = view;

        // Real screen size; resetOrientation may later swap the two values.
        screenWidth = ScreenUtils.getScreenRealWidth(context);
        screenHeight = ScreenUtils.getScreenRealHeight(context);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setContentView(floatLayout);
        setFocusable(false);
        // A window that is already showing stays where it is. A new one opens at the top-left, and
        // the touch listener records (0,0).
        if (!isShowing()) {
            showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
            getFloatViewTouchListener().setRecordPosition(true, 0, 0);
        }
    }

    protected View createView() {
        View view = getFloatLayout();
        int layoutId;
        // floatView is looked up only on first inflation; later calls keep the existing button.
        if (view == null) {
            layoutId = ResLoader.get(context).layout(
                    "yj_service_floatwindow");
            view = LayoutInflater.from(context).inflate(
                    layoutId, null, false);
            floatView = (ImageButton) view.findViewById(ResLoader
                    .get(context).id("img_floatwindows"));// 加载floatview
        }
        return view;
    }

    protected View getFloatLayout() {
        return floatLayout;
    }

    protected IFloatViewTouchListener getFloatViewTouchListener() {
        // Before isInit is set, the shared listener is returned without rebinding, so during
        // initView it keeps whatever binding it had before.
        if (isInit) {
            YJFloatViewTouchListener.getInstance().setFloatViewOnTouch(
                    context, mHandler, this);
        }
        return YJFloatViewTouchListener.getInstance();
    }

    protected IFloatViewClickListener getFloatViewClickListener() {
        // Captures parentView when it is created, and initView is what sets that field.
        if (mFloatViewOnClickListener == null) {
            mFloatViewOnClickListener = new YJFloatMenuOnClickListener(context,
                    mHandler, this, parentView);
            mFloatViewOnClickListener.setActionListener(actionListener);
        }
        return mFloatViewOnClickListener;
    }

    // 开始隐藏悬浮定时器
    private void startTimer() {
        // Each restart puts the button back to normal size in the touch listener and resets the
        // count.
        getFloatViewTouchListener().setFloatSmall(false);
        mCnt = 0;
        // 执行定时任务前先取消上一个定时任务,防止同时执行多个定时器
        if (mTimer != null) {
            mTimer.cancel();
        }

        // mIsFirstLogin is only ever cleared, so only the first run on this instance skips telling
        // the touch listener that a timer started.
        if (!mIsFirstLogin) { // 不是第一次登录
            getFloatViewTouchListener().setStartTimer(true);
        } else {
            mIsFirstLogin = false;
        }
        mTimer = new Timer();
        // The task runs on the Timer thread every 100 ms, starting at once. The 28th run, at about
        // 2.7 s, marks the button small. The 30th, at about 2.9 s, posts the edge change and
        // cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                // 计数到28次时标记悬浮按钮为缩小状态
                if (mCnt == 28) {
                    mIsFloatViewSmall = true;
                    getFloatViewTouchListener().setFloatSmall(true);
                }

                if (mCnt >= 30) { // 计数到30次(约3秒)后贴边显示
                    // Posted because view changes must not run on the Timer thread.
                    floatView.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.w("startTimer");
                            if (mGravity == IFloatView.GRAVITY_RIGHT) {
                                floatView.setBackgroundResource(getRightToolBarIconId());
                                // Right docking moves flush to rightStartX, shifted by
                                // rightOffset. Left docking only swaps the icon and leaves the
                                // position as it is.
                                move(rightStartX, getFloatViewTouchListener().getY(), false, rightOffset);
                            } else {
                                floatView.setBackgroundResource(getLeftToolBarIconId());
                            }
                        }
                    });
                    cancelTimer(); // 定时任务结束后取消定时器
                }
            }
        }, 0, 100);
    }

    protected int getLeftToolBarIconId() {
        return ResLoader.get(context).drawable("yj_toolbar_normalbtn_left");
    }

    protected int getRightToolBarIconId() {
        return ResLoader.get(context).drawable("yj_toolbar_normalbtn_right");
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    @Override
    public final void onDestroyFloatView() {
        if (isInit) {
            // Menus are torn down and the window dismissed before state is reset. pause must run
            // while isInit is still true, or it would skip unregistering the orientation listener.
            if (getFloatViewClickListener() != null) {
                getFloatViewClickListener().destroy();
            }
            if (isShowing()) {
                dismiss();
            }
            mGravity = IFloatView.GRAVITY_LEFT;
            // shown again whole at the top left, as the touch listener's onDestroy resets it
            setPosition(0, 0);
            loadNormalIcon();
            if (getFloatViewClickListener() != null) {
                getFloatViewClickListener().setGravity(mGravity);
            }
            getFloatViewTouchListener().setPopShow(false);
            getFloatViewTouchListener().onDestroy();
            cancelTimer();
            pause();
            isInit = false;
        }
    }

    @Override
    public void changeFloatViewState(boolean isHint, int status) {
        // Passed to the touch listener unchanged.
        getFloatViewTouchListener().isFloatHint(isHint, status);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Clipping is on while the navigation bar is not hidden; the layout for the current
        // rotation is then redone with the new setting.
        changeClippingEnabled((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
        onOrientationChanged(mScreenRotation);
    }

    private void changeClippingEnabled(boolean enable) {
        // The previous value, compared after setting to detect a real change.
        boolean enabled = isClippingEnabled();
        setClippingEnabled(enable);
        // Snapshot of the decor view's flags. getPosition snaps to the edges only when this is 0.
        mUiVisibility = context.getWindow().getDecorView()
                .getSystemUiVisibility();
        // mUiChange is set only here and never cleared, so it records that clipping has changed at
        // least once.
        if (!mUiChange && enabled != enable) {
            Log.d("ui changed");
            mUiChange = true;
        }
    }

    private void resetOrientation(int rotation) {
        // ROTATION_90 and ROTATION_270 count as landscape; 0 and 180 count as portrait.
        int orientation = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (orientation != screenOrientation) {
            screenOrientation = orientation;
            Log.d("current:screen width=" + screenWidth + " height="
                    + screenHeight);
            // Stored sizes are swapped when they disagree with the orientation. For example, 1080
            // x 2340 after a turn to landscape becomes 2340 x 1080, and rightStartX is recomputed
            // from the new width.
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && screenHeight > screenWidth
                    || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && screenWidth > screenHeight) {
                int width = screenWidth;
                screenWidth = screenHeight;
                screenHeight = width;
                calculateRightStartX();
                Log.d("reset:screen width=" + screenWidth + " height="
                        + screenHeight);
            }
        }
    }

    @Override
    public void onOrientationChanged(int rotation) {
        Log.w("clippingEnabled=" + isClippingEnabled() + " rotation="
                + rotation);
        // Sizes must be corrected before the cases below read rightStartX and screenHeight.
        resetOrientation(rotation);
        mScreenRotation = rotation;
        switch (rotation) {
            case Surface.ROTATION_90:// right
            {
                int x;
                // Right docking avoids the bar only when clipping is on: rightStartX 2250 and a
                // 126 px bar give 2124. Left docking sits at 0.
                if (mGravity == IFloatView.GRAVITY_RIGHT) {
                    if (!isClippingEnabled()) {
                        x = rightStartX;
                    } else {
                        x = rightStartX - navigationBarSize;
                    }
                } else {
                    x = 0;
                }
                refreshPosition(x, getFloatViewTouchListener().getY(), true);
            }
            break;
            case Surface.ROTATION_270:// left
            {
                int x;
                if (mGravity == IFloatView.GRAVITY_LEFT) {
                    // The first test already requires clipping, so x becomes navigationBarSize
                    // only when clipping is on and mUiChange is set.
                    if (isClippingEnabled() && (mUiChange || !isClippingEnabled())) {
                        x = navigationBarSize;
                    } else {
                        x = 0;
                    }
                } else {
                    x = rightStartX;
                }
                refreshPosition(x, getFloatViewTouchListener().getY(), true);
            }
            break;
            case Surface.ROTATION_0: {
                int y = getFloatViewTouchListener().getY();
                // In portrait, y must stay above the bottom bar: 2340 - 126 - 90 = 2124. With
                // clipping, the clamped y is used but not stored. Without clipping, move's own
                // screen clamp applies and the result is stored.
                int maxY = screenHeight - navigationBarSize - iconHeight;
                if (y > maxY) {
                    boolean isPositionInOrientationChanged = true;
                    if (isClippingEnabled()) {
                        isPositionInOrientationChanged = false;
                        y = maxY;
                    }
                    refreshPosition(getPosition().x, y,
                            isPositionInOrientationChanged);
                }
            }
            break;
            case Surface.ROTATION_180: {
                int y = getFloatViewTouchListener().getY();
                // Upside down, the minimum y is the bar size, and it is handled the same way with
                // the limit at the top.
                int minY = navigationBarSize;
                if (y < minY) {
                    boolean isPositionInOrientationChanged = true;
                    if (isClippingEnabled()) {
                        isPositionInOrientationChanged = false;
                        y = minY;
                    }
                    refreshPosition(getPosition().x, y,
                            isPositionInOrientationChanged);
                }
            }
            default:
                break;
        }
        // Both listeners refresh after every rotation, including rotations that moved nothing.
        getFloatViewTouchListener().notifyChange();
        getFloatViewClickListener().update();
    }

    private void refreshPosition(int x, int y,
                                 boolean isPositionInOrientationChanged) {
        // When the button is small and docked right, a second move applies rightOffset at the
        // touch listener's current y and does not store it.
        moveTo(x, y, isPositionInOrientationChanged);
        if (mIsFloatViewSmall && mGravity == IFloatView.GRAVITY_RIGHT) {
            move(x, getFloatViewTouchListener().getY(), false, rightOffset);
        }
    }
}
