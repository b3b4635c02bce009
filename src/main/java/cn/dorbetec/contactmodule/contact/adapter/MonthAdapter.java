/*
 * Backs a grid of month labels, one cell per string in remindGrids, drawing each cell's text and
 * background in getView. The cell whose text equals the current month number followed by "月" gets
 * the highlighted background unless year mode is on, in which case every cell is plain white. The
 * current month comes from setCurrentMonth or, when unset, from TimeUtils on first use.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedTitleActivity;

import java.util.ArrayList;

public class MonthAdapter extends BaseAdapter {
	private ArrayList<String> remindGrids;
	private SharedTitleActivity context;
	private boolean isSelctYear;

	private Button btYear;
	/**
	 * Null or 0 both count as unset; getCurrentMonth then replaces it with the month from
	 * TimeUtils and keeps that value.
	 */
	private Integer currentMonth;
	
	public MonthAdapter(SharedTitleActivity context, ArrayList<String> remindGrids) {
		this.context 		= 	context;
		this.remindGrids 	= 	remindGrids;
	}
	
	public void isShowYear(boolean bl) {
		isSelctYear = bl;
	}

	public int getCount() {
		return remindGrids.size();
	}

	public Object getItem(int position) {
		return remindGrids.get(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Inflates a new cell only when no recycled view is passed in; otherwise it reuses the holder
	 * stored in the view's tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		MonthHolder holder = new MonthHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_month_grid_item, null);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			convertView.setTag(holder);
		} else {
			holder = (MonthHolder) convertView.getTag();
		}

		String title = remindGrids.get(position);
		// Built the same way as the labels so they can be compared as text, e.g. month 3 gives
		// "3月", which matches only a label written exactly "3月".
		String months = getCurrentMonth() + "月";
		// Year mode wins over the month match, so the current month is not highlighted while it is
		// on.
		if (isSelctYear) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black_remind));
			convertView.setBackgroundResource(R.color.white);
		} else if (title.equalsIgnoreCase(months)) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
			convertView.setBackgroundResource(R.drawable.selector_btn_current_month);
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black_remind));
			convertView.setBackgroundResource(R.drawable.selector_btn_common_month);
		}
		holder.tvTitle.setText(title);
		return convertView;
	}

	class MonthHolder {
		public TextView tvTitle;
	}
	int selectBg;
	
	public void setSelectBg(int selectBg) {
		this.selectBg = selectBg;
	}

	public int getCurrentMonth() {
		// Zero is treated like null, so setCurrentMonth(0) makes the next call read the month from
		// TimeUtils again.
		if (currentMonth == null || currentMonth == 0) {
			currentMonth = TimeUtils.getCurMonth();
		} 
		return currentMonth;
	}

	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
	}
}
