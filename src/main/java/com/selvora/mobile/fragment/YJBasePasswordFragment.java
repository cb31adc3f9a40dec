/*
 * Serves as an abstract base for password dialogs and hands all per-field input tracking to a
 * YJPasswordObserver that is created in onAttach. The anonymous observer calls back into the
 * subclass's initInputMap, updateView and onTextEmpty, and the protected helpers simply forward to
 * that observer. Because the observer exists only after attach, subclasses register their fields
 * from onCreateView or later.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.mobile.utils.YJPasswordObserver;

public abstract class YJBasePasswordFragment extends YJBaseFragment {

  private YJPasswordObserver passwordObserver;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A new observer is built on every attach, bound to this activity and fragment; fields
    // registered with an earlier observer are not carried over.
    passwordObserver =
        new YJPasswordObserver(activity, this) {
          @Override
          public void initInputMap() {
            YJBasePasswordFragment.this.initInputMap();
          }


          @Override
          public void updateView(EditText editText) {
            YJBasePasswordFragment.this.updateView(editText);
          }

          @Override
          public void onTextEmpty(EditText editText) {
            YJBasePasswordFragment.this.onTextEmpty(editText);
          }
        };
  }

  /**
   * 动态扩展子类处理输入限制
   */
  protected abstract void initInputMap();

  /**
   * 动态扩展子类处理输入变化
   *
   * @param editText 改变的输入框
   */
  protected abstract void updateView(EditText editText);

  /**
   * @return 当前的出错提示图片
   */
  protected ImageView getCurrentTipView(EditText editText) {
    // Every helper below dereferences passwordObserver, so none of them may be called before
    // onAttach has run.
    return passwordObserver.getCurrentTipView(editText);
  }

  /**
   * @param editText   要添加的输入框
   * @param tipImgView 添加输入框的输入错误图标
   */
  protected void addEditText(EditText editText, ImageView tipImgView) {
    passwordObserver.addEditText(editText, tipImgView);
  }

  protected boolean getEditState(EditText et) {
    return passwordObserver.getEditState(et);
  }

  /**
   * 文本为空的回调
   */
  protected abstract void onTextEmpty(EditText editText);

  protected ImageView setEditState(EditText et, final boolean isLegitimate) {
    // Records whether this field's input is legitimate and returns the tip image that the observer
    // associates with it.
    return passwordObserver.setEditState(et, isLegitimate);
  }

  protected boolean getInputState() {
    // Subclasses treat true as meaning that no error tip needs to be shown.
    return passwordObserver.getInputState();
  }

  protected void updateState(boolean isLegitimate, EditText editText) {
    passwordObserver.updateState(isLegitimate, editText);
  }

  /*-----------------------提示文本----------------------------*/
  protected String getPasswordShortNumericalTips() {
    // The tip texts come from the observer, so all password dialogs share the same wording.
    return passwordObserver.getPasswordShortNumericalTips();
  }

  protected String getEnterPasswordAgainTips() {
    return passwordObserver.getEnterPasswordAgainTips();
  }

  protected String getPasswordNotIdenticalTips() {
    return passwordObserver.getPasswordNotIdenticalTips();
  }


}
