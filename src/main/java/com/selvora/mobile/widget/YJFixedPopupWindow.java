package com.selvora.mobile.widget;

import android.widget.PopupWindow;

/**
 * Window holding the float icon. It is created without content; the subclass sets the content
 * view, size and focus itself and moves the window with update(x, y, w, h).
 */
public class YJFixedPopupWindow extends PopupWindow {

    public YJFixedPopupWindow() {
        // Nothing is set here; until the subclass sets content and size the window shows nothing.
        super();
    }
}
