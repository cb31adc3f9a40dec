package com.selvora.mobile.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.mobile.utils.YJPasswordObserver;

/**
 * Dialog twin of YJBasePasswordFragment: input tracking, tip icons and tip texts are delegated to
 * a YJPasswordObserver, created here in the constructor.
 */
public abstract class YJBasePasswordDialog extends YJBaseDialog {

    /**
     * Every helper below forwards to this observer.
     */
    private YJPasswordObserver passwordObserver;

    public YJBasePasswordDialog(Context context) {
        super(context);
        // Created after super(context). The anonymous subclass sends the observer's callbacks to
        // this dialog's abstract methods, so a subclass only implements those three.
        passwordObserver = new YJPasswordObserver(context, this) {
            @Override
            public void initInputMap() {
                YJBasePasswordDialog.this.initInputMap();
            }

            @Override
            public void updateView(EditText editText) {
                YJBasePasswordDialog.this.updateView(editText);
            }

            @Override
            public void onTextEmpty(EditText editText) {
                YJBasePasswordDialog.this.onTextEmpty(editText);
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
     * 文本为空的回调
     */
    protected abstract void onTextEmpty(EditText editText);

    /**
     * Returns the tip icon that was registered for this field through addEditText.
     */
    protected ImageView getCurrentTipView(EditText editText) {
        return passwordObserver.getCurrentTipView(editText);
    }

    /**
     * A field must be added here before its state or tip icon can be read.
     */
    protected void addEditText(EditText editText, ImageView tipImgView) {
        passwordObserver.addEditText(editText, tipImgView);
    }

    protected boolean getEditState(EditText et) {
        return passwordObserver.getEditState(et);
    }

    /**
     * Returns the tip icon of the field so the caller can update it further.
     */
    protected ImageView setEditState(EditText et, boolean isLegitimate) {
        return passwordObserver.setEditState(et, isLegitimate);
    }

    protected boolean getInputState() {
        return passwordObserver.getInputState();
    }

    protected void updateState(boolean isLegitimate, EditText editText) {
        passwordObserver.updateState(isLegitimate, editText);
    }

    /*-----------------------提示文本----------------------------*/
    protected String getPasswordShortNumericalTips() {
        return passwordObserver.getPasswordShortNumericalTips();
    }

    protected String getEnterPasswordAgainTips() {
        return passwordObserver.getEnterPasswordAgainTips();
    }

    protected String getPasswordNotIdenticalTips() {
        return passwordObserver.getPasswordNotIdenticalTips();
    }
}
