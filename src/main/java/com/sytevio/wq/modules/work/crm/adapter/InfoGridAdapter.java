/*
 * Shows customer info items in a grid where each tap checks or unchecks an item, in single or
 * multiple mode. Checked state is kept twice: in each item's isChecked flag and as item ids in
 * selectInfos, and the click handler updates both before notifyDataSetChanged repaints the cells.
 * In single mode a tap clears every other item, so at most one id stays selected. reset clears all
 * flags and their ids.
 */
package com.sytevio.wq.modules.work.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import java.util.LinkedList;
import java.util.List;

public class InfoGridAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private SharedDetailTitleActivity ctx;
	protected List<? extends CustomerInfoItem> infos;
	private boolean single = false;
	/**
	 * Optional field whose keyboard is hidden when a tap happens in single mode.
	 */
	private EditText etText;
	/**
	 * Ids of checked items in the order they were checked; handed out live by getSelectInfos.
	 */
	private List<String> selectInfos = new LinkedList<String>();

	public InfoGridAdapter(SharedDetailTitleActivity context) {
		this.ctx = context;
		inflater = LayoutInflater.from(context);
	}

	public InfoGridAdapter(SharedDetailTitleActivity context, EditText etText) {
		this.ctx = context;
		inflater = LayoutInflater.from(context);
		this.etText=etText;
	}
	
	/**
	 * Needs to be called before the grid asks for a count, since infos starts as null.
	 */
	public void setInfos(List<? extends CustomerInfoItem> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int i, View v, ViewGroup vg) {
		MemViewHolder holder = null;
		if (v == null) {
			holder = new MemViewHolder();
			v = inflater.inflate(R.layout.cell_gvinfo, null);
			holder.tvMemName = (TextView) v.findViewById(R.id.ivMemName);
			holder.ivAddPic = (ImageView) v.findViewById(R.id.iv_add_pic);
			v.setTag(holder);
		} else {
			holder = (MemViewHolder) v.getTag();
		}
		setData(i, holder);
		return v;
	}
	
	/**
	 * Removes only ids of items in the current list; ids left by an earlier list stay in
	 * selectInfos.
	 */
	public void reset(){
		for (CustomerInfoItem tmpInfo : infos) {
			tmpInfo.setIsChecked(false);
			selectInfos.remove(tmpInfo.getInfoItemId());
		}
		notifyDataSetChanged();
	}

	/**
	 * Does nothing for an unset list or null item, so such a cell keeps its recycled content.
	 */
	protected void setData(final int i, MemViewHolder holder) {

		if (infos != null) {
			final CustomerInfoItem info = infos.get(i);
			if (info != null) {
				if (StrUtil.notEmptyOrNull(info.getInfoItemName())) {
					holder.tvMemName.setVisibility(View.VISIBLE);
					holder.tvMemName.setText(info.getInfoItemName());
				} else {
					holder.tvMemName.setVisibility(View.GONE);
				}
				holder.tvMemName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSingle()) {
							// 单选时先将其他的反选
							if (etText != null) {
								CommonXUtil.hideKeyBoard(etText);
							}
							for (CustomerInfoItem tmpInfo : infos) {
								// Ids are compared ignoring case, so an item whose id differs from
								// the tapped one only in case is toggled along with it.
								if (tmpInfo.getInfoItemId().equalsIgnoreCase(
										info.getInfoItemId())) {
									if (tmpInfo.isChecked()) {
										tmpInfo.setIsChecked(false);
										// The List remove by object drops the first equal id,
										// which undoes the add made when the item was checked.
										selectInfos.remove(tmpInfo
												.getInfoItemId());
									} else {
										tmpInfo.setIsChecked(true);
										selectInfos.add(tmpInfo.getInfoItemId());
									}
								} else {
									tmpInfo.setIsChecked(false);
									selectInfos
											.remove(tmpInfo.getInfoItemId());
								}
							}
						} else {
							// 在不是唯一选择的前提下做的
							if (info.isChecked()) {
								info.setIsChecked(false);
								selectInfos.remove(info.getInfoItemId());
							} else {
								info.setIsChecked(true);
								selectInfos.add(info.getInfoItemId());
							}
						}
						notifyDataSetChanged();
					}
				});
				// 设置选中状态
				if (info.isChecked()) {
					holder.tvMemName.setSelected(true);
					ViewUtils.showView(holder.ivAddPic);
					holder.tvMemName.setTextColor(ctx.getResources().getColor(
							R.color.main_color));
				} else {
					holder.tvMemName.setSelected(false);
					ViewUtils.hideView(holder.ivAddPic);
					holder.tvMemName.setTextColor(ctx.getResources().getColor(
							R.color.black));
				}
			}
		}

	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	/**
	 * Returns the live list, so callers see later changes and can alter it.
	 */
	public List<String> getSelectInfos() {
		return selectInfos;
	}

	public class MemViewHolder {
		public TextView tvMemName;
		public ImageView ivAddPic;
	}
}
