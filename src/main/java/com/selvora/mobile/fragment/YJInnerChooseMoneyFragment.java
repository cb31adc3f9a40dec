/*
 * Shows a payment confirmation page for the order stored under transfer key 9001. It turns that
 * order's product count into a yuan amount using the cached coin exchange rate, and fills in the
 * game name, role, SDK version and customer phone. When the confirm button is pressed, it packs
 * the server id, amount and order id into a Bundle and passes it to the action listener, under the
 * Alipay, WeChat or UPMP action code picked by setPageType. A YJGetEventNotify posted on the event
 * bus finishes the host activity. A nested adapter draws amount choices as check boxes and ticks
 * the one at mCurrentChoice.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;
import com.selvora.mobile.alipay.YJPayType;
import com.selvora.mobile.eventbus.YJGetEventNotify;
import com.selvora.mobile.eventbus.event.EventBus;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.YJTransferInfo;

import java.util.List;

@SuppressLint("NewApi")
public class YJInnerChooseMoneyFragment extends YJBaseFragment implements View.OnClickListener,YJInnerChooseKindFragment.OnClickKindChooseListener {

	private static final String TAG = "YJInnerChooseMoneyFragment";
	/**
	 * Clone of the 9001 record. It stays null when the record is absent or cloning is refused, and
	 * each payment branch then stops at its null check.
	 */
	private YJTransferInfo mToBuyInfo;
	/**
	 * Inflated once and reused each time the fragment's view is recreated.
	 */
	private View mConvertView = null;
	private TextView mVersionText;
	private TextView mOrderMoney;
	private TextView mGameText;
	private TextView mAccountText;
	private TextView mPhoneAndQQ;
	private Button mSureButton;
	/**
	 * -1 matches no adapter position, so no grid item is ticked.
	 */
	private int mCurrentChoice = -1;
	private YJPayType mPayType;
	private ScrollView mScrollView;
	private String orderId;
	private StringBuffer sb;
	/**
	 * Yuan amount from integer division of the product count by the exchange rate.
	 */
	private int payCount;
	private String serverId;
	/**
	 * Read from preferences on each initView. Its exchange rate is the divisor for every displayed
	 * and paid amount.
	 */
	private CoinInfoResultBean mCoinInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// register runs on every onCreateView and onDestroyView unregisters, so the bus keeps the
		// fragment only while it has a view.
		EventBus.getDefault().register(this);
		if (mConvertView == null) {
			mConvertView = inflater.inflate(loadLayout("yj_pay_fragement_money"), null);
		}
		
		// A reused view may still be attached to the previous container. Adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (null != parent) {
			parent.removeView(mConvertView);
		}
		
		// Runs on every view creation, so texts and listeners are set again on the reused view.
		initView();
		sb=new StringBuffer();
		return mConvertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		mCoinInfo = YJSharePreferences.getCoinInfo(getActivity());
		mOrderMoney = (TextView) mConvertView.findViewById(loadId("gr_pay_fragment_pay_money"));
		mOrderMoney.setOnClickListener(this);
        // When no record is stored under 9001, mToBuyInfo and the amount text are left as they
        // were, and confirm will not pay.
        YJTransferInfo info = YJInnerViewOperator.getInstance().getTransferInfo(9001);
        if (null != info) {
            Log.i("info", info.toString()+".."+info.getValueByKey("productCount"));
            // The cast from Object needs the stored value to be an Integer.
            int productCount = (int) info.getValueByKey("productCount");
            if (mCoinInfo == null) {
                Toast.makeText(getActivity(), "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
                mOrderMoney.setText("获取数据失败");
            } else {
                // Integer division drops the remainder: a product count of 1050 at rate 100 shows
                // "10元". The rate string must parse to a nonzero int.
                mOrderMoney.setText(productCount / Integer.parseInt(mCoinInfo.getExchangeRate()) + "元");
            }
            try {
                // If cloning throws, mToBuyInfo is set to null, which blocks payment in onClick.
                mToBuyInfo = info.clone();
            } catch (CloneNotSupportedException e) {
                mToBuyInfo = null;
            }
        }
		mScrollView = (ScrollView) mConvertView.findViewById(loadId("gr_scrollview_pay_fragment"));
		// Registers through a static setter, so a kind choice scrolls this page back to the top.
		YJInnerChooseKindFragment.setOnClickKindChooseListener(this);
		
		mGameText = (TextView) mConvertView.findViewById(loadId("gr_pay_fragment_pay_game"));
		mGameText.setText(Utils.getApplicationName(getActivity()));
		mAccountText = (TextView) mConvertView.findViewById(loadId("gr_pay_fragment_pay_account"));
		mAccountText.setText(YJSharePreferences.getString(getActivity(), "game_role"));
		mVersionText = (TextView) mConvertView.findViewById(loadId("gr_pay_sdkversion"));
		mVersionText.setText("v" + YJAPI.getInstance().getVersion());
		mSureButton = (Button) mConvertView.findViewById(loadId("gr_sure_button"));
		mSureButton.setOnClickListener(this);
		
		mPhoneAndQQ = (TextView) mConvertView.findViewById(loadId("gr_phone_qq"));
		// In portrait the phone number is inserted into the yj_grphone format string; in landscape
		// the bare number is shown.
		if(YJState.get().getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT){
			mPhoneAndQQ.setText(String.format(getString("yj_grphone"),YJSharePreferences.getString(getActivity(), "yj_customer_phonenum")));
		}else{
			mPhoneAndQQ.setText(YJSharePreferences.getString(getActivity(), "yj_customer_phonenum"));
		}
	
	}



	/**
	 * Must be called before the confirm button is clicked, because onClick switches on mPayType.
	 */
	public void setPageType(YJPayType payType) {
		mPayType = payType;
	}

	/**
	 * EventBus calls this on the main thread for each YJGetEventNotify while the view exists.
	 * getActivity is null once the fragment is detached, hence the check.
	 */
	public void onEventMainThread(YJGetEventNotify eventNotify) {
		if(getActivity()!= null){
			getActivity().finish();
		}

		
	}
    
	@Override
	public void onClick(View v) {
		if(v == mSureButton){
			// Without mToBuyInfo these reads are skipped and the null checks inside the switch stop
			// the payment.
			if (mToBuyInfo != null) {
				serverId =  (String) mToBuyInfo.getValueByKey("payServerId");
				// BaseSDK reads the order argument as the order id to pay, so the 9001 order id goes there.
				orderId = (String) mToBuyInfo.getValueByKey("payOrderId");
				// Same integer division as the displayed amount: 1050 coins at rate 100 give
				// payCount 10.
				payCount = ((int)mToBuyInfo.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchangeRate());
			}
			sb.setLength(0);
			switch (mPayType) {
			case zhifubao:
				// The client check comes first, so a missing Alipay app shows the dialog even when
				// order data is also missing.
				if(!Utils.isAlipayClientAvailable(getActivity())){
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
				}else if(mToBuyInfo == null){
			    	Log.i(TAG, "toPay WdToBuyInfo is null");
			    }else if (actionListener != null) {
			    	Bundle b = new Bundle();
			    	b.putString("ActionCode.Argument.serverId", serverId);
					b.putString("ActionCode.Argument.payCount", String.valueOf(payCount));
					b.putString("ActionCode.Argument.order", orderId);
					// The parent container is passed when one is set, so the handler reports back
					// to it rather than to this fragment.
					actionListener.handleAction(ActionCode.ACTION_UPLOAD_ALIPAY_INFO, null != getParentContainer() ? getParentContainer() : this, b);
				}
				break;
			case wechat:
				

				if(!Utils.isWeChatClientAvailable(getActivity())){
					dialog(getActivity(), "您未安装微信，请安装后重试！");
				}else if(mToBuyInfo == null){
					Log.i(TAG, "toPay wechat WdToBuyInfo is null");
				}else if (actionListener != null) {
					Bundle b = new Bundle();
					b.putString("ActionCode.Argument.serverId", serverId);
					// getPayCount recomputes the same value already stored in payCount.
					b.putString("ActionCode.Argument.payCount", String.valueOf(getPayCount()));
					b.putString("ActionCode.Argument.order", orderId);
					actionListener.handleAction(ActionCode.ACTION_UPLOAD_WXPAY_INFO, null != getParentContainer() ? getParentContainer() : this, b);
				}
				break;
			// UnionPay has no installed-client check; only order data and a listener are required.
			case upmp:
				if(mToBuyInfo == null){
					Log.i(TAG, "toPay WdToBuyInfo is null");
				}else if (actionListener != null) {
					Bundle b = new Bundle();
					b.putString("ActionCode.Argument.serverId", serverId);
					b.putString("ActionCode.Argument.payCount", String.valueOf(getPayCount()));
					b.putString("ActionCode.Argument.order", orderId);
					actionListener.handleAction(ActionCode.ACTION_UPLOAD_UPMPPAY_INFO,null != getParentContainer() ? getParentContainer() : this, b);
				}
				break;
			// Any other pay type does nothing on confirm.
			default:
				break;
			}
		}
	}
	
	/**
	 * Only reached after the mToBuyInfo null check. It divides by the exchange rate just as the
	 * display does.
	 */
	private int getPayCount() {
		return ((int)mToBuyInfo.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchangeRate());
	}

	 /**
	  * Adapter for amount strings shown as check boxes with a 元 suffix. A null list gives a count
	  * of zero.
	  */
	 public class GridAdapter extends BaseAdapter {

	        private Context mContext;
	        private LayoutInflater mInflater;
	        private List<String> mList = null;

	        public GridAdapter(Context context) {
	            mContext = context;
	            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }
	        
	        public void setList(List<String> list) {
	            this.mList = list;
	            notifyDataSetChanged();
	        }

	        @Override
	        public int getCount() {
	            return mList == null ? 0 : mList.size();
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
	        public View getView(int index, View convertView, ViewGroup parent) {
	        	Log.i(TAG, "getView index: "+index+"....."+mCurrentChoice);
	        	CheckBox textView;
	            // The check box is stored as the row's tag, so recycled rows skip findViewById.
	            if (convertView == null) {
	                convertView = mInflater.inflate(loadLayout("yj_pay_gridview_item"), null);
	                textView = (CheckBox) convertView.findViewById(loadId("gr_text_item"));
	                convertView.setTag(textView);
	            } else {
	                textView = (CheckBox) convertView.getTag();
	            }
	            String text = mList.get(index);
	            if (text != null) {
	                textView.setText(text + "元");
	            }
	            // Checked state is set explicitly both ways because recycled rows may carry an old
	            // tick.
	            if(index == mCurrentChoice){
	                textView.setChecked(true);
	            }else{
	            	textView.setChecked(false);
	            }
	            return convertView;
	        }

	    }

	@Override
	public void onClickKindChooseListener() {
		mScrollView.scrollTo(0, 0);
	}
	
	/**
	 * Shows the message in a YJDialogFragment through the activity's fragment manager.
	 */
	private void dialog(Activity ctx,String msg){
		YJDialogFragment dialog = new YJDialogFragment();
		dialog.setMessage(msg);
		dialog.show(ctx.getFragmentManager(), "");
	}

}
