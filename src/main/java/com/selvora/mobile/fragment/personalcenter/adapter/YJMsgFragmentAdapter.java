package com.selvora.mobile.fragment.personalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.net.model.MessageInfo;

import java.util.List;

/**
 * 消息列表适配器；未读消息显示红点，点击标题行或查看按钮打开消息详情
 */
public class YJMsgFragmentAdapter extends BaseAdapter {

	private List<MessageInfo> mList;
	private AdapterView.OnItemClickListener mItemClickListener;

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setData(List<MessageInfo> list) {
		mList = list;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Resources and the inflater come from the list's own context.
		ResLoader res = ResLoader.get(parent.getContext());
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(res.layout("yj_listview_fragment_personcenter_msg"), null);
			holder = new ViewHolder();
			holder.titleLayout = convertView.findViewById(res.id("rl_item_msg_title"));
			holder.title = (TextView) convertView.findViewById(res.id("gr_tv_msg_title"));
			holder.content = (TextView) convertView.findViewById(res.id("gr_tv_msg_content"));
			holder.date = (TextView) convertView.findViewById(res.id("gr_tv_msg_date"));
			holder.point = convertView.findViewById(res.id("iv_msg_item_point"));
			holder.gotoMsg = convertView.findViewById(res.id("gr_msg_gotomsg"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageInfo info = mList.get(position);
		holder.title.setText(info.getTitle());
		holder.content.setText(info.getContent());
		holder.date.setText(info.getDate());
		// isRead == 1 表示已读
		holder.point.setVisibility(info.getIsRead() == 1 ? View.GONE : View.VISIBLE);

		// Captured for the click, because convertView is rebound when the row is recycled.
		final View itemView = convertView;
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored until a listener is set, or if the parent is not an
				// AdapterView.
				if (mItemClickListener != null && parent instanceof AdapterView) {
					// The position is passed as the id as well, matching getItemId.
					mItemClickListener.onItemClick((AdapterView<?>) parent, itemView, position, position);
				}
			}
		};
		// Both targets are rebound on every bind, so a recycled row reports its current position.
		holder.titleLayout.setOnClickListener(open);
		holder.gotoMsg.setOnClickListener(open);
		return convertView;
	}

	private static class ViewHolder {
		View titleLayout;
		TextView title;
		TextView content;
		TextView date;
		View point;
		View gotoMsg;
	}
}
