/*
 * Base for RecyclerView adapters that track one selected row: setSelection stores the position and
 * redraws every row, and subclasses read selected while binding.
 */
package com.sytevio.wq.modules.work.irregularities.project.adapter;

import android.view.View;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;

public abstract class SingleElectionAdapter<T> extends RvBaseAdapter<T> {
    public SingleElectionAdapter(int layoutResId) {
        super(layoutResId);
    }
    //被选中的索引
    public Integer selected = -6;

    //当item的位置变化时被选中的位置
    public void setSelection(Integer position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(RvBaseAdapter adapter, View view, int position);
    }





}
