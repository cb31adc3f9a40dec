/*
 * Declares the UI services the SDK needs: a floating view that can be created, toggled and hidden,
 * keyed action listeners, a progress indicator, toasts from a string or resource id, and two
 * dialog forms. The fuller dialog form takes separate positive and negative buttons and a dismiss
 * listener.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.selvora.mobile.fragment.IDismissListener;

public interface IUI {
    void createFloatView(Activity activity);

    void changeFloatViewState(boolean visibility, int visible);

    void hideFloatView();

    void addActionListener(String key, IActionListener actionListener);

    void showProgress(Activity activity, String message);

    void dismissProgress();

    void showToast(Context context, String message);

    void showToast(Context context, int resId);

    void showDefaultDialog(Activity activity, String title, String content, DialogInterface.OnClickListener listener);

    void showDialog(Activity activity, String title, String content, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, IDismissListener dismissListener);
}
