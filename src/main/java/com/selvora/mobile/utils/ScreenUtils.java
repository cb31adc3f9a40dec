package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.selvora.common.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 默认显示屏的可用高度（不含导航栏）。
     */
    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        // Display.getHeight leaves out system decorations such as the navigation bar, unlike
        // getRealMetrics.
        return wm.getDefaultDisplay().getHeight();
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars; the values are in pixels.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static int getScreenRealWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    public static int getScreenRealHeight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    /**
     * 导航栏高度，导航栏未显示时为 0。
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!isShowNavigationBar(activity)) {
            return 0;
        }
        Resources res = activity.getResources();
        // Looked up by name among the framework resources. Id 0 means the build has no such
        // dimension, so 0 is returned.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 实际屏幕尺寸大于应用可用尺寸时认为导航栏在显示。
     */
    public static boolean isShowNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // A difference in either direction counts, so a navigation bar on the side in landscape is
        // also detected.
        return real.widthPixels - usable.widthPixels > 0 || real.heightPixels - usable.heightPixels > 0;
    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 对话框当前内容的截图，对话框未显示时返回 null。
     */
    public static Bitmap snapShotDialog(Context context, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return null;
        }
        View view = dialog.getWindow().getDecorView();
        // The size is 0 before the first layout, and createBitmap rejects a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, e.g. 1080x1920 is about 8 MB; the caller owns the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到系统相册。
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The title is "yj_" plus 14 digits of local time down to the second, so two saves in the
        // same second share a title.
        String title = "yj_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            // Failures are only logged; the caller gets no result either way.
            Log.w("saveBitmap fail: " + e);
        }
    }

    /**
     * 通过反射读 android.os.SystemProperties。
     */
    public static class SystemProperties {

        /**
         * 不存在或读取失败时返回空串。
         */
        public static String get(String key) {
            try {
                // The class is reached by reflection; a missing class or method, or any invocation
                // failure, gives an empty string.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method get = cls.getMethod("get", String.class);
                Object value = get.invoke(null, key);
                return value == null ? "" : String.valueOf(value);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
