/*
 * Wraps a ProgressDialogView in a dialog window with no title, a dimmed backdrop, 0.95 alpha and a
 * transparent background. The message given to a constructor is held until onCreate, which builds
 * the view through updateView. Later updateView calls only swap the text, and touches outside the
 * box do not cancel it.
 */
package com.selvora.mobile.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;

/**
 * 自定义进度条
 */
public class CustProgressDialog extends Dialog {

    private static final String TAG = CustProgressDialog.class
            .getSimpleName();
    private String message;
    private ProgressDialogView progressDialogView;

    public CustProgressDialog(Context context, int theme) {
        this(context, theme, "");
    }

    public CustProgressDialog(Context context) {
        // Theme 0, used by the shorter constructors, lets Dialog choose its default theme, and the
        // message defaults to an empty string.
        this(context, 0, "");
    }

    public CustProgressDialog(Context context, String message) {
        this(context, 0, message);
    }

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        Window win = getWindow();
        // requestFeature must run before any content is set, which is why the window is set up
        // here and not in onCreate.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wAttrs = win.getAttributes();
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wAttrs.alpha = 0.95f;
        win.setAttributes(wAttrs);
        win.setBackgroundDrawableResource(android.R.color.transparent);

        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateView(message);
        setCanceledOnTouchOutside(false);
    }

    public void updateView(String msg) {
        // The view is built once. An empty or null msg at that point leaves the layout's own text,
        // because ProgressDialogView skips empty messages.
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(getContext(),
                    ResLoader.get(getContext()).drawable("yj_head_bg"),
                    ResLoader.get(getContext()).drawable("yj_progressdialog_icon"), msg);
            this.setContentView(progressDialogView);
        } else {
            progressDialogView.setMessage(msg);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        // Focus changes reach Dialog only when focus is lost; gaining focus is only logged.
        if (!hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

}
