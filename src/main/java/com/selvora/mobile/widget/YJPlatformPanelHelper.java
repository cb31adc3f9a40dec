package com.selvora.mobile.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.common.ResLoader;

/**
 * Builds the frame of the control centre: a drawer layout (main_drawer_layout) whose content
 * part (gr_content) holds the inner views, and whose left drawer holds the personal
 * centre tabs. Inner views get this frame as their groupView.
 */
public class YJPlatformPanelHelper {

    private Activity mActivity;
    private View mFrameView;
    private ViewGroup mContentView;

    public YJPlatformPanelHelper() {
    }

    public void init(Activity activity) {
        mActivity = activity;
        ResLoader res = ResLoader.get(activity);
        // Inflated without a parent, so the root's layout_ attributes are not applied here.
        mFrameView = LayoutInflater.from(activity).inflate(res.layout("yj_personcenter_frame"), null);
        // The layout must hold a ViewGroup with id gr_content, or this cast or later calls fail.
        mContentView = (ViewGroup) mFrameView.findViewById(res.id("gr_content"));
    }

    public View getFrameView() {
        return mFrameView;
    }

    /**
     * 内页容器
     */
    ViewGroup getContentView() {
        return mContentView;
    }

    Activity getActivity() {
        return mActivity;
    }

    /**
     * The inner views themselves are taken down by YJInnerViewManager (exitPlatform).
     */
    public void destroy() {
        // Only drops references. After this getContentView returns null, so the views must already
        // be cleared.
        mContentView = null;
        mFrameView = null;
        mActivity = null;
    }
}
