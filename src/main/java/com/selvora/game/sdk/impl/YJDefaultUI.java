/*
 * Picks and shows a payment dialog matching the channel the presenter reports, and offers the
 * default exit dialog. showPayDialog compares the channel key against five known values, each
 * routed to its own dialog or dialog fragment, and sends any other key to the generic YJPayDialog.
 * Every pay dialog receives getOwnerActionListener before it is shown, so actions taken in any of
 * them reach the same listener.
 */
package com.selvora.game.sdk.impl;

import android.app.Activity;
import android.view.Gravity;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IYJDefaultUI;
import com.selvora.mobile.dialog.pay.YJPayDialog;
import com.selvora.mobile.dialog.pay.YJPayVivoDialog;
import com.selvora.mobile.dialog.pay.YJPayXiaomiDialog;
import com.selvora.mobile.dialog.pay.YJPayYsdkDialog;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJPayHuaweiDialogFragment;
import com.selvora.mobile.fragment.YJPayOppoDialogFragment;
import com.selvora.mobile.utils.Utils;

public class YJDefaultUI extends BaseUI implements IYJDefaultUI {
    public YJDefaultUI(IPresenter presenter) {
        super(presenter);
    }

    @Override
    public void showPayDialog(Activity activity, YJPayParams params) {
        // Each branch calls getChannelKey again and compares with case-sensitive equals. For
        // example, "Vivosdk" opens the Vivo dialog, while "vivosdk" falls through to showYJDialog.
        if (iPresenter.getChannelKey().equals("YSDK")) {
            showYsdkDialog(activity, params);
        } else if (iPresenter.getChannelKey().equals("Vivosdk")) {
            showVivoDialog(activity, params);
        } else if (iPresenter.getChannelKey().equals("Opposdk")) {
            showOppoDialog(activity, params);
        } else if (iPresenter.getChannelKey().equals("Huaweisdk")) {
            showHuaweiDialog(activity, params);
        } else if (iPresenter.getChannelKey().equals("Xiaomisdk")) {
            showXiaomiDialog(activity, params);
        } else {
            showYJDialog(activity, params);
        }
    }

    private void showYJDialog(Activity activity, YJPayParams params) {
        YJPayDialog yjDialog = new YJPayDialog(activity, params);
        // The listener is attached before show, so the dialog already has it when it becomes
        // visible.
        yjDialog.setActionListener(getOwnerActionListener());
        // Unlike the Vivo, YSDK and Xiaomi dialogs, two of the window arguments here pass through
        // Utils.dip2px instead of being given as raw numbers.
        yjDialog.getWindow(1, -2, 0, Utils.dip2px(activity, 10), -2, -2, 0, Utils.dip2px(activity, 15)).setGravity(Gravity.CENTER);
        yjDialog.setBackGroundAlpha(0.5f);
        yjDialog.show();
    }

    private void showHuaweiDialog(Activity activity, YJPayParams params) {
        // Huawei and Oppo use dialog fragments shown with show(activity), so no window size,
        // gravity or dim is set here. Each receives the ratio and both hide flags from params.
        YJPayHuaweiDialogFragment grPayHuaweiFragment = new YJPayHuaweiDialogFragment(params, params.getRatio(), params.getHideAlipay(), params.getHideWx());
        grPayHuaweiFragment.setActionListener(getOwnerActionListener());
        grPayHuaweiFragment.show(activity);
    }

    private void showOppoDialog(Activity activity, YJPayParams params) {
        YJPayOppoDialogFragment grPayOppoFragment = new YJPayOppoDialogFragment(params, params.getRatio(), params.getHideAlipay(), params.getHideWx());
        grPayOppoFragment.setActionListener(getOwnerActionListener());
        grPayOppoFragment.show(activity);
    }

    private void showVivoDialog(Activity activity, YJPayParams params) {
        YJPayVivoDialog vivoDialog = new YJPayVivoDialog(activity, params, params.getRatio(), params.getHideAlipay(), params.getHideWx());
        vivoDialog.setActionListener(getOwnerActionListener());
        vivoDialog.getWindow(0.8f, -2, 0, 10, -2, -2, 0, 10).setGravity(Gravity.CENTER);
        vivoDialog.setBackGroundAlpha(0.5f);
        vivoDialog.show();
    }

    private void showYsdkDialog(final Activity activity, final YJPayParams params) {
        // The YSDK dialog gets only the Alipay hide flag, not getHideWx, and a lighter background
        // alpha of 0.1 instead of 0.5.
        YJPayYsdkDialog ysdkdialog = new YJPayYsdkDialog(activity, params, params.getRatio(), params.getHideAlipay());
        ysdkdialog.setActionListener(getOwnerActionListener());
        ysdkdialog.getWindow(1.5f, -2, 0, 10, -1, -2, 0, 10).setGravity(Gravity.CENTER);
        ysdkdialog.setBackGroundAlpha(0.1f);
        ysdkdialog.show();
    }


    private void showXiaomiDialog(Activity activity, YJPayParams params) {
        YJPayXiaomiDialog miDialog = new YJPayXiaomiDialog(activity, params, params.getRatio(), params.getHideAlipay(), params.getHideWx());
        miDialog.setActionListener(getOwnerActionListener());
        // Xiaomi's dialog is the only one anchored to the bottom edge and centred horizontally,
        // instead of centred on screen.
        miDialog.getWindow(0.73f, -2, 0, 10, -2, -2, 0, 5).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        miDialog.setBackGroundAlpha(0.5f);
        miDialog.show();
    }

    @Override
    public void showExitDialog(Activity activity, YJExitDialogFragment.OnExitListener exitListener) {
        // The exit dialog ignores the channel key: every channel gets showDefaultExitDialog.
        showDefaultExitDialog(activity, exitListener);
    }
}
