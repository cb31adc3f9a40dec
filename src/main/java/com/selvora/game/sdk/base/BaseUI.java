/*
 * Provides a default IUI that concrete UIs can extend. It shows toasts and tip or exit dialogs,
 * keeps at most one progress dialog, and forwards float view calls to the YJFloatView singleton.
 * Float view actions are routed to the shared ActionListenerSet, where addActionListener registers
 * handlers by key.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.dialog.progress.CustProgressDialog;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJTipDialogFragment;

/**
 * 拥有参考默认UI方法，可以参照该默认逻辑实现自己的UI方法
 * */
public class BaseUI implements IUI {
    protected IPresenter iPresenter;

    // progress 相关
    private CustProgressDialog mProgressDialog;

    public BaseUI(IPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void showToast(Context ctx, String msg) {
        // Null or empty messages are skipped rather than shown as blank toasts.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toastShow(ctx, msg);
        }
    }

    @Override
    public void showToast(Context ctx, int resId) {
        ToastUtils.toastShow(ctx, resId);
    }

    @Override
    public void showProgress(Activity ctx, String msg) {
        try {
            // Only the first call creates and shows the dialog; later calls reuse it and just
            // update the text.
            if (mProgressDialog == null) {
                mProgressDialog = new CustProgressDialog(ctx,
                        ResLoader.get(ctx).style("yj_LoginDialog"), msg);
                mProgressDialog.show();
            }
            // Runs on every call, including straight after creation with the same message.
            mProgressDialog.updateView(msg);
        } catch (Exception e) {
            // 解决 android.view.WindowManager$BadTokenException : Unable to add window -- token null is not valid; is your activity running?
        }

    }

    @Override
    public void dismissProgress() {
        try {
            if (mProgressDialog != null) {
                // If the owner activity is missing, destroyed or finishing, the dialog is
                // dismissed without an isShowing check and the reference is dropped.
                Activity activity = mProgressDialog.getOwnerActivity();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The reference is cleared on every path, so the next showProgress builds a new
                // dialog.
                mProgressDialog = null;
            }
        } catch (Exception e) {
            //fix dialog not attached
            mProgressDialog = null;
        }
    }

    @Override
    public void createFloatView(final Activity activity) {
        // Posts the start to the activity's UI thread and passes the shared action listener, so
        // float view actions reach registered handlers.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFloatView().startFloatView(activity, getOwnerActionListener());
            }
        });
    }

    @Override
    public final void changeFloatViewState(boolean isExit, final int what) {
        // 10017 resumes and 10002 pauses the float view before the state is forwarded; any other
        // code is only forwarded.
        if (what == 10017) {
            getFloatView().resume();
        } else if (what == 10002) {
            getFloatView().pause();
        }
        getFloatView().changeFloatViewState(isExit, what);
    }

    @Override
    public void hideFloatView() {
        // 悬浮窗关闭
        getFloatView().onDestroyFloatView();
    }

    protected IFloatView getFloatView() {
        // Subclasses may override this to supply another float view; the base always uses the
        // singleton.
        return YJFloatView.getInstance();
    }

    @Override
    public final void addActionListener(String actionKey, IActionListener listener) {
        // Listeners live in the shared ActionListenerSet under actionKey, not in this UI object.
        ActionListenerSet.get().addActionListener(actionKey, listener);
    }

    @Override
    public void showDefaultDialog(Activity activity, String title, String content, DialogInterface.OnClickListener listener) {
        // Shows a single confirm button: the ensure string resource is the positive text, and the
        // null cancel text hides the negative button.
        this.showDialog(activity, title, content, ResLoader.getString(activity, "yj_show_ensure"),
                listener, null, null, null);
    }

    @Override
    public void showDialog(Activity activity, String title, String content, String positiveText,
                           DialogInterface.OnClickListener positiveListener, String cancelText,
                           DialogInterface.OnClickListener cancelListener, IDismissListener dismissListener) {
        YJTipDialogFragment tipDialog = new YJTipDialogFragment();
        tipDialog.setDialogArguments(title, content, positiveText, cancelText);
        // An empty cancel text hides the negative button.
        if (TextUtils.isEmpty(cancelText)) {
            tipDialog.hideNegativeButton(true);
        }
        tipDialog.setPositiveClickListener(positiveListener);
        tipDialog.setCancelClickListener(cancelListener);
        tipDialog.setCloseListener(dismissListener);
        tipDialog.show(activity);
    }

    /**
     * 显示默认退出框
     */
    public void showDefaultExitDialog(Activity activity, YJExitDialogFragment.OnExitListener handler) {
        YJExitDialogFragment dialogFragment = new YJExitDialogFragment();
        dialogFragment.setOnExitListener(handler);
        // Shows the dialog through the activity's framework fragment manager under a fixed tag.
        dialogFragment.show(activity.getFragmentManager(), "exitFragment");
    }

    protected final IActionListener getOwnerActionListener() {
        // Returns the shared set itself, which is also an IActionListener.
        return ActionListenerSet.get();
    }
}
