/*
 * Shows a full-screen dialog whose WebView loads a customer-service page, with the URL read from
 * YJSharePreferences according to type. The type comes from the constructor, or from the stored
 * "yj_customer_state" when it is 0. onCreateView calls loadType to fill onlineServiceUrl, then
 * initWebView to install the clients, and only then loads the page. When the page asks for a file,
 * the chrome client stores the page's callback in a field and selectImage starts a gallery pick.
 * onActivityResult then resolves the picked Uri to a file path, compresses it to compressPath and
 * answers the stored callback with that file's Uri.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.mobile.utils.FileUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.WebViewKeyBoard;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YJOnlineServiceDialogFragment extends YJBaseFragment{
	/**
	 * Stays empty until loadType assigns it, and a type outside 0 to 2 leaves it empty.
	 */
	private String onlineServiceUrl = "";
	private Activity activity;
	ImageView closeBtn;
	/**
	 * Pending single-Uri callback from openFileChooser; while it is non-null, further
	 * openFileChooser calls are ignored until onActivityResult clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending array callback from onShowFileChooser; each new chooser request overwrites it.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * The two request codes route the gallery result to the callback of the matching API.
	 */
	private final int REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP = 1;
	private final int REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP = 2;

	/**
	 * Shared between selectImage, which builds a fresh target path, and afterChosePic, which swaps
	 * its extension and writes the compressed copy there.
	 */
	String compressPath = "";

	public YJOnlineServiceDialogFragment() {
	}
	
	@SuppressLint("ValidFragment")
	public YJOnlineServiceDialogFragment(int type) {
		super();
		this.type = type;
	}

	/**
	 * The field initializer runs before the constructor body, so the value assigned in the type
	 * constructor is kept.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(loadLayout("yj_online_service"), container);
		ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));
		View errorView = view.findViewById(loadId("gr_game_error_layout"));
		closeBtn = (ImageView) view.findViewById(loadId("gr_online_close_btn"));
		WebView webView = (WebView) view.findViewById(loadId("gr_webview_online_service"));

		webView.getSettings().setJavaScriptEnabled(true);
		activity = getActivity();
		if (type == 0) {
			// Passes 1 as the fallback argument; if the read throws, type stays 0, which loadType
			// handles like 1.
			try {
				type = YJSharePreferences.get(activity, "yj_customer_state", 1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// onlineServiceUrl must be set here, before loadUrl further down. Otherwise the empty
		// initial value is loaded.
		loadType(webView, view, type);

		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		// Software rendering together with the transparent background lets the dialog's layout
		// show through the page.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		webView.getSettings().setAllowFileAccess(true); // 允许访问文件
		webView.getSettings().setAllowContentAccess(true); // 允许访问Provider的内容
		initWebView(errorView, webView, progressBar, true);
		// Loads whatever loadType stored, so it depends on loadType having run first.
		webView.loadUrl(onlineServiceUrl);

		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	/**
	 * Types 0 and 1 use "yj_customer_url" with WebViewKeyBoard.assistActivity on the view; type 2
	 * uses "yj_customer_qq" only when Utils.isQQClientAvailable passes, and otherwise falls back
	 * to the type 1 behaviour.
	 */
	private void loadType(WebView webView, View view, int type) {
		switch (type) {
		case 0:
		case 1:
			onlineServiceUrl = YJSharePreferences.getString(activity, "yj_customer_url");
			WebViewKeyBoard.assistActivity(view);
			break;
		case 2:
			if (Utils.isQQClientAvailable(activity)) {
				onlineServiceUrl = YJSharePreferences.getString(activity, "yj_customer_qq");
			} else {
				onlineServiceUrl = YJSharePreferences.getString(activity, "yj_customer_url");
				WebViewKeyBoard.assistActivity(view);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is pending, for example a result for another request, so there is no callback to
		// answer.
		if (mUploadMessage == null && mUploadCallbackAboveL == null) {
			return;
		}
		Uri result = null;
		switch (requestCode) {

		case REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP:
			// A cancelled pick gives null data, so the callback receives null and is cleared,
			// which lets openFileChooser accept the next request.
			result = afterChosePic(data);
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
			break;

		case REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP:
			try {
				Uri[] uris = null;
		        Uri uri=afterChosePic(data);
		        // An unresolvable or cancelled pick answers with an empty array, so the page's
		        // file input is not left waiting.
		        if (uri==null)
		        {		            
		        	mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
		            mUploadCallbackAboveL=null;
		            break;
		        }
		        if (mUploadCallbackAboveL != null&&uri!=null ) {
		            uris = new Uri[] { uri};
		            mUploadCallbackAboveL.onReceiveValue(uris);
		            mUploadCallbackAboveL = null;
		    }			

			} catch (Exception e) {
				// Answers and drops the callback on failure, so the page's chooser is released and
				// the next onShowFileChooser can replace it.
				if (mUploadCallbackAboveL != null) {
					mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
				}
				mUploadCallbackAboveL = null;
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	// path->Uri
	private Uri afterChosePic(Intent data) {
		if (null != data) {
			String realFilePath = getRealFilePath(data.getData());
			if (realFilePath != null) {
				String suffix = null;
				String[] split = realFilePath.split("\\.");
				if (split != null) {
					suffix = split[split.length - 1];
				}
				if (suffix != null) {
					compressPath = compressPath.split("\\.")[0] + "." + suffix;
				}
				File compressFile = null;
				try {
					compressFile = FileUtils.compressFile(realFilePath, compressPath);
				} catch (Exception e) {
					// A file that cannot be compressed counts as an unresolvable pick.
					return null;
				}
				return Uri.fromFile(compressFile);
			}
		}
		return null;
	}

	/**
	 * Null-scheme and file Uris yield their path; content Uris yield the MediaColumns.DATA value
	 * of the first row, and the cursor is closed; any other scheme, or an empty query, yields
	 * null.
	 */
	public String getRealFilePath(final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaColumns.DATA }, null, null,
					null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int requestCode) {
		compressPath = FileUtils.getTempPath();
		compressPath = compressPath + File.separator + "compress"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
		File file = new File(compressPath);
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Sets up download, navigation, error, progress and file-chooser handling. isLoading is not
	 * read.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(View errorView, final WebView webView, final ProgressBar progressBar,
			boolean isLoading) {
		// The error layout starts hidden and is shown only by onReceivedError.
		errorView.setVisibility(View.GONE);

		if (webView != null) {
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are handed to an outside app through ACTION_VIEW instead of being
					// saved by the WebView.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					webView.getContext().startActivity(intent);
				}
			});
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Schemes other than http and https go to an outside app and the dialog
					// closes; returning true stops the WebView from loading them itself.
					if ((!url.startsWith("http")) && (!url.startsWith("https"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						dismiss();
						return true;
					}
						return super.shouldOverrideUrlLoading(view, url);

				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// Any certificate error aborts that load instead of continuing.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Swaps the WebView for the error layout and shows the error description
					// there.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					((TextView) errorView.findViewById(loadId("gr_error_desc"))).setText(description);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						// The close button is made visible after a page finishes, for types 0 and
						// 1, or when the client check fails and the web URL was loaded.
						if (type == 0 || type == 1 || !Utils.isQQClientAvailable(activity))
							closeBtn.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			WebChromeClient webChromeClient = new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {
					YJInnerViewOperator.getInstance().init(null);
					super.onCloseWindow(window);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar shows while progress is 0 to 99 and hides at 100.
					if (newProgress >= 0 && newProgress < 100) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}

				// Used by older WebView versions; the first request wins until its result has been
				// delivered.
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
					if (null == mUploadMessage) {
						mUploadMessage = uploadMsg;
						selectImage(REQUEST_CODE_PICK_FROM_ALBUM_BELOW_LOLLIPOP);
					}
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					// The one-argument and three-argument variants both route into the
					// two-argument version, so all of them share the pending-request guard.
					openFileChooser(uploadMsg, "");
				}

				@Override
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					openFileChooser(uploadMsg, acceptType);
				}

				@Override
				public boolean onShowFileChooser(WebView webView,
						ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
					// Returning true tells the WebView this callback will be answered later in
					// onActivityResult.
					mUploadCallbackAboveL = filePathCallback;
					selectImage(REQUEST_CODE_PICK_FROM_ALBUM_ABOVE_LOLLIPOP);
					return true;
				}
			};
			webView.setWebChromeClient(webChromeClient);
		}
	}
}
