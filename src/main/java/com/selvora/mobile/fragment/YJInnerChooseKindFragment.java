/*
 * Lets the user pick a payment method from three rows and pushes each choice to the money fragment
 * given in the constructor via setPageType. It also notifies a static listener. Coin info is
 * cached in a static field and loaded from preferences only while it is null. A stored price above
 * mMaxPrice leaves only the UnionPay-type row visible and selected; otherwise the WeChat row is
 * the default.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.mobile.alipay.YJPayType;
import com.selvora.mobile.utils.YJSharePreferences;

@SuppressLint("ValidFragment")
public class YJInnerChooseKindFragment extends YJBaseFragment implements View.OnClickListener {

    private final String TAG = "YJInnerChooseKindFragment";
    /**
     * Shared by all instances; once loaded it is reused and never reloaded by this class.
     */
    public static CoinInfoResultBean mCoinInfo = null;
    private YJInnerChooseMoneyFragment moneyFragment;
    /**
     * Static and called without a null check in onClick, so it must be set before any tap that
     * passes checkRateInfo.
     */
    private static OnClickKindChooseListener mListener;
    /**
     * Inflated once and reused; onCreateView detaches it from any previous parent because a view
     * can have only one parent.
     */
    private View mConvertView = null;

    private LinearLayout mAlipayButton;
    private LinearLayout mWeChatButton;
    private LinearLayout mUpmpButton;

    private YJPayType mPayType = YJPayType.upmp;

    private final int mMaxPrice = 20000;

    public YJInnerChooseKindFragment(YJInnerChooseMoneyFragment yjChooseMoneyFragment) {
        moneyFragment = yjChooseMoneyFragment;
    }

    public static void setOnClickKindChooseListener(OnClickKindChooseListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mConvertView == null) {
            mConvertView = inflater.inflate(loadLayout("yj_pay_fragement_kinds"), null);
        }
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }

        // Runs on every onCreateView, so selection and visibility are reset to the defaults each
        // time the view is recreated.
        initView();

        return mConvertView;
    }

    private void initView() {

        if (mCoinInfo == null) {
            mCoinInfo = YJSharePreferences.getCoinInfo(getActivity());
        }
        mAlipayButton = (LinearLayout) mConvertView.findViewById(loadId("gr_alipayButton"));
        mWeChatButton = (LinearLayout) mConvertView.findViewById(loadId("gr_weChatButton"));
        mUpmpButton = (LinearLayout) mConvertView.findViewById(loadId("gr_upmpButton"));

        mAlipayButton.setOnClickListener(this);
        mWeChatButton.setOnClickListener(this);
        mUpmpButton.setOnClickListener(this);

        // 金额超过上限时只允许银联支付
        if (YJSharePreferences.getInt(getActivity(), "yj_pay_price") > mMaxPrice) {
            setSelect(mUpmpButton);
            mAlipayButton.setVisibility(View.GONE);
            mWeChatButton.setVisibility(View.GONE);
            mPayType = YJPayType.upmp;
        } else {
            setSelect(mWeChatButton);
            mAlipayButton.setVisibility(View.VISIBLE);
            mWeChatButton.setVisibility(View.VISIBLE);
            mPayType = YJPayType.wechat;
        }
        moneyFragment.setPageType(mPayType);
    }

    @Override
    public void onClick(View v) {
        // Without a usable exchange rate the tap is refused with a toast and the selection, pay
        // type and listener are left untouched.
        if (checkRateInfo(mCoinInfo)) {
            setSelect(v);
            // The listener is notified before mPayType changes, so at that moment it still holds
            // the previous choice.
            mListener.onClickKindChooseListener();
            if (v == mAlipayButton) {
                mPayType = YJPayType.zhifubao;
            } else if (v == mWeChatButton) {
                mPayType = YJPayType.wechat;
            } else if (v == mUpmpButton) {
                mPayType = YJPayType.upmp;
            }

            moneyFragment.setPageType(mPayType);
        } else {
            Toast.makeText(getActivity(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears all three rows first, so exactly one row ends up selected.
     */
    private void setSelect(View v) {

        mAlipayButton.setSelected(false);
        mWeChatButton.setSelected(false);
        mUpmpButton.setSelected(false);

        v.setSelected(true);
    }

    public interface OnClickKindChooseListener {
        void onClickKindChooseListener();
    }

    /**
     * True only when coinInfo is non-null and its exchange rate is neither null nor empty.
     */
    public boolean checkRateInfo(CoinInfoResultBean coinInfo) {
        if (coinInfo != null) {
            String rate = coinInfo.getExchangeRate();
            if (TextUtils.isEmpty(rate)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

}
