/*
 * Shows the personal-centre home dialog with the account name, the bind-phone and real-name
 * statuses, and rows for changing password, binding a phone, verifying real name and logging out.
 * Each tap is turned into an ActionCode and sent through sendAction. A static instance lets other
 * dialogs refresh the real-name status once this view exists. While no phone is bound, at most
 * once per day number per username, it opens a tip dialog whose positive button asks for the
 * bind-phone screen.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.utils.YJSharePreferences;

import java.util.Date;

public class YJHomeDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJHomeDialogFragment";

    /**
     * Set by the constructor; other classes reach this dialog through getInstance to update its
     * status views.
     */
    private static YJHomeDialogFragment instance;

    public static YJHomeDialogFragment getInstance() {
        return instance;
    }

    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private LinearLayout mChangePwdLayout;
    private LinearLayout mBindPhoneLayout;
    private LinearLayout mFcmLayout;
    private TextView mFcmStatus;
    private Button mLogoutBtn;
    private TextView mBindPhoneStatus;

    public YJHomeDialogFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, loadStyle("yj_LoginDialog_Transparent"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(loadLayout("yj_homepage"), container);


        setTitleText(view, loadString("yj_title_home_text"));

        mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
        mCloseBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_right"));
        mLogoutBtn = (Button) view.findViewById(loadId("gr_logout_account"));
        TextView account = (TextView) view.findViewById(loadId("gr_current_account"));
        // Shows the user name held in YJState at the time the view is built; it is not refreshed
        // later.
        account.setText(YJState.get().getUname());

        mChangePwdLayout = (LinearLayout) view
                .findViewById(loadId("gr_personal_center_changepwd_layout"));
        mChangePwdLayout.setOnClickListener(this);

        mBindPhoneLayout = (LinearLayout) view
                .findViewById(loadId("gr_personal_center_changebindphone_layout"));
        mBindPhoneLayout.setOnClickListener(this);

        mFcmLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_fcm_layout"));
        mFcmLayout.setOnClickListener(this);


        mBindPhoneStatus = (TextView) view
                .findViewById(loadId("gr_personal_center_changebindphone_status"));
        mFcmStatus = (TextView) view.findViewById(loadId("gr_personal_center_fcm_status"));

        // Only the string "1" counts as bound; any other value takes the unbound path, which may
        // also open the tip dialog.
        updateBindPhoneView(YJState.get().getBindPhone().equals("1"));
        updateRealNameVerifyView(YJState.get().isRealNameVerified());

        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);

        mCloseBtn.setOnClickListener(this);

        mLogoutBtn.setOnClickListener(this);

        showLogo(view, !isHideLogo());
        applyDialogCompat();
        Log.i(TAG, "onCreateView");
        return view;
    }

    /**
     * Returns without change until onCreateView has assigned the views, so calls made from outside
     * beforehand have no effect.
     */
    public void updateBindPhoneView(boolean isBindPhone) {
        if (mBindPhoneStatus == null || mBindPhoneLayout == null)
            return;

        if (isBindPhone) {
            mBindPhoneStatus.setText("已绑定");
            // Once bound, taps on the row are disabled, so the bind-phone action can no longer be
            // sent from it.
            mBindPhoneLayout.setClickable(false);
            mBindPhoneStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
        } else {
            mBindPhoneStatus.setTextColor(getResources()
                    .getColor(loadColor("yj_theme_default_color")));
            mBindPhoneStatus.setText("未绑定");

            // The reminder key includes the user name, so each account tracks its own last
            // reminder day.
            String username = YJState.get().getUname();
            String bindPhoneLastTime = YJSharePreferences.getString(getActivity(), "yj_not_bind_last_time_" + username);
            // 以天为单位的当前时间，每天最多提示一次
            String bindPhoneCurrTime = new Date().getTime() / (1000 * 60 * 60 * 24) + "";

            // Shows when nothing usable is stored or the stored day is earlier. For example,
            // stored 19675 with current 19676 gives 1 > 0. The current day is saved before
            // showing, so further calls on the same day skip the tip.
            if (bindPhoneLastTime.equals("") || (Long.valueOf(bindPhoneCurrTime) - Long.valueOf(bindPhoneLastTime) > 0)) {
                YJSharePreferences.save(getActivity(), "yj_not_bind_last_time_" + username, bindPhoneCurrTime);
                showBindPhoneTip(getActivity(), "您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！");
            }
        }
    }

    /**
     * Verified disables taps on the real-name row; the unverified branch only changes the text and
     * colour.
     */
    public void updateRealNameVerifyView(boolean isVerify) {
        if (mFcmStatus == null || mFcmLayout == null)
            return;

        if (isVerify) {
            mFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
            mFcmStatus.setText("已认证");
            mFcmLayout.setClickable(false);
        } else {
            mFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
            mFcmStatus.setText("未认证");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
        } else if (v == mLogoutBtn) {
            // Each row only sends an action code; this dialog stays open, and the handler decides
            // what to show next.
            sendAction(ActionCode.ACTION_LOGOUT, null);
        } else if (v == mChangePwdLayout) {
            sendAction(ActionCode.ACTION_SHOW_MODIFY_PASSWORD, null);
        } else if (v == mBindPhoneLayout) {
            sendAction(ActionCode.ACTION_SHOW_BIND_PHONE, null);
        } else if (v == mFcmLayout) {
            sendAction(ActionCode.ACTION_SHOW_REALNAME_VERIFY, null);
        }
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");
    }

    /**
     * Calls the superclass dismiss directly, bypassing any override of dismiss lower in the
     * hierarchy.
     */
    @Override
    public void close(){
        super.dismiss();
    }

    /**
     * 弹出对话框，用提示绑定手机号码
     *
     * @param act
     * @param msg
     */
    private void showBindPhoneTip(Activity act, String msg) {
        // The positive button calls actionListener directly rather than through sendAction, and
        // does nothing when no listener is set.
        YJTipDialogFragment dialog = new YJTipDialogFragment();
        dialog.setDialogArguments(msg);
        dialog.setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 绑定手机号
                if (actionListener != null)
                    actionListener
                            .handleAction(ActionCode.ACTION_SHOW_BIND_PHONE, YJHomeDialogFragment.this, null);
            }
        });
        dialog.show(act);
    }
}
