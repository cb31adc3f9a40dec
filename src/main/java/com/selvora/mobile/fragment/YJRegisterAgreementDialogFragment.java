/*
 * Shows a service-agreement web page in a full-screen dialog. A caller stores the address with
 * setUrl before showing the fragment. onCreateView reads the address back from the arguments, sets
 * the title and back button, configures the WebView through initWebView and loads the page.
 * initWebView installs handlers that hand downloads to an external viewer, swap the page for an
 * error layout when loading fails, and show a progress bar until loading reaches 100.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * 注册服务协议界面
 */
public class YJRegisterAgreementDialogFragment extends YJBaseFragment {

	private static final String ARGUMENT_URL = "YJRegisterAgreementDialogFragment.url";

	/**
	 * Filled from the arguments in onCreateView, not by setUrl.
	 */
	private String url;

	/**
	 * Keeps the address in a fresh arguments Bundle so it stays with the fragment; it must be
	 * called before the view is created, because onCreateView reads it from there.
	 */
	public void setUrl(String url) {
		Bundle args = new Bundle();
		args.putString(ARGUMENT_URL, url);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		url = getArguments().getString(ARGUMENT_URL);
		View view = inflater.inflate(loadLayout("yj_register_agreement"),
				container);
		
		final ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));
		final View errorView = view.findViewById(loadId("gr_game_error_layout"));
		WebView webView = (WebView) view.findViewById(loadId("gr_webview_register_agreement"));
		TextView backBtn = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
		TextView title=(TextView)view.findViewById(loadId("gr_title_bar_title"));

		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		title.setText("服务协议");
		
		webView.getSettings().setJavaScriptEnabled(true);// 设置可以支持Js
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		initWebView(errorView,webView, progressBar, true);
		webView.loadUrl(url);
		
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, WebView webView, final ProgressBar progressBar,
			boolean isLoading) {
		
		// Each call starts with the error layout hidden and the page visible, so calling it again
		// after an error resets the view.
		errorView.setVisibility(View.GONE);
		if (webView != null) {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL); // 保存缓存模式
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					   // Downloads are not handled inside the page; the address is opened with an
					   // ACTION_VIEW intent so another app on the device can take it.
					   Uri uri = Uri.parse(url);
				       Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				       webView.getContext().startActivity(intent);
				}
			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}

				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Any certificate error cancels that load instead of continuing it.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Replaces the page with the error layout and shows the WebView's own error
					// description inside it.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					((TextView) errorView.findViewById(loadId("gr_error_desc"))).setText(description);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			WebChromeClient webChromeClient = new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {
					// Passes null to the inner view operator's init before the default close
					// handling runs.
					YJInnerViewOperator.getInstance().init(null);
					super.onCloseWindow(window);
				}

				public void onProgressChanged(WebView view, int newProgress) {
					// Progress from 0 to 99 keeps the bar visible and any other value hides it, so
					// 45 shows the bar and 100 hides it.
					if (newProgress >= 0 && newProgress < 100) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}

					super.onProgressChanged(view, newProgress);
				}

				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				/**
				 * 处理javascript中的confirm
				 */
				@Override
				public boolean onJsConfirm(WebView view, String url,
						String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}
			};
			webView.setWebChromeClient(webChromeClient);
		}
	}
}
