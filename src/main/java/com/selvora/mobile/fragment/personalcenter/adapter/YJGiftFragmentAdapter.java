package com.selvora.mobile.fragment.personalcenter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.personalcenter.YJChildGiftFragment;
import com.selvora.mobile.utils.Utils;

import java.util.List;

/**
 * 礼包列表适配器；领取和查看礼包码按钮都进入礼包详情
 */
public class YJGiftFragmentAdapter extends BaseAdapter {

	private Activity mActivity;
	private YJChildGiftFragment mFragment;
	private List<GiftInfo> mList;
	/**
	 * Passed on to the detail page, which uses it to decide whether a gift counts as taken.
	 */
	private int mGiftType = YJChildGiftFragment.GIFTTYPE_ALL;

	/**
	 * The detail page receives the fragment's own action listener, so the listener argument is
	 * not needed by the rows.
	 */
	public YJGiftFragmentAdapter(Activity activity, YJChildGiftFragment fragment, IActionListener listener) {
		mActivity = activity;
		mFragment = fragment;
	}

	/**
	 * The type is stored with the list, so later clicks open the detail with it.
	 */
	public void setData(List<GiftInfo> list, int giftType) {
		mList = list;
		mGiftType = giftType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only valid for positions below getCount. The list is not checked here.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResLoader res = ResLoader.get(mActivity);
		ViewHolder holder;
		// New rows store their views in a holder tag. Recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(res.layout("yj_listview_fragment_personcenter_gift"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(res.id("gr_gift_gameicon"));
			holder.name = (TextView) convertView.findViewById(res.id("gr_tv_gift_name"));
			holder.deadline = (TextView) convertView.findViewById(res.id("gr_tv_gift_deadline"));
			holder.surplus = (TextView) convertView.findViewById(res.id("gr_tv_gift_surplus"));
			holder.getGift = convertView.findViewById(res.id("gr_btn_getgift"));
			holder.lookCode = convertView.findViewById(res.id("gr_btn_lookforgamecode"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GiftInfo info = mList.get(position);
		// Resets the icon on each bind, so a recycled row does not keep the previous gift's image.
		holder.icon.setImageResource(res.drawable("yj_icon_default_gift"));
		if (!TextUtils.isEmpty(info.getImg())) {
			Utils.downLoadImage(mActivity, info.getImg(), holder.icon, 0);
		}
		holder.name.setText(info.getName());
		holder.deadline.setText("有效期：" + info.getDeadline());
		holder.surplus.setText("剩余：" + info.getSurplus());
		// 已领取(had == 1)显示查看礼包码，否则显示领取
		boolean taken = info.getHad() == 1;
		// Exactly one of the two buttons is visible.
		holder.getGift.setVisibility(taken ? View.GONE : View.VISIBLE);
		holder.lookCode.setVisibility(taken ? View.VISIBLE : View.GONE);
		// A new listener on each bind holds this row's gift, so a recycled row opens the gift it
		// shows now.
		View.OnClickListener toDetail = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFragment.showGiftDetail(mGiftType, info);
			}
		};
		holder.getGift.setOnClickListener(toDetail);
		holder.lookCode.setOnClickListener(toDetail);
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView deadline;
		TextView surplus;
		View getGift;
		View lookCode;
	}
}
