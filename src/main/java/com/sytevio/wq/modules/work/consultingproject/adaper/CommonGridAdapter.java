/*
 * Backs a grid of CommonSaiXuanData cells. Each cell is inflated from cell_gvinfo once, and its
 * name text and picture views are cached in a MemViewHolder kept as the view's tag. A subclass
 * then fills those views through setData for every position shown, and setItem swaps the whole
 * list and redraws the grid.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;

import java.util.List;

public abstract class CommonGridAdapter extends BaseAdapter {

	private List<CommonSaiXuanData> lists;
	private LayoutInflater inflater;
	private SharedDetailTitleActivity ctx;
	private boolean bMoreSelect = false;
	private Integer selMax;

	public CommonGridAdapter(SharedDetailTitleActivity ctx, boolean bMoreSelect, Integer selMax, List<CommonSaiXuanData> lists) {
		this.ctx = ctx;
		this.selMax = selMax;
		this.bMoreSelect = bMoreSelect;
		this.lists = lists;
		this.inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up on the next
	 * redraw.
	 */
	public void setItem(List<CommonSaiXuanData> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports no cells whenever StrUtil.listIsNull flags the list, which lets the grid exist
		// before any data arrives.
		return StrUtil.listIsNull(lists) ? 0 : lists.size();
	}

	@Override
	public CommonSaiXuanData getItem(int position) {
		return StrUtil.listIsNull(lists) ? null : lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemViewHolder holder;
		if (convertView == null) {
			holder = new MemViewHolder();
			convertView = inflater.inflate(R.layout.cell_gvinfo, null);
			holder.tvMemName = (TextView) convertView.findViewById(R.id.ivMemName);
			holder.ivAddPic = (ImageView) convertView.findViewById(R.id.iv_add_pic);
			convertView.setTag(holder);
		} else {
			holder = (MemViewHolder) convertView.getTag();
		}
		// Runs for fresh and recycled cells alike, so setData must set every view it uses or the
		// cell keeps the previous item's text and picture.
		setData(position, holder);
		return convertView;
	}

	public class MemViewHolder {
		public TextView tvMemName;
		public ImageView ivAddPic;
	}

	public abstract void setData(int position, MemViewHolder holder);
}
