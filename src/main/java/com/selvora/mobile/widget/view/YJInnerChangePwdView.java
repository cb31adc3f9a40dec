package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.utils.YJPasswordObserver;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * 修改密码（面板模式），与YJChangePwdDialogFragment相同：旧密码、新密码、确认密码，203提交
 */
public class YJInnerChangePwdView extends YJBaseInnerView implements View.OnClickListener {

    private View mFrameView;
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private Button mConfirmBtn;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private TextView tvTips;
    private ImageView ivDeleteOld;
    private ImageView ivDeleteNew;
    private ImageView ivDeleteConfirm;

    private YJPasswordObserver passwordObserver;

    public YJInnerChangePwdView(Activity activity, View groupView) {
        super(activity, groupView);
        // The observer's initInputMap reads the edit texts and delete icons, which stay null until
        // initChildView has found them, so it is called there and not here.
        passwordObserver = new YJPasswordObserver(activity, this) {
            @Override
            public void initInputMap() {
                addEditText(etOldPwd, ivDeleteOld);
                addEditText(etNewPwd, ivDeleteNew);
                addEditText(etConfirmPwd, ivDeleteConfirm);
            }

            @Override
            public void onTextEmpty(EditText editText) {
                YJInnerChangePwdView.this.onTextEmpty(editText);
            }

            @Override
            public void updateView(EditText editText) {
                YJInnerChangePwdView.this.updateView(editText);
            }
        };
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The form goes inside the shared frame's scroll view, and the frame is returned as the
        // root of this view.
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_changepwd_layout"), null);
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
        titleTextView.setText(loadString("yj_title_modify_pwd_text"));

        etOldPwd = (EditText) view.findViewById(loadId("gr_changepwd_old_pwd"));
        etNewPwd = (EditText) view.findViewById(loadId("gr_changepwd_new_pwd"));
        etConfirmPwd = (EditText) view.findViewById(loadId("gr_changepwd_confirm_pwd"));
        ivDeleteOld = (ImageView) view.findViewById(loadId("iv_delete_old_pwd"));
        ivDeleteNew = (ImageView) view.findViewById(loadId("iv_delete_new_pwd"));
        ivDeleteConfirm = (ImageView) view.findViewById(loadId("iv_delete_confirm_pwd"));
        ivDeleteOld.setOnClickListener(this);
        ivDeleteNew.setOnClickListener(this);
        ivDeleteConfirm.setOnClickListener(this);
        tvTips = (TextView) view.findViewById(loadId("tv_change_pwd_tips"));
        // This must come after the three edit texts and delete icons are looked up, or the
        // observer would register null views.
        passwordObserver.initInputMap();

        mConfirmBtn = (Button) view.findViewById(loadId("gr_changepwd_confirm_btn"));
        mConfirmBtn.setOnClickListener(this);
    }

    /**
     * 密码需为6-8位，确认密码需与新密码一致
     */
    private void updateView(EditText editText) {
        // The bounds are inclusive: 6 and 8 characters pass, while 5 or 9 show the short/numerical
        // tip. The length is taken on the untrimmed text.
        if (editText.getText().length() >= 6 && editText.getText().length() <= 8) {
            setTipsView(true, editText);
            // Editing either password field to a valid length rechecks the match, so a change to
            // the new password can flag or clear the confirm field.
            if (!TextUtils.isEmpty(etNewPwd.getText()) && !TextUtils.isEmpty(etConfirmPwd.getText())) {
                if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    setTipsView(false, etConfirmPwd, passwordObserver.getPasswordNotIdenticalTips());
                } else {
                    setTipsView(true, etConfirmPwd);
                }
            }
        } else {
            setTipsView(false, editText, passwordObserver.getPasswordShortNumericalTips());
        }
    }

    /**
     * An emptied field counts as valid and shows no tip. The confirm field is then rechecked,
     * because its match against the new password may have changed.
     */
    private void onTextEmpty(EditText editText) {
        if (editText != null && TextUtils.isEmpty(editText.getText())) {
            setTipsView(true, editText);
            if (TextUtils.isEmpty(etConfirmPwd.getText())) {
                setTipsView(true, etConfirmPwd);
            } else {
                updateView(etConfirmPwd);
            }
        }
    }

    /**
     * The tip is hidden once the observer reports every field valid. A call without a message also
     * hides it, even while another field is still flagged.
     */
    private void setTipsView(boolean isLegitimate, EditText editText, String... msg) {
        passwordObserver.updateState(isLegitimate, editText);
        if (passwordObserver.getInputState()) {
            tvTips.setVisibility(View.INVISIBLE);
        } else if (msg != null && msg.length > 0) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(msg[0]);
        } else {
            tvTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivDeleteOld) {
            etOldPwd.setText("");
            // The delete icons clear the text and mark the field valid in the observer directly,
            // without touching the tip.
            passwordObserver.updateState(true, etOldPwd);
        } else if (v == ivDeleteNew) {
            etNewPwd.setText("");
            passwordObserver.updateState(true, etNewPwd);
        } else if (v == ivDeleteConfirm) {
            etConfirmPwd.setText("");
            passwordObserver.updateState(true, etConfirmPwd);
        } else if (v == mTitleLeftButton) {
            close();
        } else if (v == mConfirmBtn) {
            // Values are trimmed before the checks and the request, so surrounding spaces are
            // never sent.
            String oldpwd = etOldPwd.getText().toString().trim();
            String newpwd = etNewPwd.getText().toString().trim();
            String confirmpwd = etConfirmPwd.getText().toString().trim();

            // Old, new and confirm are checked in that order. Only the first failure shows its
            // tip, and nothing is sent until all pass. getEditState holds the result of the
            // field's last length check.
            if (TextUtils.isEmpty(oldpwd) || !passwordObserver.getEditState(etOldPwd)) {// 旧密码不可以为空
                updateView(etOldPwd);
            } else if (TextUtils.isEmpty(newpwd) || !passwordObserver.getEditState(etNewPwd)) {// 新密码不可以为空
                updateView(etNewPwd);
            } else if (TextUtils.isEmpty(confirmpwd)) {// 确认密码不可以为空
                setTipsView(false, etConfirmPwd, passwordObserver.getEnterPasswordAgainTips());
            } else if (!newpwd.equals(confirmpwd) || !passwordObserver.getEditState(etConfirmPwd)) {
                setTipsView(false, etConfirmPwd, passwordObserver.getPasswordNotIdenticalTips());
            } else {
                Bundle params = new Bundle();
                params.putString("ActionCode.Argument.newPassword", newpwd);
                params.putString("ActionCode.Argument.oldPassword", oldpwd);
                sendAction(ActionCode.ACTION_REQUEST_MODIFY_PASSWORD, params);
            }
        }
    }

    /**
     * Only failures are reported here; on success the action listener calls close().
     */
    @Override
    public void notifyDataChanged(int code, Object object) {
        // A reply with ret 1, or one without a message, changes nothing here. On failure the old
        // password is cleared and the server's message is shown against it.
        LoginBaseResultBean result = (LoginBaseResultBean) object;
        if (result != null && result.ret != 1 && result.msg != null) {
            etOldPwd.setText("");
            setTipsView(false, etOldPwd, result.msg);
        }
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
