package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

/**
 * 找回密码（面板模式），与YJForgetPwdDialog相同：208获取验证码，209校验；成功后带账号进入605重置密码
 */
public class YJInnerForgetPwdView extends YJBaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private EditText mAccountEdit;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mGetCodeBtn;
    private TextView mConfirmBtn;
    private View mOnlineServiceBtn;

    private String userAccount;

    /**
     * This is a 60 s countdown with 1 s ticks; the button shows the whole seconds left, so 59,500
     * ms shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setText(String.format(getString("yj_retry_interval_text"), (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    };

    public YJInnerForgetPwdView(Activity activity) {
        super(activity);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_forgetpwd_layout"), null);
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
        titleTextView.setText(loadString("yj_title_forget_pwd_text"));

        mAccountEdit = (EditText) view.findViewById(loadId("gr_forgetpwd_account_dialog"));
        mPhoneEdit = (EditText) view.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        mCodeEdit = (EditText) view.findViewById(loadId("gr_code_forgetpwd_dialog"));
        // 获取验证码按钮
        mGetCodeBtn = (TextView) view.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        // 确定按钮
        mConfirmBtn = (TextView) view.findViewById(loadId("gr_account_forgetpwd_log_dialog"));
        // 客服按钮
        mOnlineServiceBtn = view.findViewById(loadId("gr_online_service_forgetpwd"));
        mGetCodeBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mOnlineServiceBtn.setOnClickListener(this);
    }

    /**
     * The null check covers a pause or a reply that comes before initChildView has found the
     * button. The timer is cancelled so a late tick cannot overwrite the restored label.
     */
    private void resetCodeButton() {
        if (mGetCodeBtn != null) {
            timer.cancel();
            mGetCodeBtn.setEnabled(true);
            mGetCodeBtn.setText(loadString("yj_get_verification_code_text"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mOnlineServiceBtn) {
            YJKeFuDialog keFuDialog = new YJKeFuDialog(getActivity());
            keFuDialog.setActionListener(actionListener);
            keFuDialog.show();
        } else if (view == mTitleLeftButton) {
            // The countdown is reset before going back so it does not keep running on a page that
            // is no longer shown.
            resetCodeButton();
            YJInnerViewOperator.getInstance().back(getContext());
        } else if (view == mGetCodeBtn) {
            String phone = mPhoneEdit.getText().toString().trim();
            // The account is kept in a field so the verify reply can hand it on to 605.
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getContext(), "账号不能为空");
                return;
            }
            // Account length must be 6 to 20 inclusive; 5 or 21 is refused.
            if (userAccount.length() < 6 || userAccount.length() > 20) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_account_must_be_text"), 6, 20));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码不能为空");
                return;
            }
            if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码格式错误");
                return;
            }
            // The countdown starts and the button is disabled before the request goes out. A
            // failed reply re-enables it through resetCodeButton.
            timer.start();
            mGetCodeBtn.setEnabled(false);

            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.account", userAccount);
            bundle.putString("ActionCode.Argument.phone", phone);
            sendAction(ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE, bundle);
        } else if (view == mConfirmBtn) {
            String code = mCodeEdit.getText().toString().trim();
            String phone = mPhoneEdit.getText().toString().trim();
            // This overwrites the stored account, so 605 receives the account sent with the
            // verification, not the one used to request the code.
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getContext(), "用户名不能为空");
                return;
            }
            // These are the same 6–20 bounds as the code request, with separate messages for too
            // short and too long.
            if (userAccount.length() < 6) {
                ToastUtils.toastShow(getContext(), "用户名不能小于6个字符");
                return;
            }
            if (userAccount.length() > 20) {
                ToastUtils.toastShow(getContext(), "用户名不能大于20个字符");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码不能为空");
                return;
            }
            if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码格式错误");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.account", userAccount);
            bundle.putString("ActionCode.Argument.phone", phone);
            bundle.putString("ActionCode.Argument.code", code);
            sendAction(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, bundle);
        }
    }

    @Override
    protected void pause() {
        super.pause();
        // Leaving the page stops the countdown and re-enables the button, so on return a new code
        // can be requested at once.
        resetCodeButton();
    }

    @Override
    public void notifyDataChanged(int type, Object data) {
        LoginBaseResultBean result = (LoginBaseResultBean) data;
        switch (type) {
            case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE:
                // A null reply counts as a failure just like ret other than 1, and the button is
                // freed for another try.
                if (result == null || result.ret != 1) {
                    resetCodeButton();
                } else {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                }
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                // 校验成功，带账号进入重置密码(605)
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), "验证成功");
                    YJTransferInfo info = new YJTransferInfo(605);
                    info.addElement("account", userAccount);
                    // The transfer info is both registered with the operator and passed to the
                    // next view.
                    YJInnerViewOperator.getInstance().addTransferInfo(info);
                    YJInnerViewOperator.getInstance().toShowNextView(605, info);
                }
                break;
            default:
                break;
        }
    }
}
