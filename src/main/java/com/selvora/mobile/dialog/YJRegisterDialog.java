/*
 * Shows an account registration form with account, password and confirm fields, each paired with a
 * clear icon registered with the base class through initInputMap. Input is limited to ASCII
 * letters, digits and underscore; updateView and onTextEmpty mark each field valid or not through
 * updateState, and checkRegisteredInfo reads those marks back with getEditState before a register
 * tap is accepted. An accepted tap sends the trimmed account and password as an
 * ACTION_REQUEST_REGISTER_BY_ACCOUNT action, which cannot be sent again until notifyDataChanged or
 * a key press clears isRegistering. A result with ret 1 closes this dialog and its parent
 * container.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.RegisterResultBean;

public class YJRegisterDialog extends YJBasePasswordDialog implements
		View.OnClickListener {
	private static final String TAG = "YJRegisterDialog";
	private boolean isRegistering = false;
	/**
	 * Mirrors the agreement checkbox; true makes the box start ticked when onCreate applies it.
	 */
	private boolean isAgreement = true;
	/**
	 * Set from getDefaultLayoutParams in the constructor; setViewSize replaces it, with effect
	 * only if called before onCreate.
	 */
	private ViewGroup.LayoutParams mLayoutParams;
	private EditText etAccount;
	private EditText etPassword;
	private ImageView btnBack;
	private Button btnRegister;
	private EditText etConfirm;
	private TextView tvAgreement;
	private CheckBox cbAgreement;
	private ImageView ivDeleteAccount;
	private ImageView ivDeletePassword;
	private ImageView ivDeleteConfirm;

	public YJRegisterDialog(Context context) {
		super(context);
		mLayoutParams = getDefaultLayoutParams();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(loadStyle("yj_dialogWindowAnim"));
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				loadLayout("yj_register"), null);
		setContentView(layout, mLayoutParams);
		setTitleText(loadString("yj_title_register_text"));
		etAccount = (EditText) layout
				.findViewById(loadId("gr_account_register_account_dialog"));
		etPassword = (EditText) layout
				.findViewById(loadId("gr_account_register_password_dialog"));
		etConfirm = (EditText) layout
				.findViewById(loadId("et_account_register_confirm_password"));

		ivDeleteAccount = (ImageView) layout
				.findViewById(loadId("gr_register_del_account_dialog"));
		ivDeleteAccount.setOnClickListener(this);

		ivDeletePassword = (ImageView) layout
				.findViewById(loadId("gr_register_del_password_dialog"));
		ivDeletePassword.setOnClickListener(this);

		ivDeleteConfirm = (ImageView) layout
				.findViewById(loadId("iv_register_del_confirm_password"));
		ivDeleteConfirm.setOnClickListener(this);

		// Must follow the findViewById calls above, since initInputMap registers these views and
		// the filters are set on them.
		initEditText();
		cbAgreement = (CheckBox) layout
				.findViewById(loadId("gr_cbox_register_agreement"));
		tvAgreement = (TextView) layout
				.findViewById(loadId("gr_tv_register_agreement"));
		tvAgreement.setOnClickListener(this);
		btnBack = (ImageView) layout
				.findViewById(loadId("gr_dialog_title_bar_button_left"));
		btnBack.setOnClickListener(this);
		btnRegister = (Button) layout
				.findViewById(loadId("gr_account_register_log_dialog"));
		btnRegister.setOnClickListener(this);
		Log.i(TAG, "onCreate");
		showLogo(!isHideLogo());
		cbAgreement
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isAgreement = isChecked;
					}
				});
		// Applied after the listener is set; setChecked fires the listener only when the state
		// actually changes.
		cbAgreement.setChecked(isAgreement);
		applyDialogCompat();
	}

	/**
	 * When the given field is empty it is passed to updateState as true. The confirm field is then
	 * reset the same way if empty, or checked again through updateView so that clearing the
	 * password re-evaluates it.
	 */
	@Override
	protected void onTextEmpty(EditText editText) {
		if (editText != null && TextUtils.isEmpty(editText.getText())) {
			updateState(true, editText);
			if (TextUtils.isEmpty(etConfirm.getText())) {
				updateState(true, etConfirm);
			} else {
				updateView(etConfirm);
			}
		}
	}

	/**
	 * Account passes at 6 to 20 characters, password and confirm at 6 to 8. When a password-type
	 * field passes and both hold text, confirm is marked by whether the two match: password abc123
	 * with confirm abc124 marks confirm false even though its length passes. Any other field is
	 * marked true, and the same match check runs.
	 */
	@Override
	protected void updateView(EditText editText) {
		if (editText == etAccount) {
			if (editText.getText().length() >= 6
					&& editText.getText().length() <= 20) {
				updateState(true, etAccount);
			} else {
				updateState(false, etAccount);
			}
		} else if (editText == etPassword || editText == etConfirm) {
			if (editText.getText().length() >= 6
					&& editText.getText().length() <= 8) {
				updateState(true, editText);

				if (!TextUtils.isEmpty(etPassword.getText())
						&& !TextUtils.isEmpty(etConfirm.getText())) {
					if (!etPassword.getText().toString()
							.equals(etConfirm.getText().toString())) {
						updateState(false, etConfirm);
					} else {
						updateState(true, etConfirm);
					}
				}
			} else {
				updateState(false, editText);
			}
		} else {
			updateState(true, editText);

			if (!TextUtils.isEmpty(etPassword.getText())
					&& !TextUtils.isEmpty(etConfirm.getText())) {
				if (!etPassword.getText().toString()
						.equals(etConfirm.getText().toString())) {
					updateState(false, etConfirm);
				} else {
					updateState(true, etConfirm);
				}
			}
		}
	}

	/**
	 * Pairs each field with its clear icon in the base class; runs from initEditText, so the views
	 * must already be found.
	 */
	@Override
	protected void initInputMap() {
		addEditText(etAccount, ivDeleteAccount);
		addEditText(etPassword, ivDeletePassword);
		addEditText(etConfirm, ivDeleteConfirm);
	}

	private void initEditText() {
		initInputMap();
		// Drops each character outside the allowed set as it is typed or pasted; one filter
		// instance serves all three fields.
		LoginFilter filter = new LoginFilter.UsernameFilterGeneric() {
			@Override
			public boolean isAllowed(char c) {
				String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
				if (allowed.indexOf(c) != -1) {
					return true;
				}
				return false;
			}
		};
		// setFilters replaces any filters already on the field, including ones declared in the
		// layout.
		etAccount.setFilters(new InputFilter[] { filter });
		etPassword.setFilters(new InputFilter[] { filter });
		etConfirm.setFilters(new InputFilter[] { filter });
	}

	@Override
	public void onClick(View v) {
		// The clear icons are checked with separate ifs ahead of the button chain; each empties
		// its field and passes it to updateState as true.
		if (v == ivDeleteAccount) {
			etAccount.setText("");
			updateState(true, etAccount);
		}
		if (v == ivDeletePassword) {
			etPassword.setText("");
			updateState(true, etPassword);
		}
		if (v == ivDeleteConfirm) {
			etConfirm.setText("");
			updateState(true, etConfirm);
		}
		if (v == btnBack) {
			dismiss();
		} else if (v == tvAgreement) {
			sendAction(ActionCode.ACTION_SHOW_REGISTER_AGREEMENT, null);
		} else if (v == btnRegister) {
			// Focus is cleared only after the checks pass, then the trimmed values are sent.
			if (!checkRegisteredInfo()) {
				return;
			} else {
				etAccount.clearFocus();
				etPassword.clearFocus();
				etConfirm.clearFocus();
				toRegister(etAccount.getText().toString().trim(),
						etPassword.getText().toString().trim());
			}
		}

	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	/**
	 * Checks in order and stops at the first problem: account empty or marked invalid, password
	 * empty or invalid, confirm empty, confirm marked invalid (updateView sets this on a
	 * mismatch), then the unticked agreement box. Each failure shows one toast, and the first two
	 * also rerun updateView to refresh that field's mark.
	 */
	private boolean checkRegisteredInfo() {
		boolean isPassed = false;
		if (TextUtils.isEmpty(etAccount.getText()) || !getEditState(etAccount)) {
			ToastUtils.toastShow(
					getContext(),
					String.format(
							mContext.getString(loadString("yj_account_must_be_text")),
							6, 20));
			updateView(etAccount);
		} else if (TextUtils.isEmpty(etPassword.getText())
				|| !getEditState(etPassword)) {
			ToastUtils.toastShow(getContext(),
					getPasswordShortNumericalTips());
			updateView(etPassword);
		} else if (TextUtils.isEmpty(etConfirm.getText())) {
			ToastUtils.toastShow(getContext(),getEnterPasswordAgainTips());
			updateState(false, etConfirm);
		} else if (!getEditState(etConfirm)) {
			ToastUtils.toastShow(getContext(), getPasswordNotIdenticalTips());
			updateState(false, etConfirm);
		} else if (!cbAgreement.isChecked()) {
			ToastUtils.toastShow(getContext(), "请勾选平台服务条款");
		} else {
			isPassed = true;
		}
		return isPassed;
	}

	/**
	 * Sends at most one request until isRegistering is cleared by notifyDataChanged or by any key
	 * press in onKeyDown.
	 */
	private void toRegister(String account, String password) {
		if (!isRegistering) {// 避免用户连续点击造成多次操作
			isRegistering = true;
			Bundle bundle = new Bundle();
			bundle.putString("ActionCode.Argument.account", account);
			bundle.putString("ActionCode.Argument.password", password);
			sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT, bundle);
		}
	}

	@Override
	public void close() {
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, allows a new register request.
		isRegistering = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRegister();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitRegister() {

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		// Any result clears the guard, so a failed attempt can be retried; only ret 1 shows the
		// success toast and closes the parent container, when there is one, and this dialog. A
		// null result closes nothing.
		isRegistering = false;
		RegisterResultBean model = (RegisterResultBean) data;
		if (model != null && model.ret == 1) {
			ToastUtils
					.toastShow(getContext(), loadString("yj_register_success"));
			if (getParentContainer() != null) {
				getParentContainer().close();
			}
			close();
		}
	}
}
