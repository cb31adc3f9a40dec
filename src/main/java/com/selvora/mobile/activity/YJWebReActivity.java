package com.selvora.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页充值页面
 */
public class YJWebReActivity extends Activity implements IActionContainer {
    public static final String EXTRA_PAY_URL = "pay_url";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_BACKGROUND = "bg";

    public static final String BACKGROUND_ALIPAY = "alipay";
    public static final String BACKGROUND_WX = "wei";
    public static final String BACKGROUND_UPMP = "upmp";


    private static final String CLOSE = "reset";
    private static final String PAY_ALIPAY = "alipays://";
    private static final String PAY_WX = "weixin:";

    private String mPath;
    private String mOrderId;
    private int mCnt;
    private WebView mWebRecharge;
    private RelativeLayout mRelativeLayout;
    private TextView mTextBtnClose;
    /**
     * The listener is static, so setActionListener can be called before the activity exists. It is
     * shared by every instance and set to null at the end of each finish.
     */
    private static IActionListener actionListener;
    private String selectBgStr = "";

    private Dialog mProgressdialog = null;

    private boolean isLoadedPay = false;

    @Override
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResLoader.get(this).layout("yj_web_recharge"));
        Intent intent = getIntent();
        mPath = intent.getStringExtra(EXTRA_PAY_URL);
        mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
        selectBgStr = intent.getStringExtra(EXTRA_BACKGROUND);

        mWebRecharge = (WebView) findViewById(ResLoader.get(this).id("gr_web_recharge"));
        mRelativeLayout = (RelativeLayout) findViewById(ResLoader.get(this).id("gr_web_recharge_layout"));
        mTextBtnClose = (TextView) findViewById(ResLoader.get(this).id("gr_web_recharge_close"));

        // Colour 0 is fully transparent, so the background layout behind the WebView shows
        // through.
        mWebRecharge.setBackgroundColor(0);
        mTextBtnClose.setVisibility(View.VISIBLE);

        // An indeterminate spinner the user can cancel. It is dismissed when a page finishes
        // loading, when an external payment app is launched, or when the page closes.
        mProgressdialog = ProgressDialog.show(this, "", "加载中...", false, true);

        /**
         * 根据选择的支付方式来加载背景图 为0时使用黑色背景
         */
        int id = getDrawableId(intent.getStringExtra(EXTRA_BACKGROUND));
        // For the BACKGROUND_WX channel, and for any value without a drawable, getDrawableId
        // returns 0, so the background is black. For BACKGROUND_WX the WebView also stays gone,
        // because only the nonzero branch makes it visible again.
        if (id == 0) {
            Log.i(EXTRA_BACKGROUND, "enter ");
            mRelativeLayout.setBackgroundResource(ResLoader.get(this).color("yj_black"));
        } else {
            mRelativeLayout.setBackgroundResource(id);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mWebRecharge.setVisibility(View.VISIBLE);
        }

        mWebRecharge.getSettings().setJavaScriptEnabled(true);
        mWebRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebRecharge.getSettings().setLoadsImagesAutomatically(true);
        // 设置缓存路径和大小
        mWebRecharge.getSettings().setDomStorageEnabled(true);
        mWebRecharge.getSettings().setAppCachePath(FileUtils.getCachePath(this));
        // 1024 * 1024 * 20 is 20,971,520 bytes, a 20 MB application cache stored under the path
        // from FileUtils.getCachePath.
        mWebRecharge.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        mWebRecharge.getSettings().setAppCacheEnabled(true);

        // 注明支付来源
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The header is sent only with this first request; later navigations inside the page do
        // not carry these extra headers.
        extraHeaders.put("Referer", YJState.get().getDomain());

        mWebRecharge.loadUrl(mPath, extraHeaders);
        // Pages reach JavascriptInterfaces as window.imagelistner, the name the injected scripts
        // below call.
        mWebRecharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
        mWebRecharge.setWebViewClient(new SampleWebViewClient());

        mTextBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Any non-empty value first makes the WebView visible. BACKGROUND_ALIPAY returns the portrait
     * drawable when portrait was requested and the landscape one otherwise. BACKGROUND_WX hides
     * the WebView again and returns 0, as do BACKGROUND_UPMP, unknown values and empty values.
     * Orientation comes from getRequestedOrientation, so it reflects what was requested, not the
     * current screen rotation.
     */
    private int getDrawableId(String bg) {
        boolean isPortrait = true;
        int id = 0;
        if (!TextUtils.isEmpty(bg)) {
            mWebRecharge.setVisibility(View.VISIBLE);
            isPortrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (bg.equals(BACKGROUND_ALIPAY) && isPortrait) {
                id = ResLoader.get(this).drawable("yj_alipay_port");
            } else if (bg.equals(BACKGROUND_ALIPAY) && !isPortrait) {
                id = ResLoader.get(this).drawable("yj_alipay_land");
            } else if (bg.equals(BACKGROUND_WX)) {
                mWebRecharge.setVisibility(View.GONE);
            }
        }
        return id;
    }

    public static void setActionListener(IActionListener listener) {
        actionListener = listener;
    }


    @Override
    public void close() {
        finish();
    }

    @Override
    public void finish() {
        cancelProgressdialog();

        payCallback();

        super.finish();
        // The listener is cleared after super.finish, so the payCallback above still reaches it; a
        // later instance needs setActionListener to be called again.
        actionListener = null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isShowing() {
        // The activity counts as showing until it starts finishing or is destroyed.
        if (!isFinishing() && !isDestroyed()) {
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return -12;
    }

    @Override
    public void notifyDataChanged(int code, Object objs) {
    }

    @Override
    public void sendAction(int code, Bundle args) {
        // Without a listener, the action is dropped silently.
        if (actionListener != null) {
            actionListener.handleAction(code, this, args);
        }
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("url : " + url);
            // 处理支付宝、微信客户端跳转
            if (parseAlipayScheme(url) || (url.startsWith(PAY_WX))) {
                try {
                    cancelProgressdialog();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    // This is set only after startActivity returns, so onResume finishes the page
                    // only when an external app was actually launched.
                    isLoadedPay = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.i("times :" + mCnt);
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The link hook is injected for any non-empty channel, but the close-button hook only
            // for BACKGROUND_WX; both are injected again after every finished page.
            if (!TextUtils.isEmpty(selectBgStr)) {
                loadOpenImageJS();
                if (selectBgStr.equals(BACKGROUND_WX)) {
                    loadCloseJS();
                }
            }
            // Hiding the background layout leaves only the WebView visible, and the progress
            // dialog is dismissed at the same time.
            mRelativeLayout.setVisibility(View.GONE);
            cancelProgressdialog();
        }

        private boolean parseAlipayScheme(String url) {
            boolean flag = false;
            if (url.contains(PAY_ALIPAY)) {
                flag = true;
            } else {
                Log.i("pay", "return false ");
            }
            return flag;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果是点击了第三方支付界面回来
        // 则在这里关闭支付页面
        if (isLoadedPay) {
            finish();
        }
    }

    private void loadOpenImageJS() {
        // Sets an onclick only on the page's first a element, passing its src to openImage. On a
        // page with no a element, objs[0] is undefined, the script throws, and nothing is
        // attached.
        mWebRecharge.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"a\");"
                + "objs[0].onclick=function()" + "{" + "window.imagelistner.openImage(this.src);  }" + "})()");
    }

    private void loadCloseJS() {
        // Attaches only the page's first button element to the bridge's close, which ends in
        // finish for this activity.
        mWebRecharge.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"button\");"
                + "objs[0].onclick=function(){"
                + "window.imagelistner.close();"
                + "}" + "}" +
                ")()");
    }
    private void cancelProgressdialog() {
        try {
            // Any exception from dismiss is printed and swallowed, so finish and the URL handling
            // still continue.
            if (mProgressdialog != null && mProgressdialog.isShowing()) {
                mProgressdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            payCallback();
        }

        @JavascriptInterface
        public void close() {
            YJWebReActivity.this.close();
        }

        @JavascriptInterface
        public void pay_success() {
            Log.d("JavascriptInterface pay_success");
        }
    }

    private void payCallback() {
        Log.d("ActionListener " + actionListener);
        // 有订单号时才通知支付完成
        if (!TextUtils.isEmpty(mOrderId)) {
            Bundle args = new Bundle();
            args.putString("ActionCode.Argument.order", mOrderId);
            sendAction(303, args);
        }
    }

    @Override
    public IActionContainer getParentContainer() {
        return null;
    }

    @Override
    public void setParentContainer(IActionContainer container) {
    }

    @Override
    public void onBackPressed() {
        // The WebView background is cleared before closing. close leads to finish, so back always
        // ends the page and, when an order id is present, sends the order notification.
        setBackground();
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("OnKeyDown:" + keyCode);
        // Back is routed to onBackPressed and reported as handled; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void setBackground() {
        // setBackground exists from API 16. The check is strictly greater than JELLY_BEAN (16), so
        // API 16 itself still uses the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWebRecharge.setBackground(null);
        } else {
            mWebRecharge.setBackgroundDrawable(null);
        }
    }
}
