/*
 * Shows to-do items as message-style rows. setDatas supplies the NeedToListData, and getView
 * inflates or recycles util_list_messagewithpic_item, caching its views in a ViewHolder kept as
 * the tag. setContactView then writes each item's name, project title, deadline text and a type
 * icon into that holder.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;

import java.util.ArrayList;
import java.util.List;

public class NeedToTaskAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Starts as an empty list, so getCount returns 0 until setDatas is first called.
	 */
	private List<NeedToListData> mDatas = new ArrayList<NeedToListData>();

	public NeedToTaskAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Keeps the caller's list reference; passing null here would make getCount fail on the next
	 * redraw.
	 */
	public void setDatas(List<NeedToListData> datas) {
		mDatas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public NeedToListData getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		final int curPosition = position;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.util_list_messagewithpic_item, parent, false);
			viewHolder.llItemAll = (LinearLayout) convertView.findViewById(R.id.ll_all_item);
			viewHolder.pvCommonIcon = (CommonImageView) convertView.findViewById(R.id.pv_common_icon);
			viewHolder.tvCommonState = (TextView) convertView.findViewById(R.id.tv_common_state);
			viewHolder.tvCommonTitle = (TextView) convertView.findViewById(R.id.tv_common_title);
			viewHolder.tvCommonContent = (TextView) convertView.findViewById(R.id.tv_common_content);
			viewHolder.viewLine = convertView.findViewById(R.id.view_line);
			// The divider is shown only when a row is first inflated, and nothing later hides it,
			// so every row keeps it.
			ViewUtils.showView(viewHolder.viewLine);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		setContactView(curPosition, viewHolder);

		return convertView;
	}

	/**
	 * 
	 * 填充待办项：标题、项目、截止时间和类型图标
	 */
	private void setContactView(int position, ViewHolder holder) {

		// Holders are reused across rows, so views are reset here for each item; a null item
		// leaves the row showing whatever the recycled view held.
		ViewUtils.showView(holder.pvCommonIcon);
		NeedToListData data = mDatas.get(position);
		if (data != null) {
			holder.tvCommonTitle.setText(data.getName());
			holder.tvCommonContent.setText(data.getpTitle());
			// With a deadline, the state label is shown and handed together with the date to
			// CommonXUtil.taskTimeDifference to fill; without one, the label is hidden so a
			// recycled row drops the old deadline.
			if (data.getfDate() != null) {
				ViewUtils.showView(holder.tvCommonState);
				CommonXUtil.taskTimeDifference(mContext, data.getfDate(), holder.tvCommonState);
			} else {
				ViewUtils.hideView(holder.tvCommonState);
			}
			// Only the COMPOSE and REVIEW type values choose an icon; any other type leaves
			// whatever image was last set on this view.
			if (data.getType() == NeedToListData.NeedToType.COMPOSE.getValue()) {
				holder.pvCommonIcon.setImageResource(R.drawable.icon_jiao);
			} else if (data.getType() == NeedToListData.NeedToType.REVIEW.getValue()) {
				holder.pvCommonIcon.setImageResource(R.drawable.icon_shen);
			}

		}

	}

	public class ViewHolder {
		public LinearLayout llItemAll;
		public CommonImageView pvCommonIcon;
		public TextView tvCommonState;
		public TextView tvCommonTitle;
		public TextView tvCommonContent;
		public View viewLine;
	}
}
