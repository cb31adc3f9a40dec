/*
 * Toggles a left or right YJMenu beside the floating icon on each click, picking the menu by the
 * side set through setGravity. The first click builds both menus, and they are kept afterwards. A
 * menu is not reopened while its limitTime is still positive after a dismissal. Showing a menu
 * posts message 10020 and starts a timer that posts 10026 after about 4.9 s. Each dismissal posts
 * 10025, so the handler must not be null. The close paths only dismiss menus and keep them for
 * reuse.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.YJMenu;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Is also the dismiss listener handed to each YJMenu it builds.
 */
public class YJFloatMenuOnClickListener implements IFloatViewClickListener, PopupWindow.OnDismissListener {

    protected IActionListener mActionListener;

    private boolean mIsPopShow = false;

    protected int mGravity = IFloatView.GRAVITY_LEFT;

    protected Context mContext;
    protected Handler mHandler;
    protected IFloatView mFloatView;
    private Timer mTimer;

    /**
     * Both stay null until the first onClick.
     */
    private IMenu mViewLeft;
    private IMenu mViewRight;

    private int leftOffset;
    private int rightOffset;

    private View mParentView;


    private int mCnt;

    public YJFloatMenuOnClickListener(Context context, Handler handler, IFloatView floatView, View parentView) {
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;
        this.mParentView = parentView;
        setupOffset();
    }

    /**
     * With a 100 px icon, leftOffset = 50 + 15 = 65 and rightOffset = 50 − 15 = 35. A zero icon
     * width gives rightOffset −15, which makes handlePosition call this again.
     */
    private void setupOffset(){
        int off = 15;
        int floatViewWidth = mFloatView.getIconWidth();
        leftOffset = floatViewWidth/2+off;
        rightOffset = floatViewWidth/2-off;
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public void setPopToHint(boolean popToHint) {
        // Stores the inverse of the flag, then closes both sides whichever side is current.
        mIsPopShow = !popToHint;
        close(IFloatView.GRAVITY_LEFT);
        close(IFloatView.GRAVITY_RIGHT);
    }

    private void close(int gravity) {

        if (gravity == IFloatView.GRAVITY_LEFT) {
            if (mViewLeft != null && mViewLeft.isShowing()) {
                mViewLeft.dismiss();
            }
        } else {
            if (mViewRight != null && mViewRight.isShowing()) {
                mViewRight.dismiss();
            }
        }

    }

    @Override
    public void startTimer() {
        // The first tick runs at once and counts 1, so the count reaches 50 after 49 more ticks of
        // 100 ms, about 4.9 s. The message is then posted from the timer thread through the
        // handler.
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                mCnt++;
                if (mCnt >= 50) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = true;
                    msg.what = 10026;
                    mHandler.sendMessage(msg);
                    cancelTimer();
                }
            }
        }, 0, 100);

    }

    @Override
    public void cancelTimer() {
        // Resetting the count here means a later startTimer or task run starts from zero.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    @Override
    public void viewLeftAndRightDismiss() {
        if (mViewLeft != null) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null) {
            mViewRight.dismiss();
        }
    }


    @Override
    public void update() {
        // Does nothing before the first click has built the menus.
        if (mViewLeft != null || mViewRight != null) {
            close(IFloatView.GRAVITY_LEFT);
            close(IFloatView.GRAVITY_RIGHT);
        }
    }

    @Override
    public void destroy() {
        if (mViewLeft != null  && mViewLeft.isShowing() ) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        // Both menus are built together on the first click whatever the side, because
        // handlePosition configures both.
        if (mViewLeft == null) {
            mViewLeft = getLeftMenu();
        }
        if (mViewRight == null) {
            mViewRight = getRightMenu();
        }
        handlePosition();
    }

    /**
     * Each menu copies mActionListener when it is built, so later setActionListener calls do not
     * reach menus that already exist.
     */
    protected IMenu getLeftMenu(){
        IMenu menu = new YJMenu(mContext,YJFloatMenuOnClickListener.this,mFloatView,IMenu.POPSHOW_LEFT);
        menu.setActionListener(mActionListener);
        return  menu;
    }

    protected  IMenu getRightMenu(){
        IMenu menu = new YJMenu(mContext,YJFloatMenuOnClickListener.this,mFloatView, IMenu.POPSHOW_RIGHT);
        menu.setActionListener(mActionListener);
        return menu;
    }

    private void handlePosition() {
        Point point = mFloatView.getPosition();

        // Both menus follow the float view's clipping setting before either is shown.
        mViewLeft.setClippingEnabled(mFloatView.isClippingEnabled());
        mViewRight.setClippingEnabled(mFloatView.isClippingEnabled());

        switch (mGravity) {
            case IFloatView.GRAVITY_LEFT: {
                if (mViewLeft != null && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();
                } else {
                    // If the menu was dismissed within about 200 ms, the limit is still positive
                    // and the click does nothing.
                    if(mViewLeft.getLimitTime()>0){
                        break;
                    }
                    mFloatView.loadNormalIcon();
                    if(rightOffset <=0){
                        setupOffset();
                    }
                    // The left menu starts past the icon's centre, e.g. icon at x=0 with width 100
                    // → leftX 65.
                    int leftX = point.x + leftOffset;
                    int leftY = point.y;
                    showMenu(mViewLeft,leftX,leftY);
                }
                break;
            }
            case IFloatView.GRAVITY_RIGHT: {
                if (mViewRight == null || !mViewRight.isShowing()) {
                    if(mViewRight.getLimitTime()>0){
                        break;
                    }
                    mFloatView.loadNormalIcon();
                    // An offset of zero or less means the icon width was not yet known when the
                    // constructor ran, so it is read again.
                    if(rightOffset <=0){
                        setupOffset();
                    }
                    // Places the menu's right edge at point.x + rightOffset, e.g. point.x 980,
                    // menu width 400, rightOffset 35 → x = 980 − 365 = 615, so the right edge is
                    // at 1015.
                    int x = point.x - (mViewRight.getMenuWidth() - rightOffset);
                    int y =  point.y;
                    showMenu(mViewRight,x,y);
                } else {
                    mViewRight.dismiss();
                }
            }
            default:
                break;
        }
    }

    /**
     * Showing and then setting limitTime to 3 and stopping its countdown keeps the limit at 3
     * while the menu is open; the countdown restarts only when the menu is dismissed.
     */
    private void showMenu(IMenu menu,int x, int y){
        mIsPopShow = true;
        menu.showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, x, y);
        menu.setLimitTime(3);
        menu.cancelTimerLimit();
        Message msg = mHandler.obtainMessage();
        msg.obj = true;
        msg.what = 10020;
        mHandler.sendMessage(msg);
        startTimer();
    }


    @Override
    public void onDismiss() {
        Message msg = mHandler.obtainMessage();
        msg.what = 10025;
        msg.obj = false;
        mHandler.sendMessage(msg);
    }
}
