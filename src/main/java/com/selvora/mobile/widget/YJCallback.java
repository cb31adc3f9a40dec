package com.selvora.mobile.widget;

/**
 * Entry of a frame view's callback list: a listener and the tag it was added under.
 */
class YJCallback {

    /**
     * Fields are package-visible and written once in the constructor.
     */
    int mTag;
    YJCallbackListener<?> mCallbackListener;

    YJCallback(int tag, YJCallbackListener<?> callbackListener) {
        this.mTag = tag;
        this.mCallbackListener = callbackListener;
    }
}
