/*
 * Lists selectable monitor areas. Each row shows the item's name and sets its checkbox from the
 * item's own selected flag.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.util.SparseBooleanArray;
import android.widget.CheckBox;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorAreaItem;

public class VideoMonitorAreaSelectAdapter extends RvAdapter<VideoMonitorAreaItem> {

    /**
     * Checked flags keyed by adapter position, written by setInitCheck.
     */
    private SparseBooleanArray mCheckStates;

    public VideoMonitorAreaSelectAdapter(int layoutResId) {
        super(layoutResId);
        mCheckStates = new SparseBooleanArray();
    }

    @Override
    public void bindingData(final RvBaseViewHolder holder, final VideoMonitorAreaItem item, final int position) {
        holder.setText(R.id.tvName, item.getName());
        ((CheckBox) holder.getView(R.id.cbChoose)).setChecked(item.isSelected());
    }

    /**
     * Marks the given position as checked in mCheckStates. bindingData sets the checkbox from
     * item.isSelected() instead.
     */
    public void setInitCheck(int position) {
        mCheckStates.delete(position);
        mCheckStates.put(position, true);
    }
}
