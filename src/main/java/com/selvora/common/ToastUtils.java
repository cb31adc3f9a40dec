package com.selvora.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void toastShow(Context context, int resId) {
        // A resId of 0, which ResLoader returns for a missing name, is skipped instead of passed
        // to getString.
        if (context == null || resId == 0) {
            return;
        }
        toastShow(context, context.getString(resId));
    }

    public static void toastShow(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Toasts are shown on the main looper. Calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
