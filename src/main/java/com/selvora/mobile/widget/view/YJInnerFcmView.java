package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * 实名认证（面板模式），与YJFcmDialogFragment相同：姓名和身份证号校验通过后以200提交
 */
public class YJInnerFcmView extends YJBaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private EditText mRealName;
    private EditText mIdCard;
    private Button mConfirmBtn;

    public YJInnerFcmView(Activity activity, View groupView) {
        super(activity, groupView);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The form goes inside the shared frame's scroll view, and the frame is returned as the
        // root of this view.
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_fcm_layout"), null);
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
        mTitleLeftButton.setOnClickListener(this);
        TextView titleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        titleTextView.setText(loadString("yj_title_realname_verify_text"));

        mRealName = (EditText) view.findViewById(loadId("gr_realname_edit"));
        mIdCard = (EditText) view.findViewById(loadId("gr_idCard"));
        mConfirmBtn = (Button) view.findViewById(loadId("gr_fcm_confirm_btn"));
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleLeftButton) {
            close();
        } else if (v == mConfirmBtn) {
            String name = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            // Name, empty ID and ID format are checked in that order. Only the first failure is
            // toasted, and nothing is sent until all pass.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.toastShow(getActivity(), "名字不能为空");
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
            } else if (!StringUtils.validateIdCard(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证输入有误");
            } else {
                Bundle args = new Bundle();
                args.putString("ActionCode.Argument.realName", name);
                args.putString("ActionCode.Argument.idCard", idCard);
                // The trimmed name and ID number are sent under action code 200.
                sendAction(200, args);
            }
        }
    }

    /**
     * Only called on success; the action listener then closes this view.
     */
    @Override
    public void notifyDataChanged(int actionCode, Object result) {
        // Both arguments are ignored: any call marks the home page's real-name state as verified.
        YJChildHomeFragment.getInstance().updateRealNameVerifyView(true);
    }

    @Override
    public void close() {
        // Only the view on top goes back, so a stale view closed by ActionContainerSet.closeAll
        // does not pop another page.
        if (YJInnerViewOperator.getInstance().getCurrentView() == this) {
            YJInnerViewOperator.getInstance().back(getContext());
        }
    }
}
