/*
 * Shows a splash image with a two-second fade-in and then starts the game Activity, or starts the
 * game at once when no splash image exists. The image is read from a drawable, or else from a jpg
 * or png asset, and scaled to the screen width. Once the view has been measured, a pre-draw
 * listener either crops it according to the scale mode from meta-data or sets an ImageView scale
 * type. The fade-in's end listener hands control to startGameActivity.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvora.common.CommonUtils;
import com.selvora.mobile.utils.Utils;

import java.io.InputStream;

/**
 * Description: 闪屏页，显示闪屏图片的渐显动画后进入游戏主activity，没有闪屏图片时直接进入。
 * 图片的显示方式由meta-data "YJSDK_SCALE_MODE" 指定：top bottom center fit none(fitxy)
 */
public class YJSplashActivity extends Activity {
    /**
     * Description: meta-data 图片显示拉伸方式
     */
    private static final String META_DATA_SCALE_MODE = "YJSDK_SCALE_MODE";

    private static final String SPLASH_NAME = "yj_splash";

    private static final String SCALE_TOP = "top";
    private static final String SCALE_BOTTOM = "bottom";
    private static final String SCALE_CENTER = "center";
    private static final String SCALE_FIT = "fit";
    private static final String SCALE_NONE = "none";

    /**
     * Any value other than top, bottom, center or fit falls through to FIT_XY in scaleImage.
     */
    private String scaleMode = SCALE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved by name at runtime from the host app's resources, so the app must supply a
        // layout named yj_splash.
        int layoutID = getResources().getIdentifier(SPLASH_NAME, "layout", getPackageName());

        setContentView(layoutID);

        String mode = Utils.getStringFromMetaData(this, META_DATA_SCALE_MODE);

        // A missing or empty meta-data value keeps the default "none".
        if (!TextUtils.isEmpty(mode)) {
            scaleMode = mode;
        }

        appendAnimation();
    }

    private void appendAnimation() {
        // Fades from transparent to opaque over 2000 ms and plays once.
        AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setRepeatMode(Animation.REVERSE);
        ani.setRepeatCount(0);
        ani.setDuration(2000);

        int id =
            getResources().getIdentifier(YJConstants.RES_IMAGE_ID_NAME_SPLASH, "id", getPackageName());

        ImageView image = (ImageView) findViewById(id);

        // If the image id is absent from the content view, the first child of the splash layout
        // view is used.
        if (image == null) {
            int defaultID = getResources().getIdentifier(YJConstants.RES_VIEW_ID_NAME_SPLASH, "id", getPackageName());

            RelativeLayout layout =
                (RelativeLayout) findViewById(defaultID);
            // The fallback expects the splash layout to be a RelativeLayout whose first child is
            // an ImageView.
            image = (ImageView) layout.getChildAt(0);
        }

        boolean result = scaleImage(image);

        // scaleImage returns false only when no splash bitmap was found, and then the game starts
        // without animation.
        if (!result) {
            startGameActivity();
        } else {
            // The animation is attached to the view, and its end callback starts the game.
            image.setAnimation(ani);
            ani.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startGameActivity();
                }
            });
        }
    }

    private boolean scaleImage(final ImageView view) {
        boolean success = false;
        Point outSize = new Point();

        // The display width becomes the target width of the scaled bitmap.
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        final Bitmap resourceBitmap = getBackgroundBitmap();

        if (resourceBitmap != null) {
            // 获得图片实际的bitmap大小
            // 获取屏幕的宽作为bitmap保持的宽，高度做相应的拉伸
            int bitmapScaledHeight = Math.round(resourceBitmap.getHeight() * outSize.x * 1.0F / resourceBitmap.getWidth());
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(resourceBitmap, outSize.x, bitmapScaledHeight, false);

            // view的实际宽高要在绘制前才能拿到
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    // The listener stays registered and runs before every draw; in crop modes the
                    // scaled bitmap is recycled after the first crop, so this check stops later
                    // passes.
                    if (!scaledBitmap.isRecycled()) {
                        // 图片超出view的部分的一半
                        int offset =  (scaledBitmap.getHeight() - view.getMeasuredHeight()) / 2;

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            offset =  (scaledBitmap.getWidth() - view.getMeasuredWidth()) / 2;

                        }

                        // An image smaller than the view gives a negative offset, which is clamped
                        // to 0.
                        offset = (offset < 0) ? 0 : offset;

                        // Only the crop modes use the scaled bitmap; fit and none show the
                        // original and rely on the ImageView scale type.
                        Bitmap finallyBitmap = resourceBitmap;

                        if (scaleMode.equals(SCALE_TOP) || scaleMode.equals(SCALE_BOTTOM)
                                || scaleMode.equals(SCALE_CENTER)) {
                            finallyBitmap = createBitmap(scaledBitmap, offset);

                            // createBitmap can return its input unchanged, and recycling it then
                            // would leave a recycled bitmap to display.
                            if (!finallyBitmap.equals(scaledBitmap)) {
                                scaledBitmap.recycle();
                            }
                        } else if (scaleMode.equals(SCALE_FIT)) {
                            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            //默认为fitxy
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        view.setImageDrawable(new BitmapDrawable(getResources(), finallyBitmap));
                    }

                    return true;
                }
            });

            // Reports success as soon as a bitmap exists, before any drawing has happened.
            success = true;
        }

        return success;
    }

    private Bitmap createBitmap(Bitmap scaledBitmap, int offset) {
        //竖屏时，宽度不变，高度为图片高度 - offset*2
        int width = scaledBitmap.getWidth();
        // With offset 40 and height 1280 the crop is 1200 high, starting at y 0, 40 or 80 for top,
        // center or bottom.
        int height = scaledBitmap.getHeight() - offset * 2;
        int startX = 0;
        int startY = getPosition(offset);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时，宽度为图片宽度 - offset*2，高度不变
            width =  scaledBitmap.getWidth() - offset * 2;
            height = scaledBitmap.getHeight();
            // In landscape the crop trims width instead and starts at the x position from
            // getPosition.
            startX = getPosition(offset);
            startY = 0;
        }

        Bitmap bitmap ;

        try {
            //横竖屏时，都需要通过width、height保持图片的宽高
            bitmap = Bitmap.createBitmap(scaledBitmap,
                    // 从x , Y开始截取
                    startX, startY, width, height);
        } catch (Exception e) {
            // If the crop rectangle is rejected, the whole scaled bitmap is used uncropped.
            bitmap = scaledBitmap;
        }

        return bitmap;
    }

    private int getPosition(int offset) {
        int position;

        if(scaleMode.equals(SCALE_TOP)) {
            position = 0;
        } else if(scaleMode.equals(SCALE_BOTTOM)) {
            // Bottom skips the full overflow (2 × offset) and center skips half of it (offset).
            position = offset * 2;
        } else {
            position = offset;
        }

        return position;
    }

    private Bitmap getBackgroundBitmap() {
        // getIdentifier returns 0 when there is no such drawable, and the code then falls back to
        // assets.
        int resId = getResources().getIdentifier(SPLASH_NAME, "drawable", getPackageName());

        // 先从drawable读取，没有再从assets读取jpg或png
        return resId > 0 ? BitmapFactory.decodeResource(getResources(), resId) : getAssetsBackgroundBitmap();
    }

    private Bitmap getAssetsBackgroundBitmap() {
        // Tries jpg before png; null from both means there is no splash and the game starts
        // directly.
        InputStream ims = CommonUtils.getAssetsInputStream(this, "yj_splash.jpg");
        if (ims == null) {
            ims = CommonUtils.getAssetsInputStream(this, "yj_splash.png");
        }

        return ims != null ? BitmapFactory.decodeStream(ims) : null;
    }

    private void startGameActivity() {
        // 进入游戏主界面
        try {
            // The class name comes from SPLASH_REPLACE_ACTIVITY_TAG; if it cannot be loaded, the
            // exception is printed and the splash stays open.
            Class<?> mainClass = Class.forName(YJConstants.SPLASH_REPLACE_ACTIVITY_TAG);
            Intent intent = new Intent(this, mainClass);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the game does not
            // return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
