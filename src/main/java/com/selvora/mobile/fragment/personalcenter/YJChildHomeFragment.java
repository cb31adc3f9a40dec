/*
 * Builds the home page of the personal center: logout, change password, bind phone and the fcm
 * real-name entry. onCreateView only inflates the layout; views are looked up in onActivityCreated
 * and their status text is taken from YJState. The three entries open inner views through the
 * YJInnerViewOperator singleton. onDestroyView pops any of those inner views that is still
 * current. The unbound phone status also shows a reminder dialog at most once per day per account.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.YJTipDialogFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.view.YJInnerBindingPhone;
import com.selvora.mobile.widget.view.YJInnerChangePwdView;
import com.selvora.mobile.widget.view.YJInnerFcmView;

import java.util.Date;

public class YJChildHomeFragment extends YJBaseFragment implements View.OnClickListener{
	private static YJChildHomeFragment instance;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private LinearLayout mFcmLayout;

	private TextView tvBindPhoneStatus;
	private TextView tvFcmStatus;
	private final String TAG = "YJChildHomeFragment";

	/**
	 * synchronized, so concurrent first calls still create only one shared instance.
	 */
	public static synchronized YJChildHomeFragment getInstance(){
		if(instance == null){
			instance = new YJChildHomeFragment();
		}
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(loadLayout("yj_personcenter_homepage_fragment"),null);
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is available here because onCreateView has already returned the inflated
		// layout.
		initView(getView());
	}
	private void initView(View rootView) {
		//注销操作
		Button logoutBtn = (Button) rootView.findViewById(loadId("gr_logout_account"));
		logoutBtn.setText("注销账号");
		logoutBtn.setTextSize(20);
		logoutBtn.setTextColor(Color.WHITE);
		logoutBtn.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Logout is not handled here; it is only sent on as an action.
				sendAction(ActionCode.ACTION_LOGOUT, null);
			}
		});

		//修改密码的布局
		mChangePwdLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_changepwd_layout"));
		mChangePwdLayout.setOnClickListener(this);

		//更换手机号的布局
		mBindPhoneLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_changebindphone_layout"));
		mBindPhoneLayout.setOnClickListener(this);

		//防沉迷
		mFcmLayout = (LinearLayout) rootView.findViewById(loadId("gr_personal_center_fcm_layout"));
		mFcmLayout.setOnClickListener(this);

		tvBindPhoneStatus = (TextView) rootView.findViewById(loadId("gr_personal_center_changebindphone_status"));
		tvFcmStatus = (TextView) rootView.findViewById(loadId("gr_personal_center_fcm_status"));

		// An account counts as bound only when getBindPhone() is exactly "1".
		updateBindPhoneView(YJState.get().getBindPhone().equals("1"));
		updateRealNameVerifyView(YJState.get().isRealNameVerified());
		
	}

	public void updateRealNameVerifyView(boolean verify) {
		// getResources needs the fragment attached, hence the isShowing (isAdded) guard. The null
		// checks cover calls made before initView has run.
		if(isShowing() && tvFcmStatus != null && mFcmLayout != null) {
			if(verify) {
				tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
				tvFcmStatus.setText("已认证");
				// Once verified, the entry stops taking clicks; nothing in the unverified branch
				// makes it clickable again.
				mFcmLayout.setClickable(false);
			} else {
				tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
				tvFcmStatus.setText("未认证");
				// The yj_jump_fcm flag opens the same inner view as tapping the fcm entry. The
				// flag is then cleared, so the jump happens only once.
				if(YJSharePreferences.getBoolean(getActivity(), "yj_jump_fcm")) {
					YJInnerViewOperator.getInstance().toShowNextView(608, null);
					YJSharePreferences.save(getActivity(), "yj_jump_fcm", false);
				}
			}
		}
	}

	public void updateBindPhoneView(boolean bind) {
		if(tvBindPhoneStatus != null && mBindPhoneLayout != null) {
			if(bind) {
				tvBindPhoneStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
				tvBindPhoneStatus.setText("已绑定");
				mBindPhoneLayout.setClickable(false);
			} else {
				tvBindPhoneStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
				tvBindPhoneStatus.setText("未绑定");

				String account = YJState.get().getUname();


				// The stamp is kept per account and counts whole days since the epoch, that is
				// milliseconds divided by 86,400,000. A stored "100" and a current "101" differ by
				// 1, which is over 0, so "101" is saved and the tip shows. A second call on day
				// 101 gives 0 and shows nothing. An empty string means there is no stamp yet.
				String lastTime = YJSharePreferences.getString(getActivity(), "yj_not_bind_last_time_"+ account);
				String currTime = "" + new Date().getTime() / (1000 * 60 * 60 * 24);

				if (lastTime.equals("") || Long.valueOf(currTime) - Long.valueOf(lastTime) > 0) {
					YJSharePreferences.save(getActivity(), "yj_not_bind_last_time_" + account, currTime);
					showBindPhoneTip(getActivity(), "您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！");
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v == mChangePwdLayout){//修改密码
			YJInnerViewOperator.getInstance().toShowNextView(602, null);
		}else if(v == mBindPhoneLayout){//更换手机号
			YJInnerViewOperator.getInstance().toShowNextView(603, null);
		}else if(v == mFcmLayout) {
			YJInnerViewOperator.getInstance().toShowNextView(608, null);
		}


	}
	
	/**
	 * 关闭功能
	 */
	@Override
	public void close() {
		// Pops the current inner view before finishing the host activity.
		YJInnerViewOperator.getInstance().back(getActivity());
		getActivity().finish();
	}

	private void showBindPhoneTip(Activity act, String msg) {
		YJTipDialogFragment tipDialog = new YJTipDialogFragment();
		tipDialog.setDialogArguments(msg);
		tipDialog.setPositiveClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The positive button only asks actionListener to show phone binding; with no
				// listener set, it does nothing.
				if(actionListener != null) {
					actionListener.handleAction(ActionCode.ACTION_SHOW_BIND_PHONE, YJChildHomeFragment.this, null);
				}
			}
		});
		tipDialog.show(act);
	}


	/**
	 * Shown in the panel's frame, not as a dialog: showing means added there.
	 */
	@Override
	public boolean isShowing() {
		return isAdded();
	}

	@Override
	public void onDestroyView() {
		YJFrameInnerView view = YJInnerViewOperator.getInstance().getCurrentView();
		// Only the three inner views opened from this page are popped; any other current view is
		// left in place.
		if(view instanceof YJInnerChangePwdView || view instanceof YJInnerFcmView || view instanceof YJInnerBindingPhone) {
			Log.e("back");
			YJInnerViewOperator.getInstance().back(getActivity());
		}
		super.onDestroyView();
	}
}
