package com.selvora.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.popwindows.YJGetGiftCodePop;
import com.selvora.mobile.utils.Utils;

/**
 * 礼包详情的fragment
 */
public class YJGiftFragmentDetail extends YJBaseFragment implements View.OnClickListener {

	/**
	 * One shared instance. Values from the setters stay until they are set again, so they are set
	 * before each show.
	 */
	private static YJGiftFragmentDetail mGiftFragmentDetail;
	private String mIconUrl;
	/**
	 * Used when setGiftType is not called before showing.
	 */
	private int mGiftType = YJChildGiftFragment.GIFTTYPE_ALL;
	private GiftInfo mGiftInfo;
	/** 礼包列表，领取结果由它刷新列表 */
	private IActionContainer mContainer;

	private View mBackBtn;
	private TextView mGetGiftBtn;

	public static YJGiftFragmentDetail getInstance() {
		if (mGiftFragmentDetail == null) {
			mGiftFragmentDetail = new YJGiftFragmentDetail();
		}
		return mGiftFragmentDetail;
	}

	public void setIcon(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public void setGiftType(int giftType) {
		mGiftType = giftType;
	}

	public void setGiftDatas(GiftInfo giftInfo) {
		mGiftInfo = giftInfo;
	}

	public void setContainer(IActionContainer container) {
		mContainer = container;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_gift_fragment_detail"), null);
		mBackBtn = view.findViewById(loadId("gr_tv_back_detail"));
		mBackBtn.setOnClickListener(this);
		ImageView ivIcon = (ImageView) view.findViewById(loadId("gr_gift_gameicon_detail"));
		TextView tvName = (TextView) view.findViewById(loadId("gr_tv_gift_name_detail"));
		TextView tvDeadline = (TextView) view.findViewById(loadId("gr_tv_gift_deadline_detail"));
		TextView tvSurplus = (TextView) view.findViewById(loadId("gr_tv_gift_surplus_detail"));
		TextView tvContent = (TextView) view.findViewById(loadId("gr_tv_gift_content_detail"));
		TextView tvContentTitle = (TextView) view.findViewById(loadId("tv_gift_detail_content"));
		TextView tvUse = (TextView) view.findViewById(loadId("tv_gift_detail_content_use"));
		mGetGiftBtn = (TextView) view.findViewById(loadId("gr_tv_gift_getgift_detail"));
		mGetGiftBtn.setOnClickListener(this);

		// The placeholder is set first and remains if the download fails or is slow.
		ivIcon.setImageResource(loadDrawable("yj_icon_default_gift"));
		if (!TextUtils.isEmpty(mIconUrl)) {
			Utils.downLoadImage(getActivity(), mIconUrl, ivIcon, 0);
		}
		tvContentTitle.setText("礼包内容");
		if (mGiftInfo != null) {
			tvName.setText(mGiftInfo.getName());
			tvDeadline.setText("有效期：" + mGiftInfo.getDeadline());
			tvSurplus.setText("剩余：" + mGiftInfo.getSurplus());
			tvContent.setText(mGiftInfo.getContent());
			// 已领取的礼包显示礼包码，按钮改为查看
			boolean taken = mGiftInfo.getHad() == 1 || mGiftType == YJChildGiftFragment.GIFTTYPE_ALREADY;
			// A taken gift without a code still shows the claim hint.
			if (taken && !TextUtils.isEmpty(mGiftInfo.getCode())) {
				tvUse.setText("礼包码：" + mGiftInfo.getCode() + "，请在游戏内兑换使用");
			} else {
				tvUse.setText("领取礼包码后在游戏内兑换使用");
			}
			mGetGiftBtn.setText(taken ? "查看礼包码" : "领取");
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			// 返回礼包列表
			if (getFragmentManager() != null) {
				getFragmentManager().popBackStack();
			}
		} else if (v == mGetGiftBtn && mGiftInfo != null) {
			// 未领取时弹窗以207领取礼包码，已领取时弹窗直接显示礼包码
			YJGetGiftCodePop pop = new YJGetGiftCodePop(getActivity(), mContainer, mGiftInfo);
			pop.setActionListener(actionListener);
			pop.show();
		}
	}
}
