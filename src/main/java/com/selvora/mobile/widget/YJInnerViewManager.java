package com.selvora.mobile.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.common.Log;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.widget.view.YJBaseInnerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of inner views shown in the control centre frame. Each level is created through
 * YJInnerViewFactory; the view below the top one is kept, hidden and paused, until back.
 */
public class YJInnerViewManager {

    private static final String TAG = "YJInnerViewManager";

    private Activity mActivity;
    private YJPlatformPanelHelper mHelper;
    private ViewGroup mContainer;
    /**
     * mViews and mLevels are parallel stacks: entry i of one belongs to entry i of the other, so
     * every push and pop touches both.
     */
    private List<YJBaseInnerView> mViews = new ArrayList<YJBaseInnerView>();
    private List<Integer> mLevels = new ArrayList<Integer>();

    public YJInnerViewManager(Activity activity, YJPlatformPanelHelper helper) {
        mActivity = activity;
        mHelper = helper;
        mContainer = helper.getContentView();
    }

    Activity getActivity() {
        return mActivity;
    }

    public YJFrameInnerView getCurrentContentView() {
        // Null when the stack is empty.
        return mViews.isEmpty() ? null : mViews.get(mViews.size() - 1);
    }

    /**
     * Clears the stack and shows level as its only view.
     */
    boolean showFirstView(int level) {
        clear();
        return showNextView(level);
    }

    /**
     * Creates the view of level and puts it on top of the stack.
     */
    boolean showNextView(int level) {
        // When the factory returns null, nothing is pushed and the current view stays shown and
        // running.
        YJBaseInnerView view = YJInnerViewFactory.create(mActivity, level, mHelper.getFrameView());
        if (view == null) {
            Log.i(TAG, "no inner view for level " + level);
            return false;
        }
        view.setHelper(mHelper);
        YJFrameInnerView current = getCurrentContentView();
        // The old top is paused and hidden, not removed, so back can show it again.
        if (current != null) {
            current.pause();
            current.setVisibility(View.GONE);
        }
        // initView runs before the view is attached. resumeView runs after the push, so the view
        // is already the current one when it resumes.
        view.initView();
        mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(view);
        mLevels.add(level);
        view.resumeView(true, level);
        return true;
    }

    /**
     * Removes the top view and shows the one below it again.
     *
     * @return false when the stack is empty afterwards
     */
    boolean back() {
        if (mViews.isEmpty()) {
            return false;
        }
        removeTop();
        YJFrameInnerView current = getCurrentContentView();
        // Stack empty after the pop: false makes the operator close the panel.
        if (current == null) {
            return false;
        }
        current.setVisibility(View.VISIBLE);
        // false tells the view it is shown again after back, not freshly created; its level comes
        // from the parallel list.
        current.resumeView(false, mLevels.get(mLevels.size() - 1));
        return true;
    }

    void clear() {
        while (!mViews.isEmpty()) {
            removeTop();
        }
    }

    private void removeTop() {
        int last = mViews.size() - 1;
        YJBaseInnerView view = mViews.remove(last);
        mLevels.remove(last);
        // Teardown order: pause, run the TYPE_ONE listeners, detach from the container, then drop
        // it from ActionContainerSet.
        view.pause();
        view.executeListener(YJFrameInnerView.TYPE_ONE);
        mContainer.removeView(view);
        ActionContainerSet.get().remove(view);
    }
}
