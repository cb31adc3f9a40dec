package com.selvora.mobile.floatView.listener;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Watches the device orientation and reports the display rotation (Surface.ROTATION_0..270,
 * i.e. 0 to 3; 1 right, 3 left) each time it changes.
 */
public class YJOrientationListener extends OrientationEventListener {

    private Activity mActivity;
    private OnOrientationListener mListener;
    private int mRotation;

    public interface OnOrientationListener {
        void onOrientationChanged(int rotation);
    }

    public YJOrientationListener(Activity activity) {
        super(activity);
        mActivity = activity;
        // The starting rotation is recorded, so only later changes are reported.
        mRotation = getDisplayRotation();
    }

    public void setOrientationListener(OnOrientationListener listener) {
        this.mListener = listener;
    }

    public void registerListener() {
        // Without an orientation sensor it is not enabled. Only the check below runs.
        if (canDetectOrientation()) {
            enable();
        }
        // A turn made while unregistered is reported now.
        checkRotation();
    }

    public void unregisterListener() {
        disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN comes, for example, while the device lies flat.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        checkRotation();
    }

    private void checkRotation() {
        int rotation = getDisplayRotation();
        // Raw angles arrive for every small turn. Only a change of display rotation reaches the
        // listener.
        if (rotation != mRotation) {
            mRotation = rotation;
            if (mListener != null) {
                mListener.onOrientationChanged(rotation);
            }
        }
    }

    private int getDisplayRotation() {
        return mActivity.getWindowManager().getDefaultDisplay().getRotation();
    }
}
