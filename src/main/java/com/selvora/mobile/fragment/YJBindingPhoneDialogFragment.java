/*
 * Binds a phone number in two steps. The first button validates the number, starts a 60-second
 * countdown on itself and asks the listener for a verification code; the second button sends the
 * entered code for binding. Results come back through notifyDataChanged, which ends the countdown
 * early if the code request failed and, after a successful bind, updates the home dialog when it
 * is showing. A static field holds the most recently constructed instance, which the back button
 * closes.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJBindingPhoneDialogFragment extends YJBaseFragment implements View.OnClickListener {
	
	/**
	 * Set by every constructor call, so it refers to the newest instance, not necessarily the one
	 * currently shown.
	 */
	private static YJBindingPhoneDialogFragment instance;

	private static final String TAG = "YJBindingPhoneDialogFragment";
	private Button mCodeBtn;
	private Button mPhoneBtn;
	private EditText mPhoneEdit;
	private EditText mCodeEdit;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	
	private boolean isChanging = false;
	
	/**
	 * 60 000 ms in 1 000 ms steps; a tick at 45 500 ms left shows 45 through the
	 * yj_retry_interval_text format, which is looked up by name.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000l));
		}
		
		@Override
		public void onFinish() {
			// When the countdown runs out, the button is re-enabled with its original label.
			updateBindState(false);
		}
	};
	
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
	
	/**
	 * Returns null until the first instance has been constructed.
	 */
	public static YJBindingPhoneDialogFragment getInstance() {
    	return instance;
    }
	
	public YJBindingPhoneDialogFragment() {
		instance = this;
	}
	
	/**
	 * 维护生命周期
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is resolved by name here, which works because onCreate runs after onAttach.
        setStyle(STYLE_NORMAL, loadStyle("yj_LoginDialog_Transparent"));
    }
	
	@Override
	public void onStart() {
    	super.onStart();
    	// Keeps the area behind the dialog undimmed.
    	setBackgroundAlpha(0);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout("yj_bindingphone"), container);
		
		// loadString returns a resource id, so the int overload resolves the text through the
		// view's context.
		setTitleText(view, loadString("yj_title_bind_phone_text"));

		mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
		mCloseBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_right"));
		mPhoneEdit = (EditText) view.findViewById(loadId("gr_bindingphone_phone_edit"));
		mCodeEdit = (EditText) view.findViewById(loadId("gr_bindingphone_code_edit"));
		mPhoneBtn = (Button) view.findViewById(loadId("gr_bindingphone_phone_Btn"));
		mCodeBtn = (Button) view.findViewById(loadId("gr_bindingphone_code_btn"));
		
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
		// Only the left back button is offered; the right close button is hidden.
		mCloseBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		showLogo(view, !isHideLogo());
		applyDialogCompat();
		
		// Outside touches are ignored, but the back key can still cancel the dialog through the
		// base onCancel.
		getDialog().setCanceledOnTouchOutside(false);

        Log.i(TAG, "onCreateView");
        
		return view;
	}
	
    /**
     * 更新绑定状态，显示倒计时页面或结束倒计时页面
     */
    private void updateBindState(boolean isBind) {
        // Does nothing when the dialog is not showing or when isBind is true; only false restores
        // the button and stops the timer.
        if (isShowing()) {
        	if(!isBind) {
        		mPhoneBtn.setEnabled(true);
        		mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
        		if(timer != null) {
        			timer.cancel();
        		}
        	}
        }

    }
	
	@Override
	public void onClick(View v) {
		
		if(v == mBackBtn) {
			if (YJBindingPhoneDialogFragment.getInstance() != null) {
				// Closes the newest instance, which is this dialog when it was the last one
				// constructed.
				YJBindingPhoneDialogFragment.getInstance().close();
            }
			
		}else if(v == mPhoneBtn){
			String phoneNumber = mPhoneEdit.getText().toString().trim();
			// The emptiness check comes before the format check; either failure shows a toast and
			// returns without starting the timer.
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
                return;
            }
			
			if (!StringUtils.isPhone(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "手机号码格式错误");
                return;
            }
			
			//获取验证码，发送获取验证码的倒计时状态
			timer.start();
			// The countdown starts and the button is disabled before the request is sent, even
			// without a listener; a failed response resets both through notifyDataChanged.
			mPhoneBtn.setEnabled(false);
			
			if (actionListener != null) {
                Bundle params = new Bundle();
                // The number is sent under a literal key that the listener must read with the same
                // string.
                params.putString("ActionCode.Argument.phone", phoneNumber);
                actionListener.handleAction(ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE,
                        this, params);
            }
			
		}else if(v == mCodeBtn) {
			String codeNumber = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(codeNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入验证码");
                return;
            }
			if (actionListener != null) {
                Bundle params = new Bundle();
                params.putString("ActionCode.Argument.code", codeNumber);
                actionListener.handleAction(ActionCode.ACTION_REQUEST_BIND_PHONE,
                        this, params);
            }
		}
		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the countdown so that no further ticks try to update the button after the dialog
		// has closed.
		if(timer!=null) {
			timer.cancel();
		}
	};
	
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

	@Override
	public void notifyDataChanged(int code, Object object) {
		// The result is cast without a type check; a null result or any ret other than 1 counts as
		// failure for both codes.
		LoginBaseResultBean result = (LoginBaseResultBean) object;
		if(code == ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE) {//发送验证码
			if(result == null || result.ret != 1) {
				updateBindState(false);
			}
		}else if(code == ActionCode.ACTION_REQUEST_BIND_PHONE) {//绑定手机号码
			if(result == null || result.ret != 1) {
			}else {
				// Only a bind with ret 1 updates the home dialog, and only while that dialog is
				// showing.
				if (YJHomeDialogFragment.getInstance() != null && YJHomeDialogFragment.getInstance().isShowing()) {
					YJHomeDialogFragment.getInstance().updateBindPhoneView(true);
	            }
			}
		}
	}
        
}
