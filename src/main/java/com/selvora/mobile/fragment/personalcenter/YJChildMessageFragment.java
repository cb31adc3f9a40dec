/*
 * Shows the message list of the personal center and opens a detail fragment for a tapped message.
 * mList is set through addData before the view exists, or replaced in notifyDataChanged when a
 * message request returns. The adapter is always fed mList. A successful mark-as-read result makes
 * the fragment send a new message-list request.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.fragment.personalcenter.adapter.YJMsgFragmentAdapter;
import com.selvora.mobile.utils.Utils;

import java.util.List;

/**
 * 消息列表的fragment
 */
public class YJChildMessageFragment extends YJBaseFragment implements AdapterView.OnItemClickListener{
	private static YJChildMessageFragment instance;
	private IActionContainer mContainer;
	private YJMsgFragmentAdapter mMsgFragmentAdapter;
	private List<MessageInfo> mList;
	private ListView mMsgList;
	private FragmentManager mManager = null;


	public static YJChildMessageFragment getInstance(){

		if(instance == null){
			instance = new YJChildMessageFragment();
		}
		return instance;
	}

	public void addData(List<MessageInfo> messages) {
		this.mList = messages;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("YJChildMessageFragment onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		View view = inflaters.inflate(loadLayout("yj_personcenter_msg_fragment"),null);
		mMsgList = (ListView) view.findViewById(loadId("gr_listview_fragment_msg"));
		mMsgList.setOnItemClickListener(this);
		addEmptyView(mMsgList);
		mMsgFragmentAdapter = new YJMsgFragmentAdapter();
		mMsgFragmentAdapter.setItemClickListener(this);
		mMsgList.setAdapter(mMsgFragmentAdapter);
		// The adapter starts with whatever list addData last set.
		mMsgFragmentAdapter.setData(mList);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//创建fragment驱动器
		if(Utils.getIntFromMetaData(getActivity(), "YJSDK_GAME_TYPE") != 1){
			mManager = getActivity().getFragmentManager();
		}
		FragmentTransaction transaction = mManager.beginTransaction();

		// The shared detail instance gets the message at the tapped position together with this
		// fragment. position indexes mList, the same list the adapter was given.
		YJMsgFragmentDetail.getInstance().addData(mList.get(position), this);
		transaction.replace(loadId("gr_personcenter_fragment"), YJMsgFragmentDetail.getInstance());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		//添加到堆栈中
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void setManager(FragmentManager manager) {
		this.mManager = manager;
	}

	@Override
	public void notifyDataChanged(int action, Object data) {

		if (action == ActionCode.ACTION_REQUEST_MESSAGE_INFO) {
				BaseResultBean<List<MessageInfo>> messageResult = (BaseResultBean<List<MessageInfo>>) data;
				// A null result leaves both the current list and the adapter unchanged.
				if (messageResult != null) {
					mList = messageResult.data;
					mMsgFragmentAdapter.setData(mList);
				}
			// The result is passed up only while this fragment is visible.
			if(isShowing()) {
				if(getParentContainer() != null) {
					getParentContainer().notifyDataChanged(action, data);
				}
			}
		} else if (action == ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE) {
			AlreadyReadResultBean readResult = (AlreadyReadResultBean) data;
			// A getRet() of 1 counts as success and sends a new ACTION_REQUEST_MESSAGE_INFO. Any
			// other result is ignored.
			if(readResult != null && readResult.getRet() == 1 ){
				sendAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO, null);
			}
		}
	}

	@Override
	public boolean isShowing() {
		// isVisible also requires the fragment to be added and not hidden, with its view attached
		// and visible. That is stricter than the isAdded check the home page uses.
		return isVisible();
	}
}
