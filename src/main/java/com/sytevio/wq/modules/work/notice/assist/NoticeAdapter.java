/*
 * Backs a list of notice rows. setItems stores a list and refreshes the view, and the count, item
 * and id methods fall back to zero or null while no list is set. getView recycles row views
 * through a holder whose four child views are looked up once, when the row is inflated. Filling a
 * row is left to the subclass through setDatas, which gets the position and that holder.
 */
package com.sytevio.wq.modules.work.notice.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.net.wq.notice.NoticeData;

import java.util.List;

public abstract class NoticeAdapter extends BaseAdapter {
	
	/**
	 * Stays null until setItems gets a non-null list, and the list is kept as given rather than
	 * copied.
	 */
	private List<NoticeData> items;
	private Context ctx;
	
	public NoticeAdapter(Context ctx) {
		this.ctx = ctx;
	}	

	public void setItems(List<NoticeData> items) {
		// A null argument is ignored, so the previous list stays shown, and this method cannot
		// clear the list.
		if(null != items) {
			this.items = items;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The only check is the null test, so a position past the end of the list throws from
		// List.get.
		return null != items ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids do not follow an item when the list changes.
		return null != items ? position : 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final NoticeViewHolder h;
		if(null == convertView) {
			// The row is inflated without a parent, so the layout params of the row's root are not
			// applied.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_notice, null);
			h = new NoticeViewHolder();
			h.tv_time = (TextView) convertView.findViewById(R.id.notice_item_tv_show_time);
			h.iv_icon = (CommonImageView) convertView.findViewById(R.id.notice_item_iv_pic);
			h.tv_title = (TextView) convertView.findViewById(R.id.notice_item_tv_title);
			h.tv_summary = (TextView) convertView.findViewById(R.id.notice_item_tv_summary);
			// The holder is stored on the view, so a recycled convertView reuses the looked-up
			// children instead of calling findViewById again.
			convertView.setTag(h);
		} else h = (NoticeViewHolder) convertView.getTag();
		
		// The subclass fills both fresh and recycled rows, so it must reset every view it changes,
		// or content left from another position stays visible.
		setDatas(position, h);
		return convertView;
	}
	
	private void setData(int position, NoticeViewHolder holder) {
		NoticeData n = items.get(position);
		if(n != null) {
			if(StrUtil.notEmptyOrNull(n.getListShowTime())) {
				holder.tv_time.setVisibility(View.VISIBLE);
				holder.tv_time.setText(n.getListShowTime());
			} else holder.tv_time.setVisibility(View.GONE);
			
			if(StrUtil.notEmptyOrNull(n.getTitle())) {
				holder.tv_title.setVisibility(View.VISIBLE);
				holder.tv_title.setText(n.getTitle());
			} else holder.tv_title.setVisibility(View.GONE);
			
			if(StrUtil.notEmptyOrNull(n.getSummary())) {
				holder.tv_summary.setVisibility(View.VISIBLE);
				holder.tv_summary.setText(n.getSummary());
			} else holder.tv_summary.setVisibility(View.GONE);
			
			if(!StrUtil.isEmptyOrNull(n.getImgUrl())) {
				holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				SytevioApplication.getInstance().getBitmapUtil().load(holder.iv_icon, n.getImgUrl(), ImageThumbTypeEnums.THUMB_BIG.value());
			} else {
				holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.iv_icon.setImageResource(R.drawable.notice_default_bg);
			}
		}
	}

	/**
	 * As a non-static inner class, each holder keeps a reference to its adapter.
	 */
	public class NoticeViewHolder {
		public CommonImageView iv_icon;
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_summary;
	}
	
	/**
	 * Called from getView for each row shown, with a position from 0 to getCount() minus one.
	 */
	public abstract void setDatas(int position, NoticeViewHolder holder);
}
