/*
 * Shows the gift list of the personal center with two tabs, all gifts and received gifts, and
 * opens a detail fragment for a tapped gift. Data arrives either through addDataToFragment before
 * the view exists, or through notifyDataChanged after a gift request. Both paths keep mDataList
 * and the derived mAlreadyGiftList in step. mSelectGiftType records the current tab and decides
 * which list the adapter shows and which list an item position indexes into. Radio-button clicks
 * are the path that swaps the adapter data, so refreshes re-click the current tab.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.adapter.YJGiftFragmentAdapter;
import com.selvora.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包的fragment
 */
public class YJChildGiftFragment extends YJBaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener{

	private static YJChildGiftFragment instance;
	//礼包类型 -- 已领取
	public static final int GIFTTYPE_ALREADY = 1000;
	
	//礼包类型 -- 全部礼包
	public static final int GIFTTYPE_ALL = 1001;
	
	/**
	 * Starts on the all-gifts tab. Because this is a field of the shared singleton, the chosen tab
	 * survives between showings.
	 */
	private int mSelectGiftType = GIFTTYPE_ALL;
	
	private ListView mLvGift;
	private List<GiftInfo> mAlreadyGiftList;
	private List<GiftInfo> mDataList;
	private YJGiftFragmentAdapter mAdapter;
	private Activity mActivity;
	private RadioButton mRbtnAllGift;
	private RadioButton mRbtnAlreadyGift;
	private FragmentManager mManager = null;
	
	public static YJChildGiftFragment getInstance(){
		if(instance == null){
			instance = new YJChildGiftFragment();
		}
		return instance;
	}
	
	
	/**
	 * Expects a non-null list, since getAlreadyGift iterates it. The received list is rebuilt on
	 * every call, so the two lists always come from the same data.
	 */
	public void addDataToFragment(List<GiftInfo> giftInfos){
		mDataList = giftInfos;
		//根据data.had 判断，if =1 已领取
		mAlreadyGiftList = getAlreadyGift(this.mDataList);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the mActivity set in onAttach, so the view must be created while the fragment is
		// attached.
		LayoutInflater inflaters = LayoutInflater.from(mActivity);
		View view = inflaters.inflate(loadLayout("yj_personcenter_gift_fragment"),null);
		
		//查找子布局的Ui
		mLvGift = (ListView) view.findViewById(loadId("gr_listview_fragment_gift"));
		mRbtnAllGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_allgift"));
		mRbtnAlreadyGift = (RadioButton) view.findViewById(loadId("gr_rbtn_gift_alreadygift"));
		
		//添加ListView的条目点击事件
		mLvGift.setOnItemClickListener(this);
		addEmptyView(mLvGift);

		//初始化填充的ListView（设置适配器）
		mAdapter = new YJGiftFragmentAdapter(mActivity, this, actionListener);
		mLvGift.setAdapter(mAdapter);
		// The adapter first gets the full list. If the received tab was the last one chosen,
		// performClick below checks that button and runs onClick, which swaps in the received
		// list.
		mAdapter.setData(mDataList, mSelectGiftType);

		//添加按钮的点击事件
		mRbtnAllGift.setOnClickListener(this);
		mRbtnAlreadyGift.setOnClickListener(this);

		if(mSelectGiftType == GIFTTYPE_ALREADY){
			mRbtnAlreadyGift.performClick();
		}
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//取当前列表中显示的礼包
		List<GiftInfo> shownList = mSelectGiftType == GIFTTYPE_ALREADY ? mAlreadyGiftList : mDataList;
		showGiftDetail(mSelectGiftType, shownList.get(position));
	}
	
	public void showGiftDetail(int giftType, GiftInfo data) {
		//创建fragment驱动器
		if(Utils.getIntFromMetaData(mActivity, "YJSDK_GAME_TYPE") != 1){
			mManager = mActivity.getFragmentManager();
		}
		FragmentTransaction transaction = mManager.beginTransaction();

		YJGiftFragmentDetail giftFragmentDetail = YJGiftFragmentDetail.getInstance();
		giftFragmentDetail.setIcon(data.getImg());
		giftFragmentDetail.setGiftType(giftType);
		giftFragmentDetail.setGiftDatas(data);
		giftFragmentDetail.setContainer(this);
		giftFragmentDetail.setActionListener(actionListener);
		// Puts the shared detail instance into the personal-center container. addToBackStack(null)
		// lets Back return to this list.
		transaction.replace(loadId("gr_personcenter_fragment"), giftFragmentDetail);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		//添加到堆栈中
		transaction.addToBackStack(null);
		transaction.commit();
	}


	@Override
	public void onClick(View v) {
		List<GiftInfo> dataList = null;
		if(v == mRbtnAllGift){
			dataList = mDataList;
			mSelectGiftType = GIFTTYPE_ALL;
		}else if(v == mRbtnAlreadyGift){
			dataList = mAlreadyGiftList;
			mSelectGiftType = GIFTTYPE_ALREADY;
		}
		mAdapter.setData(dataList, mSelectGiftType);
	}

	/**
	 * 获取已领取的礼包
	 */
	private List<GiftInfo> getAlreadyGift(List<GiftInfo> dataList) {
		// Keeps the entries whose had equals 1, in their original order. For example, had values
		// 1, 0, 1 yield the first and third gifts. An empty input gives an empty list.
		List<GiftInfo> alreadyGiftList = new ArrayList<GiftInfo>();
		GiftInfo giftInfo;
		for(int i = 0; i < dataList.size(); i++){
			giftInfo = dataList.get(i);
			if(giftInfo.getHad() == 1){
				alreadyGiftList.add(giftInfo);
			}
		}
		return alreadyGiftList;
	}

	public void setManager(FragmentManager manager) {
		this.mManager = manager;
	}


	@Override
	public void notifyDataChanged(int action, Object data) {
		// The list is made visible for every action, not only for gift results.
		mLvGift.setVisibility(View.VISIBLE);
		switch (action) {
			case ActionCode.ACTION_REQUEST_GIFT_INFO:
				BaseResultBean<List<GiftInfo>> gifts = (BaseResultBean<List<GiftInfo>>) data;
				if (gifts != null) {
					//自上而下传递
					if(getParentContainer() != null) {
						// The result goes up to the parent container before this fragment stores
						// it.
						getParentContainer().notifyDataChanged(action, data);
					}
					addDataToFragment(gifts.data);
					// Re-clicking the current tab pushes the new lists into the adapter through
					// onClick.
					switch (mSelectGiftType) {
						case GIFTTYPE_ALREADY:
							mRbtnAlreadyGift.performClick();
							break;
						case GIFTTYPE_ALL:
							mRbtnAllGift.performClick();
							break;
						default:
							break;
					}
				}
				break;
		}
	}
}
