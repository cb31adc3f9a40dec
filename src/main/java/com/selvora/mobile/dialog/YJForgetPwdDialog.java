/*
 * Dialog for password recovery in two steps: ask for a verification code for an account and phone
 * number, then submit that code for checking. Clicks are checked locally and turned into actions
 * through sendAction. The handler replies through notifyDataChanged with a LoginBaseResultBean. A
 * failed code request unlocks the code button again; a passed check asks for the set-password
 * screen with the stored account and closes this dialog. A 60-second CountDownTimer locks the code
 * button between requests and is cancelled on dismiss.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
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
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJForgetPwdDialog extends YJBaseDialog implements View.OnClickListener{

    private final static String TAG = "YJForgetPwdDialog";

    /**
     * Holds the most recently constructed dialog until it is dismissed.
     */
    private static YJForgetPwdDialog instance;

    public static YJForgetPwdDialog getInstance(){
        return instance;
    }

    public YJForgetPwdDialog(Context context) {
        super(context);
        // getInstance returns this dialog until it is dismissed. A dialog built later replaces it,
        // and an older dialog's dismiss does not clear the newer one.
        instance = this;
    }


    /**
     * Field initializers run after super(context) has set mContext, so getDefaultLayoutParams can
     * already cast it to an Activity. setViewSize can replace the value, but only before onCreate
     * runs on first show.
     */
    private  ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();
    private TextView mOnlineServiceBtn;
    private EditText mAccountEdit;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private ImageView mBackBtn;
    private TextView mGetCodeBtn;
    private Button mConfirmBtn;

    private String userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setWindowAnimations(loadStyle("yj_dialogWindowAnim"));
        LayoutInflater inflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(loadLayout("yj_forgetpwd"),null);
        this.setContentView(relativeLayout,mLayoutParams);

        // loadString returns a resource id, so the int overload of setTitleText resolves it to
        // text.
        setTitleText(loadString("yj_title_forget_pwd_text"));

        //客服按钮
        mOnlineServiceBtn = (TextView) relativeLayout.findViewById(loadId("gr_online_service_forgetpwd"));

        // 账号输入框
        mAccountEdit = (EditText) relativeLayout.findViewById(loadId("gr_forgetpwd_account_dialog"));
        //手机号输入框
        mPhoneEdit = (EditText) relativeLayout.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        //验证码输入框
        mCodeEdit = (EditText) relativeLayout.findViewById(loadId("gr_code_forgetpwd_dialog"));
        // 返回(关闭按钮)
        mBackBtn = (ImageView) relativeLayout.findViewById(loadId("gr_dialog_title_bar_button_left"));
        //获取验证码按钮
        mGetCodeBtn = (TextView) relativeLayout.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        //确定按钮
        mConfirmBtn = (Button) relativeLayout.findViewById(loadId("gr_account_forgetpwd_log_dialog"));


        mOnlineServiceBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mGetCodeBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        Log.i(TAG,"onCreate");
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View view) {
        if(view==mOnlineServiceBtn){
            YJKeFuDialog yjKeFuDialog =new YJKeFuDialog(getActivity());
            // The help dialog shares this dialog's listener, so its customer-service request
            // reaches the same handler.
            yjKeFuDialog.setActionListener(actionListener);
            yjKeFuDialog.show();
        }

        if (view==mBackBtn){
            dismiss();
        }

        if (view==mGetCodeBtn){
            String phone = mPhoneEdit.getText().toString().trim();
            // Kept in a field because notifyDataChanged sends this account on after a passed
            // verification, even if the text box changed since.
            userAccount = mAccountEdit.getText().toString().trim();
            if(TextUtils.isEmpty(userAccount)){
                ToastUtils.toastShow(getContext(),"账号不能为空");
                return;
            }
            // The code request and the confirm path accept accounts of 6 to 20 characters.
            if (userAccount.length()<6||userAccount.length()>20){
                // The localized message takes the two bounds as format arguments, here 6 and 20.
                ToastUtils.toastShow(getContext(),String.format(mContext.getString(loadString("yj_account_must_be_text")),6,20));
                return;
            }
            if(TextUtils.isEmpty(phone)){
                ToastUtils.toastShow(getContext(),"手机号码不能为空");
                return;
            }
            if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(),"手机号码格式错误");
                return;
            }

            // The button is locked and the countdown started before the request is sent, so
            // repeated taps cannot send more requests. A failed reply in notifyDataChanged undoes
            // both.
            timer.start();
            mGetCodeBtn.setEnabled(false);



            ///////开始获取验证码////////
            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.account",userAccount);
            bundle.putString("ActionCode.Argument.phone",phone);
            sendAction(ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE,bundle);
        }

        if (view==mConfirmBtn){
            // Confirm checks the same account and phone rules as the code request, plus a
            // non-empty code.
            String code = mCodeEdit.getText().toString().trim();
            String phone = mPhoneEdit.getText().toString().trim();
            userAccount = mAccountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getContext(),"用户名不能为空");
                return;
            }
            if (("" + userAccount).length() < 6) {
                ToastUtils.toastShow(getContext(),"用户名不能小于6个字符");
                return;
            }
            if (("" + userAccount).length() > 20) {
                ToastUtils.toastShow(getContext(),"用户名不能大于20个字符");
                return;
            }
            if(TextUtils.isEmpty(phone)){
                ToastUtils.toastShow(getContext(),"手机号码不能为空");
                return;
            }
            if (!StringUtils.isPhone(phone)) {
                ToastUtils.toastShow(getContext(),"手机号码格式错误");
                return;
            }

            if(TextUtils.isEmpty(code)){
                ToastUtils.toastShow(getContext(),"验证码不能为空");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.account",userAccount);
            bundle.putString("ActionCode.Argument.phone",phone);
            bundle.putString("ActionCode.Argument.code",code);
            // The result arrives later through notifyDataChanged under the same action code.
            sendAction(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE,bundle);

        }


    }


    /**
     * Takes effect only if called before the first show, since onCreate reads mLayoutParams once.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams =params ;
        Log.i(TAG,"setViewSize");
    }

    public boolean checkInput(String user, String pwd){
        // True only when both strings are non-empty; length and format are not checked.
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)){
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops onTick from rewriting the label of a dialog that is gone.
        if(timer != null) {
            timer.cancel();
        }
        // Clears the static field only if no newer dialog has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs 60 s with 1 s ticks. The label shows whole seconds left, by integer division: 42700 ms
     * shows 42.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setText(String.format(getString("yj_retry_interval_text"), (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // When the countdown ends with no failure reply, the button is unlocked and its label
            // restored.
            mGetCodeBtn.setEnabled(true);
            mGetCodeBtn.setText(loadString("yj_get_verification_code_text"));
        }
    };


    @Override
    public void notifyDataChanged(int type,Object data){
        // data is cast to LoginBaseResultBean for every type; ret == 1 means success in both
        // branches.
        LoginBaseResultBean baseResultBean = (LoginBaseResultBean)data;
        switch (type){
            case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE:
                // A missing result counts as failure, so the user can request a new code at once.
                if(baseResultBean == null || baseResultBean.ret != 1){
                    timer.cancel();
                    mGetCodeBtn.setEnabled(true);
                    mGetCodeBtn.setText(loadString("yj_get_verification_code_text"));
                }else {
                    ToastUtils.toastShow(getContext(),"验证码已发送");

                }
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                // A failed verification leaves the dialog open with its input, and no message is
                // shown here.
                if (baseResultBean != null && baseResultBean.ret == 1) {
                    ToastUtils.toastShow(getContext(),"验证成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.account",userAccount);
                    sendAction(ActionCode.ACTION_SHOW_SET_PASSWORD,bundle);
                    // close() goes through dismiss(), which also cancels the timer and clears the
                    // static instance.
                    close();
                }
                break;
            default:
                break;
        }
    }


}
