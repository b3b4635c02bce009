/*
 * Shows punch records for a key person as list rows. Each row gets an AM or PM prefixed time, a
 * month-day title, a success or failure label with its reason, and a colour picked from the
 * validity code. The list is held by reference and replaced through setItems, which refreshes the
 * view. getView recycles rows through ImportantPeoplePunchHolder and hands the binding to setData.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.punch.ImportPeoplePunchActivity;
import com.sytevio.wq.modules.work.punch.data.KeyPunchMsg;

import java.util.List;

public class ImportantPunchAdapter extends BaseAdapter {
	
	private ImportPeoplePunchActivity ctx;
	/**
	 * Stays null when the one-argument constructor is used, until setItems is called.
	 */
	private List<KeyPunchMsg> items;
	
	public ImportantPunchAdapter(ImportPeoplePunchActivity ctx) {
		super();
		this.ctx = ctx;
	}
	
	public ImportantPunchAdapter(ImportPeoplePunchActivity ctx,List<KeyPunchMsg> items) {
		super();
		this.ctx = ctx;
		this.items = items;
		// setItems assigns the list again and also notifies observers of the change.
		setItems(items);
	}
	
	public void setItems(List<KeyPunchMsg> items) {
		this.items = items;
		notifyDataSetChanged();
	}

    
	public List<KeyPunchMsg> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any row.
		return items!= null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImportantPeoplePunchHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.important_people_punch_item, null);
			holder = new ImportantPeoplePunchHolder();
			holder.titleTimeView = (TextView)convertView.findViewById(R.id.key_man_item_title_time);
			holder.titleDateView = (TextView)convertView.findViewById(R.id.key_man_item_title_date);
			holder.punchStatus = (TextView)convertView.findViewById(R.id.key_man_item_status);
			holder.punchStatusChinese = (TextView)convertView.findViewById(R.id.key_man_item_status_chinese);
			holder.punchTime = (TextView)convertView.findViewById(R.id.key_man_item_punch_time);
			holder.punchChineseTime = (TextView)convertView.findViewById(R.id.key_man_item_punch_time_name);
			convertView.setTag(holder);
		}else{
			holder = (ImportantPeoplePunchHolder)convertView.getTag();
		}
		
		setData(position, holder);
		
		return convertView;
	}

	private void setData(int position, ImportantPeoplePunchHolder holder) {
		KeyPunchMsg data = items.get(position);
		
		String titleTime = "";
		String dateTime = "";
		// A record time of 0 is treated as absent and leaves both title strings empty.
		if(data.getRecordTime() != 0){

			dateTime = CommonXUtil.getTimeStrFromPattern(data.getRecordTime(),"MM月dd日");

			// The hour of day runs from 0 to 23. Hour 13 gets the afternoon prefix and hour 07 the
			// morning prefix; the cut-off is at 12.
			int timeHour = Integer.parseInt(CommonXUtil.getTimeStrFromPattern(data.getRecordTime(), "HH"));
			if(timeHour >= 12) {
				titleTime = "下午 " + CommonXUtil.getDateHM(data.getRecordTime());
			}else{
				titleTime = "上午 " + CommonXUtil.getDateHM(data.getRecordTime());
			}
		}
		 holder.titleTimeView.setText(titleTime);
		 holder.titleDateView.setText(dateTime);


		// Code 1 shows success in the list-item colour. Any other value, including 2, shows
		// failure in gray.
		if(Integer.parseInt(data.getIsEffective()) == 1){
			holder.punchStatus.setText("成功");
			holder.punchStatusChinese.setText(data.getReason());

			changeTextColor(holder,R.color.important_people_list_item);
		}else if(Integer.parseInt(data.getIsEffective()) == 2){
			holder.punchStatus.setText("失败");
			holder.punchStatusChinese.setText(data.getReason());
			changeTextColor(holder,R.color.gray);
		}else {
			holder.punchStatus.setText("失败");
			holder.punchStatusChinese.setText(data.getReason());
			changeTextColor(holder,R.color.gray);
		}

		// The punch time is formatted even when the record time is 0.
		holder.punchTime.setText(CommonXUtil.getDateHM(data.getRecordTime()));	//时间

		
	}
	/**
	 * Applies one colour resource to the four status and time views; the two title views keep
	 * their layout colours.
	 */
	private void changeTextColor(ImportantPeoplePunchHolder holder,int Color){
		holder.punchStatus.setTextColor(ctx.getResources().getColor(Color));
		holder.punchStatusChinese.setTextColor(ctx.getResources().getColor(Color));
		holder.punchTime.setTextColor(ctx.getResources().getColor(Color));
		holder.punchChineseTime.setTextColor(ctx.getResources().getColor(Color));
	}
}
