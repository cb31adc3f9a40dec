package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.fragment.YJExitDialogFragment;

/**
 * The default UI, with the pay and exit dialogs besides the common UI services.
 */
public interface IYJDefaultUI extends IUI {
    void showPayDialog(Activity activity, YJPayParams params);

    /**
     * The listener is the exit fragment's own callback type, so implementations depend on that
     * fragment class.
     */
    void showExitDialog(Activity activity, YJExitDialogFragment.OnExitListener listener);
}
