/*
 * Base RecyclerView adapter that inflates one layout resource for every row and holds a
 * replaceable data list. onBindViewHolder stores the position on the holder, delegates filling the
 * row to the subclass's bindingData, and then attaches click and long-click handlers. Those
 * handlers look up the listener fields at click time, so a listener set after binding still
 * receives events.
 */
package com.sytevio.wq.modules.assist.rvadapterhelper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.utils.StrUtil;

import java.util.List;

public abstract class RvBaseAdapter<T> extends RecyclerView.Adapter<RvBaseViewHolder> {

	private int layoutResId;
	private List<T> mDatas;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	private OnItemChildClickListener onItemChildClickListener;

	public RvBaseAdapter(final int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public RvBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false lets the row use the parent's layout params,
		// while RecyclerView itself does the attaching.
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
		RvBaseViewHolder baseViewHolder = new RvBaseViewHolder(view);
		// Gives the holder a reference back to this adapter.
		baseViewHolder.setAdapter(this);
		return baseViewHolder;
	}

	@Override
	public void onBindViewHolder(RvBaseViewHolder holder, final int position) {

		final T model = getItem(position);
		holder.position = position;
		bindingData(holder, model, position);

		// The handler captures the position as it was at bind time, not the holder's current
		// adapter position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(RvBaseAdapter.this, v, position);
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					return onItemLongClickListener.onItemLongClick(RvBaseAdapter.this, v, position);
				}
				// Returning false when no listener is set leaves the long press unconsumed.
				return false;
			}
		});

	}

	public abstract void bindingData(RvBaseViewHolder viewHodler, T model, int position);

	public T getItem(int position) {
		// When StrUtil.listNotNull rejects the list, getItem returns null rather than indexing
		// into it.
		if (StrUtil.listNotNull(mDatas)) {
			return mDatas.get(position);
		}
		return null;
	}

	/**
	 * Keeps the caller's list reference without copying it and redraws every row through
	 * notifyDataSetChanged.
	 */
	public void setItems(List<T> items) {
		mDatas = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Reports 0 rows whenever getItem would return null, so the two stay consistent.
		return StrUtil.listNotNull(mDatas) ? mDatas.size() : 0;
	}

	public interface OnItemClickListener {
		void onItemClick(RvBaseAdapter adapter, View view, int position);
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(RvBaseAdapter adapter, View view, int position);
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public interface OnItemChildClickListener {
		void onItemChildClick(RvBaseAdapter adapter, View view, int position);
	}

	public final OnItemChildClickListener getOnItemChildClickListener() {
		return onItemChildClickListener;
	}

	public void setmOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
		this.onItemChildClickListener = onItemChildClickListener;
	}

}
