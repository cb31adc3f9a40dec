package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * 绑定手机（面板模式），与YJBindingPhoneDialogFragment相同：201获取验证码，202绑定手机号
 */
public class YJInnerBindingPhone extends YJBaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private Button mPhoneBtn;
    private Button mCodeBtn;

    /**
     * 60 s countdown on the get-code button, one tick per second.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, rounded down: 45,600 ms left shows 45.
            mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000l));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled and its label restored.
            updateBindState(false);
        }
    };

    public YJInnerBindingPhone(Activity activity, View groupView) {
        super(activity, groupView);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_bindingphone_layout"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        // A ScrollView accepts only one child, so the frame's existing children must go before
        // this one is added.
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // The layout brings its own title bar and scroll view, so both base flags are off.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(loadString("yj_topbar_ret"));
        mTitleLeftButton.setOnClickListener(this);
        TextView titleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        titleTextView.setText(loadString("yj_title_bind_phone_text"));

        mPhoneEdit = (EditText) view.findViewById(loadId("gr_bindingphone_phone_edit"));
        mCodeEdit = (EditText) view.findViewById(loadId("gr_bindingphone_code_edit"));
        mPhoneBtn = (Button) view.findViewById(loadId("gr_bindingphone_phone_Btn"));
        mCodeBtn = (Button) view.findViewById(loadId("gr_bindingphone_code_btn"));
        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    /**
     * 结束倒计时，恢复获取验证码按钮
     */
    private void updateBindState(boolean isBind) {
        // true does nothing; only false resets. mPhoneBtn is null before initChildView, so an
        // early pause skips the reset.
        if (!isBind && mPhoneBtn != null) {
            timer.cancel();
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleLeftButton) {
            close();
        } else if (v == mPhoneBtn) {
            String phoneNumber = mPhoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhone(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
                return;
            }
            // The countdown starts and the button is disabled before the request goes out, so
            // repeated taps cannot send it twice.
            timer.start();
            mPhoneBtn.setEnabled(false);

            Bundle params = new Bundle();
            // The key is this literal string; the action handler must read the same text.
            params.putString("ActionCode.Argument.phone", phoneNumber);
            sendAction(ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE, params);
        } else if (v == mCodeBtn) {
            String codeNumber = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(codeNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入验证码");
                return;
            }
            Bundle params = new Bundle();
            params.putString("ActionCode.Argument.code", codeNumber);
            sendAction(ActionCode.ACTION_REQUEST_BIND_PHONE, params);
        }
    }

    @Override
    protected void pause() {
        super.pause();
        // Leaving the view, whether hidden under another level or removed, stops the countdown and
        // restores the button.
        updateBindState(false);
    }

    @Override
    public void notifyDataChanged(int code, Object object) {
        // object must be a LoginBaseResultBean or null; any other type throws ClassCastException.
        LoginBaseResultBean result = (LoginBaseResultBean) object;
        if (code == ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE) {// 发送验证码失败
            // Only ret 1 counts as sent. Any other result, or none, ends the countdown so a new
            // code can be asked for.
            if (result == null || result.ret != 1) {
                updateBindState(false);
            }
        } else if (code == ActionCode.ACTION_REQUEST_BIND_PHONE) {// 绑定成功，刷新个人中心首页
            // Only ret 1 refreshes the home page; a failed bind leaves it as it was.
            if (result != null && result.ret == 1) {
                YJChildHomeFragment.getInstance().updateBindPhoneView(true);
            }
        }
    }

    /**
     * The action listener closes the container after a successful bind; in the panel that means
     * going back one level rather than finishing the activity.
     */
    @Override
    public void close() {
        // The countdown is reset even when this view is not on top.
        updateBindState(false);
        // Only the view on top goes back, so a stale view closed by ActionContainerSet.closeAll
        // does not pop another page.
        if (YJInnerViewOperator.getInstance().getCurrentView() == this) {
            YJInnerViewOperator.getInstance().back(getContext());
        }
    }
}
