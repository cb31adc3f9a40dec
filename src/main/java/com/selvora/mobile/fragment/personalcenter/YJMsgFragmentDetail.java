package com.selvora.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.YJBaseFragment;

/**
 * 消息详情的fragment
 */
public class YJMsgFragmentDetail extends YJBaseFragment implements View.OnClickListener {

	/**
	 * One shared instance. addData must be called before the view is created, because the message
	 * is read in onCreateView.
	 */
	private static YJMsgFragmentDetail mMsgFragmentDetail;
	private MessageInfo mMessageInfo;

	public static YJMsgFragmentDetail getInstance() {
		if (mMsgFragmentDetail == null) {
			mMsgFragmentDetail = new YJMsgFragmentDetail();
		}
		return mMsgFragmentDetail;
	}

	/**
	 * Keeps the message to show and, when it is still unread, marks it read with action 205
	 * through the list fragment, whose reply reloads the list.
	 */
	public void addData(MessageInfo info, IActionContainer container) {
		mMessageInfo = info;
		// Only unread messages with a container send the request. A read or null message is only
		// stored.
		if (info != null && info.getIsRead() != 1 && container != null) {
			Bundle args = new Bundle();
			// The receiver of action 205 reads the id under this exact key.
			args.putString("ActionCode.Argument.msgId", info.getId());
			container.sendAction(ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE, args);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_msg_fragment_detail"), null);
		view.findViewById(loadId("gr_tv_msg_back_detail")).setOnClickListener(this);
		TextView tvAccount = (TextView) view.findViewById(loadId("gr_tv_msg_account_detail"));
		TextView tvFrom = (TextView) view.findViewById(loadId("gr_tv_msg_from_detail"));
		TextView tvDate = (TextView) view.findViewById(loadId("gr_tv_msg_date_detail"));
		TextView tvContent = (TextView) view.findViewById(loadId("gr_tv_msg_content_detail"));
		// The name is read each time the view is created.
		String account = YJState.get().getUname();
		// Without a user name the greeting uses "玩家".
		tvAccount.setText("亲爱的" + (TextUtils.isEmpty(account) ? "玩家" : account) + "：");
		if (mMessageInfo != null) {
			tvFrom.setText(mMessageInfo.getFrom());
			tvDate.setText(mMessageInfo.getDate());
			tvContent.setText(mMessageInfo.getContent());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// 返回消息列表
		if (getFragmentManager() != null) {
			getFragmentManager().popBackStack();
		}
	}
}
