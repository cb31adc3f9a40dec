/*
 * Shows a payment dialog that lists WeChat, Alipay and four other methods for the product in the
 * YJPayParams passed at construction, with the amount given in in-game currency and in yuan.
 * Tapping WeChat or Alipay pays at once: enterSelect checks that the client app is installed and
 * passes the server id, amount and order id to the actionListener, or else shows a popup asking
 * the user to install it. The other four methods only show a popup, and the close button dismisses
 * the dialog. The newest instance is kept in a static field, which the close button and the popups
 * use.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;

public class YJPayYsdkDialog extends YJBaseDialog implements View.OnClickListener {

    private static YJPayYsdkDialog instance;
    private ImageView mCloseBtn;
    private TextView mTitleText;
    private RelativeLayout mLayoutWechat;
    private RelativeLayout mLayoutAlipay;
    private RelativeLayout mLayoutQQWallet;
    private RelativeLayout mLayoutQQCoin;
    private RelativeLayout mLayoutQQCard;
    private RelativeLayout mLayoutPhoneCard;
    private TextView mGameCoin;
    private TextView mRmbCoin;

    private static final String TAG = "YJPayYsdkDialog";

    private boolean isPaying = false;

    /**
     * 0 is WeChat and 1 is Alipay here, the reverse of the other pay dialog. onClick sets it just
     * before each enterSelect call.
     */
    private int mPayType = 0;

    /**
     * close() restores portrait orientation only while this is true, and clears it when doing so.
     */
    private boolean isChangeScreenOrientation = false;

    /**
     * Passed to setContentView in onCreate, so setViewSize must run before the dialog is first
     * created.
     */
    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * A nonzero value shows the Alipay row and hides the phone-card row; zero does the reverse.
     */
    private int hideAlipay;

    public YJPayYsdkDialog(Activity activity, YJPayParams params, int ratio,int hAlipay) {
        super(activity, ResLoader.get(activity).style("yj_PayDialog_ysdk"));
        // Each construction replaces the static instance, which the close button and popups act
        // on.
        instance = this;
        mParams = params;
        hideAlipay = hAlipay;
        mRatio = ratio;
    }

    public static YJPayYsdkDialog getInstance() {
        return instance;
    }

    /**
     * Multiplies the price to give the in-game currency amount shown in mGameCoin.
     */
    private int mRatio;
    private YJPayParams mParams;
    private String serverId;
    private String orderid;
    private int payMoney;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window animation before the content is attached.
        getWindow().setWindowAnimations(loadStyle("yj_dialogWindowAnim"));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(loadLayout("yj_pay_frame_ysdk"), null);

        setContentView(layout, mLayoutParams);

        mCloseBtn = layout.findViewById(loadId("gr_ysdk_dialog_title_bar_button_close"));
        mCloseBtn.setOnClickListener(this);

        mTitleText = layout.findViewById(loadId("gr_ysdk_dialog_title_bar_titletext"));

        mLayoutWechat = layout.findViewById(loadId("gr_ysdk_pay_part_layout_weichat"));
        mLayoutWechat.setOnClickListener(this);
        mLayoutAlipay = layout.findViewById(loadId("gr_ysdk_pay_part_layout_alipay"));
        mLayoutAlipay.setOnClickListener(this);

        mLayoutQQWallet = layout.findViewById(loadId("gr_ysdk_pay_part_layout_qqwallet"));
        mLayoutQQWallet.setOnClickListener(this);
        mLayoutQQCoin = layout.findViewById(loadId("gr_ysdk_pay_part_layout_qqcoin"));
        mLayoutQQCoin.setOnClickListener(this);
        mLayoutQQCard = layout.findViewById(loadId("gr_ysdk_pay_part_layout_qqcard"));
        mLayoutQQCard.setOnClickListener(this);
        mLayoutPhoneCard = layout.findViewById(loadId("gr_ysdk_pay_part_layout_phonecard"));
        mLayoutPhoneCard.setOnClickListener(this);
        mGameCoin = layout.findViewById(loadId("gr_ysdk_pay_game_coin"));
        mRmbCoin = layout.findViewById(loadId("gr_ysdk_pay_rmb_coin"));

        // mParams is read here without a null check, so a dialog built with null params fails on
        // creation. For example, a price of 6 and a ratio of 10 show 元宝 × 60 and ￥6.00.
        if (mParams.getProductName() != null)
            mGameCoin.setText("元宝 × " + (mParams.getPrice() * mRatio));
        if (mParams.getProductName() != null)
            mRmbCoin.setText("￥" + mParams.getPrice() + ".00");
        mTitleText.setText("确认支付方式");
        if (hideAlipay != 0) {
            mLayoutAlipay.setVisibility(View.VISIBLE);
            mLayoutPhoneCard.setVisibility(View.GONE);
        } else {
            mLayoutAlipay.setVisibility(View.GONE);
            mLayoutPhoneCard.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "onCreate");
        // Cached once here; enterSelect sends these values, not any later changes to mParams.
        payMoney = mParams.getPrice();
        serverId = mParams.getServerId() + "";
        orderid = mParams.getOrderID();
        applyDialogCompat();
    }

    /**
     * Ignores payType and uses mPayType, which onClick sets just before calling this.
     */
    private void enterSelect(int payType) {
        if (mParams == null) {
            Log.i(TAG, "toPay WdToBuyInfo is null");
            return;
        }
        // This default changes only mParams; the serverId argument sent below is still the value
        // cached in onCreate.
        if (TextUtils.isEmpty(mParams.getServerId()))
            mParams.setServerId("1");
        if (mParams.getProductDesc() == null) {
            mParams.setProductDesc("商品");
        }
        // mPayType is only ever 0 or 1, so one of these two cases always runs.
        switch (mPayType) {
            case 0:
                if (Utils.isWeChatClientAvailable(getActivity())) {
                    // With no listener set, an installed app leads to no action at all.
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
            case 1:
                if (Utils.isAlipayClientAvailable(getActivity())) {
                    if (this.actionListener != null) {
                        Bundle args = new Bundle();
                        args.putString("ActionCode.Argument.serverId", serverId);
                        args.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
                        args.putString("ActionCode.Argument.order", orderid);
                        this.actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, this, args);
                    }
                } else {
                    dialog((Activity)mContext,"您未安装支付宝，请安装后重试！");
                }
                break;

        }
    }

    public void onClick(View v) {
        if (v == mLayoutWechat) {
            mPayType = 0;
            enterSelect(mPayType);
        }
        if (v == mLayoutAlipay) {
            mPayType = 1;
            enterSelect(mPayType);
        }
        // Calls dismiss on the static instance rather than close(), so the orientation handling in
        // close() does not run on this path.
        if (v == mCloseBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        }
        // These four methods never pay; each tap shows the same popup pointing the user to WeChat.
        if (v == mLayoutQQWallet || v == mLayoutQQCoin || v == mLayoutQQCard || v == mLayoutPhoneCard) {
            dialog((Activity)mContext,"该支付方式暂未开通，请选择微信支付！");
        }
    }

    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
        Log.i(TAG, "setViewSize");
    }

    /**
     * Builds a notice with msg and an OK button that dismisses it, sized by setPopSize and centred
     * over the static instance's window.
     */
    private void dialog(Activity ctx, String msg) {
        final PopupWindow popupWindow = new PopupWindow(ctx);
        View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
        popupWindow.setContentView(view);
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        setPopSize(ctx, popupWindow);
        popupWindow.setOutsideTouchable(true);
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

        // getInstance() supplies the anchor, so the popup sits over the newest dialog, which is
        // this one unless another was constructed later.
        popupWindow.showAtLocation(getInstance().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Width is half the longer screen side and height is 40% of the shorter one, so the size is
     * the same in either orientation: 1920 by 1080 and 1080 by 1920 both give 960 by 432.
     */
    private void setPopSize(Context ctx, PopupWindow popupWindow) {
        int screenWidth = ScreenUtils.getScreenWidth(ctx);
        int screenHeight = ScreenUtils.getScreenHeight(ctx);
        int width;
        int height;
        if (screenWidth > screenHeight) {
            width = (int) (screenWidth * 0.5f);
        } else {
            width = (int) (screenHeight * 0.5f);
        }
        if (screenWidth > screenHeight) {
            height = (int) (screenHeight * 0.4f);
        } else {
            height = (int) (screenWidth * 0.4f);
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    @Override
    public void close() {
        // Only when the flag is set and YJState reports orientation value 1 does this request
        // portrait before dismissing. Clearing the flag makes the request happen at most once per
        // setting.
        if (isChangeScreenOrientation && YJState.get().getScreenOrientation() == 1) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isChangeScreenOrientation = false;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
