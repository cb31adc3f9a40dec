/*
 * Shows a pay-first dialog where the user picks WeChat or Alipay and then confirms. onCreate shows
 * the coin amount as price times ratio and caches the price, server id and order id. It also hides
 * each row whose flag is 1 and preselects the channel left when exactly one is hidden. Row taps
 * only change mPayType and the selection icons, through enterSelect with isPay false. The confirm
 * button calls enterSelect with isPay true, which checks the channel's app and then either hands
 * the cached values to actionListener or shows the install popup; with both channels hidden,
 * confirm only shows a maintenance toast.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.utils.Utils;

public class YJPayVivoDialog extends YJBaseDialog implements View.OnClickListener {
  private final static String TAG = "YJPayVivoDialog";
  /**
   * Every constructor call overwrites this, and dialog anchors its popup to the window it holds.
   */
  private static YJPayVivoDialog instance;
  private LinearLayout mLayoutWechat, mLayoutAlipay;
  private TextView mTitleText, mGameCoin;
  private Button mConfirmBtn;
  private ImageView mCloseBtn, mImageWechat, mImageAlipay;

  private YJPayParams mParams;

  private String serverId;
  private String orderid;
  private int payMoney;

  private String[] mWxResultParams;
  /**
   * enterSelect handles only 0 and 1; any other value would make confirm do nothing.
   */
  private int mPayType = 1;  //支付方式(默认微信），1：微信支付；0：支付宝支付
  private int mRatio;   //兑换比例（每元对应的元宝数）

  /**
   * Taken from the constructor. Only the value 1 hides a channel, and both set to 1 blocks payment
   * at confirm.
   */
  private int hideAlipay = 0;
  private int hideWx = 0;

  /**
   * onCreate applies this once, so setViewSize must replace it before the dialog is created.
   */
  private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT);

  public YJPayVivoDialog(Activity activity, YJPayParams params, int ratio, int hideAlipay, int hideWx) {
    super(activity, ResLoader.get(activity).style("yj_PayDialog_vivo"));
    instance = this;
    this.mParams = params;
    this.mRatio = ratio;
    this.hideAlipay = hideAlipay;
    this.hideWx = hideWx;
  }

  public static YJPayVivoDialog getInstance() {
    return instance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setWindowAnimations(loadStyle("yj_dialogWindowAnim"));
    LayoutInflater inflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_pay_frame_vivo"),
        null);
    this.setContentView(layout, mLayoutParams);


    mTitleText = (TextView) layout.findViewById(loadId("gr_vivo_dialog_title_bar_titletext"));
    mImageAlipay = (ImageView) layout.findViewById(loadId("gr_vivo_select_alipay"));
    mImageWechat = (ImageView) layout.findViewById(loadId("gr_vivo_select_weichat"));

    mCloseBtn = (ImageView) layout.findViewById(loadId("gr_vivo_dialog_title_bar_button_close"));
    mCloseBtn.setOnClickListener(this);
    mConfirmBtn = (Button) layout.findViewById(loadId("gr_vivo_pay_comfirm"));
    mConfirmBtn.setOnClickListener(this);
    mLayoutWechat = (LinearLayout) layout.findViewById(loadId("gr_vivo_pay_part_layout_weichat"));
    mLayoutWechat.setOnClickListener(this);
    mLayoutAlipay = (LinearLayout) layout.findViewById(loadId("gr_vivo_pay_part_layout_alipay"));
    mLayoutAlipay.setOnClickListener(this);

    mGameCoin = (TextView) layout.findViewById(loadId("gr_vivo_pay_game_coin"));
    if (mParams != null) {
      // Example: price 6 with ratio 10 shows 60元宝, and the button reads 去充值6元并支付.
      mGameCoin.setText(mParams.getPrice() * mRatio + "元宝");
      mConfirmBtn.setText("去充值" + mParams.getPrice() + "元并支付");
    }
    mTitleText.setText("请先充值");
    Log.i(TAG, "onCreate");
    // Without params these stay unset; confirm then pays nothing.
    if (mParams != null) {
      payMoney = mParams.getPrice();
      // A null server id becomes the text null here; enterSelect then finds the id empty in the
      // params and replaces both with 1.
      serverId = "" + mParams.getServerId();
      orderid = mParams.getOrderID();
    }

    //隐藏支付方式
    if (hideAlipay == 1) {
      mLayoutAlipay.setVisibility(View.GONE);
    }

    if (hideWx == 1) {
      mLayoutWechat.setVisibility(View.GONE);
    }

    // When exactly one channel is hidden, the other is selected and its icon marked. When neither
    // is hidden, the default WeChat choice stands, but enterSelect is not called, so the icons
    // stay as inflated.
    if (hideAlipay == 1 && hideWx == 0) {
      mPayType = 1;
      this.enterSelect(mPayType, false);
    }

    if (hideAlipay == 0 && hideWx == 1) {
      mPayType = 0;
      this.enterSelect(mPayType, false);
    }

    this.applyDialogCompat();
  }

  @Override
  public void onClick(View v) {
    if (v == mCloseBtn) {
      dismiss();
    }

    // Hidden rows are GONE, so these taps can only select a visible channel.
    if (v == mLayoutWechat) {
      mPayType = 1;
      this.enterSelect(mPayType, false);
    }

    if (v == mLayoutAlipay) {
      mPayType = 0;
      this.enterSelect(mPayType, false);
    }

    if (v == mConfirmBtn) {
      // With both channels hidden nothing can be paid; otherwise the currently selected mPayType
      // is paid.
      if (hideAlipay == 1 && hideWx == 1) {
        ToastUtils.toastShow(mContext, "支付系统正在维护");
      } else {
        this.enterSelect(mPayType, true);
      }
    }

  }

  /**
   * 选择支付方式或发起支付
   *
   * @param payType 支付渠道
   * @param isPay 是否进入支付
   */
  private void enterSelect(int payType, boolean isPay) {
    // With isPay false this only swaps the selection icons. With isPay true it validates and
    // dispatches the payment for mPayType; the payType argument is not consulted on that path.
    if (!isPay) {
      if (payType == 0) { //支付宝
        mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_vivo"));
        mImageWechat.setImageResource(loadDrawable("yj_pay_select_false_vivo"));
      } else { //微信
        mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_vivo"));
        mImageWechat.setImageResource(loadDrawable("yj_pay_select_true_vivo"));
      }
    } else {
      //检查预支付参数信息
      if (mParams == null) {
        Log.i(TAG, "toPay WdToBuyInfo is null");
        return;
      }

      // The default server id also replaces the copy cached in onCreate, which the bundle sends.
      if (TextUtils.isEmpty(mParams.getServerId())) {
        mParams.setServerId("1");
        serverId = "1";
      }

      if (mParams.getProductDesc() == null) {
        mParams.setProductDesc("商品");
      }

      //检验用户客户端是否安装了支付客户端，如果没有则拦截
      switch (mPayType) {
        case 0: //支付宝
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
          break;
        case 1: //微信
          if (!Utils.isWeChatClientAvailable(getActivity())) {
            this.dialog((Activity) mContext, "您未安装微信，请安装后重试！");
          } else {
            if (actionListener != null) {
              Bundle bd = new Bundle();
              bd.putString("ActionCode.Argument.serverId", serverId);
              // payMoney is sent as decimal text, so a price of 6 gives 6.
              bd.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
              bd.putString("ActionCode.Argument.order", orderid);
              actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, this, bd);
            }
          }
          break;
        default:
          break;
      }

    }
  }

  /**
   * 改变自身宽高尺寸
   *
   * @param params 自定义LayoutParams
   */
  public void setViewSize(ViewGroup.LayoutParams params) {
    // Only stored here; it resizes the dialog only if set before onCreate applies mLayoutParams.
    mLayoutParams = params;
    Log.i(TAG, "setViewSize");
  }

  /**
   * 未安装支付客户端时的拦截提示
   */
  private void dialog(Activity ctx, String msg) {
    final PopupWindow popupWindow = new PopupWindow(ctx);

    View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
    popupWindow.setContentView(view);

    //获取屏幕尺寸
    DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
    ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
    // The size ignores orientation and scales with screen height only: at a height of 1080 the
    // popup is 594 by 378 pixels.
    popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.55));
    popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.35));
    popupWindow.setOutsideTouchable(true);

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
    // constructed YJPayVivoDialog.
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
