package com.selvora.game.sdk.base;

import android.os.Bundle;

/**
 * Handles an action code sent by a container; codes a listener does not own are ignored.
 */
public interface IActionListener {
    /**
     * args carries the action's parameters.
     */
    void handleAction(int action, IActionContainer container, Bundle args);
}
