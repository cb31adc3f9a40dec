/*
 * Builds a popup menu of four radio buttons that appears beside the floating icon. The
 * constructor's type picks a left-facing or right-facing layout. A button click dismisses the
 * popup. It then either opens that button's dialog, when the YJSDK_GAME_TYPE metadata value is 1,
 * or asks YJInnerViewOperator to show its view and stores a page index in YJState. Each dismissal
 * restarts a limitTime countdown, and the click listener reads it through getLimitTime to ignore
 * clicks that come right after a close. The measured menu width is cached so the caller can place
 * the right-side menu by its right edge.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.floatView.listener.YJFloatViewTouchListener;
import com.selvora.mobile.fragment.YJGiftDialogFragment;
import com.selvora.mobile.fragment.YJHomeDialogFragment;
import com.selvora.mobile.fragment.YJMsgDialogFragment;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IMenu so YJFloatMenuOnClickListener can drive it. It is also its own click listener
 * for the four buttons and its own touch listener for the radio group.
 */
public class YJMenu extends  PopupWindow implements IMenu,View.OnClickListener,View.OnTouchListener{

    private View mMenuView;
    private int menuWidth;
    /**
     * Only POPSHOW_RIGHT selects the right layout in loadView; any other value gives the left one.
     */
    private int locationType = IMenu.POPSHOW_LEFT;

    private RadioGroup mRGroup;
    private RadioButton mRbtnHomepage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnCustomerService;

    private IActionListener actionListener;
    private Context mContext;
    private OnDismissListener dismissListener;
    /**
     * Read only in onTouch, to compare the touch x with the icon's left edge.
     */
    private IFloatView mFloatView;
    private Timer mTimer;
    /**
     * Drives the limitTime countdown started in the dismiss listener and stopped by
     * cancelTimerLimit.
     */
    private Timer mTimerLimit;
    /**
     * Set to 3 by showMenu and on each dismissal, then lowered from the timer thread; a positive
     * value makes the click listener skip reopening this menu.
     */
    private int limitTime = 0;

    public YJMenu(Context context, OnDismissListener l, IFloatView floatView,int type) {
        this.mContext = context;
        this.dismissListener = l;
        this.mFloatView = floatView;
        this.locationType = type;
        initMenu();
    }


    /**
     * loadView must run first because it assigns the views that the listeners below are attached
     * to.
     */
    private void initMenu(){
        loadView();

        // Touches on the radio group reach onTouch, which may dismiss the popup before the buttons
        // handle the touch.
        mRGroup.setOnTouchListener(this);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnCustomerService.setOnClickListener(this);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // Replaces the popup's listener with one that restarts the countdown and then forwards to
        // the listener given to the constructor.
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Each dismiss cancels the earlier Timer and starts a new one.
                limitTime = 3;
                if (mTimerLimit != null) {
                    mTimerLimit.cancel();
                }
                mTimerLimit = new Timer();
                // The first run happens at once, so limitTime goes 3→2 immediately, 1 after 100 ms
                // and 0 after 200 ms; it keeps falling below zero until the timer is cancelled.
                mTimerLimit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        limitTime--;
                    }
                },0,100);
                // YJFloatMenuOnClickListener passes itself here, so every dismissal ends in its
                // onDismiss.
                if (dismissListener!=null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Both branches look up the same four widgets, whose names differ only by the _right or _left
     * suffix; ResLoader resolves the names to ids at run time.
     */
    protected void loadView(){
        if (locationType == IMenu.POPSHOW_RIGHT) {
            mMenuView = LayoutInflater.from(mContext).inflate(ResLoader.get(mContext).layout("yj_floatview_right_bg"),null,false);
            mRGroup = (RadioGroup)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rg_float_radiogroup_right"));
            mRbtnHomepage = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_homepage_right"));
            mRbtnMSG = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_msg_right"));
            mRbtnGift = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_gift_right"));
            mRbtnCustomerService = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_suggest_right"));
        }else{
            mMenuView = LayoutInflater.from(mContext).inflate(ResLoader.get(mContext).layout("yj_floatview_left_bg"),null,false);
            mRGroup = (RadioGroup)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rg_float_radiogroup_left"));
            mRbtnHomepage = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_homepage_left"));
            mRbtnMSG = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_msg_left"));
            mRbtnGift = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_gift_left"));
            mRbtnCustomerService = (RadioButton)mMenuView.findViewById(ResLoader.get(mContext).id("gr_rbtn_float_suggest_left"));
        }
        this.setContentView(mMenuView);
        //对menu长度进行初始化
        initMenuWidth();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the content's natural width; it is
     * cached only once it is non-zero, and a zero result is measured again on the next
     * getMenuWidth.
     */
    private void initMenuWidth(){
        if (menuWidth == 0) {
            mMenuView.measure(0, 0);
            menuWidth = mMenuView.getMeasuredWidth();
        }
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
        // Also passes the listener to the shared YJInnerViewOperator, which shows the views opened
        // in the non-1 game type branch.
        YJInnerViewOperator.getInstance().setActionListener(actionListener);
    }

    /**
     * Stops the countdown but keeps limitTime's current value; showMenu calls this right after
     * setLimitTime(3), so the value stays 3 while the menu is open.
     */
    @Override
    public void cancelTimerLimit() {
        if (mTimerLimit!=null) {
            mTimerLimit.cancel();
        }
    }

    @Override
    public int getLimitTime() {
        return limitTime;
    }

    @Override
    public void setLimitTime(int t) {
        limitTime = t;
    }

    @Override
    public void onClick(View v) {
        // Read from manifest metadata on every click, so the branch follows the current metadata
        // value.
        int gameType =  Utils.getIntFromMetaData(mContext,"YJSDK_GAME_TYPE");
        if (gameType == 1) {
            // Dismissing first runs the dismiss listener, which restarts the countdown and
            // notifies the click listener before the dialog opens.
            dismiss();
            if(v == mRbtnHomepage){
                YJHomeDialogFragment homeDialogFragment = new YJHomeDialogFragment();
                //控制内部交互接口
                homeDialogFragment.setActionListener(actionListener);
                // The cast requires the menu to have been built with an Activity context for these
                // three branches.
                homeDialogFragment.show((Activity)mContext);
            } else if(v == mRbtnMSG){
                YJMsgDialogFragment msgDialogFragment = new YJMsgDialogFragment();
                //控制内部交互接口
                msgDialogFragment.setActionListener(actionListener);
                msgDialogFragment.show((Activity)mContext);
            }else if(v == mRbtnGift){
                YJGiftDialogFragment giftDialogFragment = new YJGiftDialogFragment();
                //控制内部交互接口
                giftDialogFragment.setActionListener(actionListener);
                giftDialogFragment.show((Activity)mContext);
            }else if(v == mRbtnCustomerService){
                YJKeFuDialog keFuDialog = new YJKeFuDialog(mContext);
                //控制内部交互接口
                keFuDialog.setActionListener(actionListener);
                keFuDialog.show();
            }
        }else{
            // The inner view is requested first, then the clicked button writes its own page index
            // into the shared YJState.
            YJInnerViewOperator.getInstance().toShowView(mContext,-1,600,null);
            if (v == mRbtnHomepage) {
                YJState.get().pageIndex = 10009;
            } else if (v == mRbtnMSG) {
                YJState.get().pageIndex = 10010;
            } else if (v == mRbtnGift) {
                YJState.get().pageIndex = 10011;
            } else if (v == mRbtnCustomerService) {
                YJState.get().pageIndex = 10012;
            }
            dismiss();
            //设置FloatVIew不产生自动跳转
            YJFloatViewTouchListener.getInstance().isFloatHint(false,10024);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches to the right of the icon's left edge close the menu; returning false leaves the
        // event unconsumed, so the radio group still handles it.
        if (event.getX() > mFloatView.getIconLeft()) {
            dismiss();
        }
        return false;
    }

    /**
     * The task first runs with no delay and cancels its own timer, so setFloatSmall(true) is
     * applied once rather than every 5 s.
     */
    private void startTimer(){
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //自动将FloatView执行贴边处理
                YJFloatViewTouchListener.getInstance().setFloatSmall(true);
                cancelTimer();
            }
        },0,5000);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Measures again if the cached width is still 0, so callers get the natural width once the
     * view can be measured.
     */
    @Override
    public int getMenuWidth() {
        initMenuWidth();
        return menuWidth;
    }
}
