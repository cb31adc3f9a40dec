/*
 * Registers an account with a phone number. One button checks the number and requests a
 * verification code; another checks that phone, code and password are all filled in and submits
 * them, with the phone reused as the account name. `notifyDataChanged` receives the results of
 * both actions: a successful register shows a toast and goes back, and a successful code request
 * only shows a toast. Both buttons do nothing when the network check fails.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.NetworkCheck;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.widget.YJInnerViewOperator;

public class YJRegisterByPhoneInnerView extends YJBaseInnerView implements View.OnClickListener
												                        {

	 int mType;
	 private final int getcode=1;
	 private final int register=2;
	 private ViewGroup mFrameView;
	 private Activity mActivity;  
	 private ScrollView mScrollView;
	 private TextView mTitleLeftButton;
	 private Button mVerificationCodeButton;//验证码按钮
	 private EditText mInputNumber;
	 private EditText mInputCode;
	 private EditText mInputPassword;
	 private Button mRegisterButton; //注册按钮
	 /**
	  * The three fields below cache trimmed input text; the check methods refresh them on each
	  * click.
	  */
	 private String mPhoneNumber="";
	 private String mVerificationCode="";
	 private String mPassword="";
	 private String phpsessionid="";
	  
    public YJRegisterByPhoneInnerView(Activity activity) {
        super(activity);
        mActivity = activity;
        
        
    }
    
	
	public void onClick(View view) {
        // Gates both buttons; when the check fails the click is dropped with no message from this
        // code.
        if(NetworkCheck.checkNetworkState(mActivity))
     {
        //发送验证码
		if(view == mVerificationCodeButton)
		{
			mPhoneNumber = mInputNumber.getText().toString().trim();

			if (!checkVerificationCodeInput()) 
			{
				return;
			}
			
			Bundle argument = new Bundle();
			// The code request carries only the phone number.
			argument.putString("ActionCode.Argument.phone", mPhoneNumber);
			
			sendAction(ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE, argument);
		}
		
		//注册
		else if(view == mRegisterButton)
		{
			//数据处理
			if (!checkRegisterInput()) 
			{
				return;
			}
			
			Bundle argument = new Bundle();
			
			argument.putString("ActionCode.Argument.phone", mPhoneNumber);
			// the phone is the new account's name, which the listener logs in with
			argument.putString("ActionCode.Argument.account", mPhoneNumber);
			argument.putString("ActionCode.Argument.password", mPassword);
			argument.putString("ActionCode.Argument.code", mVerificationCode);
			
			// 212 submits phone, password and code; the fields were read and trimmed by
			// checkRegisterInput just above.
			sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE, argument);
		}

       } 
	}
	/**
	 * Reads and trims all three inputs, then toasts the first empty one in the order phone, code,
	 * password. It returns true only when none is empty. No length check is made on the phone
	 * here.
	 */
	public boolean checkRegisterInput()
    {
        boolean isValid = false;

        mPhoneNumber = mInputNumber.getText().toString().trim();
		mVerificationCode = mInputCode.getText().toString().trim();
		mPassword = mInputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtils.toastShow(mActivity, "手机号不能为空");

        } else if (TextUtils.isEmpty(mVerificationCode)) {
        	 ToastUtils.toastShow(mActivity, "验证码不能为空");
        } else if (TextUtils.isEmpty(mPassword)){
        	ToastUtils.toastShow(mActivity, "密码不能为空");

        } else{
            isValid = true;
        }
		return isValid;
	}
	 /**
	  * 检测手机号是否输入正确
      */
    public boolean checkVerificationCodeInput()
    {
        // Rejects an empty number or one shorter than 11 characters; longer input passes and
        // digits are not checked. E.g. "1380013800" (10) is rejected and a 12-character entry is
        // accepted.
        boolean isValid = false;

        mPhoneNumber = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtils.toastShow(mActivity, "请填写手机号码");

        } else if (mPhoneNumber.length() < 11) {
        	  ToastUtils.toastShow(mActivity, "手机号码需为11位");

        } else{
            isValid = true;
        }
		return isValid;
		

	}

	protected View getBaseView(LayoutInflater inflater) {
    	// Same frame pattern as the other inner views: the register layout replaces the children
    	// of the frame's scroll view.
    	mFrameView = (ViewGroup)inflater.inflate(loadLayout("yj_pay_frame"), null);
		
		View contentView = inflater.inflate(loadLayout("yj_account_register_phone"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(contentView);
		
		return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;

    }

    @Override
    protected void initChildView(View view) {
        // Makes the content fill its parent in both directions before the child views are looked
        // up.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        
        mTitleLeftButton = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(loadString("yj_topbar_ret"));
        // The back button returns to the previous view with no state change here.
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YJInnerViewOperator.getInstance().back(getContext());
			}
		});

        TextView titleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        titleTextView.setText("注册");
        
        mInputNumber = (EditText) view.findViewById(loadId("gr_register_phone_input_number"));
        mInputCode = (EditText) view.findViewById(loadId("gr_register_phone_input_code"));
        mInputPassword = (EditText) view.findViewById(loadId("gr_register_phone_input_password"));
        mVerificationCodeButton = (Button) view.findViewById(loadId("gr_register_phone_verification_code"));
        mVerificationCodeButton.setOnClickListener(this);
        mRegisterButton = (Button) view.findViewById(loadId("gr_register_phone_submit_regitser"));
        mRegisterButton.setOnClickListener(this);

    }

    /**
     * Nothing is reset on resume, so typed fields keep their values when the view comes back.
     */
    @Override
    protected void resume(boolean isFirstResume, int requestCode) {

    }

    @Override
    protected void pause() {
        super.pause();
    }
    
    
    @Override
    public void notifyDataChanged(int action, Object result) {
        
        switch (action) {
        
		// On `ret` == 1, toasts success and leaves the screen; any other result shows nothing
		// here.
		case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE:               //注册返回
			RegisterResultBean registerMode =(RegisterResultBean) result;
			if(registerMode.ret==1)
			{
				
			  ToastUtils.toastShow(getContext(), "注册成功");
			  YJInnerViewOperator.getInstance().back(getContext());
			}
			break;
		case ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE:                 //验证码返回
			LoginBaseResultBean verificationCodeResultBean  = (LoginBaseResultBean) result;
			// The null check means a missing result is ignored silently instead of showing a
			// toast.
			if(verificationCodeResultBean != null&&verificationCodeResultBean.ret == 1)
			{
				ToastUtils.toastShow(getContext(), "发送验证码成功");
			}
			break;
		default:
			break;
        }



    }

}
