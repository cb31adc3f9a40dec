/*
 * Lets the user change their password using three fields, old, new and confirm, each paired with a
 * delete icon. Through the password base, the observer calls updateView as text changes, which
 * enforces a length of 6 to 8 and equality of new and confirm, and calls onTextEmpty when a field
 * is cleared. setTipsView first records a field's state and then shows one message only while the
 * observer reports invalid input. The confirm button validates in a fixed order before sending
 * ACTION_REQUEST_MODIFY_PASSWORD, and a failed server result clears the old field and shows the
 * server's message.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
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
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJChangePwdDialogFragment extends YJBasePasswordFragment implements
		View.OnClickListener {

	/**
	 * Holds the most recently constructed instance.
	 */
	private static YJChangePwdDialogFragment instance;
	private static final String TAG = "YJChangePwdDialogFragment";
	private ImageView mBackBtn;
	private Button mConfirmBtn;
	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etConfirmPwd;
	private TextView tvTips;
	private ImageView ivDeleteOld;
	private ImageView ivDeleteNew;
	private ImageView ivDeleteConfirm;

	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public static YJChangePwdDialogFragment getInstance() {
		return instance;
	}

	public YJChangePwdDialogFragment() {
		super();
		instance = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		View view = inflater.inflate(loadLayout("yj_changepwd"), container);
		setTitleText(view, loadString("yj_title_modify_pwd_text"));

		// 修改密码的返回按钮
		mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		// 旧密码输入框
		etOldPwd = (EditText) view.findViewById(loadId("gr_changepwd_old_pwd"));
		// 新密码输入框
		etNewPwd = (EditText) view.findViewById(loadId("gr_changepwd_new_pwd"));
		// 确认密码输入框
		etConfirmPwd = (EditText) view.findViewById(loadId("gr_changepwd_confirm_pwd"));
		// 删除旧密码图标
		ivDeleteOld = (ImageView) view.findViewById(loadId("iv_delete_old_pwd"));
		ivDeleteOld.setOnClickListener(this);
		// 删除新密码图标
		ivDeleteNew = (ImageView) view.findViewById(loadId("iv_delete_new_pwd"));
		ivDeleteNew.setOnClickListener(this);
		// 删除确认密码图标
		ivDeleteConfirm = (ImageView) view.findViewById(loadId("iv_delete_confirm_pwd"));
		// The edit texts and delete icons must be looked up before the following initInputMap
		// call, which registers them with the observer that onAttach has already created.
		ivDeleteConfirm.setOnClickListener(this);
		// 输入框点击提示
		tvTips = (TextView) view.findViewById(loadId("tv_change_pwd_tips"));
		// 初始化输入监听器
		initInputMap();

		mConfirmBtn = (Button) view.findViewById(loadId("gr_changepwd_confirm_btn"));
		View closeBtn = view.findViewById(loadId("gr_dialog_title_bar_button_right"));
		// Only the back button is offered; the right close button is hidden.
		closeBtn.setVisibility(View.GONE);
		mConfirmBtn.setOnClickListener(this);

		showLogo(view, !isHideLogo());
		applyDialogCompat();

		// Outside touches are ignored, but the back key can still cancel the dialog.
		getDialog().setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreateView");

		return view;
	}

	/* -----------------------输入监听----------------------------*/
	/**
	 * 初始化输入框监听
	 */
	@Override
	protected void initInputMap() {
		//添加旧密码输入框监听及对应的删除图标
		addEditText(etOldPwd, ivDeleteOld);
		//添加新密码输入框监听及对应的删除图标
		addEditText(etNewPwd, ivDeleteNew);
		//添加确认密码输入框监听及对应的删除图标
		addEditText(etConfirmPwd, ivDeleteConfirm);
	}

	/**
	 * 检测当前的输入框文本合法性
	 *
	 * @param editText 当前发生变化的编辑框
	 */
	@Override
	protected void updateView(EditText editText) {
		//如果密码在6-8位则是正确的，否则显示错误
		if (editText.getText().length() >= 6 && editText.getText().length() <= 8) {
			// A 7-character input is valid, while a 5- or 9-character input takes the
			// short-password branch; whenever the length is valid, new and confirm are compared no
			// matter which field changed.
			setTipsView(true, editText);
			if (!TextUtils.isEmpty(etNewPwd.getText())
					&& !TextUtils.isEmpty(etConfirmPwd.getText())) {
				//如果第二次输入密码和新密码不相等视为密码输入错误
				if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
					// A mismatch is always blamed on the confirm field, even when the edit was
					// made in the new-password field.
					setTipsView(false, etConfirmPwd,
										getPasswordNotIdenticalTips());

				} else {
					setTipsView(true, etConfirmPwd);
				}
			}

		} else {
			setTipsView(false, editText,
								getPasswordShortNumericalTips());

		}
	}

	/**
	 * 输入为空执行操作
	 *
	 * @param editText 当前发生变化的编辑框
	 */
	@Override
	protected void onTextEmpty(EditText editText) {
		// Clearing a field marks it valid, then the confirm field is either marked valid if it is
		// empty or rechecked for length and match.
		if (editText != null && TextUtils.isEmpty(editText.getText())) {
			setTipsView(true, editText);
			if (TextUtils.isEmpty(etConfirmPwd.getText())) {
				setTipsView(true, etConfirmPwd);
			} else {
				updateView(etConfirmPwd);
			}
		}
	}

	private void setTipsView(boolean isLegitimate, EditText editText,
			String... msg) {
		// The state is recorded first so that getInputState already includes this field when
		// deciding whether to show a tip.
		updateState(isLegitimate, editText);

		if (getInputState()) {
			tvTips.setVisibility(View.INVISIBLE);
		} else {
			// Only the first message is shown; with no message, the tip stays hidden even when the
			// state is invalid.
			if (msg != null && msg.length > 0) {
				tvTips.setVisibility(View.VISIBLE);
				tvTips.setText(msg[0]);
			} else {
				tvTips.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {

		if (v == ivDeleteOld) {// 清空旧密码
			etOldPwd.setText("");
			// The delete icons clear the text and mark the field valid directly, without changing
			// tvTips.
			updateState(true, etOldPwd);

		} else if (v == ivDeleteNew) {// 清空新密码
			etNewPwd.setText("");
			updateState(true, etNewPwd);

		} else if (v == ivDeleteConfirm) {// 清空确认密码
			etConfirmPwd.setText("");
			updateState(true, etConfirmPwd);

		} else if (v == mBackBtn) {
			// Closes through the base dismiss, which also removes the registry entry and notifies
			// the close listener.
			dismiss();

		} else if (v == mConfirmBtn) {
			
			String oldpwd = etOldPwd.getText().toString().trim();
			String newpwd = etNewPwd.getText().toString().trim();
			String confirmpwd = etConfirmPwd.getText().toString().trim();
			
			// Checks run in the order old, new, confirm, match; the first one that fails shows its
			// tip, and only a full pass sends the request.
			if (TextUtils.isEmpty(oldpwd) || !getEditState(etOldPwd)) {// 旧密码不可以为空
				updateView(etOldPwd);
				return;
			} else if (TextUtils.isEmpty(newpwd)
					|| !getEditState(etNewPwd)) {// 新密码不可以为空
				updateView(etNewPwd);
				return;
			} else if (TextUtils.isEmpty(confirmpwd)) {// 确认密码不可以为空
				// An empty confirm field gets its own "enter again" tip instead of the mismatch
				// tip.
				setTipsView(false, etConfirmPwd,
									getEnterPasswordAgainTips());

				return;
			} else if (!newpwd.equals(confirmpwd)
					|| !getEditState(etConfirmPwd)) {// 错误的密码提示

				// The trimmed new and confirm values are compared, and the observer's validity
				// state for the confirm field is also required.
				setTipsView(false, etConfirmPwd,
									getPasswordNotIdenticalTips());

			} else {
				if (actionListener != null) {
					Bundle params = new Bundle();
					// The trimmed values are sent under literal keys that the listener must read
					// with the same strings.
					params.putString("ActionCode.Argument.newPassword", newpwd);
					params.putString("ActionCode.Argument.oldPassword", oldpwd);
					actionListener.handleAction(ActionCode.ACTION_REQUEST_MODIFY_PASSWORD,
							this, params);
				}

			}

		}

	}


    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

	@Override
	public void notifyDataChanged(int code, Object object) {
		LoginBaseResultBean result = (LoginBaseResultBean) object;
		// A ret of 1 leaves the view unchanged; otherwise, if the server sent a message, the old
		// password is cleared and the message is shown as the tip.
		if(result.ret == 1) {
			
		} else {
			if(result.msg != null) {
				etOldPwd.setText("");
				setTipsView(false, etOldPwd, result.msg);
			}
		}
	}

}
