/*
 * Builds the progress box by inflating a layout into this LinearLayout, then applies an optional
 * background, an optional icon and an optional message. The icon always spins endlessly at
 * constant speed around its center, one full turn every two seconds. After construction only the
 * text can change, through setMessage.
 */
package com.selvora.mobile.dialog.progress;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.Utils;

public class ProgressDialogView extends LinearLayout {
    /**
     * Box size in dp, used only when a background resource is given; Utils.dip2px converts it to
     * pixels for the device.
     */
    private static final int BACKGROUND_WIDTH = 255;// dp
    private static final int BACKGROUND_HEIGHT = 80;// dp
    private TextView tvMsg;

    public ProgressDialogView(Context context, int resBack, int resIcon,
                              String message) {
        this(context, null, resBack, resIcon, message);
    }

    /**
     * XML-style constructor: with 0 resources and a null message nothing is overridden, and only
     * the spinner starts.
     */
    public ProgressDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs, int resBack,
                              int resIcon, String message) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                ResLoader.get(context).layout("yj_view_progress"), this);
        LinearLayout backgroundView = (LinearLayout) findViewById(ResLoader
                .get(context).id("yj_layout_progress"));
        ImageView ivIcon = (ImageView) findViewById(ResLoader.get(context).id(
                "yj_iv_progress_icon"));
        tvMsg = (TextView) findViewById(ResLoader.get(context).id(
                "yj_tv_progress_msg"));

        // A resource id of 0 or below keeps the layout's background and size. A positive id also
        // forces the box to 255 x 80 dp.
        if (resBack > 0) {
            backgroundView.setBackgroundResource(resBack);
            // The params are cast to LinearLayout's, so in the inflated layout the box's parent
            // must be a LinearLayout.
            LinearLayout.LayoutParams params = (LayoutParams) backgroundView
                    .getLayoutParams();
            params.width = Utils.dip2px(context, BACKGROUND_WIDTH);
            params.height = Utils.dip2px(context, BACKGROUND_HEIGHT);
            backgroundView.setLayoutParams(params);
        }

        // 要转的角度是360度
        Animation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
        rotateAnimation.setInterpolator(lin);
        // 动画持续时间，单位是毫秒
        rotateAnimation.setDuration(2 * 1000);
        // fillAfter keeps the final frame applied after the animation ends.
        rotateAnimation.setFillAfter(true);
        // 取值为Animation.INFINITE是无限次
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        if (resIcon > 0) {
            ivIcon.setImageResource(resIcon);
        }
        ivIcon.startAnimation(rotateAnimation);

        // Empty or null messages are skipped, leaving whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
    }

    // 更新文本信息
    public void setMessage(String msg) {
        // tvMsg is null when the layout has no view with that id, and then the call does nothing.
        if (tvMsg != null) {
            // 设置加载信息
            tvMsg.setText(msg);
        }
    }
}
