package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen (dialog, fragment, inner view or activity) that sends actions to the SDK and gets
 * their results back through notifyDataChanged.
 */
public interface IActionContainer {
    int getType();

    Activity getActivity();

    /**
     * The type of data depends on the action code.
     */
    void notifyDataChanged(int action, Object data);

    void sendAction(int action, Bundle args);

    /**
     * Containers can be nested through their parent.
     */
    IActionContainer getParentContainer();

    void setParentContainer(IActionContainer container);

    void close();

    boolean isShowing();
}
