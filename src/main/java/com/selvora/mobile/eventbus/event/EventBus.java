package com.selvora.mobile.eventbus.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimal event bus: keeps the subscribers that register until they unregister, whose
 * onEventMainThread(EventType) methods take the events.
 */
public class EventBus {

    private static EventBus defaultInstance;

    private final List<Object> subscribers = new ArrayList<Object>();

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        // A repeat register is ignored. Membership uses equals.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Removing a subscriber that is not registered does nothing.
        subscribers.remove(subscriber);
    }
}
