/*
 * Builds and runs an account registration page inside the SDK's inner-view framework. getBaseView
 * inflates a frame layout. When the orientation value is 1, it places an XML registration layout
 * in the frame's scroll view. Otherwise it removes the scroll view and builds the same controls in
 * code, giving them the ids that initChildView later looks up. initChildView wires the title
 * button, the two fields, the two buttons and the show-password checkbox. onClick either validates
 * the fields and sends a register action, or asks for a random account through sendAction. Results
 * come back through notifyDataChanged, which fills the fields with a random account or reports
 * success, and clears the isRegistering guard that toRegister set.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * One registration page. It is its own click listener, so the title button, register button and
 * random-account button all reach onClick, which tells them apart by object identity.
 */
public class YJRegisterInnerView extends YJBaseInnerView implements View.OnClickListener {

    private static final String TAG = "GrRegisterInnerView";

    private TextView mTitleLeftButton;

    /**
     * Both fields are bound in initChildView and stay null before it runs, which is why
     * notifyDataChanged null-checks them.
     */
    private EditText mRegisterAccount;
    private EditText mRegisterPassword;
    private Button mRegisterButton;
    /**
     * Initial text placed in the account field by initChildView; nothing in this class assigns it
     * after construction, so the field starts empty.
     */
    private String mAccountText = "";
    /**
     * Assigned twice in the code-built branch: once when getBaseView creates the button, and again
     * when initChildView finds it by id.
     */
    private Button mAutoRegisterButton;
    private CheckBox cbShowPassword;
    /**
     * Mirrors the account field's focus. While the user is in that field, an arriving random
     * account is not written over what they are typing.
     */
    private boolean isAccountHasFocus = false;
    /**
     * Last random-account result whose user name was applied to the fields. It is only stored
     * here.
     */
    private FastRegResultBean fastResult;
    /**
     * This is static, so setCheckBoxState changes the value for every instance of this view,
     * including ones already created.
     */
    private static boolean mIsCheck = true;
    /**
     * Guards against sending a second register request before the first answers. toRegister sets
     * it; the register result, onKeyDown and pause clear it.
     */
    private boolean isRegistering = false;
    private Activity mActivity;

    private ViewGroup mFrameView;// 主布局
    private ScrollView mScrollView;

    public YJRegisterInnerView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void setCheckBoxState(boolean isCheck) {
        mIsCheck = isCheck;
    }

    /**
     * 获取基础布局
     */

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The frame is inflated with no parent, so it is the root returned by both branches. Its
        // title bar views must come from this layout, because neither branch creates them in code.
        mFrameView = (ViewGroup) inflater.inflate(loadLayout("yj_pay_frame"),
                null);
        View view;
        if (YJState.get().getScreenOrientation() == 1) {
            view = inflater.inflate(loadLayout("yj_account_register_quick"), null);
            mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));

            // A ScrollView accepts only one child, so it is emptied first; adding the registration
            // layout next to existing content would throw.
            mScrollView.removeAllViews();
            mScrollView.addView(view);
            return mFrameView;
        } else {
            // Code-built branch: four blocks (prompt, inputs, show-password row, buttons) are
            // placed in a RelativeLayout. Their heights are fractions of the screen height left
            // over by the frame.
            LinearLayout promptlayout = new LinearLayout(getContext());
            // The id is needed because the input block's BELOW rule refers to it.
            promptlayout.setId(loadId("gr_contorl_center_promtlayout"));
            promptlayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams promptparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView prompttextview = new TextView(getContext());
            prompttextview.setTextColor(Color.BLACK);
            prompttextview.setTextSize(14);
            prompttextview.setText("你可以输入下划线,字母/数字作为用户账号,也可以使用系统为您默认分配的账号。");
            promptlayout.addView(prompttextview, promptparams);

            LinearLayout inputLayout = new LinearLayout(getContext());
            inputLayout.setId(loadId("gr_contorl_center_inputlayout"));
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 on both rows splits the input block's height equally between
            // the user name row and the password row.
            LinearLayout.LayoutParams inputparams1 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1);
            inputparams1.gravity = Gravity.CENTER_VERTICAL;
            inputparams1.setMargins(0, 0, 0, Utils.dip2px(getContext(), 3));

            LinearLayout.LayoutParams inputparams2 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1);
            inputparams2.gravity = Gravity.CENTER_VERTICAL;
            // Each row gives 3dp toward the gap, making a 6dp gap between them, plus 10dp under
            // the password row.
            inputparams2.setMargins(0, Utils.dip2px(getContext(), 3), 0, Utils.dip2px(getContext(), 10));

            LinearLayout usernameinputlayout = new LinearLayout(getContext());

            usernameinputlayout.setOrientation(LinearLayout.HORIZONTAL);

            usernameinputlayout.setBackgroundResource(loadDrawable("yj_inputlayoutbg"));

            LinearLayout.LayoutParams usernameinputtextviewparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            usernameinputtextviewparams.setMargins(Utils.dip2px(getContext(), 10), 0,
                    0, 0);
            TextView usernametextView = new TextView(getContext());
            usernametextView.setGravity(Gravity.CENTER_VERTICAL);
            usernametextView.setTextSize(16);
            usernametextView.setTextColor(0xffa8d2d1);
            usernametextView.setText("用户名:");
            usernameinputlayout.addView(usernametextView, usernameinputtextviewparams);

            LinearLayout.LayoutParams usernameedittextviewparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            EditText usernameedittextview = new EditText(getContext());
            usernameedittextview.setPadding(10, Utils.dip2px(getContext(), 3), 10, Utils.dip2px(getContext(), 3));
            usernameedittextview.setId(loadId("gr_account_register_account"));
            usernameedittextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            usernameedittextview.setGravity(Gravity.CENTER_VERTICAL);
            usernameedittextview.setBackground(null);
            usernameedittextview.setTextSize(16);
            usernameedittextview.setHint("限字母、数字、下划线");
            // LengthFilter caps input at 12 characters, and the overridden isAllowed drops any
            // character that is not an ASCII digit, letter or underscore. For example, pasting
            // "ab-c_1" leaves "abc_1".
            InputFilter usernameeditTextFilters[] = {
                    new InputFilter.LengthFilter(12),
                    new LoginFilter.UsernameFilterGeneric() {
                        @Override
                        public boolean isAllowed(char c) {
                            String allowChar = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                            if (allowChar.indexOf(c) != -1) {
                                return true;
                            }
                            return false;
                        }
                    }
            };
            usernameedittextview.setFilters(usernameeditTextFilters);
            // Keyboard focus moving down goes to the password field. The id string must match the
            // one set on that field below.
            usernameedittextview.setNextFocusDownId(loadId("gr_account_register_password"));

            usernameedittextview.setSingleLine(true);

            usernameedittextview.setTextColor(0xffa8d2d1);
            usernameedittextview.setHighlightColor(0xffa8d2d1);
            usernameinputlayout.addView(usernameedittextview, usernameedittextviewparams);

            LinearLayout passwordinputlayout = new LinearLayout(getContext());
            passwordinputlayout
                    .setBackgroundResource(loadDrawable("yj_inputlayoutbg"));
            passwordinputlayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams passwordinputtextviewparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            passwordinputtextviewparams.setMargins(Utils.dip2px(getContext(), 10), 0,
                    0, 0);
            passwordinputtextviewparams.gravity = Gravity.CENTER_VERTICAL;
            TextView passwordtextView = new TextView(getContext());
            passwordtextView.setTextSize(16);
            passwordtextView.setGravity(Gravity.CENTER);
            passwordtextView.setText("密    码:");
            passwordtextView.setTextColor(0xffa8d2d1);
            passwordinputlayout.addView(passwordtextView,
                    passwordinputtextviewparams);

            LinearLayout.LayoutParams passwordedittextviewparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            passwordedittextviewparams.gravity = Gravity.CENTER_VERTICAL;
            EditText passwordedittextview = new EditText(getContext());
            passwordedittextview.setPadding(10, Utils.dip2px(getContext(), 3), 10, Utils.dip2px(getContext(), 3));
            passwordedittextview.setId(loadId("gr_account_register_password"));
            passwordedittextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            passwordedittextview.setGravity(Gravity.CENTER_VERTICAL);
            passwordedittextview.setTextSize(16);
            passwordedittextview.setBackground(null);
            passwordedittextview.setHint("限至少为6个字符哦");
            // Same cap of 12, but the underscore is not allowed here. Only the cap and the
            // character set are enforced in this view; checkInput tests only for emptiness.
            InputFilter editTextFilters[] = {
                    new InputFilter.LengthFilter(12),
                    new LoginFilter.UsernameFilterGeneric() {
                        @Override
                        public boolean isAllowed(char c) {
                            String allowChar = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            if (allowChar.indexOf(c) != -1) {
                                return true;
                            }
                            return false;
                        }
                    }

            };
            passwordedittextview.setFilters(editTextFilters);
            passwordedittextview.setSingleLine(true);
            passwordedittextview.setTextColor(0xffa8d2d1);
            passwordedittextview.setHighlightColor(0xffa8d2d1);
            passwordinputlayout.addView(passwordedittextview,
                    passwordedittextviewparams);

            inputLayout.addView(usernameinputlayout, inputparams1);
            inputLayout.addView(passwordinputlayout, inputparams2);

            RelativeLayout clauselayout = new RelativeLayout(getContext());
            clauselayout.setId(loadId("gr_contorl_center_clauselayout"));

            // A 25dp square checkbox pinned to the row's left edge.
            RelativeLayout.LayoutParams thirdchildsParams = new RelativeLayout.LayoutParams(
                    Utils.dip2px(getContext(), 25), Utils.dip2px(getContext(), 25));
            thirdchildsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            CheckBox selectshowpasswordCheckBox = new CheckBox(getContext());

            // A transparent button drawable hides the platform box, so only the background
            // drawable shows the checked state.
            selectshowpasswordCheckBox
                    .setButtonDrawable(android.R.color.transparent);
            selectshowpasswordCheckBox
                    .setId(loadId("gr_account_register_show_password"));
            selectshowpasswordCheckBox
                    .setBackgroundResource(loadDrawable("yj_square_checkbox_button"));
            // This runs before initChildView attaches its change listener, so it does not change
            // the password field's input type.
            selectshowpasswordCheckBox.setChecked(true);
            clauselayout.addView(selectshowpasswordCheckBox, thirdchildsParams);

            RelativeLayout.LayoutParams fourthchildsParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fourthchildsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Placing the label right of the checkbox and also aligning it to the parent's right
            // makes it fill the rest of the row.
            fourthchildsParams.addRule(RelativeLayout.RIGHT_OF,
                    loadId("gr_account_register_show_password"));
            fourthchildsParams.setMargins(Utils.dip2px(getContext(), 10), 0, 0, 0);

            TextView showpassword = new TextView(getContext());
            showpassword.setTextSize(16);
            showpassword.setText("显示密码");
            clauselayout.addView(showpassword, fourthchildsParams);

            LinearLayout bottomLayout = new LinearLayout(getContext());
            bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bottomLayout.setId(loadId("gr_contorl_center_buttomlayout"));
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Both buttons are 150dp wide. The 100dp right margin here plus the register button's
            // 10dp left margin gives a 110dp gap between them.
            LinearLayout.LayoutParams randomaccountParams = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 150), LayoutParams.MATCH_PARENT);
            randomaccountParams.setMargins(0, 0, Utils.dip2px(getContext(), 100), 0);
            randomaccountParams.gravity = Gravity.CENTER;
            randomaccountParams.setMargins(0, 0, Utils.dip2px(getContext(), 100), 0);
            mAutoRegisterButton = new Button(getContext());
            // initChildView finds the two buttons by these ids, so they must stay in step with the
            // XML layout used by the other branch.
            mAutoRegisterButton.setId(loadId("gr_register_login_button"));
            mAutoRegisterButton
                    .setBackgroundResource(loadDrawable("yj_btn_default_style"));
            mAutoRegisterButton.setTextColor(Color.WHITE);
            mAutoRegisterButton.setTextSize(16);
            mAutoRegisterButton.setText("随机账号");
            bottomLayout.addView(mAutoRegisterButton, randomaccountParams);

            LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 150), LayoutParams.MATCH_PARENT);
            registerParams.gravity = Gravity.CENTER;
            registerParams.setMargins(Utils.dip2px(getContext(), 10), 0, 0, 0);
            Button registerButton = new Button(getContext());

            registerButton.setId(loadId("gr_register_button"));
            registerButton
                    .setBackgroundResource(loadDrawable("yj_login_to_register_selector"));
            registerButton.setText("注册");
            registerButton.setTextColor(Color.WHITE);
            registerButton.setTextSize(16);
            bottomLayout.addView(registerButton, registerParams);

            // In this branch the scroll view is removed, and the controls go straight into the
            // frame instead.
            mScrollView = (ScrollView) mFrameView
                    .findViewById(loadId("gr_frame_scroll"));
            mFrameView.removeView(mScrollView);
            RelativeLayout parentLayout = new RelativeLayout(getContext());
            parentLayout.setPadding(10, 10, 10, 10);


            // Measuring with zero specs (UNSPECIFIED) gives the frame's natural height without the
            // scroll view. For example, on a 1080 px screen with a 120 px frame, parentheight is
            // 960: the prompt and button blocks get 960/8 = 120 each, and the inputs get 120*3 =
            // 360. Integer division truncates first, so 970 gives 121*3 = 363.
            mFrameView.measure(0, 0);
            int parentheight = ScreenUtils.getHeight(getContext()) - mFrameView.getMeasuredHeight();

            RelativeLayout.LayoutParams promptLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8);
            promptLayoutParams.setMargins(Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 10), 0);
            promptlayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(promptlayout, promptLayoutParams);

            RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8 * 3);
            // Refers to the id set on the prompt block, so the inputs stack directly under it.
            inputLayoutParams.addRule(RelativeLayout.BELOW, loadId("gr_contorl_center_promtlayout"));
            inputLayoutParams.setMargins(Utils.dip2px(getContext(), 10), 0, Utils.dip2px(getContext(), 10), 0);
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(inputLayout, inputLayoutParams);

            RelativeLayout.LayoutParams clauseLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 25));
            // Refers to the id set on inputLayout; the show-password row is a fixed 25dp high,
            // with a 10dp gap above.
            clauseLayoutParams.addRule(RelativeLayout.BELOW, loadId("gr_contorl_center_inputlayout"));
            clauseLayoutParams.setMargins(Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 15), 0);
            parentLayout.addView(clauselayout, clauseLayoutParams);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, parentheight / 8);
            buttonLayoutParams.setMargins(Utils.dip2px(getContext(), 20), 0, Utils.dip2px(getContext(), 20), Utils.dip2px(getContext(), 20));
            // The button row is anchored to the bottom with a 20dp margin, not stacked below the
            // show-password row.
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentLayout.addView(bottomLayout, buttonLayoutParams);

            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFrameView.addView(parentLayout, frameLayoutParams);

            return mFrameView;
        }
    }

    @Override
    protected void initVariable() {
        // Clears two inherited flags so the base class shows no title and no scroll wrapper for
        // this page.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {

        // Every lookup here must find a view, in either branch, because each result is used at
        // once without a null check.
        mTitleLeftButton = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(loadString("yj_topbar_ret"));
        mTitleLeftButton.setOnClickListener(this);
        TextView titleTextView = (TextView) view
                .findViewById(loadId("gr_title_bar_title"));
        titleTextView.setText("注册");

        mRegisterAccount = (EditText) view
                .findViewById(loadId("gr_account_register_account"));
        mRegisterPassword = (EditText) view
                .findViewById(loadId("gr_account_register_password"));
        mRegisterButton = (Button) view
                .findViewById(loadId("gr_register_button"));
        mRegisterButton.setOnClickListener(this);

        mAutoRegisterButton = (Button) view
                .findViewById(loadId("gr_register_login_button"));
        mAutoRegisterButton.setOnClickListener(this);

        // Restores the account text kept in mAccountText.
        mRegisterAccount.setText(mAccountText);

        // 监听用户名editText焦点
        mRegisterAccount
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            isAccountHasFocus = true;
                        } else {
                            isAccountHasFocus = false;
                        }
                    }
                });
        cbShowPassword = (CheckBox) view
                .findViewById(loadId("gr_account_register_show_password"));

        // setInputType replaces the whole type, so TYPE_CLASS_TEXT is repeated with each
        // variation. The visible variation shows the characters; the password variation masks
        // them.
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRegisterPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mRegisterPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed before checking and sending, so "  bob " is registered as "bob".
        if (mRegisterButton == v) {
            if (checkInput(mRegisterAccount.getText().toString().trim(),
                    mRegisterPassword.getText().toString().trim())) {
                toRegister(getContext(), mRegisterAccount.getText().toString()
                        .trim(), mRegisterPassword.getText().toString().trim());
            } else {
                // Shown when either trimmed value is empty. For example, an account of only spaces
                // counts as empty.
                Toast.makeText(getContext(), "请输入用户名或密码！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == mTitleLeftButton) {
            exitRegister();
            // Navigation goes back through the shared operator singleton after exitRegister runs.
            YJInnerViewOperator.getInstance().back(getContext());
        } else if (v == mAutoRegisterButton) {
            getRandomAccount(mActivity);
        }
    }

    /**
     * True only when both strings are non-empty; TextUtils.isEmpty also treats null as empty.
     */
    public boolean checkInput(String account, String password) {
        return !(TextUtils.isEmpty(account) || TextUtils.isEmpty(password));
    }

    /**
     * 注册
     */
    private void toRegister(Context context, String account, String password) {
        // A repeat tap while a request is outstanding is dropped silently. There is no timeout
        // here; only the result, a key press or pause clears the flag.
        if (isRegistering) {
            return;
        }
        isRegistering = true;
        Bundle bundle = new Bundle();
        // The keys are plain string literals, so the handler of this action must read exactly the
        // same strings.
        bundle.putString("ActionCode.Argument.account", account);
        bundle.putString("ActionCode.Argument.password", password);
        sendAction(ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT, bundle);
    }

    @Override
    protected void resume(boolean isFirstShow, int levelType) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重置标志位
        isRegistering = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRegister();
        }
        Log.i(TAG, "GrRegisterInnerView:onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 随机账号
     */
    private void getRandomAccount(Context context) {
        // No arguments are sent; the answer arrives later in notifyDataChanged as
        // ACTION_GET_ACCOUNT.
        sendAction(ActionCode.ACTION_GET_ACCOUNT, null);
    }

    @Override
    protected void pause() {
        // 重置标志位
        isRegistering = false;

        super.pause();
    }

    private void exitRegister() {
    }

    @Override
    public void notifyDataChanged(int action, Object extra) {
        // extra is cast to the bean type that belongs to each action; any other type would throw
        // ClassCastException. Actions not listed are ignored.
        switch (action) {
            case ActionCode.ACTION_GET_ACCOUNT://随机注册
                FastRegResultBean fastRegResultBean = (FastRegResultBean) extra;

                if (fastRegResultBean != null
                        && fastRegResultBean.getRet() == 1) {
                    if (!TextUtils.isEmpty(fastRegResultBean.getUname())
                            && !isAccountHasFocus) {
                        fastResult = fastRegResultBean;
                        // The result may arrive before initChildView has bound the fields, hence
                        // the null checks.
                        if (mRegisterAccount != null) {
                            mRegisterAccount.setText(fastRegResultBean.getUname());
                        }
                        if (mRegisterPassword != null) {
                            mRegisterPassword.setText(fastRegResultBean.getPwd());
                        }
                    }
                } else {
                    ToastUtils.toastShow(getContext(), "没有获得默认账号");
                }

                break;

            case ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT://注册
                // The guard is cleared on any register result, successful or not, so the user can
                // try again. Only ret 1 shows a toast; other results show nothing here.
                isRegistering = false;
                RegisterResultBean regResult = (RegisterResultBean) extra;
                if (regResult != null
                        && regResult.ret == 1) {
                    ToastUtils.toastShow(getContext(), loadString("yj_register_success"));
                }
                break;
        }
    }


}
