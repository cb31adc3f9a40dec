/*
 * Builds and shows the SDK's login, registration, password, real-name, phone-binding and notice
 * screens on a caller-supplied Activity. Most screens get the listener from BaseUI's
 * getOwnerActionListener, so user actions flow back to the owning presenter. For real-name, phone
 * binding and password change, the presenter metadata value YJSDK_GAME_TYPE chooses between a
 * dialog fragment (value 1) and a page in the shared YJInnerViewOperator singleton, whose branch
 * also sets YJState's pageIndex. Only the login dialog is posted to the UI thread; every other
 * method runs on the caller's thread.
 */
package com.selvora.sdk.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.dialog.YJForgetPwdDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJRegisterDialog;
import com.selvora.mobile.dialog.YJSetPwdDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.mobile.fragment.YJRegisterAgreementDialogFragment;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.sdk.YJSDKUI;

import java.util.List;

/**
 * 对外UI适配
 */
public class YJSDKUIImpl extends BaseUI implements YJSDKUI {

    /**
     * The presenter is kept by BaseUI as iPresenter, whose metadata later picks the screen style.
     */
    public YJSDKUIImpl(IPresenter iPresenter) {
        super(iPresenter);
    }

    @Override
    public void showLoginDialog(final Activity activity, final String account, final String pwd, final List<AccountInfo> list, final YJLoginDialog.OnClickLoginListener listener) {
        // The dialog is built inside runOnUiThread, so this method may be called from a non-UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog comes from getInstance rather than a constructor, and every field is
                // set before show so it reflects this call's arguments.
                YJLoginDialog dialog = YJLoginDialog.getInstance(activity);
                dialog.setAccountText(account);
                dialog.setPasswordText(pwd);
                dialog.setOnClickLogin(listener);
                dialog.setList(list);
                dialog.setActionListener(getOwnerActionListener());
                dialog.show();
            }
        });
    }

    @Override
    public void startGameNotifyActivity(Activity activity, String address) {
        // Landscape gets two thirds of the width and nine tenths of the height; otherwise full
        // width and half height. For example, 1920x1080 gives 1280x972, and 1080x1920 gives
        // 1080x960.
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int width = screenWidth;
        int height;
        // A square screen fails this test and takes the portrait size.
        if (screenWidth > screenHeight) {
            width = screenWidth * 2 / 3;
        }
        if (screenWidth > screenHeight) {
            height = screenHeight * 9 / 10;
        } else {
            height = screenHeight / 2;
        }

        // The computed size and the address travel as intent extras under keys prefixed with the
        // activity name.
        Intent intent = new Intent(activity, YJGameNotifyActivity.class);
        intent.putExtra("YJGameNotifyActivity.width", width);
        intent.putExtra("YJGameNotifyActivity.height", height);
        intent.putExtra("YJGameNotifyActivity.address", address);
        activity.startActivity(intent);
    }

    @Override
    public void showTipDialog(Activity activity, String title, String content, String okText, DialogInterface.OnClickListener listener) {
        // A single ok button, whose listener is the given one.
        showDialog(activity, title, content, okText, listener, null, null, null);
    }

    @Override
    public void showRealNameFragment(Activity topActivity, int gameState, boolean canceled, IDismissListener onCloseListener) {

        // Any value other than 1 takes the inner-view branch.
        if (iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE") == 1) {
            YJFcmDialogFragment fragment = new YJFcmDialogFragment();
            fragment.setDialogArguments(canceled, gameState);
            fragment.setActionListener(getOwnerActionListener());
            fragment.setCloseListener(onCloseListener);
            fragment.show(topActivity);
        } else {
            // The yj_jump_fcm flag is stored as true before the inner view with id 600 is shown.
            YJSharePreferences.save(topActivity, "yj_jump_fcm", true);
            // The listener is set on the singleton before toShowView, so the page reports to this
            // owner.
            YJInnerViewOperator.getInstance().setActionListener(getOwnerActionListener());
            YJInnerViewOperator.getInstance().toShowView(topActivity,
                    -1,
                    600,
                    null);
            // Each of the three inner-view branches sets pageIndex to the same value, 10009, after
            // showing its page.
            YJState.get().pageIndex = 10009;
        }

    }

    @Override
    public void showBindPhoneFragment(Activity activity) {
        if (iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE") == 1) {
            YJBindingPhoneDialogFragment fragment = new YJBindingPhoneDialogFragment();
            fragment.setActionListener(getOwnerActionListener());
            fragment.show(activity);
        } else {
            // Unlike the real-name branch, this passes no activity and sets no action listener, so
            // the operator keeps whatever listener and activity it already holds.
            YJInnerViewOperator.getInstance().toShowNextView(603, null);
            YJState.get().pageIndex = 10009;
        }
    }

    @Override
    public void showModifyPasswordFragment(Activity activity) {
        if (iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE") == 1) {
            YJChangePwdDialogFragment fragment = new YJChangePwdDialogFragment();
            fragment.setActionListener(getOwnerActionListener());
            fragment.show(activity);
        } else {
            // Same path as phone binding, with page id 602 instead of 603.
            YJInnerViewOperator.getInstance().toShowNextView(602, null);
            YJState.get().pageIndex = 10009;
        }
    }

    @Override
    public void showRegisterAgreementDialog(Activity activity, String url) {
        // Only the URL is set; this fragment gets no action listener, unlike the other screens.
        YJRegisterAgreementDialogFragment fragment = new YJRegisterAgreementDialogFragment();
        fragment.setUrl(url);
        fragment.show(activity);
    }

    @Override
    public void showRegisterDialog(Activity activity, IActionContainer activityContainer) {
        // The parent container is handed to the dialog alongside the owner's action listener.
        YJRegisterDialog dialog = new YJRegisterDialog(activity);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(activityContainer);
        dialog.show();
    }

    @Override
    public void showSetPasswordDialog(Activity activity, IActionContainer activityContainer, String account) {
        // The account goes to the constructor; only the listener and container are set afterwards.
        YJSetPwdDialog dialog = new YJSetPwdDialog(activity, account);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(activityContainer);
        dialog.show();
    }

    @Override
    public void showForgetPwdDialog(Activity activity, IActionContainer activityContainer) {
        YJForgetPwdDialog dialog = new YJForgetPwdDialog(activity);
        dialog.setParentContainer(activityContainer);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }
}
