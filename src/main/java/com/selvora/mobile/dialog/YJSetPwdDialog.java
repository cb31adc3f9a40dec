/*
 * Shows a dialog where the user types a new password twice for one account and submits it as a
 * password reset. Each edit is checked by updateView, which wants 6 to 8 characters and, once both
 * fields hold text, that they match. setTipsView turns each check into the per-field state kept by
 * the base class and into the single tip line. The confirm button repeats these checks on trimmed
 * text and sends ACTION_FIND_PASSWORD with the account and password. The reply arrives in
 * notifyDataChanged, which on success closes this dialog and any parent container and then
 * requests the login action.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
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
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJSetPwdDialog extends YJBasePasswordDialog implements View.OnClickListener, RequestCallback {
  private static final String TAG = "YJSetPwdDialog";
  private static YJSetPwdDialog instance;
  private ImageView ivDeletePwd, ivDeleteConfirm;
  private ImageView mBackBtn;
  private Button mConfirmBtn;
  private EditText etPassword, etConfirm;
  private TextView tvTips;

  /**
   * Set once by the constructor and sent unchanged beside the new password.
   */
  private String account = null;

  /**
   * onCreate passes this to setContentView, so a replacement from setViewSize only takes effect if
   * it arrives before the dialog is first created.
   */
  private ViewGroup.LayoutParams mLayoutParams;  //自定义LayoutParams

  public YJSetPwdDialog(Context context, String account) {
    super(context);
    mLayoutParams = getDefaultLayoutParams();
    this.account = account;
  }

  public static YJSetPwdDialog getInstance() {
    return instance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_setpwd"), null);
    this.setContentView(layout, mLayoutParams);

    setTitleText(loadString("yj_title_modify_pwd_text"));

    etPassword = (EditText) layout.findViewById(loadId("gr_setpwd_account_dialog"));
    etConfirm = (EditText) layout.findViewById(loadId("gr_setpwd_password_dialog"));

    layout.findViewById(loadId("gr_dialog_title_bar_button_left")).setVisibility(View.GONE);
    mBackBtn = (ImageView) layout.findViewById(loadId("gr_dialog_title_bar_button_right"));
    mBackBtn.setVisibility(View.VISIBLE);
    mBackBtn.setOnClickListener(this);


    ivDeletePwd = (ImageView) layout.findViewById(loadId("gr_setpwd_del_account_dialog"));
    ivDeletePwd.setOnClickListener(this);

    ivDeleteConfirm = (ImageView) layout.findViewById(loadId("gr_setpwd_del_password_dialog"));
    ivDeleteConfirm.setOnClickListener(this);

    mConfirmBtn = (Button) layout.findViewById(loadId("gr_setpwd_log_dialog"));
    mConfirmBtn.setOnClickListener(this);

    tvTips = (TextView) layout.findViewById(loadId("tv_set_pwd_tips"));

    // Runs after both fields and both delete icons have been looked up, because it pairs those
    // views with each other.
    initInputMap();

    showLogo(!isHideLogo());
    this.applyDialogCompat();
  }

  @Override
  protected void onTextEmpty(EditText editText) {
    // Acts only when the field really is empty: it clears that field's error, then re-checks the
    // confirm field, whose match depends on the password. Example: clearing the password while
    // confirm holds 1234567 runs updateView on confirm, which then checks only its length, because
    // the password is now empty.
    if (editText != null && TextUtils.isEmpty(editText.getText())) {
      this.setTipsView(true, editText);
      //两个输入框有关联，确认框一并刷新
      if (TextUtils.isEmpty(etConfirm.getText())) {
        this.setTipsView(true, etConfirm);
      } else {
        this.updateView(etConfirm);
      }
    }
  }

  /**
   * 更新ui
   * @param editText 输入框
   */
  @Override
  protected void updateView(EditText editText) {
    // Length counts the raw text, spaces included: 5 or 9 characters get the length tip, while 6
    // to 8 pass. The fields are compared only when this one passes and both hold text, and a
    // mismatch is always reported on the confirm field, whichever field was edited.
    if (editText.getText().length() < 6 || editText.getText().length() > 8) {
      this.setTipsView(false, editText, getPasswordShortNumericalTips());
    } else {
      this.setTipsView(true, editText);
      if (!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etConfirm.getText())) {
        if (!etPassword.getText().toString().equals(etConfirm.getText().toString())) {
          this.setTipsView(false, etConfirm, getPasswordNotIdenticalTips());
        } else {
          this.setTipsView(true, etConfirm);
        }
      }
    }
  }

  /**
   * 设置提示语
   */
  private void setTipsView(boolean isLegitimate, EditText editText, String... msg) {
    // The field's state is recorded first so that getInputState reflects this change. The tip
    // shows only when that overall state is false and a message was passed, and only the first
    // message is used.
    this.updateState(isLegitimate, editText);
    if (this.getInputState()) {
      tvTips.setVisibility(View.INVISIBLE);
    } else {
      if (msg != null && msg.length > 0) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(msg[0]);
      } else {
        tvTips.setVisibility(View.INVISIBLE);
      }
    }
  }


  /**
   * 存储输入与删除的映射
   */
  @Override
  protected void initInputMap() {
    this.addEditText(etPassword, ivDeletePwd);
    this.addEditText(etConfirm, ivDeleteConfirm);
  }


  @Override
  public void onClick(View v) {
    // Clearing a field also marks it valid, so its old error no longer counts.
    if (v == ivDeletePwd) {
      etPassword.setText("");
      this.updateState(true, etPassword);
    }

    if (v == ivDeleteConfirm) {
      etConfirm.setText("");
      this.updateState(true, etConfirm);
    }

    if (v == mBackBtn) {
      this.dismiss();
    }

    if (v == mConfirmBtn) {
      // The new password and its confirmation are both trimmed, so surrounding spaces are neither
      // compared nor sent.
      String passwordStr = etPassword.getText().toString().trim();
      String confirmStr = etConfirm.getText().toString().trim();
      // The password is checked first, and updateView shows why it failed. Confirm is only looked
      // at when the password is non-empty and its stored state is valid. An empty confirm reaches
      // updateView, which reports it as too short.
      if (TextUtils.isEmpty(passwordStr) || !this.getEditState(etPassword)) {
        this.updateView(etPassword);
        return;
      } else {
        if (TextUtils.isEmpty(confirmStr)) {
          this.updateView(etConfirm);
        } else {
          // Example: 123456 and 123457 stop here with the mismatch tip, while 123456 twice is sent
          // together with the account.
          if (!passwordStr.equals(confirmStr) || !this.getEditState(etConfirm)) {
            this.setTipsView(false, etConfirm, getPasswordNotIdenticalTips());
            return;
          }
          Bundle bd = new Bundle();
          bd.putString("ActionCode.Argument.account", account);
          bd.putString("ActionCode.Argument.password", passwordStr);
          this.sendAction(ActionCode.ACTION_FIND_PASSWORD, bd);
        }
      }
    }
  }

  /**
   * 改变自身宽高尺寸
   *
   * @param params 自定义LayoutParams
   */
  public void setViewSize(ViewGroup.LayoutParams params) {
    // Only stored here, so calling this after onCreate does not resize the dialog.
    mLayoutParams = params;
    Log.i(TAG, "setViewSize");
  }


  @Override
  public void close() {
    dismiss();
  }

  @Override
  public void show() {
    super.show();

  }

  @Override
  public void onRequestFinished(String flag, Object result) {

  }


  @Override
  public void notifyDataChanged(int actionType, Object data) {
    // The data is cast without a type check, so it must be a LoginBaseResultBean or null. Only ret
    // == 1 counts as success; any other value, or null, leaves the dialog open and shows nothing.
    LoginBaseResultBean resultBean = (LoginBaseResultBean) data;
    if (resultBean != null && resultBean.ret == 1) {
      ToastUtils.toastShow(getContext(), "重置成功");

      // The parent container is closed before this dialog, and the login action, with no
      // arguments, is sent only after both are closed.
      if (getParentContainer() != null) {
        getParentContainer().close();
      }
      this.close();
      this.sendAction(ActionCode.ACTION_LOGIN, null);

    }
  }
}
