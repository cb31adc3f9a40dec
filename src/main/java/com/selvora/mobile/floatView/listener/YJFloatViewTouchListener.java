/*
 * Moves the floating icon with the finger and, on release, docks it at the left or right screen
 * edge, depending on which half of the screen holds the view's left edge. A single shared instance
 * is created on first use. It must be bound with setFloatViewOnTouch before any touch arrives,
 * because touches use the stored handler and float view. On release it posts the docked side as
 * the message code, with obj true for a drag and false for a tap. Dragging moves the icon only
 * after one release has set mIsSendMsg and while no popup is marked as shown.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;

public class YJFloatViewTouchListener implements IFloatViewTouchListener{

    /**
     * lastX and lastY hold the raw pointer position from ACTION_DOWN; mScreenX and mScreenY hold
     * the docked position that each drag starts from; dx and dy hold the last target.
     */
    private int lastX, lastY;
    private int dx, dy;
    private int mScreenX, mScreenY;
    /**
     * A saved position that ACTION_MOVE applies once, while isRecordPosition is set.
     */
    private int recordX,recordY;
    private boolean mIsFloatSmall = false;
    private boolean mIsPopShow = false;

    private IFloatView mFloatView;
    private int screenWidth;
    private int screenHeight;
    private static YJFloatViewTouchListener instance;
    private Context mContext;  //初始化使用
    private Handler mHandler;   //初始化使用


    private boolean mIsSendMsg;
    private boolean mIsStartTimer = false;

    //记录是否屏幕横竖屏切换
    private boolean isRecordPosition = false;

    private int mGravity = IFloatView.GRAVITY_LEFT;
    /**
     * Created on the first call; every caller then shares the same position, flags and handler.
     */
    public static YJFloatViewTouchListener getInstance(){
        if (instance == null) {
           instance = new YJFloatViewTouchListener();
       }
        return  instance;
    }

    @Override
    public void setFloatViewOnTouch(Context context, Handler handler, IFloatView floatView) {
        mHandler = handler;
        mFloatView = floatView;
        mContext = context;
        notifyChange();
    }

    @Override
    public void setFloatSmall(boolean isFloatSmall) {
        mIsFloatSmall = isFloatSmall;
    }

    @Override
    public boolean isRecordPosition() {
        return isRecordPosition;
    }

    @Override
    public void notifyChange() {
        // Called from setFloatViewOnTouch, so mFloatView must already be set; the stored size is
        // used for docking and clamping.
        screenWidth = mFloatView.getScreenWidth();
        screenHeight = mFloatView.getScreenHeight();
    }

    @Override
    public int getX() {
        return mScreenX;
    }

    @Override
    public int getY() {
        return mScreenY;
    }

    @Override
    public void setStartTimer(boolean isStart) {
        mIsStartTimer = isStart;
    }


    @Override
    public void setRecordPosition(boolean isRecord,int x,int y) {
        isRecordPosition = isRecord;
        recordX = x;
        recordY = y;
    }

    @Override
    public void setPopShow(boolean isShow) {
        mIsPopShow = isShow;
    }

    /**
     * With screenWidth 1080, a left edge at 400 (< 540) docks left at x=0; otherwise x = 1080 +
     * screen offset − icon width. The y comes from mScreenY, which ACTION_UP sets before calling
     * this.
     */
    private Message floatViewToGo(View v,MotionEvent event,Message msg){
        int [] location =new int [2];
        v.getLocationOnScreen(location);
         if (location[0] < screenWidth >>1) {
             mScreenX = 0;
             mFloatView.moveTo(mScreenX,mScreenY,true);
             msg.what = IFloatView.GRAVITY_LEFT;
             mGravity =IFloatView.GRAVITY_LEFT;
         }else{
             mScreenX = screenWidth;
             int iconWidth = mFloatView.getIconWidth();
             int rightX = mScreenX+mFloatView.getScreenOffsetX()-iconWidth;
             mFloatView.moveTo(rightX,mScreenY,true);
             msg.what = IFloatView.GRAVITY_RIGHT;
             mGravity =IFloatView.GRAVITY_RIGHT;
         }
        return msg;
    }


    /**
     * Does nothing until setFloatViewOnTouch has stored a handler.
     */
    public void isFloatHint(boolean isHint,int what) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = isHint;
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Message msg;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the icon is small, the touch is consumed, 10021 is posted and mIsSendMsg is
                // cleared, so moves are ignored until the next release; lastX and lastY keep their
                // old values.
                if (mIsFloatSmall) {
                    msg = mHandler.obtainMessage();
                    msg.what = 10021;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                    mIsSendMsg = false; //如果已將mScreenX合併,為了初始化未發送信息清空數據
                    return true;
                }else{
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // After setStartTimer(true), only the first move posts 10023, because the flag is
                // cleared here.
                if (mIsStartTimer) {
                    msg = mHandler.obtainMessage();
                    msg.what = 10023;
                    mHandler.sendMessage(msg);
                    mIsStartTimer = false;
                }
                if(!mIsSendMsg){
                    return false;
                }

                if (mIsPopShow) {
                    return false;
                }

                // Each saved coordinate fills only a zero current coordinate and is used once,
                // then zeroed; x is restored only when docked right.
                if (isRecordPosition) {
                    if (lastX!=0 && mScreenX==0 && mGravity==IFloatView.GRAVITY_RIGHT && recordX!=0) {
                        mScreenX = recordX;
                        recordX = 0;
                    }
                    if (lastY!=0 &&mScreenY==0 && recordY!=0) {
                        mScreenY = recordY;
                        recordY = 0;
                    }
                }




                // The target is the finger's travel plus the docked base, e.g. down at raw x 50,
                // now at 150, mScreenX 0 → dx 100.
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;

                // Only the long axis is clamped: in landscape dx is capped at screenWidth −
                // iconWidth; in portrait dy is capped using the icon width as its height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //限制悬浮图标不超出屏幕边界
                    int iconWidth = mFloatView.getIconWidth();

                    if (screenWidth>screenHeight) {
                        if (dx > screenWidth - iconWidth) {
                            dx = screenWidth - iconWidth;
                        }
                    }else{
                        if (dy > screenHeight -iconWidth) {
                            dy = screenHeight -iconWidth;
                        }
                    }
                }
                // Right docking adds the same screen offset that floatViewToGo uses, so the icon
                // does not jump when the drag starts.
                if (mGravity == IFloatView.GRAVITY_RIGHT) {
                    dx += mFloatView.getScreenOffsetX();
                }
                mFloatView.moveTo(dx,dy ,false);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                // If no move has happened since the previous drag, dy still holds the earlier
                // value.
                mScreenY = dy;
                msg = mHandler.obtainMessage();
                msg = floatViewToGo(v,event,msg);
                // Less than 10 px of travel on both axes counts as a tap: returning false leaves
                // the touch to the view, so its click listener runs.
                if (Math.abs((int) event.getRawX() - lastX) < 10
                        && Math.abs((int) event.getRawY() - lastY) < 10) {
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                    return false;
                }else{
                    msg.obj = true;
                    mHandler.sendMessage(msg);
                }

                // Consuming a drag release stops the view from treating it as a click.
                return true;

        }
        return false;

    }



    /**
     * Resets only the position, deltas and side; the handler, float view, flags and saved position
     * remain.
     */
    public void onDestroy() {
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        mGravity =IFloatView.GRAVITY_LEFT;
    }
}
