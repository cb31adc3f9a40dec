/*
 * Collects a new password twice and asks for a reset for the account handed over under transfer
 * key 605. resume fetches that transfer info. The confirm button checks that both fields are
 * non-empty and equal, then sends ACTION_FIND_PASSWORD with the account and password in a Bundle.
 * A result with ret 1 shows a success toast and goes back. onRequestFinished also shows the server
 * message for other results, while notifyDataChanged ignores them.
 */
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
import android.widget.Toast;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

/**
 * 重置密码
 * 
 */
public class YJInnerResetPasswordView extends YJBaseInnerView implements
        View.OnClickListener,RequestCallback {

    /**
     * 顶部返回按钮
     */
    private TextView mTitleLeftButton;

    /**
     * 顶部标题
     */
    private TextView mTitleTextView;
    /**
     * EditText输入密码
     */
    private EditText mPwdEdit;
    /**
     * EditText确认密码
     */
    private EditText mConfirmEdit;
    /**
     * button确认
     */
    private Button mConfirmBtn;
    private View mFrameView;
    /**
     * frame覆盖的scorllview
     */
    private ScrollView mScrollView;
    YJTransferInfo info;
    private Activity mActivity;

    public YJInnerResetPasswordView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * 获取外部包含视图
     * 
     * @param inflater 布局加载工具
     * @return 外部包含视图
     */
    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view= inflater.inflate(loadLayout("yj_set_password"), null);
        // Same frame pattern as the other inner views: the password layout becomes the only child
        // of the frame's scroll view.
        mScrollView=(ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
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
        isScrollView=false;
    }

    /**
     * 初始化界面上的子控件
     * 
     * @param view 被加载后的界面
     */
    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view .findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title button goes back to the previous inner view instead of leaving the
                // platform.
                YJInnerViewOperator.getInstance().back(getContext());
            }
        });

        mTitleTextView = (TextView) view .findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setText("重置密码");
        // The fields with ids ending in old and new hold the new password and its confirmation, as
        // the checks in onClick show.
        mPwdEdit = (EditText) view .findViewById(loadId("gr_set_password_old"));
        mConfirmEdit = (EditText) view .findViewById(loadId("gr_set_password_new"));
        mConfirmBtn = (Button) view.findViewById(loadId( "gr_set_password_confirm"));
        mConfirmBtn.setOnClickListener(this);

    }

    private boolean isChanging = false;

    /**
     * 重新显示
     */
    @Override
    protected void resume(boolean isFirstShow, int levelType) {
        // Read again on each resume and not removed here. onClick takes the account from it, so
        // resume must have run before confirm is tapped.
        info = YJInnerViewOperator.getInstance().getTransferInfo(605);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // Both values are trimmed, so spaces-only input counts as empty. Outer spaces are also
            // dropped, so " abc " and "abc" count as equal and "abc" is sent.
            String pwd = mPwdEdit.getText().toString().trim();
            String confirm = mConfirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else if (TextUtils.isEmpty(confirm)) {
                Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // String.equals is case-sensitive, so "Abc" and "abc" are reported as not
                // matching.
                if (pwd.equals(confirm)) {
                    toFindPwd((String) info.getValueByKey("account"), pwd);
                } else {
                    Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void toFindPwd(final String account, final String pwd) {
        Bundle param = new Bundle();
        // The handler for ACTION_FIND_PASSWORD receives the account and the new password under
        // these two keys.
        param.putString("ActionCode.Argument.account", account);
        param.putString("ActionCode.Argument.password", pwd);

        sendAction(ActionCode.ACTION_FIND_PASSWORD, param);
    }
    @Override
    protected void pause() {
        super.pause();
    }
    @Override
    public void onRequestFinished(String flag, Object object) {

        isChanging = false;
        LoginBaseResultBean result = (LoginBaseResultBean) object;
        // 设置密码
        if (result.ret == 1) {
            ToastUtils.toastShow(getContext(), "修改密码成功");
            YJInnerViewOperator.getInstance().back(getContext());
        } else {
            if (result.msg != null) {
                ToastUtils.toastShow(getContext(), result.msg);
            }
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {

        LoginBaseResultBean result = (LoginBaseResultBean) data;
        // 设置密码
        if (result.ret == 1) {
            ToastUtils.toastShow(getContext(), "修改密码成功");
            YJInnerViewOperator.getInstance().back(getContext());
        }

    }

	
	
}
