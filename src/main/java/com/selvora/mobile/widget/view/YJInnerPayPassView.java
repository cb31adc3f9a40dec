/*
 * Shows the payment result inside a shared frame layout and lets the user leave the platform from
 * it. getBaseView places the result layout into the frame's scroll view. initChildView wires the
 * title-left and exit text views to this listener. resume reads a result code handed over under
 * transfer key 9070 and picks the message. Both click paths and the back key call exitPlatform;
 * only the click paths first set isPayCallback on the shared state.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

/**
 * 支付结果视图
 * 
 */
public class YJInnerPayPassView extends YJBaseInnerView implements View.OnClickListener {

    /**
     * 顶部返回键
     */
    private TextView mTitleLeftButton;

    /**
     * 顶部标题
     */
    private TextView mTitleTextView;

    /**
     * 支付成功或失败
     */
    private TextView mResultTextView;

    /**
     * 退出按钮
     */
    private TextView mExitTextView;

    private ScrollView mScrollView;
    private View mFrameView;

    public YJInnerPayPassView(Context context) {
        super(context);
    }

    /**
     * 获取外部包含视图
     * 
     * @param inflater 布局加载工具
     * @return 外部包含视图
     */
    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView =
                inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_pay_pass"),
                null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        // A ScrollView takes only one direct child, so any child already in the frame layout is
        // removed first; otherwise addView would throw IllegalStateException.
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariable() {
        // Clears the base class's title and scroll flags. The title bar used here comes from the
        // inflated frame and is set up in initChildView.
        isTitleVisible = false;
        isScrollView = false;
    }

    /**
     * 初始化界面上的子控件
     * 
     * @param view 被加载后的界面
     */
    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view
                .findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(getString("yj_title_exit"));
        mTitleLeftButton.setOnClickListener(this);
        mTitleTextView = (TextView) view
                .findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText("支付结果");
        mResultTextView = (TextView) view
                .findViewById(loadId("gr_pay_pass_show_result"));
        mExitTextView = (TextView) view
                .findViewById(loadId("gr_pay_pass_exit"));
        mExitTextView.setOnClickListener(this);
    }

    /**
     * 重新显示
     */
    @Override
    protected void resume(boolean isFirstEnter, int flag) {
        YJTransferInfo info =
                YJInnerViewOperator.getInstance().getTransferInfo(9070);
        // The default of 1 matches neither branch below, so without transfer info the result text
        // keeps whatever the layout gives it.
        int result = 1;
        if (info != null) {
            result = (Integer) info.getValueByKey("pay_pass_type");
            // The entry is removed once read, so a later resume with no new hand-over falls back
            // to the default 1.
            YJInnerViewOperator.getInstance().removeTransferInfo(9070);
        }

        Log.i("WdInnerPayPassView", "result:" + result);
        // For example, 0 gives the payment-success text and -151 gives the order-submitted text.
        // Any other code leaves the text unchanged.
        if (result == 0) {
            mResultTextView.setText("付款成功,请注意查收商品");
        } else if (result == -151) {
            mResultTextView.setText("订单已提交，请注意查收商品");
        }

    }

    @Override
    public void onClick(View v) {
        // This flag is set before the view check, so it is set for both registered views before
        // the platform is exited.
        YJState.get().isPayCallback = true;
        if (v == mTitleLeftButton) {
            YJInnerViewOperator.getInstance().exitPlatform();
        } else if (v == mExitTextView) {

            YJInnerViewOperator.getInstance().exitPlatform();
        }
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            YJInnerViewOperator.getInstance().exitPlatform();
        }

        // Returns true for every key code, so this view consumes all key events, not only back.
        return true;
    }
}
