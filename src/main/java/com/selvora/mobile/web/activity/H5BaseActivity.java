/*
 * Builds the window and the web view that H5Activity relies on. onCreate inflates a layout looked
 * up by resource name, finds its progress bar and background views, creates the web view through
 * WKFactory and adds it to the frame with computed layout params. Resources are resolved by name
 * at runtime through getIdentifier, so these layouts and ids must exist under exactly these names
 * in the app package. The getters return null until onCreate has run, and onDestroy syncs web view
 * cookies before the base teardown.
 */
package com.selvora.mobile.web.activity;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.web.wk.IWebView;
import com.selvora.mobile.web.wk.WKFactory;

class H5BaseActivity extends WebActivity {
    private static final String TAG = H5BaseActivity.class.getSimpleName();
    private FrameLayout mFrame;

    private IWebView mWebview;
    protected View background;
    private static boolean TBSX5_INIT = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Keeps the screen from sleeping while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so the
        // yj_progress layout must be packaged.
        mFrame = (FrameLayout) LayoutInflater.from(this).inflate(getResources().getIdentifier("yj_progress", "layout", getPackageName()), null);

        setContentView(mFrame);

        mProgressBar = (ProgressBar) findViewById(getResources().getIdentifier("gr_h5_reg_req_code_gif_view", "id", getPackageName()));

        // The background view must exist in the layout, or the next line throws on null. It is
        // painted mid-grey, and H5Activity hides it after the first page load.
        background = findViewById(getResources().getIdentifier("background", "id", getPackageName()));

        background.setBackgroundColor(Color.rgb(128, 128, 128));

        mWebview = WKFactory.createWebView(this);

        // Must run after mWebview is assigned, because the loading bar is added to the web view. A
        // subclass override also runs at this point.
        setLoadingStyle();

        FrameLayout.LayoutParams layoutParams = calculatedWebViewSize();

        mWebview.addTo(mFrame, layoutParams);

        mWebview.noScroll();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cookies are synced before super.onDestroy, while the web view still exists.
        getWebview().syncCookie();
        super.onDestroy();
    }

    @Override
    public ViewGroup getFrame() {
        return mFrame;
    }

    private ProgressBar mProgressBar = null;

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public View getBackground() {
        return background;
    }

    protected final IWebView getWebview() {
        return mWebview;
    }

    protected void setLoadingStyle() {
        // Optional: with no drawable named webview_loadingbar, getDrawable returns null and no bar
        // is added. The bar spans the full width and is 3 raw pixels tall, not dp.
        Drawable dw = getDrawable("webview_loadingbar");
        if (dw != null) {
            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
            progressBar.setLayoutParams(lp);
            progressBar.setProgressDrawable(dw);
            mWebview.addProgressBar(progressBar);
        }
    }

    public final int getRes(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public final Drawable getDrawable(String drawableName) {
        int id = getRes(drawableName, "drawable");
        // getRes returns 0 for unknown names; that is mapped to null here instead of calling
        // getDrawable with an invalid id.
        return id == 0 ? null : getResources().getDrawable(id);
    }

    /**
     * 计算webview宽高
     * 仅OPPO刘海屏适配 其他品牌刘海屏机型不适配
     *
     * @return 返回计算结果
     */
    private FrameLayout.LayoutParams calculatedWebViewSize() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        // Only when the ScreenUtils notch check passes can the params change; otherwise the web
        // view fills the frame.
        if (ScreenUtils.hasNotchInScreenAtOppo(this)) {
            WindowManager wm = this.getWindowManager();

            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            // The margin applies only when width is not greater than height, that is in portrait
            // or on a square display.
            if (width <= height) {
                // The property value is split on ':' and the second part on ','; its second number
                // becomes the top margin in pixels. For example, "x:10,80" gives 80. A part that
                // is missing or not a number is caught and leaves topMargin at 0.
                String[] ss = ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism").split(":");
                try {
                    layoutParams.topMargin = Integer.valueOf(ss[1].split(",")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return layoutParams;
    }
}
