/*
 * Shows the UnionPay amount picker. A grid lists preset yuan amounts from the `yj_alipay_choice`
 * string array, and an input field lets the user type an amount instead. Each pick or edit writes
 * "productCount" (yuan × the coin exchange rate) into a cloned transfer info. Confirm divides that
 * back to yuan, rejects amounts under 5 and sends the upload action with server id, pay count and
 * order id. `mCurrentChoice` is shared by the grid, the adapter and the focus listener, and
 * `resume` must run before any click because it fills `mToBuyInfo` and the grid.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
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

/**
 * 银联支付的ui界面
 */
public class YJInnerUpmpView extends YJBaseInnerView implements View.OnClickListener,
		RequestCallback{
	
	private Context mContext;
	private static final String TAG = "GrInnerUpmpView";
	private Button mSureButton;
	private TextView mTitleTextView;
	public static boolean isClick = false;
	private TextView mTitleLeftButton;
	private EditText mInputMoney;
	private TextView mExchangeRateText;
	private ScrollView mScrollView;
	private GridView mGridView;
	private List<String> mList;
	/**
	 * Index into `mList` of the highlighted grid cell; -1 while the money field has focus, so the
	 * adapter highlights no cell.
	 */
	private int mCurrentChoice = 0;
	/**
	 * Clone of the transfer info under key 9001, taken on first resume; null if cloning throws,
	 * which `toPay` checks.
	 */
	private YJTransferInfo mToBuyInfo;
	private CoinInfoResultBean mCoinInfo;
	
	private View mFrameView;

	public YJInnerUpmpView(Context context) {
		super(context);
		
		mContext = context;
		// Read once from the pay center's static field; later code reads both this copy and the
		// static field for the exchange rate.
		mCoinInfo = YJInnerFragementPayCenterView.mCoinInfo;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
		
		View view = inflater.inflate(loadLayout("yj_pay_choice_money"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
		// Clears the frame's scroll view so the amount layout becomes its only child.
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
		mTitleLeftButton = (TextView) view
				.findViewById(loadId("gr_title_bar_button_left"));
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
		
		// Gaining focus hands the choice to typed input (-1); losing focus sets index 0 but
		// rewrites neither "productCount" nor the grid highlight.
		mInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if(mCurrentChoice == -1) {
						return;
					} else {
						mCurrentChoice = -1;
					}
				} else {
					mCurrentChoice = 0;
				}
			}
		});
		
	}
	
	@Override
	protected void resume(boolean isFirstResume, int requestCode) {
		if (isFirstResume) {
			isClick = false;
			try {
				this.mToBuyInfo = YJInnerViewOperator.getInstance().getTransferInfo(9001)
						.clone();
			} catch (CloneNotSupportedException e) {
				this.mToBuyInfo = null;
			}
		} else {
			Log.i(TAG, "resume boolean is false");
		}
		// The preset list is reloaded from resources on every resume, not only the first.
		mList = Arrays.asList(getResources().getStringArray(ResLoader.get(getContext()).array("yj_alipay_choice")));
		// The format string has no specifiers, so the result is just "支付中心" and the second
		// argument is unused.
		mTitleTextView.setText(String.format("支付中心", "银联支付"));
		
		// Runs before the adapter is built so `getView` highlights the choice it settles on.
		setDefaultChoice();
		GridAdapter adapter = new GridAdapter(getContext());
		adapter.setList(mList);
		mGridView.setAdapter(adapter);
		
		int rate = Integer.parseInt(YJInnerFragementPayCenterView.mCoinInfo.getExchangeRate());
		// Overwrites "productCount" with the chosen preset; e.g. preset "10" at rate 10 gives 100.
		mToBuyInfo.addElement("productCount",
				Integer.parseInt(mList.get(mCurrentChoice)) * rate);
	}

	/**
	 * 设置默认选择，当输入金额后重新选择
	 */
	private void setDefaultChoice() {
		// Rounds the incoming coin count up to the smallest preset that covers it. With presets 5,
		// 10, 50 and rate 10, a count of 80 skips 50 and stops at index 1 (100); a count of 1000
		// matches none and ends on the last index (500).
		if (null != mToBuyInfo) {
			// Requires "productCount" to already hold an Integer; unboxing fails otherwise.
			int coinCount = (Integer) mToBuyInfo.getValueByKey("productCount");
			if (coinCount < 1) {
				mToBuyInfo.addElement("productCount",
						Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchangeRate()));
				return;
			}
			int rate = Integer.parseInt(YJInnerFragementPayCenterView.mCoinInfo.getExchangeRate());
			for (int i = 0; i < mList.size(); i++) {
				if (coinCount <= Integer.parseInt(mList.get(i)) * rate) {
					mCurrentChoice = i;
					break;
				} else {
					mCurrentChoice = i;
				}
			}
			mToBuyInfo.addElement("productCount",
					Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchangeRate()));
		}
	}
	
	
	/**
	 * 返回要显示的文本信息
	 * 
	 * @param choice
	 *            当前选择
	 */
	private Spanned getResultShowText(int choice) {

		// `choice` is a yuan amount; e.g. choice 10 at rate 10 shows 100 in bold red followed by
		// the coin name from `getbName`.
		String newMessageInfo = "您将充值<font color='red'><b>" + Integer.parseInt(mCoinInfo.getExchangeRate()) * choice + "</b></font>"
				+ mCoinInfo.getbName();
		return Html.fromHtml(newMessageInfo);
	}
	
	@Override
	public void onClick(View v) {
		if (v == mSureButton) {
			// Integer division turns coins back into yuan, e.g. 100 / 10 = 10; any remainder is
			// dropped.
			int payCount = (Integer)(mToBuyInfo.getValueByKey("productCount"))/Integer.parseInt(mCoinInfo.getExchangeRate());
			if(isFitSheDiao(payCount)) {
				// isClick is static, so a second confirm in any instance is ignored until a new
				// view of this class is shown.
				if (!isClick) {
					isClick = true;
					toPay(YJPayType.upmp);
				}
			}
		} else if (v == mTitleLeftButton) {
			// Sets the pay center's pay type to `maxError` before returning to the previous view.
			YJInnerFragementPayCenterView.setmPayType(YJPayType.maxError);
			YJInnerViewOperator.getInstance().back(mContext);
		}

	}

	/**
	 * Only `upmp` sends anything; other pay types fall through to the empty default.
	 */
	public void toPay(YJPayType type) {
		switch (type) {
		
		case upmp:
			if (null == mToBuyInfo) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			}
			Bundle args = new Bundle();
			args.putString("ActionCode.Argument.serverId", (String) mToBuyInfo.getValueByKey("payServerId"));
			// Sends the same coins-to-yuan division as `onClick`, as a decimal string.
			args.putString("ActionCode.Argument.payCount", String.valueOf((Integer) mToBuyInfo.getValueByKey("productCount")
					/ Integer.parseInt(mCoinInfo.getExchangeRate())));
			args.putString("ActionCode.Argument.order", (String) mToBuyInfo.getValueByKey("payOrderId"));
			sendAction(ActionCode.ACTION_UPLOAD_UPMPPAY_INFO, args);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "GrInnerUpmpView:onKeyDown");
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onRequestFinished(String flag, Object data) {
		
	}
	
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private List<String> mList = null;

		public GridAdapter(Context cxt) {
			mContext = cxt;

			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * 设置list
		 */
		public void setList(List<String> list) {
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles cells by storing the inner TextView as the view's tag, so only freshly inflated
		 * cells call `findViewById`.
		 */
		public View getView(int index, View view, ViewGroup p) {
			View contentView = null;
			TextView textView = null;
			if (view == null) {
				contentView = mInflater.inflate(
						loadLayout("yj_pay_gridview_item"), null);
				textView = (TextView) contentView
						.findViewById(loadId("gr_text_item"));
				contentView.setTag(textView);
			} else {
				contentView = view;
				textView = (TextView) contentView.getTag();
			}
			String item = mList.get(index);
			if (null != item) {
				textView.setText(item + "元");
			}
			// With `mCurrentChoice` at -1 no cell matches, so every cell gets the plain
			// background.
			if (index == mCurrentChoice) {
				textView.setBackgroundResource(loadDrawable("yj_choice_item_bg_select"));
			} else {
				textView.setBackgroundResource(loadDrawable("yj_choice_item_bg"));
			}
			return contentView;
		}
	}

	private class MyItemClickLIstener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// If the field had focus, clearing it runs the focus listener (choice becomes 0) and
			// the click proceeds even for the same cell; otherwise a repeat click on the current
			// cell is ignored.
			if (mInputMoney.hasFocus()) {
				mInputMoney.clearFocus();
			} else if (mCurrentChoice == position) {
				return;
			}
			// Emptying the field triggers the text watcher, which skips empty text, so the preset
			// written below is kept.
			mInputMoney.setText("");
			TextView textView = (TextView) view
					.findViewById(loadId("gr_text_item"));
			textView.setBackgroundResource(loadDrawable("yj_choice_item_bg_select"));
			// Un-highlights the previous cell by child index within the grid's current child
			// views.
			if (mCurrentChoice >= 0) {
				adapterView.getChildAt(mCurrentChoice)
						.findViewById(loadId("gr_text_item"))
						.setBackgroundResource(loadDrawable("yj_choice_item_bg"));
			}
			mCurrentChoice = position;
			mToBuyInfo.addElement("productCount", 
					Integer.parseInt(mList.get(mCurrentChoice)) * Integer.parseInt(mCoinInfo.getExchangeRate()));
			Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
		};

	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {};

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {};

		// The typed text must parse as an int, or `parseInt` throws; e.g. "20" at rate 10 stores
		// 200.
		public void afterTextChanged(Editable s) {
			if(null != s) {
				String money = s.toString();
				if(!"".equals(money)) {
					mToBuyInfo.addElement("productCount", 
							(Integer.parseInt(money) * Integer.parseInt(mCoinInfo.getExchangeRate())));
				}
			}
		};
	};
	
	/**
	 * 输入的是否符合标准，小于5元不能充值。
	 */
	private boolean isFitSheDiao(int payMoney) {
		// Any amount below 5 yuan shows a toast and returns false, so `onClick` never reaches
		// `toPay`.
		boolean flag = false;
		if(payMoney < 5) {
			Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void pause() {
		Log.i(TAG, "GrInnerUpmpViewpause");
		super.pause();
	}
	
	
}
