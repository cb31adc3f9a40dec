/*
 * Builds the customer-service page of the personal center and answers taps on its three entries:
 * phone hotline, online service and QQ. Contact details come from YJSharePreferences keys that are
 * read when an entry is tapped. The QQ entry is the exception: its visibility and its listener are
 * settled once, when the view is created. getInstance hands out one shared object, so the same
 * fragment is reused every time the page is shown.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * 客服中心的fragment
 */
public class YJChildCustomerServiceFragment extends YJBaseFragment implements View.OnClickListener{
	private static YJChildCustomerServiceFragment instance;
	private TextView mVersionText;
	private View mConsumerHotline, mOnlineService, mQQOnlineService;
	private TextView tvQQ;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static YJChildCustomerServiceFragment getInstance(){

		if(instance == null){
			instance = new YJChildCustomerServiceFragment();
		}
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		View view = inflaters.inflate(loadLayout("yj_personcenter_download_fragment"),null);
		
		mConsumerHotline = view.findViewById(loadId("gr_consumer_hotline"));
		mOnlineService = view.findViewById(loadId("gr_online_service"));
		mQQOnlineService = view.findViewById(loadId("gr_qq_online_service"));
		mVersionText = (TextView) view.findViewById(loadId("gr_kefu_sdkversion"));

		mConsumerHotline.setOnClickListener(this);
		mOnlineService.setOnClickListener(this);

		tvQQ = (TextView) view.findViewById(loadId("yj_tv_qq"));

		// The QQ entry gets a click listener only when a QQ number is stored. INVISIBLE rather
		// than GONE keeps its space in the layout, so the other entries do not shift.
		if(!TextUtils.isEmpty(YJSharePreferences.getString(getActivity(), "yj_customer_qq"))) {
			mQQOnlineService.setVisibility(View.VISIBLE);
			tvQQ.setVisibility(View.VISIBLE);
			mQQOnlineService.setOnClickListener(this);
		} else {
			mQQOnlineService.setVisibility(View.INVISIBLE);
			tvQQ.setVisibility(View.INVISIBLE);
		}

		
		return view;
	}
	@Override
	public void onClick(View v) {
		if(v == mConsumerHotline){
			try {
				// get with a default of "" sends both a missing key and an empty value to the
				// placeholder toast, instead of opening a dialer with a bare "tel:" URI.
				if(YJSharePreferences.get(getActivity(), "yj_customer_phonenum", "").equals("")){
					
					ToastUtils.toastShow(getActivity(),"功能完善中，敬请期待");
					return;
				}
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. Any exception from starting it, such as no app handling the intent, is
				// caught below and only printed.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ YJSharePreferences.getString(getActivity(), "yj_customer_phonenum"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(v == mOnlineService){
			// The dialog is built with 0 for portrait and with 1 for any other orientation that
			// YJState reports.
			if(YJState.get().getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT){
				YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(0);
				
				onlineServiceDialogFragment.show(getActivity());
			}else {
				YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(1);
				onlineServiceDialogFragment.show(getActivity());
			}
		}
		if (v == mQQOnlineService) {
			// Without the QQ client only a toast appears. Otherwise the stored number is copied to
			// the clipboard rather than opened in a chat.
			if(!Utils.isQQClientAvailable(getActivity())) {
				ToastUtils.toastShow(getActivity(), "请安装QQ");
				return;
			}

			String qq = YJSharePreferences.getString(getActivity(),"yj_customer_qq");
			Utils.copyQQ2Clipboard(getActivity(), qq);
			ToastUtils.toastShow(getActivity(), "已复制QQ号至剪切板");
		}
	}
	
	
	
}
