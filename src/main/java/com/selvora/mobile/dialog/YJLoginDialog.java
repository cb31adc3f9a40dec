/*
 * Shows an account login dialog kept as one static instance: onCreate builds the form from the
 * yj_login layout, using saved accounts, prefill text and a size given beforehand through setList,
 * setAccountText, setPasswordText and setViewSize. A tap on login checks both fields and passes
 * them to the OnClickLoginListener, after which every tap is ignored until hideProgress is called.
 * When saved accounts exist, a drop-down PopupWindow lists them and fills both fields when one is
 * chosen; the shared pop and isPopShowing fields track that window across clickLoginMore,
 * closePopWindow and the focus listeners. When no saved accounts exist, a show-password checkbox
 * is wired, and the first focus gain with both fields filled requests a storage permission through
 * sendAction so that notifyDataChanged can save a screenshot of the dialog.
 */
package com.selvora.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.utils.ScreenUtils;

import java.util.List;

public class YJLoginDialog extends YJBaseDialog implements View.OnClickListener {
    private static final String TAG = "YJLoginDialog";
    private static final String KEY_SNAP_SCREEN = "snapScreen";
    /**
     * Set by the constructor and cleared in dismiss, so getInstance returns the dialog currently
     * alive and builds a new one only after the last was dismissed.
     */
    private static YJLoginDialog instance;
    /**
     * Set by a login tap that passes checkLoginInputText and cleared only by hideProgress; while
     * true, onClick returns at once, so even the close button does nothing.
     */
    private boolean isLogining = false;// 为true时按钮不可点击
    /**
     * Tracks whether pop is on screen; pop can stay non-null while hidden, so this flag decides
     * between showing and hiding in clickLoginMore.
     */
    private boolean isPopShowing = false;
    private OnClickLoginListener onClickLoginListener;
    private List<AccountInfo> mLoginInfoList;
    /**
     * Read only in onCreate, so setViewSize must be called before the dialog is first shown to
     * change its size.
     */
    private ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();
    private EditText etAccount;
    private EditText etPassword;
    private ImageView btnClose;
    private Button btnLogin;
    private View registerView;
    private View ivLoginMore;
    private TextView tvCustomer;
    private TextView tvForgetPassword;
    private View mLayout;
    private PopupWindow pop;
    private LoginHistoryAdapter mAdapter;
    private ListView mListView;
    private CheckBox cbShowPassWord;
    /**
     * Prefill text kept until onCreate copies it into the fields; see setAccountText.
     */
    private String mAccountText;
    private String mPasswordText;
    private ImageView ivDeleteAccount;
    private ImageView ivDeletePassword;
    /**
     * Set on the first window focus gain that qualifies in onWindowFocusChanged, so the screenshot
     * permission is requested at most once until dismiss resets it.
     */
    private boolean isSnapShot = false;

    public YJLoginDialog(Context context) {
        super(context);
        instance = this;
    }

    /**
     * Returns the live dialog when there is one; the context argument is used only when a new
     * dialog has to be built.
     */
    public static YJLoginDialog getInstance(Context context) {
        if (instance == null) {
            instance = new YJLoginDialog(context);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_login"), null);
        setContentView(layout, mLayoutParams);
        layout.findViewById(loadId("gr_dialog_title_bar_button_left")).setVisibility(View.GONE);
        btnClose = (ImageView) layout.findViewById(loadId("gr_dialog_title_bar_button_right"));
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(this);
        setTitleText(loadString("yj_title_login_text"));
        showLogo(!isHideLogo());
        etAccount = (EditText) layout.findViewById(loadId("gr_account_login_account"));
        etPassword = (EditText) layout.findViewById(loadId("gr_account_login_password"));
        btnLogin = (Button) layout.findViewById(loadId("gr_account_login_log"));
        btnLogin.setOnClickListener(this);
        registerView = layout.findViewById(loadId("gr_account_login_reg"));
        registerView.setOnClickListener(this);
        ivLoginMore = layout.findViewById(loadId("gr_account_login_more"));
        ivLoginMore.setOnClickListener(this);
        tvForgetPassword = (TextView) layout.findViewById(loadId("gr_login_forget_password"));
        tvForgetPassword.setOnClickListener(this);
        tvCustomer = (TextView) layout.findViewById(loadId("yj_login_customer"));
        tvCustomer.setOnClickListener(this);
        mLayout = layout.findViewById(loadId("gr_account_layout"));
        // Applies text given through setAccountText and setPasswordText before the views existed;
        // a null value leaves the field empty.
        etAccount.setText(mAccountText);
        etPassword.setText(mPasswordText);

        ivDeleteAccount = (ImageView) layout.findViewById(loadId("gr_login_del_account"));
        ivDeleteAccount.setOnClickListener(this);

        ivDeletePassword = (ImageView) layout.findViewById(loadId("gr_login_del_password"));
        ivDeletePassword.setOnClickListener(this);

        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String account = etAccount.getText().toString();
                // Any focus move closes the account drop-down and discards the PopupWindow, so the
                // next open builds it again at the current layout width.
                closePopWindow();
                // The clear icon appears only when the focused field already holds text; here it
                // changes only on focus changes and clear taps, not while typing.
                if (hasFocus) {
                    if (account != null && !account.equals("")) {
                        ivDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDeleteAccount.setVisibility(View.GONE);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String password = etPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (password != null && !password.equals("")) {
                        ivDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDeletePassword.setVisibility(View.GONE);
                }
            }
        });
        // Saved accounts come only from setList before onCreate; in that case cbShowPassWord is
        // never looked up and stays null.
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            //如果已有账号信息，则不显示明文密码checkbox框
            layout.findViewById(loadId("gr_forget_password_layout")).setVisibility(View.INVISIBLE);
        } else {
            cbShowPassWord = (CheckBox) layout.findViewById(loadId("gr_cbox_showpwd"));
            cbShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    } else {
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                }
            });
            // Brings the field in line with a box that starts ticked, since the listener fires
            // only on later changes.
            if (cbShowPassWord.isChecked()) {
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        }
        Log.i(TAG, "onCreate");
        applyDialogCompat();
    }

    public void setList(List<AccountInfo> list) {
        mLoginInfoList = list;
    }

    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

    public void setOnClickLogin(OnClickLoginListener l) {
        onClickLoginListener = l;
    }

    @Override
    public void onClick(View v) {
        // Ignores every tap, including close, while a login is in flight.
        if (isLogining) {
            return;
        }
        if (v == btnClose) {
            close();
        } else if (v == btnLogin) {
            isLogining = true;
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();
            closePopWindow();
            // On failure the flag is cleared at once so the user can retry; on success it stays
            // set until the caller invokes hideProgress.
            if (checkLoginInputText(account, password)) {
                Animation anim = AnimationUtils.loadAnimation(mContext, loadAnim("yj_login_anim"));
                anim.setInterpolator(new LinearInterpolator());
                if (onClickLoginListener != null) {
                    // Passes this dialog so the listener can reach methods such as hideProgress
                    // and setAccountText on it.
                    onClickLoginListener.onClick(account, password, this);
                }
            } else {
                isLogining = false;
            }

        } else if (v == registerView) {
            sendAction(ActionCode.ACTION_SHOW_REGISTER_DIALOG, null);
        } else if (v == ivLoginMore) {
            clickLoginMore();
        } else if (v == tvForgetPassword) {
            // 忘记密码处理
            Log.i(TAG, "wd_login_forget_password");
            sendAction(ActionCode.ACTION_SHOW_FORGET_DIALOG, null);
        } else if (v == ivDeleteAccount) {
            // Clearing the account also clears the password; the password's clear icon is left as
            // it is.
            etAccount.setText("");
            etPassword.setText("");

            ivDeleteAccount.setVisibility(View.GONE);
        } else if (v == ivDeletePassword) {
            etPassword.setText("");
            ivDeletePassword.setVisibility(View.GONE);
        } else if (v == tvCustomer) {
            // Opens a new YJKeFuDialog on each tap, sharing this dialog's actionListener.
            YJKeFuDialog dialog = new YJKeFuDialog(getActivity());
            dialog.setActionListener(actionListener);
            dialog.show();
        } else {
            Log.i(TAG, "handleAction default");
        }

    }

    /**
     * Toggles the saved-account drop-down under mLayout and does nothing when setList gave no
     * accounts. The adapter and ListView are built once and reused, while the PopupWindow is built
     * again after closePopWindow discards it, taking mLayout's width at that moment.
     */
    private void clickLoginMore() {
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            if (pop == null) {
                if (mAdapter == null) {
                    mAdapter = new LoginHistoryAdapter();
                    mListView = new ListView(mContext);
                    mListView.setAdapter(mAdapter);
                }
                pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.showAsDropDown(mLayout);
                isPopShowing = true;
            } else if (isPopShowing) {
                pop.dismiss();
                isPopShowing = false;
            } else if (!isPopShowing) {
                pop.showAsDropDown(mLayout);
                isPopShowing = true;
            }
        }
    }

    /**
     * Lists the saved accounts by name, reading mLoginInfoList at each call, and marks the row
     * whose name equals the current account text.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final String name = mLoginInfoList.get(position).getName();
            final String password = mLoginInfoList.get(position).getPassword();

            Holder holder;
            // View recycling: a new row stores its Holder as the tag, and a recycled row reads it
            // back.
            if (convertView == null) {
                convertView = mInflater.inflate(loadLayout("yj_login_history_popup"), null);
                holder = new Holder();
                holder.view = (TextView) convertView.findViewById(loadId("gr_history_account"));
                holder.image = (ImageView) convertView.findViewById(loadId("gr_account_is_select"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                // The row and its child views take the list position as their view id.
                convertView.setId(position);
                holder.setId(position);
                holder.view.setText(name);
                // For example, with accounts a1 and b2 and b2 typed in the account field, only the
                // b2 row shows the check image.
                if (name.equals(etAccount.getText().toString())) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }

                holder.view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fills both fields from the chosen account and clears their focus. If
                        // either field held focus, clearing it runs closePopWindow while
                        // isPopShowing is still true, which also discards pop;
                        // notifyDataSetChanged then moves the check mark for the next open.
                        pop.dismiss();
                        etAccount.setText(name);
                        etAccount.clearFocus();
                        etPassword.setText(password);
                        etPassword.clearFocus();
                        isPopShowing = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        class Holder {
            TextView view;
            ImageView image;

            void setId(int position) {
                view.setId(position);
                image.setId(position);
            }
        }
    }

    /**
     * 检查yj_login.xml输入框内的内容.
     *
     * @return true代表通过，false代表未通过. 当参数为null说明不合法
     */
    public boolean checkLoginInputText(String account, String password) {
        boolean isPass = true;
        // Only the first failing field is reported: the account must be 6 to 20 characters, and
        // the password at least 6 with no upper limit. For example, account abcde (5) shows the
        // account toast without checking the password, and account abcdef with password 12345
        // shows the password toast.
        if (account == null || account.length() < 6 || account.length() > 20) {
            ToastUtils.toastShow(getContext(), String.format(getString("yj_grAcount_check"), 6, 20));
            isPass = false;
        } else if (password == null || password.length() < 6) {
            ToastUtils.toastShow(getContext(), String.format(getString("yj_password_null"), 6));
            isPass = false;
        }
        return isPass;

    }

    /**
     * Null is ignored; before onCreate the text is only stored, and after it the field is updated
     * at once as well.
     */
    public void setAccountText(String account) {
        if (account != null) {
            mAccountText = account;
            if (etAccount != null) {
                etAccount.setText(mAccountText);
            }
        }
    }

    /**
     * Same as setAccountText, for the password field.
     */
    public void setPasswordText(String password) {
        if (password != null) {
            mPasswordText = password;
            if (etPassword != null) {
                etPassword.setText(mPasswordText);
            }
        }
    }

    /**
     * The only place isLogining is cleared after a passing login tap, so the listener side has to
     * call it when the attempt ends for the dialog to respond to taps again.
     */
    public void hideProgress() {
        isLogining = false;
    }

    @Override
    public void dismiss() {
        // Closes the drop-down first, then clears the singleton and the screenshot flag so a later
        // getInstance starts fresh.
        closePopWindow();
        super.dismiss();
        instance = null;
        isSnapShot = false;
    }

    /**
     * Does nothing unless the drop-down is showing; otherwise dismisses it and drops the window so
     * clickLoginMore builds a new one.
     */
    private void closePopWindow() {
        if (isPopShowing && pop != null) {
            pop.dismiss();
            pop = null;
            isPopShowing = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin();
        }
        // Back handling continues in the superclass after exitLogin.
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogin() {


    }

    public interface OnClickLoginListener {
        void onClick(String account, String password, YJLoginDialog yjDialog);
    }

    /**
     * Starts the screenshot flow only when no saved accounts exist, on the first focus gain since
     * the dialog was created or dismissed. The flag is set on that focus gain even if a field is
     * empty, so filling the fields later starts nothing. The permission request is posted to the
     * decor view so it runs after this callback returns; the result comes back through
     * notifyDataChanged with KEY_SNAP_SCREEN.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //截屏时机
        if (hasFocus && !isSnapShot && (mLoginInfoList == null || mLoginInfoList.size() == 0)) {
            isSnapShot = true;
            if (!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPassword.getText())) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putString("ActionCode.Argument.permissionKey", KEY_SNAP_SCREEN);
                        args.putString("ActionCode.Argument.permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        sendAction(ActionCode.ACTION_REQUEST_PERMISSION, args);
                    }
                });
            }
        }
    }

    /**
     * Expects data to be the key string sent in onWindowFocusChanged; the dialog is captured and
     * saved only if it is still showing, and a toast then tells the user the account and password
     * were saved to the photo album.
     */
    @Override
    public void notifyDataChanged(int action, Object data) {
        switch (action) {
            case ActionCode.ACTION_REQUEST_PERMISSION:
                if (((String) data).equals(KEY_SNAP_SCREEN) && isShowing()) {
                    // Passes the static instance, which refers to this dialog while it is showing.
                    ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext, instance));
                    ToastUtils.toastShow(mContext, "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
                }
                break;
        }
    }
}
