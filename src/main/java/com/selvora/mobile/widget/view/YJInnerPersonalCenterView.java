/*
 * Hosts a personal-center screen whose body is one of four child fragments. The fragment is chosen
 * by four radio tabs that are found in the outer group view. resume asks the action listener for
 * message and gift data, then clicks the tab recorded in YJState.pageIndex. onClick swaps the
 * matching fragment into the container and writes the tab's page code back to pageIndex. Message
 * and gift lists are stored by notifyDataChanged, which re-clicks the matching tab if it is the
 * current page so the fragment is rebuilt with the data.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildCustomerServiceFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildGiftFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.fragment.personalcenter.YJChildMessageFragment;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.List;

/**
 * 个人中心视图
 *
 */
public class YJInnerPersonalCenterView extends YJBaseInnerView implements
        View.OnClickListener {

    /**
     * 顶部列表按钮
     */
    private View mTitleLeftButton;

    /**
     * 顶部关闭按钮
     */
    private View mTitleCloseButton;

    /**
     * 顶部标题
     */
    private TextView mTitleTextView;

    private ScrollView mScrollView;
    private View mFrameView;

    private RadioButton mRbtnHomePage; // 首页
    private RadioButton mRbtnMSG; // 消息
    private RadioButton mRbtnCustomerService; // 客服中心
    private RadioButton mRbtnGift; // 礼包

    private RelativeLayout mFragment;
    private FragmentManager mFragManager;
    private FragmentTransaction mTransaction;
    private int mPage;

    private List<GiftInfo> mGiftData;
    private List<MessageInfo> mMsgData;
    private Activity mActivity;

    public YJInnerPersonalCenterView(Context context, View groupView) {
        super(context, groupView);
        // The context is cast to Activity, so callers must pass an Activity. The fragment manager,
        // the screen height and close all rely on it.
        mActivity = (Activity) context;
    }

    /**
     * 获取外部包含视图
     *
     * @param inflater
     *            布局加载工具
     * @return 外部包含视图
     */
    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"),
                null);
        View view = inflater.inflate(loadLayout("yj_personal_center"),
                null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    /**
     * 初始化界面上的子控件
     *
     * @param view
     *            被加载后的界面
     */
    @Override
    protected void initChildView(View view) {
        // Unlocked before the list button is wired, because that button's handler calls
        // openDrawer.
        unlockDrawer();

        // Hides the normal back button; the list button below is shown in its place.
        view.findViewById(loadId("gr_title_bar_button_left")).setVisibility(
                View.GONE);
        mTitleLeftButton = view
                .findViewById(loadId("gr_title_bar_button_list"));
        mTitleLeftButton.setVisibility(View.VISIBLE);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        mTitleCloseButton = view
                .findViewById(loadId("gr_title_bar_button_right"));
        mTitleCloseButton.setVisibility(View.VISIBLE);
        mTitleCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        mFragment = (RelativeLayout) view
                .findViewById(loadId("gr_personcenter_fragment"));
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mFragment.getLayoutParams();
        // Sizes the fragment container to the screen height minus the title height. For example, a
        // 1920 screen height and a 144 px title dimension give a height of 1776.
        layoutParams.height =
                ScreenUtils.getScreenHeight(mActivity)
                        - mActivity.getResources().getDimensionPixelOffset(
                                loadDimen("yj_default_title_height"));
        mFragment.setLayoutParams(layoutParams);

        mTitleTextView = (TextView) view
                .findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText("账号管理");

        // The tab buttons are looked up in groupView, not in view, so they live in the outer
        // group layout passed to the constructor.
        mRbtnCustomerService =
                (RadioButton) groupView.findViewById(loadId("gr_personcenter_bbs"));
        mRbtnMSG = (RadioButton) groupView.findViewById(loadId("gr_personcenter_msg"));
        mRbtnHomePage =
                (RadioButton) groupView
                        .findViewById(loadId("gr_personcenter_homepage"));
        mRbtnGift =
                (RadioButton) groupView.findViewById(loadId("gr_personcenter_gift"));
        mRbtnCustomerService.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnHomePage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        // onClick needs this manager, so the tab clicks made in resume depend on initChildView
        // having run first.
        mFragManager = mActivity.getFragmentManager();
    }

    /**
     * 重新显示
     */
    @Override
    protected void resume(boolean isFirstShow, int levelType) {
        // Both requests go out before the tab is restored. Lists that arrive later reach
        // notifyDataChanged, which re-clicks the current tab.
        initPersonData();

        // Each case clicks the tab whose onClick branch sets that same page code. Any other value
        // clicks no tab, so no fragment is placed.
        switch (YJState.get().pageIndex) {
            case 10011:
                mRbtnGift.performClick();
                break;
            case 10010:
                mRbtnMSG.performClick();
                break;
            case 10012:
                mRbtnCustomerService.performClick();
                break;
            case 10009:
                mRbtnHomePage.performClick();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh transaction is started on every click and committed at the end unless the
        // manager is destroyed.
        mTransaction = mFragManager.beginTransaction();
        YJBaseFragment frg;

        // mPage starts at -1 and each branch sets its code. notifyDataChanged compares against
        // this value to decide whether to re-click.
        mPage = -1;
        if (v == mRbtnCustomerService) { // 客服中心
            mPage = 10012;
            frg = YJChildCustomerServiceFragment.getInstance();
            frg.setActionListener(actionListener);
            mTransaction.replace(loadId("gr_personcenter_fragment"), frg);

        } else if (v == mRbtnMSG) { // 消息
            mPage = 10010;
            // With no message list yet, the container is hidden instead of filled, and the
            // transaction commits with no change. notifyDataChanged shows it again later.
            if (mMsgData != null) {
                YJChildMessageFragment.getInstance().addData(mMsgData);
                YJChildMessageFragment.getInstance().setActionListener(
                        actionListener);
                YJChildMessageFragment.getInstance().setParentContainer(this);
                mTransaction.replace(loadId("gr_personcenter_fragment"),
                        YJChildMessageFragment.getInstance());
            } else {
                mFragment.setVisibility(View.GONE);
            }

        } else if (v == mRbtnHomePage) { // 首页
            mPage = 10009;
            // The home branch sets the container visible again because the message or gift branch
            // may have hidden it.
            mFragment.setVisibility(View.VISIBLE);
            frg = YJChildHomeFragment.getInstance();
            frg.setActionListener(actionListener);
            mTransaction.replace(loadId("gr_personcenter_fragment"), frg);

        } else if (v == mRbtnGift) { // 礼包信息
            mPage = 10011;
            if (mGiftData != null) {
                YJChildGiftFragment giftFragment =
                        YJChildGiftFragment.getInstance();
                giftFragment.addDataToFragment(mGiftData);
                giftFragment.setActionListener(actionListener);
                giftFragment.setParentContainer(this);
                mTransaction.replace(loadId("gr_personcenter_fragment"),
                        giftFragment);
            } else {
                mFragment.setVisibility(View.GONE);
            }
        }

        // Stored in shared state so the next resume reopens the same tab.
        YJState.get().pageIndex = mPage;

        // When the fragment manager is already destroyed, the transaction is dropped and the
        // drawer stays as it is.
        if (mFragManager.isDestroyed()) {
            Log.i("threadcontrol",
                    "this activity has been destoryed but the thread is continue then don't commit");
        } else {
            // commitAllowingStateLoss lets the commit go through even after the activity state was
            // saved; the change may then be lost on restore.
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
            closeDrawer();
        }
    }

    private void initPersonData() {
        // With no action listener nothing is requested, so both lists stay null and the message
        // and gift tabs hide the container.
        if (actionListener != null) {
            actionListener.handleAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO,
                    this, null);
            actionListener.handleAction(ActionCode.ACTION_REQUEST_GIFT_INFO, this,
                    null);
        }
    }

    /**
     * notifyDataChanged : 更新界面
     *
     * @param action
     *            处理事件
     * @param data
     *            数据源
     */
    @Override
    public void notifyDataChanged(int action, Object data) {

        // 在有消息或者礼包的情况下，让 fragment 重新展示
        mFragment.setVisibility(View.VISIBLE);

        // The container is made visible before the switch, so this happens for every action,
        // including ones no case handles.
        BaseResultBean result;
        switch (action) {
        case ActionCode.ACTION_REQUEST_GIFT_INFO:
            result = (BaseResultBean<List<GiftInfo>>) data;
            // A null result keeps the previous gift list. The tab is re-clicked only when 10011 is
            // the current page, which rebuilds that fragment with the new list.
            if (result != null) {
                mGiftData = (List<GiftInfo>) result.data;
            }

            if (mPage == 10011) {
                mRbtnGift.performClick();
            }
            break;
        case ActionCode.ACTION_REQUEST_MESSAGE_INFO:

            result = (BaseResultBean<List<MessageInfo>>) data;
            // Same as the gift case: a null result keeps the old list, and a re-click happens only
            // when the message page 10010 is showing.
            if (result != null) {
                mMsgData = (List<MessageInfo>) result.data;
            }

            if (mPage == 10010) {
                mRbtnMSG.performClick();
            }
            break;
        }
    }

    @Override
    public void close() {
        // Goes back through the operator, then finishes the host activity.
        YJInnerViewOperator.getInstance().back(getContext());
        getActivity().finish();
    }
}
