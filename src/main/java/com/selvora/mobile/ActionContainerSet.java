/*
 * Keeps one process-wide registry of open action containers, keyed by each container's simple
 * class name. Callers register a container when it opens, drop it when it goes, and can close
 * every registered one at once. The single instance is created lazily under a lock on the class.
 */
package com.selvora.mobile;

import com.selvora.game.sdk.base.IActionContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActionContainerSet {

    private static ActionContainerSet actionContainerSet;
    private Map<String, IActionContainer> actionContainers = new HashMap<>();

    private ActionContainerSet() {

    }

    public static ActionContainerSet get() {
        synchronized (ActionContainerSet.class) {
            if (actionContainerSet == null) {
                actionContainerSet = new ActionContainerSet();
            }
        }
        return actionContainerSet;
    }

    /**
     * A second container of the same class replaces the first under the same key, so at most one
     * container per class is tracked.
     */
    public void add(IActionContainer container) {
        actionContainers.put(container.getClass().getSimpleName(), container);
    }

    /**
     * Removal goes by class name, so any instance of the same class removes whatever entry is
     * stored under that name.
     */
    public void remove(IActionContainer container) {
        actionContainers.remove(container.getClass().getSimpleName());
    }

    public void closeAll() {
        if (actionContainers != null) {
            // Iterating a copy lets a container's close() call remove() on this set without
            // disturbing the loop. A failing close is printed, the remaining containers still
            // close, and the map is cleared afterwards.
            Map<String, IActionContainer> temp = new HashMap<String, IActionContainer>(actionContainers);
            Iterator<Map.Entry<String, IActionContainer>> iterator = temp.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IActionContainer> entry = iterator.next();
                IActionContainer container = entry.getValue();
                if (container != null) {
                    try {
                        container.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            actionContainers.clear();
        }
    }
}
