/*
 * Base list adapter for product detail rows. It keeps a list of ProductDetailData, inflates the
 * product detail cell layout for each row and delegates filling it to setContactView in a
 * subclass. Rows are recycled through a ViewHodler stored in the row's tag. View lookups and the
 * black text colour on the title time and worth money fields therefore happen only when a row is
 * first inflated. setDatas replaces the list and triggers a redraw.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.worth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductDetailData;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductAdapter extends BaseAdapter{
	private List<ProductDetailData> mDatas = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * datas must not be null, since getCount calls size() on it directly.
	 */
	public ProductAdapter(List<ProductDetailData> datas,Context ctx) {
		this.mDatas = datas;
		this.mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setDatas(List<ProductDetailData> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ProductDetailData getItem(int arg0) {
		return mDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if(convertView == null){
			hodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.activity_product_detail_cell,parent,false);
			hodler.llTopTitle = (LinearLayout) convertView.findViewById(R.id.ll_top_title);
			hodler.llProductDetail = (LinearLayout) convertView.findViewById(R.id.ll_product_detail);
			hodler.tvTitleTime = (TextView) convertView.findViewById(R.id.tv_title_time);
			// These colours are applied once per inflated row and survive recycling. A colour that
			// setContactView changes on one row stays on that view when it is reused for another
			// position.
			hodler.tvTitleTime.setTextColor(mContext.getResources().getColor(R.color.black));
			hodler.tvTitleMoney = (TextView) convertView.findViewById(R.id.tv_title_money);
			hodler.tvToday = (TextView) convertView.findViewById(R.id.tv_today);
			hodler.tvDayTime = (TextView) convertView.findViewById(R.id.tv_dayTime);
			hodler.divLineChildTask = (CommonImageView) convertView.findViewById(R.id.divLineChildTask);
			hodler.tvWorthMoney = (TextView) convertView.findViewById(R.id.tv_worth_money);
			hodler.tvWorthMoney.setTextColor(mContext.getResources().getColor(R.color.black));
			hodler.tvProjectName = (TextView) convertView.findViewById(R.id.tv_project_name);
			
			convertView.setTag(hodler);
		}else{
			// A recycled row already carries its holder with all views looked up, so no
			// findViewById calls run on this path.
			hodler = (ViewHodler) convertView.getTag();
		}
		setContactView(position, hodler);
		return convertView;
	}
	
	/**
	 * Invoked on each getView once the holder is ready. position indexes the same list that
	 * getItem reads.
	 */
	public abstract void setContactView(int position,ViewHodler hodler);
	
	public class ViewHodler{
		public LinearLayout llTopTitle;
		public LinearLayout llProductDetail;
		public TextView tvTitleTime;
		public TextView tvTitleMoney;
		public TextView tvToday;
		public TextView tvDayTime;
		public CommonImageView divLineChildTask;
		public TextView tvWorthMoney;
		public TextView tvProjectName;
	}

}
