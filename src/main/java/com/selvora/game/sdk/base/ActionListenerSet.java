/*
 * Singleton composite listener: other code registers IActionListeners under string keys, and
 * handleAction relays every action, with the same container and Bundle, to each registered
 * listener.
 */
package com.selvora.game.sdk.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

final class ActionListenerSet implements IActionListener {

    private static ActionListenerSet actionListenerSet;
    /*IActionListener管理器*/
    private Map<String, IActionListener> actionListeners = new HashMap<>();

    /**
     * 单一实例
     */
    private ActionListenerSet() {
    }

    static ActionListenerSet get() {
        synchronized (ActionListenerSet.class) {
            if (actionListenerSet == null) {
                actionListenerSet = new ActionListenerSet();
            }
        }
        return actionListenerSet;
    }

    /**
     * The first listener for a key stays; a later one with the same key is dropped, not swapped
     * in.
     */
    void addActionListener(String key, IActionListener listener) {
        if (!actionListeners.containsKey(key)) {
            actionListeners.put(key, listener);
        }
    }

    @Override
    public void handleAction(int action, IActionContainer container, Bundle args) {
        if (actionListeners != null && actionListeners.size() > 0) {
            // HashMap keeps no order, so listeners run in an unspecified order, not registration
            // order.
            for (IActionListener listener : actionListeners.values()) {
                listener.handleAction(action, container, args);
            }
        }
    }
}
