package com.selvora.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.activity.ControlCenterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Navigation of the control centre (panel mode, meta-data YJSDK_GAME_TYPE other than 1):
 * toShowView opens ControlCenterActivity on a level, toShowNextView pushes a level, back pops
 * one and exitPlatform closes the panel. It also keeps the transfer infos by level id and the
 * action listener every inner view gets.
 */
public class YJInnerViewOperator {

    private static final String TAG = "YJInnerViewOperator";

    /**
     * Only creation is synchronized; the fields below are read and written without locking.
     */
    private static YJInnerViewOperator mInstance;

    private YJInnerViewManager mViewManager;
    private IActionListener mActionListener;
    private Map<Integer, YJTransferInfo> mTransferInfos = new HashMap<Integer, YJTransferInfo>();

    private YJInnerViewOperator() {
    }

    public static synchronized YJInnerViewOperator getInstance() {
        if (mInstance == null) {
            mInstance = new YJInnerViewOperator();
        }
        return mInstance;
    }

    /**
     * Until this is called, the stack calls log and do nothing. toShowView works without it.
     */
    public void init(YJInnerViewManager viewManager) {
        this.mViewManager = viewManager;
    }

    /**
     * 打开中心页面，显示view层级
     */
    public void toShowView(Context context, int category, int view, YJTransferInfo info) {
        // The info is stored before the activity starts so the first view can read it by id.
        putTransferInfo(info);
        Intent intent = new Intent(context, ControlCenterActivity.class);
        intent.putExtra("intent_category", category);
        intent.putExtra("intent_view", view);
        // Starting an activity from a non-activity context requires NEW_TASK; without it
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 中心页面创建后显示第一个层级
     */
    public void initCenterView(int category, int view, YJTransferInfo info) {
        // The info is stored even without a manager, so it is still there once a view reads it.
        putTransferInfo(info);
        if (mViewManager == null) {
            Log.i(TAG, "initCenterView without view manager");
            return;
        }
        Log.i(TAG, "initCenterView category=" + category + " view=" + view);
        mViewManager.showFirstView(view);
    }

    public void toShowNextView(int view, YJTransferInfo info) {
        putTransferInfo(info);
        if (mViewManager == null) {
            Log.i(TAG, "toShowNextView " + view + " without open center view");
            return;
        }
        mViewManager.showNextView(view);
    }

    /**
     * 返回上一层，没有上一层时关闭中心页面
     */
    public void back(Context context) {
        if (mViewManager == null) {
            return;
        }
        // false means the stack was empty or is empty after the pop, so the panel closes.
        if (!mViewManager.back()) {
            exitPlatform();
        }
    }

    /**
     * 关闭中心页面
     */
    public void exitPlatform() {
        if (mViewManager == null) {
            return;
        }
        // The stack is cleared first so every view is paused and its listeners run before the
        // activity finishes.
        mViewManager.clear();
        Activity activity = mViewManager.getActivity();
        // Skips finish when the activity is already finishing, for example after a second close.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * null clears every transfer info.
     */
    public void addTransferInfo(YJTransferInfo info) {
        // null is the only way to clear all infos at once.
        if (info == null) {
            mTransferInfos.clear();
        } else {
            putTransferInfo(info);
        }
    }

    private void putTransferInfo(YJTransferInfo info) {
        if (info != null) {
            // An info with an existing id replaces the earlier one: one info per level id.
            mTransferInfos.put(info.getId(), info);
        }
    }

    public YJTransferInfo getTransferInfo(int id) {
        // Null when nothing is stored for id.
        return mTransferInfos.get(id);
    }

    public void removeTransferInfo(int id) {
        mTransferInfos.remove(id);
    }

    public IActionListener getActionListener() {
        return mActionListener;
    }

    public void setActionListener(IActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public boolean isPortrait() {
        // Only SCREEN_ORIENTATION_PORTRAIT counts; sensor or reverse portrait return false.
        return YJState.get().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public YJFrameInnerView getCurrentView() {
        // Null before init or when the stack is empty.
        return mViewManager == null ? null : mViewManager.getCurrentContentView();
    }
}
