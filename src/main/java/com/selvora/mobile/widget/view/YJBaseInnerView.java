/*
 * Base for inner views shown inside a frame page, turning a subclass layout, a hosting Activity
 * and an optional frame view into one container. Subclasses supply their layout through
 * getBaseView, which the final getParentView calls right after locking the left drawer closed. The
 * drawer is found lazily inside groupView by the id name "main_drawer_layout" and then cached, and
 * each drawer method does nothing while it cannot be found. The stored context serves as the
 * Activity for closing, visibility checks and name-based resource lookups through ResLoader, while
 * sendAction forwards actions to the IActionListener set by setActionListener.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.widget.YJFrameInnerView;

public abstract class YJBaseInnerView extends YJFrameInnerView
                        implements IActionContainer, IResourceStore {

    /**
     * Kept as given; getActivity casts it to Activity, so each constructor needs an Activity
     * context or getActivity throws ClassCastException.
     */
    private Context mContext;

    // 左侧抽屉布局
    private DrawerLayout drawerLayout;

    public YJBaseInnerView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Frame page view that holds the drawer; when it is null, openDrawer, closeDrawer, lockDrawer
     * and unlockDrawer do nothing.
     */
    protected View groupView;

    /**
     * Passes no frame view, so drawer calls on a view built this way have no effect.
     */
    public YJBaseInnerView(Context context, Bundle args) {
        this(context, args, null);
    }

    /**
     * 支持左侧抽屉时调用的构造函数（赋值groupView）
     * 
     * @param view
     */
    public YJBaseInnerView(Context context, View view) {
        // Arguments stay null here until setArguments is called.
        this(context, null, view);
    }

    public void setArguments(Bundle args) {
        this.mArguments = args;
    }

    protected Bundle getArguments() {
        return this.mArguments;
    }

    private Bundle mArguments;

    protected IActionListener actionListener;

    /**
     * 
     * @param context
     * @param args
     * @param view - 框架页面本体，用于获取左侧抽屉
     */
    public YJBaseInnerView(Context context, Bundle args, View view) {
        // Chaining to the one-argument constructor stores mContext before the arguments and frame
        // view are assigned.
        this(context);
        setArguments(args);
        this.groupView = view;
    }

    /**
     * 需要在子类中添加InnerView布局
     * 
     * @param inflater
     */
    protected abstract View getBaseView(LayoutInflater inflater);

    @Override
    protected final View getParentView(LayoutInflater inflater) {
        // 每次在获取父view的时候锁住左侧抽屉
        lockDrawer();
        // The lock comes before the subclass layout is built, so a subclass that allows swiping
        // must call unlockDrawer later, for example from resume.
        return getBaseView(inflater);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initChildView(View rootView) {

    }

    @Override
    protected void resume(boolean isFirstEnter, int flag) {

    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Searches groupView only while nothing is cached; if findViewById finds nothing, the field
     * stays null and the search repeats on the next call.
     */
    private DrawerLayout getDrawerLayout() {
        if (this.groupView != null) {
            if (this.drawerLayout == null) {
                this.drawerLayout = (DrawerLayout) this.groupView
                        .findViewById(loadId("main_drawer_layout"));
            }
        }
        return this.drawerLayout;
    }

    protected void openDrawer() {
        if (this.getDrawerLayout() != null) {
            // The cached field is read directly because the getDrawerLayout call just above has
            // set it.
            this.drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    protected void closeDrawer() {
        if (this.getDrawerLayout() != null) {
            this.drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    protected void unlockDrawer() {
        if (this.getDrawerLayout() != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 仅仅解决只有某些界面可以滑出左侧，某些界面不可以滑出左侧
     */
    protected void lockDrawer() {
        if (this.getDrawerLayout() != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public Activity getActivity() {
        return (Activity) mContext;
    }

    @Override
    public int getType() {
        return -12;
    }

    @Override
    public void close() {
        // Ends the whole hosting Activity, not only this inner view.
        getActivity().finish();
    }

    @Override
    public void notifyDataChanged(int flag, Object notification) {

    }

    @Override
    public void sendAction(int action, Bundle bundle) {
        // With no listener set the action is dropped; the listener gets this view as the container
        // that sent it.
        if (actionListener != null) {
            actionListener.handleAction(action, this, bundle);
        }
    }


    private IActionContainer parentContainer;

    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer container) {
        this.parentContainer = container;
    }

    @Override
    public boolean isShowing() {
        // True only while the hosting Activity is neither finishing nor destroyed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    // 加载资源文件
    @Override
    public final int loadLayout(String layoutName) {
        // Each final loader here turns a resource name into an id at runtime through ResLoader
        // bound to the Activity, so subclasses cannot change how names resolve.
        return ResLoader.get(getActivity()).layout(layoutName);
    }

    @Override
    public final int loadId(String id) {
        return ResLoader.get(getActivity()).id(id);
    }

    @Override
    public final int loadDrawable(String drawableName) {
        return ResLoader.get(getActivity()).drawable(drawableName);
    }

    @Override
    public final int loadStyle(String resName) {
        return ResLoader.get(getActivity()).style(resName);
    }

    @Override
    public final int loadString(String strId) {
        return ResLoader.get(getActivity()).string(strId);
    }

    @Override
    public final int loadColor(String colorId) {
        return ResLoader.get(getActivity()).color(colorId);
    }

    @Override
    public final int loadDimen(String dimenId) {
        return ResLoader.get(getActivity()).dimen(dimenId);
    }

    @Override
    public final int loadAnim(String animId) {
        return ResLoader.get(getActivity()).anim(animId);
    }

    @Override
    public final String getString(String name) {
        return ResLoader.get(getActivity()).getString(name);
    }
}
