/*
 * Forum menu screen with three entries (guide, exchange and feedback), each opening view 601 with
 * its own URL under "home_bbs_url". The URLs live in static fields shared by all instances. Each
 * resume requests them with ACTION_GET_BBS unless this instance already holds real, non-empty URLs
 * or a request is pending. notifyDataChanged stores the reply and clears the pending flag, which
 * pause also clears.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.BBSUrl;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

public class YJInnerBBSMenuView extends YJBaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private TextView mGameName;
    private RelativeLayout mGuide;
    private RelativeLayout mExchange;
    private RelativeLayout mFeedback;

    /**
     * Static fields start as null and keep their values across instances; isDefaultUrl is per
     * instance, so a new instance requests again even when they are set.
     */
    public static String NOTICE_URL;
    public static String EXCHANGE_URL;
    public static String FEEDBACK_URL;
    public static String DEFAULT_BBS_URL = "";
    private boolean isDefaultUrl = true;

    private Dialog mProgressdialog = null;

    /**
     * Static in-flight flag shared by all instances; pause clears it so a later resume can send a
     * fresh request even if no reply came.
     */
    private static boolean isGettingUrl = false;

    public YJInnerBBSMenuView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_show_home_menu"), null);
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
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                YJInnerViewOperator.getInstance().back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText("论坛");
        mGameName = (TextView) view.findViewById(loadId("gr_bbs_game_name"));
        mGuide = (RelativeLayout) view.findViewById(loadId("gr_home_game_guide"));
        mGuide.setOnClickListener(this);
        mExchange = (RelativeLayout) view.findViewById(loadId("gr_home_game_exchange"));
        mExchange.setOnClickListener(this);
        mFeedback = (RelativeLayout) view.findViewById(loadId("gr_home_feedback"));
        mFeedback.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isFirstEnter, int flag) {
        String gameName = YJSharePreferences.getString(getContext(), "yj_game_name");
        mGameName.setText(gameName + "游戏专区");
        getBBS();
    }

    @Override
    public void onClick(View view) {
        // The URL placed in the transfer info may be null or empty if no reply has arrived yet.
        YJTransferInfo info = new YJTransferInfo(601);
        if (view == mGuide) {
            info.addElement("home_bbs_url", NOTICE_URL);
        } else if (view == mExchange) {
            info.addElement("home_bbs_url", EXCHANGE_URL);
        } else if (view == mFeedback) {
            info.addElement("home_bbs_url", FEEDBACK_URL);
        }
        YJInnerViewOperator.getInstance().toShowNextView(601, info);
    }

    /**
     * 请求bbs地址
     */
    public void getBBS() {
        // Requests when this instance has not received real URLs or any URL is empty, and only if
        // no request is already pending.
        if ((isDefaultUrl ||
                TextUtils.isEmpty(NOTICE_URL) ||
                TextUtils.isEmpty(EXCHANGE_URL) ||
                TextUtils.isEmpty(FEEDBACK_URL)) && !isGettingUrl) {
            isGettingUrl = true;
            // 请求BBS数据
            sendAction(ActionCode.ACTION_GET_BBS, null);
        }
    }

    @Override
    protected void pause() {
        isGettingUrl = false;
        super.pause();
    }

    @Override
    public void notifyDataChanged(int what, Object data) {
        isGettingUrl = false;
        // The what code is not checked, so each notification is treated as a forum URL result;
        // null data sets all three URLs to DEFAULT_BBS_URL and leaves isDefaultUrl true, so the
        // next resume asks again.
        BBSUrl result = (BBSUrl) data;
        if (result != null) {
            NOTICE_URL = result.getNotice_url();
            EXCHANGE_URL = result.getExchange_url();
            FEEDBACK_URL = result.getFeedback_url();
            isDefaultUrl = false;
        } else {
            NOTICE_URL = DEFAULT_BBS_URL;
            EXCHANGE_URL = DEFAULT_BBS_URL;
            FEEDBACK_URL = DEFAULT_BBS_URL;
            isDefaultUrl = true;
        }
    }
}
