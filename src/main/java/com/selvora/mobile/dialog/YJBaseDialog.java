/*
 * Base dialog that looks up resource ids by name through ResLoader and passes user actions to an
 * IActionListener through sendAction. Each show registers the dialog in ActionContainerSet, and
 * dismiss removes it before telling an optional IDismissListener. Subclasses inflate their layouts
 * in onCreate with the load* helpers, then call setTitleText, showLogo and applyDialogCompat.
 * Results come back through notifyDataChanged, which does nothing here. mContext must be an
 * Activity, because getActivity casts it and the sizing helpers use its window manager.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;

public abstract class YJBaseDialog extends Dialog implements IActionContainer, IResourceStore {

    protected IActionListener actionListener;
    private IDismissListener dismissListener;
    protected Context mContext;
    /**
     * Code handed to the dismiss listener in dismiss(); it stays -3 unless a subclass assigns it
     * before dismissing.
     */
    protected int buttonId = -3;

    private IActionContainer parentContainer;

    public YJBaseDialog(@NonNull Context context) {
        this(context, ResLoader.get(context).style("yj_LoginDialog_Transparent"));
    }

    public YJBaseDialog(@NonNull Context context,
                    @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // Touching outside the dialog never cancels it; only its own buttons or code dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    protected YJBaseDialog(@NonNull Context context, boolean cancelable,
                           @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
       this.setCanceledOnTouchOutside(false);
    }

    protected final void setTitleText(String titleText){
        // Returns quietly when the title id can't be resolved (loadId gives 0 on failure) or the
        // inflated layout has no such view.
        if(getTitleId()<=0 || findViewById(getTitleId()) == null){
            return;
        }
        ((TextView)findViewById(getTitleId())).setText(titleText);
    }

    protected final void setTitleText(int strId){

        this.setTitleText(mContext.getString(strId));
    }

    /**
     * Returns true when the manifest meta-data YJSDK_LOGO_SHOW equals 1, and 1 is also the default
     * when the key is absent. Subclasses call showLogo(!isHideLogo()), so by default the logo is
     * hidden and the title text shown.
     */
    public boolean isHideLogo(){
        return Utils.getIntFromMetaData(getActivity(),"YJSDK_LOGO_SHOW",1) == 1;
    }

    /**
     * Logo and title take turns: the one shown is VISIBLE and the other becomes GONE. If there is
     * no logo view, neither visibility changes.
     */
    protected final void showLogo(boolean isShow){
        if(getLogoId() == 0 || findViewById(getLogoId()) == null){
            return;
        }
        final int logoId = getLogoId();
        if(isShow){
            updateTitle(logoId,View.VISIBLE,View.GONE);
        }else {
            updateTitle(logoId,View.GONE,View.VISIBLE);
        }

    }

    private void updateTitle(int logoId,int logoVisible,int titleVisible){
        findViewById(logoId).setVisibility(logoVisible);
        if(getTitleId() <= 0 || findViewById(getTitleId()) == null)
        {
            return;
        }
        findViewById(getTitleId()).setVisibility(titleVisible);
    }

    protected int getTitleId(){
        return loadId("yj_tv_dialog_title");
    }

    protected int getLogoId(){
        return loadId("gr_dialog_title_bar_button");
    }

    @Override
    public final  int loadLayout(String layoutName) {

        return ResLoader.get(getContext()).layout(layoutName);
    }

    @Override
    public final int loadId(String idName) {
        int result = 0;
        try {

            result = ResLoader.get(getContext()).id(idName);
        }catch (Exception e){
            result = 0;
        }
        return result;
    }

    @Override
    public final  int loadDrawable(String drawName) {
        return ResLoader.get(getContext()).drawable(drawName);
    }

    @Override
    public final  int loadStyle(String styleName) {
        return ResLoader.get(getContext()).style(styleName);
    }

    @Override
    public final  int loadString(String name) {
        int result = 0;
        try {

            result = ResLoader.get(getContext()).string(name);
        }catch (Exception e){
            result = 0;
        }
        return result;

    }

    @Override
    public final  int loadColor(String colorName) {
        return ResLoader.get(getContext()).color(colorName);
    }

    @Override
    public final  int loadDimen(String name) {
        return ResLoader.get(getContext()).dimen(name);
    }

    @Override
    public final  int loadAnim(String name) {
        return ResLoader.get(getContext()).anim(name);
    }
    @Override
    public final String getString(String name){
        return mContext.getString(loadString(name));
    }
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 子类要通过这个获取类型
     */
    @Override
    public int getType(){
        return -10;
    }

    /**
     * Picks the content size by orientation. For landscape, width is 0.9 of the screen height, so
     * a 1920x1080 screen gives 972 px. For portrait it fills the width. Height always wraps the
     * content.
     */
    protected ViewGroup.LayoutParams  getDefaultLayoutParams(){
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams lp = null;
        if (width > height) {
            // 横屏
            lp = new RelativeLayout.LayoutParams(
                    (int)(height*0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // 竖屏
            lp =new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return lp;
    }

    /**
     * Sets padding and size per orientation. In landscape the width is scaled from the screen
     * height and the height from the screen width. For example, on a 1920x1080 landscape screen,
     * width_hor 0.8 gives 864 px and height_hor -2 gives WRAP_CONTENT.
     */
    public  Window getWindow(float width_hor,float height_hor,int v_padding_hor, int h_padding_hor, float width_ver,float height_ver,int v_padding_ver, int h_padding_ver) {
        WindowManager wm = getActivity().getWindowManager();
        Window window = getWindow();
        double realWidth = wm.getDefaultDisplay().getWidth();
        double realHeight = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = null;
        if (realWidth > realHeight) {
            // 横屏
            window.getDecorView().setPadding(h_padding_hor, v_padding_hor,
                    h_padding_hor, v_padding_hor);
            lp = window.getAttributes();
            lp.width = getSize((int)realHeight,width_hor);
            lp.height = getSize((int)realWidth,height_hor);
            window.setAttributes(lp);
        } else {
            // 竖屏

            window.getDecorView().setPadding(h_padding_ver, v_padding_ver,
                    h_padding_ver, v_padding_ver);
            lp = window.getAttributes();
            lp.width = getSize((int)realWidth,width_ver);
            lp.height = getSize((int)realHeight,height_ver);

            window.setAttributes(lp);

        }
        return window;
    }

   /**
    * -2 and -1 are markers for WRAP_CONTENT and MATCH_PARENT; any other value is a fraction,
    * truncated toward zero, e.g. 1080 * 0.85 = 918.
    */
   private int getSize(int realSize,float scale){
       if(scale == -2){
          return ViewGroup.LayoutParams.WRAP_CONTENT;

       }else if(scale == -1){
          return ViewGroup.LayoutParams.MATCH_PARENT;

       }else {
          return (int) (realSize * scale);
       }
   }

    public void setBackGroundAlpha(float alpha) {
        Utils.setBackGroundAlpha(this,getActivity(), alpha);
    }

    public void applyDialogCompat(){
        // From KITKAT on, the dialog window goes fullscreen, so the status bar does not show over
        // the game while it is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public Activity getActivity() {
        return (Activity)mContext;
    }

    @Override
    public void notifyDataChanged(int type, Object data) {

    }

    @Override
    public void sendAction(int action, Bundle args) {
        // Without a listener the action is silently dropped.
        if(actionListener != null){
            actionListener.handleAction(action,this,args);
        }
    }

    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer parentContainer) {
       this.parentContainer = parentContainer;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void show() {
        // Registering before super.show means the dialog is already in ActionContainerSet when it
        // becomes visible and its onCreate runs.
        ActionContainerSet.get().add(this);
        super.show();

    }

    @Override
    public void dismiss() {
        // Order matters: the dialog leaves the set and is dismissed before the listener runs, so
        // the listener never sees it as still open.
        ActionContainerSet.get().remove(this);
        super.dismiss();
        if(dismissListener != null){
            dismissListener.onDismiss(this,buttonId) ;
        }
    }

    public IDismissListener  getCloseListener() {
        return dismissListener;
    }

    public void setCloseListener(IDismissListener  closeListener) {
        this.dismissListener = closeListener;
    }
}
