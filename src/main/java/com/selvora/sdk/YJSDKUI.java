/*
 * Declares the screens and dialogs the SDK opens on an Activity, on top of whatever IUI provides,
 * such as the toast and progress calls the action listener makes on it. Several methods take an
 * IActionContainer, which the listener passes through unchanged.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.fragment.IDismissListener;

import java.util.List;

public interface YJSDKUI extends IUI {

    void showLoginDialog(Activity context, String account, String password, final List<AccountInfo> accountList, YJLoginDialog.OnClickLoginListener listener);

    void startGameNotifyActivity(Activity context, String notifyContent);

    /**
     * The action listener calls this with show type 0, isInit true and a null dismiss listener.
     */
    void showRealNameFragment(Activity activity, int showType, boolean isInit, IDismissListener dismissListener);

    void showBindPhoneFragment(Activity activity);
    void showModifyPasswordFragment(Activity activity);

    void showTipDialog(Activity context, String title, String content, String okText, DialogInterface.OnClickListener clickListener);

    void showSetPasswordDialog(Activity context, IActionContainer container, String account);

    void showRegisterDialog(Activity context, IActionContainer container);

    void showForgetPwdDialog(Activity context,IActionContainer container);

    /**
     * The url is the agreement URL built from the game id and game version.
     */
    void showRegisterAgreementDialog(Activity context, String url);
}
