/*
 * Shows attendance rules in a list. Each row shows the rule name and a content line with the
 * working time range, followed by the last modifier's name when that contact is known. Row views
 * are inflated once and kept in a SharedWorkViewHolder tag for reuse.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;

public class PunchRuleAdapter extends SharedWorkListAdapter<PunchRule> {

	public PunchRuleAdapter(SharedTitleActivity ctx) {
		super(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SharedWorkViewHolder holder;

		if (null != convertView) {
			holder = (SharedWorkViewHolder) convertView.getTag();
		} else {
			holder = new SharedWorkViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_punch_rule, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_reused_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_reused_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

			convertView.setTag(holder);

		}

		// Binds both new and recycled rows, since every row passes through here.
		setData(position, holder);

		return convertView;
	}

	@Override
	public void setData(int position, SharedWorkViewHolder holder) {

		PunchRule rule = getItem(position);
		// A null item leaves the row's views as they were.
		if (null != rule) {
			holder.tvTitle.setText(rule.getName());
			
			String contentStr;
			// 考勤类型 2: 含午休的两段时间
			if (rule.getAttendType() == 2) {
				// For example, btime 09:00, offTimeNoon 12:00, onTimeNoon 13:30 and etime 18:00
				// give "09:00-12:00  13:30-18:00"; any other type gives "09:00-18:00".
				contentStr = rule.getBtime() + "-" + rule.getOffTimeNoon() +"  " + rule.getOnTimeNoon() + "-" + rule.getEtime();
			} else {
				contentStr = rule.getBtime() + "-" + rule.getEtime();
			}
			
			if (StrUtil.notEmptyOrNull(rule.getModifyMid())) {
				// The modifier is added only when a modifier mid is set and the contact lookup in
				// the current company finds it, e.g. "09:00-18:00  修改人:<name>".
				SelData selData = ContactUtil.getCMByMid(rule.getModifyMid(), SytevioApplication.getgMCoId(), false, true);
				if (selData != null) {
					contentStr += "  修改人:" + selData.getmName();  
				}
			}
			
			holder.tvContent.setText(contentStr);
		}

	}
}
