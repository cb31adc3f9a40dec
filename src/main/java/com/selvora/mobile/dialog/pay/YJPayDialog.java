/*
 * Displays the pay center for one order. onCreate inflates the layout, shows a customer service
 * number when one is stored, and calls updateView. updateView copies the amount, price, server id
 * and order id from the YJPayParams into fields, shows any discount and hides disabled channels. A
 * tap on a channel row fills in defaults, checks that the matching app is installed, and then
 * either passes the cached values to actionListener or shows a popup asking the user to install
 * the app. setPayParams only replaces the params, so updateView must run again to refresh both the
 * view and the cached values.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * Payment dialog listing the WeChat and Alipay entries. Tapping either one starts that payment
 * directly, with no separate confirm step. The constructor stores the newest dialog in a static
 * instance that the intercept popup relies on.
 */
public class YJPayDialog extends YJBaseDialog implements View.OnClickListener {
  private static final String TAG = "YJPayDialog";
  /**
   * Every constructor call overwrites this, so it holds the newest dialog; the install popup is
   * anchored to that dialog's window.
   */
  private static YJPayDialog instance;
  private ImageView ivClose;
  private TextView tvPhone, tvTitle;
  private TextView tvGameMoney;
  private RelativeLayout layoutWechat, layoutAlipay;
  private YJPayParams mParams;

  private TextView tvAlipayDiscount, tvWechatDiscount;  //打折TextView

  /**
   * serverId, orderid and payMoney are cached by updateView, and these cached copies, not the live
   * params, are what a payment sends.
   */
  private String serverId;
  private String orderid;
  private int payMoney;

  /**
   * Applied once in onCreate, so setViewSize must replace it before the dialog is created to
   * change its size.
   */
  private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT);

  public static YJPayDialog getInstance() {
    return instance;
  }

  public YJPayDialog(Activity activity, YJPayParams params) {
    super(activity, ResLoader.get(activity).style("yj_PayDialog_vivo"));
    instance = this;
    mParams = params;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_pay_frame_default"),
        null);
    this.setContentView(layout, mLayoutParams);

    tvTitle = (TextView) layout.findViewById(loadId("yj_tv_dialog_title"));

    layout.findViewById(loadId("gr_dialog_title_bar_button_left")).setVisibility(View.GONE);
    ivClose = (ImageView) layout.findViewById(loadId("gr_dialog_title_bar_button_right"));
    ivClose.setVisibility(View.VISIBLE);
    ivClose.setOnClickListener(this);

    layoutWechat = (RelativeLayout) layout.findViewById(loadId("gr_pay_gaore_layout_wechat"));
    layoutWechat.setOnClickListener(this);
    layoutAlipay = (RelativeLayout) layout.findViewById(loadId("gr_pay_gaore_layout_alipay"));
    layoutAlipay.setOnClickListener(this);

    tvGameMoney = (TextView) layout.findViewById(loadId("gr_pay_paymoney_gaore"));

    tvPhone = (TextView) layout.findViewById(loadId("gr_pay_gaore_kf_phone"));

    tvWechatDiscount = (TextView) layout.findViewById(loadId("gr_pay_gaore_layout_wechat_discount"));
    tvAlipayDiscount = (TextView) layout.findViewById(loadId("gr_pay_gaore_layout_alipay_discount"));
    // When the stored number is missing or empty, the line is hidden instead of showing a bare
    // label.
    String phone = YJSharePreferences.getString(mContext, "yj_customer_phonenum");
    if (!TextUtils.isEmpty(phone)) {
      tvPhone.setText("客服电话：" + phone);
    } else {
      tvPhone.setVisibility(View.GONE);
    }
    tvTitle.setText("支付中心");
    Log.i(TAG, "onCreate");

    updateView();
    this.applyDialogCompat();

  }

  /**
   * 设置充值信息
   *
   * @param params 充值信息
   */
  public void setPayParams(YJPayParams params) {
    mParams = params;
  }

  /**
   * 更新UI
   */
  public void updateView() {
    // Needs onCreate to have run, because it writes to the views found there. Without params
    // nothing changes and the cached payment values stay unset, with payMoney at 0.
    if (mParams != null) {
      tvGameMoney.setText("" + mParams.getPaidAmount());
      payMoney = mParams.getPrice();
      // Concatenation turns a null server id into the text null; onClick checks the params rather
      // than this copy, so a missing id is still replaced by 1.
      serverId = "" + mParams.getServerId();
      orderid = mParams.getOrderID();

      // One discount string is shown on both channels, and both badges are hidden when it is null
      // or empty.
      if (TextUtils.isEmpty(mParams.getDiscount())) {
        tvWechatDiscount.setVisibility(View.GONE);
        tvAlipayDiscount.setVisibility(View.GONE);
      } else {
        tvWechatDiscount.setVisibility(View.VISIBLE);
        tvAlipayDiscount.setVisibility(View.VISIBLE);
        tvWechatDiscount.setText("" + mParams.getDiscount());
        tvAlipayDiscount.setText("" + mParams.getDiscount());
      }
      //隐藏支付方式
      if (mParams.getHideAlipay() == 1) {
        layoutAlipay.setVisibility(View.GONE);
      }

      if (mParams.getHideWx() == 1) {
        layoutWechat.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Close does not return early, but each branch compares against a different view, so only one
    // branch runs per tap.
    if (v == ivClose) {
      dismiss();
    }

    //微信支付
    if (v == layoutWechat) {
      if (mParams == null) {
        Log.i(TAG, "toPay WdToBuyInfo is null");
        return;
      }

      // The default server ID is written into mParams and into the serverId that updateView
      // cached, which the bundle below sends.
      if (TextUtils.isEmpty(mParams.getServerId())) {
        mParams.setServerId("1");
        serverId = "1";
      }

      if (mParams.getProductDesc() == null) {
        mParams.setProductDesc("商品");
      }

      // With the app missing, the install popup replaces the payment; with it installed but no
      // actionListener set, the tap does nothing.
      if (!Utils.isWeChatClientAvailable(getActivity())) {
        this.dialog((Activity) mContext, "您未安装微信，请安装后重试！");
      } else {
        if (actionListener != null) {
          Bundle bd = new Bundle();
          bd.putString("ActionCode.Argument.serverId", serverId);
          // The price goes out as decimal text, so a price of 6 is sent as 6; it stays 0 if
          // updateView never ran with params.
          bd.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
          bd.putString("ActionCode.Argument.order", orderid);
          actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, this, bd);
        }
      }

    }

    //支付宝支付
    if (v == layoutAlipay) {
      // Same steps as the WeChat branch, except that it checks for the Alipay app and sends
      // ACTION_UPLOAD_ALIPAY_INFO.
      if (mParams == null) {
        Log.i(TAG, "toPay WdToBuyInfo is null");
        return;
      }

      if (TextUtils.isEmpty(mParams.getServerId())) {
        mParams.setServerId("1");
        serverId = "1";
      }

      if (mParams.getProductDesc() == null) {
        mParams.setProductDesc("商品");
      }

      if (!Utils.isAlipayClientAvailable(getActivity())) {
        this.dialog((Activity) mContext, "您未安装支付宝，请安装后重试！");
      } else {
        if (actionListener != null) {
          Bundle bd = new Bundle();
          bd.putString("ActionCode.Argument.serverId", serverId);
          bd.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
          bd.putString("ActionCode.Argument.order", orderid);
          actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, this, bd);
        }
      }

    }

  }

  /**
   * 改变自身宽高尺寸
   *
   * @param params 自定义LayoutParams
   */
  public void setViewSize(ViewGroup.LayoutParams params) {
    mLayoutParams = params;
    Log.i(TAG, "setViewSize");
  }

  /**
   * 未安装支付客户端时的拦截提示
   */
  private void dialog(Activity ctx, String msg) {
    // Builds a new popup on each call; its OK button dismisses it, and outside touches are enabled
    // as well.
    final PopupWindow popupWindow = new PopupWindow(ctx);

    View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept"), null);
    popupWindow.setContentView(view);

    //获取屏幕尺寸
    DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
    //横屏样式
    if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
      popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.65));
      popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.45));
    } else {
      popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.35));
      popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.25));
    }

    popupWindow.setOutsideTouchable(true);

    // Color 0 is fully transparent, so only the inflated layout is visible.
    ColorDrawable dw = new ColorDrawable(0);
    popupWindow.setBackgroundDrawable(dw);

    TextView textview = (TextView) view.findViewById(loadId("gr_pay_intercept_msg"));

    textview.setText(msg);

    Button button = (Button) view.findViewById(loadId("gr_pay_intercept_ok"));
    button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        popupWindow.dismiss();
      }

    });
    // Anchored through the static instance, so the popup appears over the most recently
    // constructed YJPayDialog.
    popupWindow.showAtLocation(instance.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

  }

  @Override
  public void close() {
    super.dismiss();
  }

  @Override
  public void show() {
    super.show();

  }


}
