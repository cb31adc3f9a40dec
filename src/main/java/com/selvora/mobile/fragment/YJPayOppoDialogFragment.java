/*
 * Shows a full-screen dialog where the player picks Alipay or WeChat to pay for an order, then
 * passes the choice to the action listener. The constructor stores the pay parameters, the
 * exchange ratio and two hide flags. onCreateView copies price, server id and order id into
 * fields, hides the disabled options and preselects the only remaining one. Clicks on the option
 * rows set mPayType and redraw the check icons through enterSelect. The confirm button calls
 * enterSelect in pay mode, which checks that the matching client app is installed and then either
 * shows a popup or sends an upload action with a Bundle of the copied fields.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 支付方式选择弹窗
 */

@SuppressLint("ValidFragment")
public class YJPayOppoDialogFragment extends YJBaseFragment implements View.OnClickListener {
	
	private ImageView mBackBtn;//返回按钮
	private TextView mPayMoney;//元宝数量
	private ImageView mImageAlipay;//alipay图片  
	private ImageView mImageWechat;//微信图片
	private RelativeLayout mLayoutAlipay;//alipay布局
	private LinearLayout mLayoutWechat;//微信布局
	private Button mConfirmBtn;//确认按钮
	/**
	 * Selected method: 0 means Alipay and 1 means WeChat; enterSelect does nothing for any other
	 * value when paying.
	 */
	private int mPayType;
	private String serverId;
	private int payMoney;
	private String orderid;
	private String[] mWxResultParams;  
	private Dialog mProgressdialog = null;
	private int mRatio;//兑换比例
	private YJPayParams mParams;
	
	/**
	 * A value of exactly 1 hides the matching option row; any other value leaves it shown.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;
	
	/**
	 * Starts with WeChat (1) as the selected method, though its check icon is only drawn once
	 * enterSelect runs.
	 */
	public YJPayOppoDialogFragment(YJPayParams params,int ratio,int hideAlipay,int hideWx) {
		mPayType=1;
		mParams = params;
		mRatio = ratio;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = inflater.inflate(loadLayout("yj_pay_frame_oppo"),container);
		mBackBtn=(ImageView)view.findViewById(loadId("gr_oppo_dialog_title_bar_button_back"));
		mPayMoney=(TextView)view.findViewById(loadId("gr_oppo_dialog_pay_money"));
		mImageAlipay=(ImageView)view.findViewById(loadId("gr_oppo_select_alipay"));
		mImageWechat=(ImageView)view.findViewById(loadId("gr_oppo_select_weichat"));
		mLayoutAlipay=(RelativeLayout)view.findViewById(loadId("gr_oppo_pay_part_layout_alipay"));
		mLayoutWechat=(LinearLayout)view.findViewById(loadId("gr_oppo_pay_part_layout_weichat"));
		mConfirmBtn=(Button)view.findViewById(loadId("gr_oppo_pay_comfirm"));
		mBackBtn.setOnClickListener(this);
		mLayoutAlipay.setOnClickListener(this);
		mLayoutWechat.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		
		if (mParams != null) {
			// The amount shown is price times ratio, so price 6 with ratio 10 gives "60元宝" and a
			// button reading "支付6元".
			mPayMoney.setText((mParams.getPrice() * mRatio) + "元宝");
			mConfirmBtn.setText("支付" + mParams.getPrice() + "元");
		}
		
		// These copies fill the payment arguments. A null server id becomes the text "null" here
		// until enterSelect replaces it with the default.
		if (mParams != null) {
			payMoney = mParams.getPrice();
			serverId = mParams.getServerId()+"";
			orderid = mParams.getOrderID();
		}
		
		if (hideAlipay == 1) 
			mLayoutAlipay.setVisibility(View.GONE);
		if (hideWx == 1) 
			mLayoutWechat.setVisibility(View.GONE);
		
		// When exactly one method is hidden, the other is preselected and its icon checked. With
		// both or neither hidden, no icon is drawn here and mPayType keeps the constructor's
		// WeChat default.
		if (hideAlipay == 1 && hideWx == 0) {
			mPayType = 1;
			enterSelect(mPayType,false);
		}
		if (hideAlipay == 0 && hideWx  == 1) {
			mPayType = 0;
			enterSelect(mPayType,false);
		}
		
		return view;
	}

	public void onClick(View v) {
		// These are separate ifs, but a clicked view matches at most one of these fields.
		if (v == mBackBtn) {
			dismiss();
		}
		
		if (v== mLayoutWechat) {
			mPayType = 1;
			enterSelect(mPayType,false);
		}
		
		if (v== mLayoutAlipay) {
			mPayType = 0;
			enterSelect(mPayType,false);
		}
		
		if (v==mConfirmBtn) {
			// With both methods hidden there is nothing to pay with, so only the maintenance toast
			// is shown.
			if ( hideAlipay == 1 && hideWx ==1)
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
			else
				enterSelect(mPayType,true);	
		}
		
	}
	
	/**
	 * When isPay is false, only the check icons are swapped. When true, payment starts using the
	 * mPayType field, not payType.
	 */
	private void enterSelect(int payType,boolean isPay) {
		if (!isPay) {
			if (payType == 0) {//选择支付宝
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
				mImageWechat.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
			}else {//选择微信
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
				mImageWechat.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
			}
		} else {
			if (mParams == null) {
				Log.i(YJPayOppoDialogFragment.class.getName(), "toPay WdToBuyInfo is null");
				return;
			}
			
			// An empty or null server id falls back to "1" in both the params and the field that
			// goes into the Bundle.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
				serverId = "1";
			}
			
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			
			// Both branches send the same three string arguments and differ only in the client
			// check and the action code; nothing is sent if no listener is set.
			switch (mPayType) {
			case 0://支付宝
				if (!Utils.isAlipayClientAvailable(getActivity())) {
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
				} else if (actionListener != null) {
					Bundle args = new Bundle();
					args.putString("ActionCode.Argument.serverId", serverId);
					args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
					args.putString("ActionCode.Argument.order", orderid);
					actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, YJPayOppoDialogFragment.this, args);
				}
				break;
			case 1://微信
				if (!Utils.isWeChatClientAvailable(getActivity())) {
					dialog(getActivity(), "您未安装微信，请安装后重试！");
				} else if (actionListener != null) {
					Bundle args = new Bundle();
					args.putString("ActionCode.Argument.serverId", serverId);
					args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
					args.putString("ActionCode.Argument.order", orderid);
					actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, YJPayOppoDialogFragment.this, args);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 截留框提示
	 * @param ctx
	 * @param msg
	 */
	private void dialog(Activity ctx,String msg){
 		// Popup telling the player that the needed payment app is missing; its OK button or a
 		// touch outside it closes it.
 		PopupWindow popupwindow = new PopupWindow(ctx);  
	    	
	    View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"),null); 
	    popupwindow.setContentView(view);
	    DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
	    ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics); 
	    // Both sides are taken from the screen width, so on a 1920-pixel-wide screen the popup is
	    // 1152 by 768 pixels.
	    popupwindow.setWidth((int)(dmDisplayMetrics.widthPixels*0.6));  
	    popupwindow.setHeight((int)(dmDisplayMetrics.widthPixels*0.4));  
	    popupwindow.setOutsideTouchable(true);  
	    // A fully transparent background, so only the inflated layout is visible.
	    ColorDrawable dw = new ColorDrawable(0x00000000);  
	    popupwindow.setBackgroundDrawable(dw);  
	    TextView tvMsg = ((TextView) view.findViewById(loadId("gr_pay_intercept_msg")));  
	    tvMsg.setText(msg);
	    Button button =(Button) view.findViewById(loadId("gr_pay_intercept_ok"));
	    button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupwindow.dismiss();
			}
		});
	    // Anchored to this dialog's decor view, so the popup is centred over the fragment's own
	    // window.
	    popupwindow.showAtLocation(getDialog().getWindow().getDecorView(),Gravity.CENTER, 0,0);
    }
}
