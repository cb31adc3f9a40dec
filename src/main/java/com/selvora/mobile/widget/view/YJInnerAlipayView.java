/*
 * Alipay recharge screen where the user picks a preset amount from a grid or types one, then
 * confirms payment. The transfer info under key 9001 is cloned on first entry, and its
 * "productCount" holds a coin value equal to the yuan amount times the exchange rate. Every
 * selection path, including the default choice, a grid tap and typed text, overwrites
 * productCount. Confirming divides productCount by the rate to get yuan, checks the minimum and
 * the static isClick guard, then sends ACTION_UPLOAD_ALIPAY_INFO with the server id, amount and
 * order id. The exchange rate and coin name come from the pay center view's static coin info.
 */
package com.selvora.mobile.widget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.mobile.alipay.YJPayType;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

import java.util.Arrays;
import java.util.List;

public class YJInnerAlipayView extends YJBaseInnerView implements View.OnClickListener,
                        RequestCallback {

    private static final String TAG = "WdInnerAlipayView";
    private ScrollView mScrollView;
    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private Button mSureButton;
    private EditText mInputMoney;
    private View mFrameView;
    private Context mContext;
    private TextView mExchangeRateText;
    private GridView mGridView;

    private YJTransferInfo mToBuyInfo;

    /**
     * Index of the selected preset in mList, or -1 while the money input has focus.
     */
    private int mCurrentChoice = 0;

    private List<String> mList;
    /**
     * Copy of the pay center's static coin info taken at construction; resume and setDefaultChoice
     * read the static field directly, while the other paths use this copy.
     */
    private CoinInfoResultBean mCoinInfo;
    // 防止多次触发支付标识
    public static boolean isClick = false;

    public YJInnerAlipayView(Context context) {
        super(context);
        mContext = context;
        mCoinInfo = YJInnerFragementPayCenterView.mCoinInfo;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The frame layout's scroll area is emptied and filled with the amount choice layout, and
        // the frame is returned as the root.
        mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
        View view = inflater.inflate(loadLayout("yj_pay_choice_money"), null);
        mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
        mCurrentChoice = 0;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        mTitleLeftButton.setText(loadString("yj_topbar_ret"));
        mTitleLeftButton.setOnClickListener(this);
        mTitleTextView = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        mTitleTextView.setTextSize(16);
        mTitleTextView.setText("支付中心");


        mInputMoney = (EditText) findViewById(loadId("gr_money_count"));
        mExchangeRateText = (TextView) view.findViewById(loadId("gr_show_exchange_rate_text"));
        mExchangeRateText.setText("请选择充值金额");
        mSureButton = (Button) view.findViewById(loadId("gr_sure_button"));
        mSureButton.setText("确认支付");
        mSureButton.setOnClickListener(this);
        mGridView = (GridView) view.findViewById(loadId("gr_show_choice_gridview"));
        mGridView.setOnItemClickListener(new MyItemClickLIstener());

        mInputMoney.addTextChangedListener(mTextWatcher);
        mInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the input marks no preset as chosen; losing focus sets the index back
                // to 0 without changing productCount or the grid highlight.
                if (hasFocus) {
                    if (mCurrentChoice != -1) {
                        mCurrentChoice = -1;
                    }

                } else {
                    mCurrentChoice = 0;
                }
            }
        });
    }


    @Override
    protected void resume(boolean isFirstEnter, int flag) {
        if (isFirstEnter) {
            isClick = false;
            try {
                // Cloning keeps this screen's productCount edits off the shared transfer info; if
                // cloning fails, mToBuyInfo is null, and toPay checks for that.
                mToBuyInfo = YJInnerViewOperator.getInstance().getTransferInfo(9001).clone();
            } catch (CloneNotSupportedException e) {
                mToBuyInfo = null;
            }
        } else {
            Log.i(TAG, "resume boolean is false");
        }
        // Preset amounts in yuan, stored as strings that must each parse as an int.
        mList = Arrays.asList(this.getResources().getStringArray(
                ResLoader.get(getContext()).array("yj_alipay_choice")));
        mTitleTextView.setText(String.format("支付中心", "支付宝"));
        // Must run after mList is loaded and before the adapter is built, so that getView
        // highlights the chosen index.
        setDefaultChoice();
        GridAdapter adapter = new GridAdapter(getContext());
        adapter.setList(mList);
        mGridView.setAdapter(adapter);

        int rate = Integer.parseInt(YJInnerFragementPayCenterView.mCoinInfo.getExchangeRate());

        // Example: with preset "30" chosen and rate 10, productCount becomes 300.
        mToBuyInfo.addElement("productCount", Integer.parseInt(mList.get(mCurrentChoice)) * rate);
    }

    // 设置默认的充值金额选项
    private void setDefaultChoice() {
        if (mToBuyInfo != null) {
            int coinCount = (Integer) mToBuyInfo.getValueByKey("productCount");
            // Chooses the first preset whose coin value covers coinCount, or the last preset if
            // none does. With presets 6, 30 and 98 at rate 10, a count of 250 skips 60, stops at
            // 300 (index 1) and is stored as 300, while 2000 ends on index 2 and is stored as 980.
            if (coinCount >= 1) {
                int rate = Integer.parseInt(YJInnerFragementPayCenterView.mCoinInfo.getExchangeRate());
                for (int i = 0; i < mList.size(); i++) {
                    if (coinCount <= Integer.parseInt(mList.get(i)) * rate) {
                        mCurrentChoice = i;
                        break;
                    } else {
                        mCurrentChoice = i;
                    }
                }
                mToBuyInfo.addElement("productCount", Integer.parseInt(mList.get(mCurrentChoice))
                        * Integer.parseInt(mCoinInfo.getExchangeRate()));
            } else {
                mToBuyInfo.addElement("productCount", Integer.parseInt(mList.get(mCurrentChoice))
                        * Integer.parseInt(mCoinInfo.getExchangeRate()));
            }
        }
    }

    /**
     * Builds an HTML line with the argument times the rate in bold red, followed by the coin name,
     * and parses it into styled text.
     */
    private Spanned getResultShowText(int exchangeRate) {
        String newMessageInfo =
                "您将充值" + ":<font color='red'>" + "<b>"
                        + Integer.parseInt(mCoinInfo.getExchangeRate()) * exchangeRate
                        + "</b></font>" + mCoinInfo.getbName();
        return Html.fromHtml(newMessageInfo);
    }

    @Override
    public void onClick(View view) {
        if (view == mSureButton) {
            // 购买物品
            int payCount =
                    (Integer) mToBuyInfo.getValueByKey("productCount")
                            / Integer.parseInt(mCoinInfo.getExchangeRate());
            // Both the 5 yuan minimum and the static guard must pass; the guard is set before
            // toPay runs.
            if (isFitSheDiao(payCount) && !YJInnerAlipayView.isClick) {
                isClick = true;
                toPay(YJPayType.zhifubao);
            }
        } else if (view == mTitleLeftButton) {
            // 返回
            YJInnerFragementPayCenterView.setmPayType(YJPayType.maxError);
            YJInnerViewOperator.getInstance().back(mContext);
        }
    }

    public void toPay(YJPayType payType) {
        switch (payType) {


            case zhifubao:
                // Reached when cloning failed in resume; nothing is sent.
                if (mToBuyInfo == null) {
                    Log.i(TAG, "toPay WdToBuyInfo is null");
                    return;
                }
                Bundle args = new Bundle();
                args.putString("ActionCode.Argument.serverId", (String) mToBuyInfo.getValueByKey("payServerId"));
                // The yuan amount is computed here the same way as in onClick.
                args.putString("ActionCode.Argument.payCount", String.valueOf((Integer) mToBuyInfo.getValueByKey("productCount")
                        / Integer.parseInt(mCoinInfo.getExchangeRate())));
                args.putString("ActionCode.Argument.order", (String) mToBuyInfo.getValueByKey("payOrderId"));
                // Handled by the action listener, which receives this view as the container.
                sendAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, args);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled; its only button dismisses it and exits the
     * platform.
     */
    private void dialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(false);
        builder.setMessage("充值失败,请重试......");
        builder.setNegativeButton(getContext().getString(loadString("yj_show_ensure")),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        YJInnerViewOperator.getInstance().exitPlatform();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves productCount unchanged; otherwise the typed yuan amount times the
            // rate is stored, so 25 at rate 10 gives 250.
            if (s != null) {
                String money = s.toString();
                if (!"".equals(money)) {
                    mToBuyInfo.addElement("productCount",
                            Integer.parseInt(money)
                                    * Integer.parseInt(mCoinInfo.getExchangeRate()));
                }
            }
        }
    };
    // 最低充值金额判断
    private boolean isFitSheDiao(int payCount) {
        // Amounts below 5 yuan are rejected with a short toast.
        if (payCount < 5) {
            Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private class MyItemClickLIstener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When the input has focus, clearing it runs the focus listener, which resets the
            // index to 0, and the tap goes ahead even on the current cell; without focus, tapping
            // the already chosen cell does nothing.
            if (mInputMoney.hasFocus()) {
                mInputMoney.clearFocus();
            } else {
                if (mCurrentChoice == position) {
                    return;
                }
            }
            // Clearing the text fires afterTextChanged with empty text, which leaves productCount
            // alone until the tapped preset sets it below.
            mInputMoney.setText("");
            TextView textView = (TextView) view.findViewById(loadId("gr_text_item"));
            textView.setBackgroundResource(loadDrawable("yj_choice_item_bg_select"));
            if (mCurrentChoice >= 0) {
                // getChildAt indexes visible children, so this matches the adapter position only
                // while the grid shows from its first item.
                View oldView = parent.getChildAt(mCurrentChoice);
                View oldText = oldView.findViewById(loadId("gr_text_item"));
                oldText.setBackgroundResource(loadDrawable("yj_choice_item_bg"));
            }
            mCurrentChoice = position;
            // Example: tapping "98" at rate 10 stores 980.
            mToBuyInfo.addElement("productCount", Integer.parseInt(mList.get(mCurrentChoice))
                    * Integer.parseInt(mCoinInfo.getExchangeRate()));

            Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
        }
    }

    /**
     * Renders each preset as a cell with a yuan suffix and highlights the outer mCurrentChoice;
     * recycled cells keep their TextView in the tag.
     */
    public class GridAdapter extends BaseAdapter {

        private List<String> mList = null;

        private Context mContext;

        private LayoutInflater mInflater;

        public GridAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setList(List<String> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                convertView = mInflater.inflate(loadLayout("yj_pay_gridview_item"), null);
                textView = (TextView) convertView.findViewById(loadId("gr_text_item"));
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            String text = mList.get(position);
            if (text != null) {
                textView.setText(text + "元");
            }
            // Selection is read at bind time, so rebuilding the adapter in resume repaints the
            // highlight from mCurrentChoice.
            if (position == mCurrentChoice) {
                textView.setBackgroundResource(loadDrawable("yj_choice_item_bg_select"));
            } else {
                textView.setBackgroundResource(loadDrawable("yj_choice_item_bg"));
            }
            return convertView;
        }
    }

    @Override
    protected void pause() {
        Log.i(TAG, TAG + "pause");
        super.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, TAG + ":onKeyDown");

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestFinished(String flag, Object object) {
    }

}
