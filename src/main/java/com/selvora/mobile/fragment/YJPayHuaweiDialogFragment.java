/*
 * Shows a full-screen dialog where the user picks one of two payment methods for a YJPayParams
 * order and confirms it. The price, server id and order id are copied from the params when the
 * view is built, and confirming forwards them as a Bundle to actionListener under an action code
 * chosen by the method. hideAlipay and hideWx hide options: if one is hidden, the other is
 * preselected, and if both are hidden, confirming only shows a toast. Before forwarding, it checks
 * that the matching client app is installed and shows a popup message if it is not.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.utils.Utils;

@SuppressLint("ValidFragment")
public class YJPayHuaweiDialogFragment extends YJBaseFragment implements OnClickListener {
	private ImageView mBackBtn;
	private TextView mProductMoney;
	private TextView mPayMoney;
	private ImageView mImageAlipay;
	private ImageView mImageWechat;
	private LinearLayout mLayoutAlipay;
	private RelativeLayout mLayoutWechat;
	private Button mConfirmBtn;
	
	/**
	 * 0 selects the "alipay" layout and 1 the "wechat" layout; it starts at 1 and is changed by
	 * taps and by the hiding rules.
	 */
	private int mPayType = 1;
	
	private YJPayParams mParams;
	private int mRatio;
	/**
	 * A value of 1 hides that option, and any other value leaves it shown.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;

	private int payMoney;
	private String serverId;
	private String orderid;
	private String userName;
	private String agentId;
	
	public YJPayHuaweiDialogFragment(YJPayParams mParams, int mRatio, int hideAlipay, int hideWx) {
		super();
		this.mParams = mParams;
		this.mRatio = mRatio;
		this.hideAlipay = hideAlipay;
		this.hideWx = hideWx;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(loadLayout("yj_pay_frame_huawei"), container);
		
		mBackBtn = (ImageView) view.findViewById(loadId("gr_huawei_dialog_title_bar_button_back"));
		mProductMoney = (TextView) view.findViewById(loadId("gr_huawei_dialog_pay_money"));
		mPayMoney = (TextView) view.findViewById(loadId("gr_huawei_dialog_will_pay_money"));
		mImageAlipay = (ImageView) view.findViewById(loadId("gr_huawei_select_alipay"));
		mImageWechat = (ImageView) view.findViewById(loadId("gr_huawei_select_wechat"));
		mLayoutAlipay = (LinearLayout) view.findViewById(loadId("gr_huawei_pay_part_layout_alipay"));
		mLayoutWechat = (RelativeLayout) view.findViewById(loadId("gr_huawei_pay_part_layout_wechat"));
		mConfirmBtn = (Button) view.findViewById(loadId("gr_huawei_pay_comfirm"));
		
		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWechat.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);

		if(mParams != null) {
			mProductMoney.setText("¥" + mParams.getPrice());
			mPayMoney.setText("¥" + mParams.getPrice());
		}

		// Without params these stay unset; confirm then pays nothing.
		if (mParams != null) {
			// Cached here because confirming reads these fields, not mParams, apart from the
			// server-id default applied later.
			payMoney = mParams.getPrice();
			serverId = "" + mParams.getServerId();
			orderid = mParams.getOrderID();
		}
		
		if (hideAlipay == 1)
			mLayoutAlipay.setVisibility(View.GONE);
		if (hideWx == 1)
			mLayoutWechat.setVisibility(View.GONE);
		// Preselects the only visible option; when both are visible, the icons keep their layout
		// state while mPayType stays 1.
		if (hideAlipay == 1 && hideWx == 0) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (hideAlipay == 0 && hideWx == 1) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The checks are independent ifs, but each tap matches at most one view.
		if (v == mBackBtn) {
			dismiss();
		}
		if (v == mLayoutWechat) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mLayoutAlipay) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}
		if (v == mConfirmBtn) {
			// With both methods hidden there is nothing to pay with, so confirming only shows a
			// message.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
			} else {
				enterSelect(mPayType, true);
			}
		}
	}

	/**
	 * With isPay false it only swaps the two selection icons; with isPay true it starts payment
	 * using mPayType, which every caller also passes as payType.
	 */
	private void enterSelect(int payType, boolean isPay) {
		if (!isPay) {
			if (payType == 0) {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_huawei"));
				mImageWechat.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
			} else {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
				mImageWechat.setImageResource(loadDrawable("yj_pay_select_true_huawei"));

			}
		} else {
	        if (mParams == null) {
	        	Log.i(YJPayHuaweiDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
	            return;
	        }
	        // Fills defaults on mParams itself, so later readers of the params see "1" and the
	        // default description; the default server id also replaces the cached one.
	        if(TextUtils.isEmpty(mParams.getServerId())) {
	        	mParams.setServerId("1");
	        	serverId = "1";
	        }
	        if(mParams.getProductDesc() == null) {
	        	mParams.setProductDesc("商品");
	        }
	        
			switch (mPayType) {
			case 0:
				// 支付宝
				if (!Utils.isAlipayClientAvailable(getActivity())) {
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
				} else {
					if (actionListener != null) {
						Bundle args = new Bundle();
						args.putString("ActionCode.Argument.serverId", serverId);
						// The amount is sent as the decimal string of the price, for example 600
						// becomes "600".
						args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
						args.putString("ActionCode.Argument.order", orderid);
						// The dialog stays open, so the listener receives this fragment and
						// decides what happens next.
						actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, this, args);
					}
				}
				break;

			case 1:
				// 微信
				if (!Utils.isWeChatClientAvailable(getActivity())) {
					dialog(getActivity(), "您未安装微信，请安装后重试！");
				} else {
					if (actionListener != null) {
						Bundle args = new Bundle();
						args.putString("ActionCode.Argument.serverId", serverId);
						args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
						args.putString("ActionCode.Argument.order", orderid);
						actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, this, args);
					}
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Sizes the popup from the screen width, at 60% wide and 40% high; a 1080-pixel-wide screen
	 * gives 648 by 432.
	 */
	private void dialog(Activity ctx, String msg) {
		PopupWindow popupWindow = new PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
		popupWindow.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		popupWindow.setWidth((int) (dm.widthPixels * 0.6));
		popupWindow.setHeight((int) (dm.widthPixels * 0.4));
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		// A background drawable together with setOutsideTouchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(dw);
		((TextView) view.findViewById(loadId("gr_pay_intercept_msg"))).setText(msg);
		Button button = (Button) view.findViewById(loadId("gr_pay_intercept_ok"));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		// Anchored to the dialog window's decor view so it is drawn centred above the payment
		// dialog.
		popupWindow.showAtLocation(getDialog().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
