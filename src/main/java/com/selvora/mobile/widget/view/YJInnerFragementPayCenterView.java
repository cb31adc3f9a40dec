package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.mobile.alipay.YJPayType;
import com.selvora.mobile.fragment.YJInnerChooseKindFragment;
import com.selvora.mobile.fragment.YJInnerChooseMoneyFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

/**
 * 支付中心（9001）：左侧选择支付方式，右侧确认金额。支付宝/银联子页面(9002/9003)共用这里的汇率信息与支付方式。
 */
public class YJInnerFragementPayCenterView extends YJBaseInnerView {

    private static final String TAG = "YJInnerFragementPayCenterView";

    /**
     * 汇率信息，进入支付中心时从本地读取
     */
    public static CoinInfoResultBean mCoinInfo;

    /**
     * 当前选择的支付方式；子页面返回时置为maxError，表示没有新的选择
     */
    private static YJPayType mPayType;

    private Activity mActivity;
    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;

    private YJInnerChooseMoneyFragment mMoneyFragment;
    private YJInnerChooseKindFragment mKindFragment;

    public YJInnerFragementPayCenterView(Activity activity) {
        super(activity);
        mActivity = activity;
        // This is re-read from preferences on every construction and copied into the kind
        // fragment's static field. Both fields are static, so the last constructed view's value
        // wins.
        mCoinInfo = YJSharePreferences.getCoinInfo(activity);
        YJInnerChooseKindFragment.mCoinInfo = mCoinInfo;
    }

    /**
     * Static, so it can be set without holding this view. A value of maxError means no new choice.
     */
    public static void setmPayType(YJPayType payType) {
        mPayType = payType;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_pay_fragement_center"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(loadString("yj_topbar_ret"));
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJInnerViewOperator.getInstance().back(getContext());
            }
        });
        TextView titleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        titleTextView.setText("支付中心");

        mMoneyFragment = new YJInnerChooseMoneyFragment();
        mMoneyFragment.setActionListener(actionListener);
        // 支付动作以支付中心为容器发出
        mMoneyFragment.setParentContainer(this);
        // The kind fragment holds the money fragment so that a choice of pay type reaches it.
        mKindFragment = new YJInnerChooseKindFragment(mMoneyFragment);
        mKindFragment.setActionListener(actionListener);
    }

    @Override
    protected void resume(boolean isFirstShow, int levelType) {
        // Without transfer info 9001, the user is only toasted: the fragments are not added, and
        // no pay type is applied.
        YJTransferInfo info = YJInnerViewOperator.getInstance().getTransferInfo(9001);
        if (info == null) {
            Log.i(TAG, "transfer info 9001 is null");
            ToastUtils.toastShow(mActivity, "获取支付信息失败，请重试！");
            return;
        }
        // Only the first show adds the fragments. Later resumes only pass on a newly chosen pay
        // type.
        if (isFirstShow) {
            // The containers only exist in the activity once this view is attached, so the
            // fragments are added from the view's message queue.
            post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = mActivity.getFragmentManager();
                    // The posted run can come after the activity is gone; it then does nothing.
                    if (manager.isDestroyed()) {
                        return;
                    }
                    manager.beginTransaction()
                            .replace(loadId("gr_pay_kinds"), mKindFragment)
                            .replace(loadId("gr_pay_money"), mMoneyFragment)
                            .commitAllowingStateLoss();
                }
            });
        } else if (mPayType != null && mPayType != YJPayType.maxError) {
            mMoneyFragment.setPageType(mPayType);
        }
    }

    /**
     * Leaving the level removes this view from the frame; its fragments go with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FragmentManager manager = mActivity.getFragmentManager();
        // The isAdded check skips removal when the fragments were never added, for example when
        // info 9001 was missing on first show.
        if (!manager.isDestroyed() && mKindFragment.isAdded()) {
            manager.beginTransaction()
                    .remove(mKindFragment)
                    .remove(mMoneyFragment)
                    .commitAllowingStateLoss();
        }
    }
}
