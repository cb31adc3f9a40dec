/*
 * Provides the shared base for the SDK's dialog fragments: it resolves layouts, ids, strings and
 * other resources by name through ResLoader, switches the title bar between logo and title text,
 * and forwards user actions to an IActionListener. show(Activity) registers the fragment in the
 * global ActionContainerSet before showing it, and both dismiss() and onCancel() remove it again
 * and report buttonId to the close listener. Subclasses inflate their own layouts, call sendAction
 * or the listener directly, and override notifyDataChanged to receive results.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.utils.Utils;

public class YJBaseFragment extends DialogFragment implements IActionContainer, IResourceStore {


  /**
   * Target of sendAction and of the subclasses' direct handleAction calls; while it is null,
   * actions are silently dropped.
   */
  protected IActionListener actionListener;
  private IActionContainer parentContainer;

  private IDismissListener onCloseListener;
  /**
   * Value handed to the close listener on dismiss or cancel; it stays -3 unless a subclass assigns
   * another value.
   */
  protected int buttonId = -3;

  public YJBaseFragment() {
  }

  public void setActionListener(IActionListener listener) {
    this.actionListener = listener;
  }

  /**
   * 是否隐藏Logo
   */
  public boolean isHideLogo() {
    // Returns true when the manifest meta-data YJSDK_LOGO_SHOW reads 1, with 1 passed as the
    // fallback for a missing key; subclasses pass the negation of this result to showLogo.
    return Utils.getIntFromMetaData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
  }

  /**
   * 显示Logo
   */
  protected final void showLogo(View contentView, boolean isShowLogo) {
    // getLogoId yields 0 when the name cannot be resolved, so the check skips layouts that have no
    // logo view at all.
    int logoId = getLogoId();
    if (logoId != 0 && contentView.findViewById(logoId) != null) {
      if (isShowLogo) {
        //显示logo
        updateTitle(contentView, logoId, View.VISIBLE, View.GONE);
      } else {
        //隐藏logo，显示标题
        updateTitle(contentView, logoId, View.GONE, View.VISIBLE);
      }
    }
  }

  /**
   * 根据资源Id隐藏或显示logo
   */
  private void updateTitle(View contentView, int logoId, int visibility, int tvTitleVisibility) {
    // The logo is toggled first, and the title gets the opposite visibility only if its id
    // resolves to a positive value and exists in this layout.
    contentView.findViewById(logoId).setVisibility(visibility);
    //标题Id
    int titleId = getTitleId();
    View tvTitleView = contentView.findViewById(titleId);
    if (titleId > 0 && tvTitleView != null) {
      tvTitleView.setVisibility(tvTitleVisibility);
    }
  }

  protected void setBackgroundAlpha(float alpha) {
    // getDialog() must already exist, which is why subclasses call this from onStart; 0f leaves
    // the background undimmed and 1f makes it fully black.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    //设置背景昏暗度 0f-不变暗，值为1f - 全黑
    params.dimAmount = alpha;

    // Changes to the params object take effect only once they are written back to the window here.
    window.setAttributes(params);

  }

  protected void applyDialogCompat() {
    Utils.applyDialogCompat(getDialog());
  }

  @Override
  public final int loadLayout(String layout) {
    // Each load method resolves against getActivity(), so it is meant to be used only while the
    // fragment is attached, from onCreate through onDestroy.
    return ResLoader.get(getActivity()).layout(layout);
  }

  @Override
  public final int loadId(String id) {
    return ResLoader.get(getActivity()).id(id);
  }

  @Override
  public final int loadDrawable(String drawable) {
    return ResLoader.get(getActivity()).drawable(drawable);
  }

  @Override
  public final int loadStyle(String style) {
    return ResLoader.get(getActivity()).style(style);
  }

  @Override
  public final int loadString(String string) {
    return ResLoader.get(getActivity()).string(string);
  }

  @Override
  public final int loadColor(String color) {
    return ResLoader.get(getActivity()).color(color);
  }

  @Override
  public final int loadDimen(String dimen) {
    return ResLoader.get(getActivity()).dimen(dimen);
  }

  @Override
  public final int loadAnim(String anim) {
    return ResLoader.get(getActivity()).anim(anim);
  }

  @Override
  public final String getString(String resName) {
    // Unlike the load methods, this overload returns the resolved text rather than a resource id.
    return ResLoader.get(getActivity()).getString(resName);
  }

  /**
   * 设置标题
   */
  protected final void setTitleText(View contentView, String title) {
    int titleId = getTitleId();
    if (titleId > 0 && contentView.findViewById(titleId) != null) {
      ((TextView) contentView.findViewById(titleId)).setText(title);
    }
  }

  protected final void setTitleText(View contentView, int title) {
    // Here the int is an Android string resource id, resolved through the view's context and then
    // passed to the String overload, which applies the same title-view guard.
    setTitleText(contentView, contentView.getContext().getString(title));
  }

  /**
   * 获取Title资源id
   */
  protected int getTitleId() {
    return getId("yj_tv_dialog_title");
  }

  /**
   * 获取Logo资源id
   */
  protected int getLogoId() {
    return getId("gr_dialog_title_bar_button");
  }

  /**
   * Any exception from loadId is swallowed and turned into 0, which showLogo and the title helpers
   * treat as "no such view".
   */
  private int getId(String name) {
    int id = 0;
    try {
      id = loadId(name);
    } catch (Exception e) {
    }
    return id;
  }

  @Override
  public final void setParentContainer(IActionContainer container) {
    this.parentContainer = container;
  }

  @Override
  public final IActionContainer getParentContainer() {
    return parentContainer;
  }

  @Override
  public int getType() {
    return -11;
  }

  @Override
  public void notifyDataChanged(int code, Object object) {

  }

  @Override
  public void sendAction(int code, Bundle params) {
    if (actionListener != null) {
      // The fragment passes itself as the container, so the listener can call notifyDataChanged on
      // it later.
      actionListener.handleAction(code, this, params);
    }
  }

  @Override
  public void close() {
    dismiss();

  }

  @Override
  public void dismiss() {
    // The dialog closes first; only then is the registry entry removed and the listener told which
    // buttonId ended the dialog.
    super.dismiss();
    ActionContainerSet.get().remove(this);
    if (onCloseListener != null) {
      onCloseListener.onDismiss(getDialog(), buttonId);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // A cancel (back key) does not go through dismiss(), so the container set entry is removed and
    // the listener is notified here as well.
    super.onCancel(dialog);
    ActionContainerSet.get().remove(this);
    if (onCloseListener != null) {
      onCloseListener.onDismiss(getDialog(), buttonId);
    }
  }

  @Override
  public boolean isShowing() {
    // Reports false while no dialog exists, for example before onCreateView or after it has been
    // torn down.
    return getDialog() == null ? false : getDialog().isShowing();
  }

  protected void addEmptyView(ListView listview) {
    // Because the view is inflated without a parent, its layout params are set explicitly before
    // it is added to the list's own parent, which must already exist.
    View emptyView = LayoutInflater.from(getActivity())
            .inflate(loadLayout("yj_layout_empty_view"), null);
    emptyView.setLayoutParams(
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
    emptyView.setVisibility(View.GONE);
    ((ViewGroup) listview.getParent()).addView(emptyView);
    // The view starts as GONE; ListView shows it only while the adapter is empty.
    listview.setEmptyView(emptyView);
  }


  public void show(Activity activity) {
    // The fragment is registered before it is shown, and the simple class name serves as the
    // fragment tag.
    ActionContainerSet.get().add(this);
    show(activity.getFragmentManager(), getClass().getSimpleName());
  }

  public void setCloseListener(IDismissListener listener) {
    this.onCloseListener = listener;
  }

  public IDismissListener getCloseListener() {
    return onCloseListener;
  }

}
