/*
 * Shows a bottom payment sheet offering two methods, Alipay (type 0) and WeChat (type 1), for the
 * product in the YJPayParams passed at construction. onCreate builds the views and fills in the
 * product and price text. It then hides each method whose flag is 1 and preselects the remaining
 * one when exactly one is left. onClick either switches the selection or, on confirm, calls
 * enterSelect to pay. Paying checks that the chosen client app is installed and passes the server
 * id, amount and order id to the actionListener as an upload action; otherwise it shows a popup
 * asking the user to install the app.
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

public class YJPayXiaomiDialog extends YJBaseDialog implements View.OnClickListener {

    /**
     * Set to the newest dialog by each constructor call and returned by getInstance; dialog()
     * anchors its popup to this instance's window rather than to this.
     */
    private static YJPayXiaomiDialog instance;
    private LinearLayout mConfirmBtn;
    private LinearLayout mLayoutWechat;
    private LinearLayout mLayoutAlipay;
    private TextView mConfirmBtnPrice;
    private TextView mGameCoin;
    private TextView mGameCoinPrice;

    private static final String TAG = "YJPayXiaomiDialog";

    private ImageView mImageAlipay;
    private ImageView mImageWechat;

    /**
     * Index into mPayTypeText: 0 is Alipay, 1 is WeChat. It defaults to WeChat, which stays in
     * force when both methods are visible, because onCreate then makes no selection.
     */
    private int mPayType = 1;

    private String[] mPayTypeText = new String[]{"支付宝", "微信"};

    /**
     * Used by setContentView in onCreate, so setViewSize only takes effect before the dialog is
     * first created. onCreate casts the root's params to MarginLayoutParams, so any replacement
     * must be a MarginLayoutParams subclass or that cast throws.
     */
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    /**
     * A value of 1 hides the matching method and any other value leaves it shown. When both are 1,
     * confirm shows a maintenance toast instead of paying.
     */
    private int hideAlipay = 0;
    private int hideWx = 0;

    /**
     * Only stores its arguments; no views exist until onCreate runs on the first show.
     */
    public YJPayXiaomiDialog(Activity activity, YJPayParams params, int ratio, int hAlipay, int hWeixin) {
        super(activity, ResLoader.get(activity).style("yj_PayDialog_vivo"));
        instance = this;
        mParams = params;
        mRatio = ratio;
        hideAlipay = hAlipay;
        hideWx = hWeixin;
    }

    public static YJPayXiaomiDialog getInstance() {
        return instance;
    }


    private YJPayParams mParams;
    private int mRatio;
    private String serverId;
    private String orderid;
    /**
     * Copied from mParams in onCreate and sent as the payCount argument, so a price of 6 is sent
     * as "6".
     */
    private int payMoney;

    /**
     * When mParams is null, the text setup and the cached payment values are skipped.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_pay_frame_xiaomi"), null);

        setContentView(layout, mLayoutParams);

        // setContentView attached mLayoutParams to the root, so this cast gets that same object
        // and adds an 8dp bottom margin to it.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        params.bottomMargin = Utils.dip2px(mContext,8);
        layout.setLayoutParams(params);

        mImageAlipay = layout.findViewById(loadId("gr_xiaomi_pay_select_iv_alipay"));
        mImageWechat = layout.findViewById(loadId("gr_xiaomi_pay_select_iv_weichat"));

        mConfirmBtn = layout.findViewById(loadId("gr_xiaomi_pay_comfirm"));
        mConfirmBtn.setOnClickListener(this);
        mLayoutWechat = layout.findViewById(loadId("gr_xiaomi_pay_part_layout_weichat"));
        mLayoutWechat.setOnClickListener(this);
        mLayoutAlipay = layout.findViewById(loadId("gr_xiaomi_pay_part_layout_alipay"));
        mLayoutAlipay.setOnClickListener(this);
        mGameCoin = layout.findViewById(loadId("gr_xiaomi_pay_game_coin"));
        mGameCoinPrice = layout.findViewById(loadId("gr_xiaomi_pay_game_price"));
        mConfirmBtnPrice = layout.findViewById(loadId("gr_xiaomi_pay_comfirm_text"));

        if (mParams != null) {
            mGameCoin.setText(Utils.getApplicationName((Activity) mContext) + "-" + mParams.getProductName());
            // The price is an int, so the decimals are fixed text: a price of 6 shows as 6.00元.
            mGameCoinPrice.setText(mParams.getPrice() + ".00元");
            // Labelled with the default WeChat method before any selection has been made.
            mConfirmBtnPrice.setText("使用" + mPayTypeText[mPayType] + "支付" + mParams.getPrice() + ".00元");
        }
        Log.i(TAG, "onCreate");

        // These values are cached here, before enterSelect fills in a missing server id, which
        // then replaces the cached one.
        if (mParams != null) {
            payMoney = mParams.getPrice();
            serverId = mParams.getServerId() + "";
            orderid = mParams.getOrderID();
        }
        if (hideAlipay == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1) {
            mLayoutWechat.setVisibility(View.GONE);
        }
        // When exactly one method is hidden, the other is selected so that its mark, background
        // and label match mPayType. With neither or both hidden, nothing is preselected.
        if (hideAlipay == 1 && hideWx == 0) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }
        if (hideAlipay == 0 && hideWx == 1) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }
        applyDialogCompat();
    }

    @Override
    public void onClick(View v) {
        // Tapping a method row only updates the selection; payment starts from the confirm button
        // alone.
        if (v == mLayoutWechat) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }

        if (v == mLayoutAlipay) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }
        if (v == mConfirmBtn) {
            // With both methods hidden, there is no method left to pay through.
            if (hideAlipay == 1 && hideWx == 1) {
                ToastUtils.toastShow(mContext, "支付系统正在维护");
            } else {
                enterSelect(mPayType, true);
            }
        }
    }

    /**
     * With isPay false, this updates the selection marks, backgrounds and confirm label for payType.
     * With isPay true, it ignores payType and pays through the current mPayType.
     */
    private void enterSelect(int payType, boolean isPay) {

        if (!isPay) {
            if (payType == 0) {
                mImageAlipay.setVisibility(View.VISIBLE);
                mImageWechat.setVisibility(View.GONE);
                mLayoutAlipay.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
                mLayoutWechat.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
            } else {
                mImageAlipay.setVisibility(View.GONE);
                mImageWechat.setVisibility(View.VISIBLE);
                mLayoutAlipay.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
                mLayoutWechat.setBackground(mContext.getResources().getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
            }
            if (mParams != null) {
                mConfirmBtnPrice.setText("使用" + mPayTypeText[payType] + "支付" + mParams.getPrice() + ".00元");
            }
        } else {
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
            // mPayType only ever holds 0 or 1 in this class, so one of these two cases always
            // runs.
            switch (mPayType) {
                case 0:
                    if (Utils.isAlipayClientAvailable(getActivity())) {
                        // With no listener set, an installed app leads to no action at all.
                        if (this.actionListener != null) {
                            Bundle args = new Bundle();
                            // The listener receives this dialog as the source, along with the
                            // server id, amount and order id under fixed string keys.
                            args.putString("ActionCode.Argument.serverId", serverId);
                            args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
                            args.putString("ActionCode.Argument.order", orderid);
                            this.actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, this, args);
                        }
                    } else {
                        dialog((Activity)mContext,"您未安装支付宝，请安装后重试！");
                    }
                    break;
                case 1:
                    if (Utils.isWeChatClientAvailable(getActivity())) {
                        if (this.actionListener != null) {
                            Bundle args = new Bundle();
                            args.putString("ActionCode.Argument.serverId", serverId);
                            args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
                            args.putString("ActionCode.Argument.order", orderid);
                            this.actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, this, args);
                        }
                    } else {
                        dialog((Activity)mContext,"您未安装微信，请安装后重试！");
                    }
                    break;
            }
        }
    }

    /**
     * Must be called before the dialog is created, because onCreate reads mLayoutParams only once.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

    /**
     * Shows a notice over the dialog with msg as its text and an OK button that dismisses it;
     * touches outside the notice are also delivered to it.
     */
    private void dialog(Activity ctx, String msg) {
        final PopupWindow popupWindow = new PopupWindow(ctx);
        View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
        popupWindow.setContentView(view);
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        // Both sides scale with the display height: a display 1080 pixels high gives a popup of
        // 594 by 378 pixels.
        popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.55));
        popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.35));
        popupWindow.setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);

        TextView title = (TextView) view.findViewById(loadId("gr_pay_intercept_msg"));
        title.setText(msg);
        Button button = (Button) view.findViewById(loadId("gr_pay_intercept_ok"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // Anchored to the static instance's decor view, which is this dialog unless another one
        // has been constructed since.
        popupWindow.showAtLocation(getInstance().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void close() {
        // Dismisses with no other cleanup; the static instance keeps pointing at this dialog.
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
