package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * "退出游戏" confirmation. Confirm dismisses and reports exitSuccess; cancel only dismisses.
 */
public class YJExitDialogFragment extends YJBaseFragment {

    private OnExitListener onExitListener;

    public interface OnExitListener {
        void exitSuccess(int code);
    }

    public void setOnExitListener(OnExitListener listener) {
        this.onExitListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, loadStyle("yj_TipDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(loadLayout("yj_exit_fragment"), container, false);

        view.findViewById(loadId("gr_exit_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss(), so the close is recorded as the positive button.
                buttonId = DialogInterface.BUTTON_POSITIVE;
                dismiss();
                if (onExitListener != null) {
                    // Called after dismiss with BUTTON_POSITIVE (-1).
                    onExitListener.exitSuccess(buttonId);
                }
            }
        });

        view.findViewById(loadId("gr_exit_cencal")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonId = DialogInterface.BUTTON_NEGATIVE;
                // Cancel only closes. The exit listener is not called.
                dismiss();
            }
        });
        return view;
    }
}
