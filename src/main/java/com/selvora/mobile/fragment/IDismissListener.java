package com.selvora.mobile.fragment;

import android.content.DialogInterface;

/**
 * Called after an SDK dialog or dialog fragment closes, with the button that closed it:
 * -1 positive, -2 negative, -3 any other way (back key, close button, code).
 */
public interface IDismissListener {

    /**
     * The values match DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
     */
    void onDismiss(DialogInterface dialog, int buttonId);
}
