/*
 * Shows a real-name verification dialog with a name field and an ID-number field, configured by
 * setDialogArguments before it is shown. onCreateView reads those arguments to decide which
 * title-bar button appears and whether the dialog can be cancelled. When it is not cancelable and
 * has no close listener, the dialog also hides both title buttons and swallows the Back key. The
 * confirm button checks the trimmed input and passes both values to the action listener with code
 * 200. A later notifyDataChanged marks the home dialog as verified if that dialog is showing.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;

public class YJFcmDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJFcmDialogFragment";

    /**
     * Holds the most recently constructed instance.
     */
    private static YJFcmDialogFragment instance;

    public static YJFcmDialogFragment getInstance() {
        return instance;
    }

    /**
     * Only replaced by setViewSize; nothing in this class applies it to a view.
     */
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private EditText mRealName;
    private EditText mIdCard;
    private Button mConfirmBtn;

    /**
     * 0 shows the left back button; any other value shows the right close button instead.
     */
    private int buttonPosition;
    private boolean cancelable;

    public YJFcmDialogFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, loadStyle("yj_LoginDialog_Transparent"));
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundAlpha(0f);
    }

    static final String ARGUMENT_CANCELABLE = "YJFcmDialogFragment.cancelable";
    static final String ARGUMENT_BUTTON_POSITION = "YJFcmDialogFragment.buttonPosition";

    /**
     * Call before the dialog is shown, because the values are read only once, by initArguments
     * inside onCreateView.
     */
    public void setDialogArguments(boolean cancelable, int buttonPosition) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_CANCELABLE, cancelable);
        bundle.putInt(ARGUMENT_BUTTON_POSITION, buttonPosition);
        setArguments(bundle);
    }

    /**
     * With no bundle, the fields keep Java defaults (cancelable false, buttonPosition 0). A bundle
     * missing the cancelable key yields true instead.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cancelable = bundle.getBoolean(ARGUMENT_CANCELABLE, true);
            buttonPosition = bundle.getInt(ARGUMENT_BUTTON_POSITION, 0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(loadLayout("yj_fcm"), container);

        setTitleText(view, loadString("yj_title_realname_verify_text"));
        mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
        mCloseBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_right"));
        mRealName = (EditText) view.findViewById(loadId("gr_realname_edit"));
        mIdCard = (EditText) view.findViewById(loadId("gr_idCard"));
        mConfirmBtn = (Button) view.findViewById(loadId("gr_fcm_confirm_btn"));
        mConfirmBtn.setOnClickListener(this);
        // Must run before the visibility branch below, which reads buttonPosition.
        initArguments();
        if (buttonPosition == 0) {
            mCloseBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setOnClickListener(this);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
            mCloseBtn.setOnClickListener(this);
            mBackBtn.setVisibility(View.GONE);
        }
        showLogo(view, !isHideLogo());
        applyDialogCompat();
        // Touching outside never closes the dialog; Back closes it only when cancelable is true.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(cancelable);
        // In this case the only way out is a confirm that the listener acts on. The key listener
        // returns true for KEYCODE_BACK to consume it and false for every other key, so those keep
        // their default handling.
        if (!cancelable && getCloseListener() == null) {
            mCloseBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stores BUTTON_NEGATIVE in the inherited buttonId field before dismissing.
        if (v == mBackBtn || v == mCloseBtn) {
            buttonId = DialogInterface.BUTTON_NEGATIVE;
            dismiss();
        } else if (v == mConfirmBtn) {
            // buttonId is set to positive even when validation below fails and the dialog stays
            // open.
            buttonId = DialogInterface.BUTTON_POSITIVE;
            String name = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            // The first failing check shows its toast and stops. For example, a name of only
            // spaces trims to empty and fails here before the ID is looked at; validateIdCard runs
            // only after both fields are non-empty.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.toastShow(getActivity(), "名字不能为空");
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
            } else if (!StringUtils.validateIdCard(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证输入有误");
            } else {
                // Without a listener, valid input produces no action, and in every branch the
                // dialog stays open.
                if (actionListener != null) {
                    Bundle args = new Bundle();
                    args.putString("ActionCode.Argument.realName", name);
                    args.putString("ActionCode.Argument.idCard", idCard);
                    actionListener.handleAction(200, YJFcmDialogFragment.this, args);
                }
            }
        }
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");
    }

    @Override
    public void notifyDataChanged(int actionCode, Object result) {
        // Ignores actionCode and result. Without braces, the if guards only the next line, which
        // marks the home dialog verified whenever that dialog exists and is showing.
        if (YJHomeDialogFragment.getInstance() != null && YJHomeDialogFragment.getInstance().isShowing())
        YJHomeDialogFragment.getInstance().updateRealNameVerifyView(true);
    }
}
