/*
 * Shows a dialog with a gift's code and a copy button, and fetches the code first when the gift
 * has not been claimed yet. onCreate inflates the layout and wires the copy button. It then picks
 * the first state: a progress layout when there is no gift or getHad() is 0, with a code request
 * sent in the second case, and otherwise the code right away. notifyDataChanged takes the
 * GiftCodeResultBean reply, swaps the progress layout for the code or an error tip, and may ask
 * the container to refresh gift info. updateLoadingView is the single switch between those two
 * layouts.
 */
package com.selvora.mobile.popwindows;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.CommonUtils;
import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJTipDialogFragment;
import com.selvora.mobile.utils.Utils;

public class YJGetGiftCodePop extends YJBaseDialog {
	private GiftInfo mGiftInfo;
	private IActionContainer mContainer;
	private View mPopView;
	private RelativeLayout mLayoutProgress;
	private RelativeLayout mLayoutGiftCode;
	private RelativeLayout mLayoutGiftTitle;

	private ImageView mIvIcon;
	private TextView mTvGiftName;
	private TextView mTvGiftCode;
	private Button mBtnCopy;


	public YJGetGiftCodePop(Context context,IActionContainer container,GiftInfo data) {
		super(context, ResLoader.get(context).style("yj_LoginDialog"));
		mGiftInfo = data;
		mContainer = container;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mPopView = inflater.inflate(loadLayout("yj_getgiftcode_pop"), null);
		mLayoutProgress = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_progress"));
		mLayoutGiftCode = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_giftcode"));
		mLayoutGiftTitle = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_gifttitle"));
		mIvIcon = (ImageView) mPopView.findViewById(loadId("gr_img_icon_giftdetail"));
		mTvGiftName = (TextView) mPopView.findViewById(loadId("gr_giftname_detail"));
		mTvGiftCode = (TextView) mPopView.findViewById(loadId("gr_tv_giftcode"));
		// A null gift leaves the code text empty until a reply fills it.
		mTvGiftCode.setText(mGiftInfo == null ? null : mGiftInfo.getCode());
		mBtnCopy = (Button) mPopView.findViewById(loadId("gr_getgiftcode_copy"));
		// Copying, toasting and dismissing happen in one tap, so the dialog closes as soon as the
		// code is on the clipboard.
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the shown code: a code just handed out is not in mGiftInfo
				CommonUtils.copy2Clipboard(getContext(), "kkk", mTvGiftCode.getText().toString());
				ToastUtils.toastShow(getContext(), "复制成功！");
				dismiss();
			}
		});
		setContentView(mPopView);
		setBackGroundAlpha(0.3f);
		// With no gift there is nothing to request, so the progress layout stays up until
		// notifyDataChanged runs.
		if(mGiftInfo == null){
			updateLoadingView(true);
		}else if(mGiftInfo.getHad() == 0){
			// A getHad() of 0 means the code still has to be fetched, so the progress layout stays
			// up until the reply arrives.
			//显示自己去领取
			updateLoadingView(true);
			Bundle args = new Bundle();
			// The request carries getHd(), not getCode(), as the gift to claim.
			args.putString("ActionCode.Argument.giftCode", mGiftInfo.getHd());
			sendAction(ActionCode.ACTION_REQUEST_GIFT_CODE, args);
		}else{
			//显示区领取
			updateLoadingView(false);
		}
		// Sizing runs after setContentView so it applies to the window that now holds the inflated
		// view.
		setDialogSize();
	}

	private void setDialogSize(){
		getWindow(0.8f, WindowManager.LayoutParams.WRAP_CONTENT,0,
				0, 0.8f, WindowManager.LayoutParams.WRAP_CONTENT,0,0).setGravity(Gravity.CENTER);
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		// The progress layout is hidden before the reply is checked, so a null reply still leaves
		// the title and code layouts showing.
		updateLoadingView(false);
		if(data != null){
			// The action argument is not checked, and any non-null data is cast to
			// GiftCodeResultBean.
			GiftCodeResultBean giftCode = (GiftCodeResultBean) data;
			// Success needs both ret equal to 1 and a non-empty code; for example, ret 1 with an
			// empty code goes to the error tip.
			if(giftCode.ret == 1 && !TextUtils.isEmpty(giftCode.getCode())){
				mTvGiftCode.setText(giftCode.getCode());
				// Gift info is refreshed only when the YJSDK_GAME_TYPE meta-data value is not 1,
				// and only when a container was given.
				if(Utils.getIntFromMetaData(getActivity(), "YJSDK_GAME_TYPE") != 1){
					if(mContainer != null){
						mContainer.sendAction(ActionCode.ACTION_REQUEST_GIFT_INFO, null);
					}
				}
			}else{
				showErrorTip(giftCode.msg);
			}
		}
	}

	/**
	 * true shows only the progress layout; false hides it and shows the title and code layouts.
	 */
	private void updateLoadingView(boolean isLoading){
		if(isLoading){
			mLayoutProgress.setVisibility(View.VISIBLE);
			mLayoutGiftTitle.setVisibility(View.GONE);
			mLayoutGiftCode.setVisibility(View.GONE);
		}else{
			mLayoutProgress.setVisibility(View.GONE);
			mLayoutGiftTitle.setVisibility(View.VISIBLE);
			mLayoutGiftCode.setVisibility(View.VISIBLE);
		}
	}

	private void showErrorTip(String msg) {
		YJTipDialogFragment dialog = new YJTipDialogFragment();
		dialog.setDialogArguments("领取失败！" + msg, "确 定", null);
		dialog.hideNegativeButton(true);
		// Closing the tip also dismisses this dialog, so a failed claim ends the whole flow.
		dialog.setCloseListener(new IDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog, int button) {
				YJGetGiftCodePop.this.dismiss();
			}
		});
		dialog.show(getActivity());
	}
}
