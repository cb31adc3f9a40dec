/*
 * Touch handler contract for dragging the floating icon: it is bound to a context, handler and
 * float view, reports the stored screen position, and accepts flags for shrinking, popup display,
 * timer start and a saved position.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;

public interface IFloatViewTouchListener extends View.OnTouchListener {

    void setFloatViewOnTouch(Context context,Handler handler, IFloatView floatView);

    void setFloatSmall(boolean  isSmall);

    /**
     * True after setRecordPosition stored a position for reuse on the next drag.
     */
    boolean isRecordPosition();

    void notifyChange();

    void onDestroy();

    int getX();
    int getY();

    void setStartTimer(boolean isStart);

    void setRecordPosition(boolean isRecord,int recordX,int recordY);
    void setPopShow(boolean isShow);


    void isFloatHint(boolean isHint, int what);
}
