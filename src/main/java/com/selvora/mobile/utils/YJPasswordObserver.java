/*
 * Tracks password input fields, each paired with an ImageView tip icon, and keeps a validity flag
 * for each field. addEditText records the pairing, starts the flag as true, and attaches a text
 * watcher and the shared focus listener. When text changes, the subclass's onTextEmpty or
 * updateView is called; losing focus on a non-empty field also calls updateView. updateState
 * stores a flag and shows the matching icon, and getInputState combines all flags.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.game.sdk.base.IResourceStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 检测密码的合法性抽象类
 */

public abstract class YJPasswordObserver {
    private Context mContext;
    private IResourceStore resource;

    public YJPasswordObserver(@NonNull Context context, @NonNull IResourceStore resource) {
        mContext = context;
        this.resource = resource;
    }

    /**
     * Calls updateView only when focus leaves a field that has text. The cast assumes the listener
     * sits on an EditText, which is how addEditText attaches it.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            if (!hasFocus && !TextUtils.isEmpty(et.getText())) {
                updateView(et);
            }
        }
    };

    /**
     * Both maps are created together on the first addEditText call; before that they are null and
     * the getters return defaults. stateMap is keyed by tip view, so two fields sharing one
     * ImageView also share one flag.
     */
    private Map<EditText, ImageView> inputMap;
    private Map<ImageView, Boolean> stateMap;

    private class EditTextWatcher implements TextWatcher {
        private EditText editText;
        private YJPasswordObserver passwordObserver;

        public EditTextWatcher(EditText editText, YJPasswordObserver observer) {
            this.editText = editText;
            this.passwordObserver = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text goes to onTextEmpty instead of onTextChanged, so clearing a field does
            // not reach updateView through this path.
            if (TextUtils.isEmpty(s)) {
                passwordObserver.onTextEmpty(editText);
            } else {
                passwordObserver.onTextChanged(editText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public ImageView getCurrentTipView(EditText editText) {
        if (inputMap == null || inputMap.isEmpty())
            return null;
        return inputMap.get(editText);
    }

    public void addEditText(EditText editText, ImageView tipView) {
        if (inputMap == null) {
            inputMap = new HashMap<>();
            stateMap = new HashMap<>();
        }
        inputMap.put(editText, tipView);
        // New fields start as valid, so getInputState reports true until updateState stores false
        // for some field.
        stateMap.put(tipView, true);
        editText.addTextChangedListener(new EditTextWatcher(editText, this));
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    public boolean getEditState(EditText et) {
        boolean state = false;
        if (inputMap != null && stateMap != null) {
            ImageView view = inputMap.get(et);
            if (view != null) {
                // Unboxes the stored flag; addEditText puts a flag for every tip view it
                // registers.
                state = stateMap.get(view);
            }
        }
        return state;
    }

    /**
     * Returns the tip view so updateState can refresh it; null means the field was never
     * registered and nothing was stored.
     */
    public ImageView setEditState(EditText et, boolean state) {
        ImageView view = null;
        if (inputMap != null && stateMap != null) {
            view = inputMap.get(et);
            if (view != null) {
                stateMap.put(view, state);
            }
        }
        return view;
    }

    private void onTextChanged(EditText editText) {
        updateView(editText);
    }

    public void updateState(boolean state, EditText editText) {
        ImageView tipView = setEditState(editText, state);
        if (tipView != null) {
            // The flag is stored even when the field is empty, but the icon is then hidden. With
            // text, the icon is shown and set by setTips.
            tipView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(editText.getText())) {
                tipView.setVisibility(View.GONE);
            } else {
                setTips(state, tipView);
            }
        }
    }

    private void setTips(boolean state, ImageView tipView) {
        if (state) {
            // The drawable name is resolved to an id through the resource store and decoded again
            // on every call.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resource.loadDrawable("yj_icon_tip_true"));
            tipView.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resource.loadDrawable("yj_icon_tip_error"));
            tipView.setImageBitmap(bitmap);
        }
    }

    public abstract void initInputMap();

    public abstract void onTextEmpty(EditText editText);

    public abstract void updateView(EditText editText);

    /**
     * Returns true when no fields are registered; otherwise stops at the first false flag. HashMap
     * iteration order is unspecified, but the result does not depend on it.
     */
    public boolean getInputState() {
        boolean state = true;
        if (inputMap != null) {
            if (!inputMap.isEmpty()) {
                Iterator<EditText> iterator = inputMap.keySet().iterator();
                while (iterator.hasNext()) {
                    EditText editText = iterator.next();
                    state = getEditState(editText);
                    if (!state) {
                        break;
                    }
                }
            }
        }
        return state;
    }

    public String getPasswordShortNumericalTips() {
        // Fills the format string's two arguments with the numbers 6 and 8.
        return String.format(resource.getString("yj_password_must_be_text"), 6, 8);
    }

    public String getEnterPasswordAgainTips() {
        return resource.getString("yj_enter_password_again_text");
    }

    public String getPasswordNotIdenticalTips() {
        return resource.getString("yj_password_not_identical");
    }
}
