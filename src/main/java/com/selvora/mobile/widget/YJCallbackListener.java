package com.selvora.mobile.widget;

/**
 * A callback kept by a frame view under a tag; destroy() is called when it is replaced, removed
 * or the view goes invisible.
 */
public interface YJCallbackListener<T> {

    /**
     * Implementations release what they hold; runs on replace, remove or hide.
     */
    void destroy();
}
