package com.selvora.mobile.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏或 adjustResize 无效时，软键盘弹出会挡住网页输入框：监听可见区域变化，把 view 的高度
 * 调成键盘以上的可见高度。
 */
public class WebViewKeyBoard {

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams layoutParams;
    private int originalHeight;

    public static void assistActivity(View view) {
        if (view != null) {
            new WebViewKeyBoard(view);
        }
    }

    private WebViewKeyBoard(View view) {
        mChildOfContent = view;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    /**
     * Runs on every global layout, but acts only when the visible height changed. The
     * requestLayout below causes another layout with the same height, so it does not loop.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int heightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = heightSansKeyboard - usableHeightNow;
            // Layout params and the starting height are read once, at the first change. Every
            // later restore returns to that height (for example MATCH_PARENT).
            if (layoutParams == null) {
                layoutParams = mChildOfContent.getLayoutParams();
                if (layoutParams == null) {
                    // The view has no params yet, so nothing changes and usableHeightPrevious
                    // stays as it was. The next layout tries again.
                    return;
                }
                originalHeight = layoutParams.height;
            }
            // More than a quarter of the root height hidden counts as the keyboard. Example: root
            // 2000, visible 1200, difference 800 > 500, so the height becomes 1200. Smaller gaps
            // restore the original height.
            if (heightDifference > heightSansKeyboard / 4) {
                // 键盘弹出
                layoutParams.height = heightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = originalHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
