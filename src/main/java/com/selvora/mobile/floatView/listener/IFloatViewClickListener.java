/*
 * Click handler contract for the floating icon: docking side, popup hiding, a timer and the action
 * listener passed on to menus.
 */
package com.selvora.mobile.floatView.listener;

import android.view.View;

import com.selvora.game.sdk.base.IActionListener;

public interface IFloatViewClickListener extends View.OnClickListener {

    void setPopToHint(boolean isHint);

    void setGravity(int gravity);

    void startTimer();

    void cancelTimer();

    /**
     * 关闭PopView
     * */
    void viewLeftAndRightDismiss();


    void update();

    void destroy();

    void setActionListener(IActionListener listener);

}
