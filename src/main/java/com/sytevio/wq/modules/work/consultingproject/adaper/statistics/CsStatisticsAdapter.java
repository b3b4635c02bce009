/*
 * Base list adapter for a statistics list. It holds a list of StatisticsData, inflates one cell
 * layout per row and leaves filling that row to a subclass. setDataList swaps the whole list and
 * refreshes the view. getView either reuses a recycled row's holder from its tag, or inflates a
 * new row and looks up its six views once. It then hands the holder and position to
 * contactCellView.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.work.consultingproject.data.tongji.StatisticsData;

import java.util.ArrayList;
import java.util.List;

public abstract class CsStatisticsAdapter extends BaseAdapter{

	/**
	 * Starts empty, so getCount returns 0 before setDataList is called. setDataList stores the
	 * caller's list reference itself, not a copy.
	 */
	private List<StatisticsData> mDataList = new ArrayList<StatisticsData>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	public CsStatisticsAdapter(Context ctx){
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public void setDataList(List<StatisticsData> mDataList) {
		this.mDataList = mDataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public StatisticsData getItem(int arg0) {
		return mDataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position is used as the id, so an item's id changes if rows shift.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler = null;
		// A null convertView means no recycled row is available. Otherwise the row was built here
		// earlier and its tag holds its ViewHolder.
		if(convertView == null){
			viewHodler = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_tongji_pie_list,parent,false);
			viewHodler.tvCount = (TextView) convertView.findViewById(R.id.tv_money_all);
			viewHodler.ivColor = (ImageView) convertView.findViewById(R.id.iv_color);
			viewHodler.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHodler.llScreenTitle = (LinearLayout) convertView.findViewById(R.id.ll_screen_title);
			viewHodler.tvTitleName = (TextView) convertView.findViewById(R.id.tv_title_name);
			viewHodler.tvTitleExplan = (TextView) convertView.findViewById(R.id.tv_title_explan);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHolder) convertView.getTag();
		}
		contactCellView(viewHodler,position);
		return convertView;
	}
	
	public class ViewHolder{
		public TextView tvCount;
		public ImageView ivColor;
		public TextView tvName;
		public LinearLayout llScreenTitle;
		public TextView tvTitleName;
		public TextView tvTitleExplan;
	} 
	
	/**
	 * Called on every getView, for new and recycled rows alike, so implementations must set every
	 * view they use rather than rely on what an earlier row left there.
	 */
	public abstract void contactCellView(ViewHolder viewHolder,int position);

}
