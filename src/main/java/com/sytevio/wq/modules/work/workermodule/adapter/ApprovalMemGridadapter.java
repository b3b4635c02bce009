/*
 * Shows approval members as grid cells and lets the user reorder them by dragging. getView reuses
 * a cell when it can and keeps the cell's child views in a holder stored as its tag. Filling those
 * views is left to the inherited setData. reOrder moves one entry in the inherited contact list
 * and then redraws the grid.
 */
package com.sytevio.wq.modules.work.workermodule.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.draggrid.DragAdapterInterface;

import java.util.List;

public class ApprovalMemGridadapter extends PartInGridadapter implements DragAdapterInterface {

    public ApprovalMemGridadapter(SharedDetailTitleActivity context, String cid) {
        super(context, cid);
    }

    public ApprovalMemGridadapter(SharedDetailTitleActivity context) {
        super(context);
    }

    /**
     * This only casts the inherited contacts reference, so any change made through the returned
     * list also changes what the grid shows.
     */
    public List<SelData> getContacts() {
        return (List<SelData>) contacts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MemViewHolder holder;
        // A null convertView means there is no cell to reuse, so the layout is inflated and its
        // views are looked up once; a reused cell gets its holder back from the tag.
        if (null == convertView) {
            holder = new MemViewHolder();
            convertView = inflater.inflate(R.layout.cell_approval_gvmen, null);

            holder.ivMemIcon = (CommonImageView) convertView.findViewById(R.id.ivMemIcon);
            holder.tvMemName = (TextView) convertView.findViewById(R.id.ivMemName);
            holder.ivDelete = (CommonImageView) convertView.findViewById(R.id.iv_delete);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.ivChoose);

            holder.ivAdminLabel = (CommonImageView) convertView.findViewById(R.id.iv_admin_label);
            holder.ivArrow = (CommonImageView) convertView.findViewById(R.id.iv_x_arrow);

            convertView.setTag(holder);
        } else {
            holder = (MemViewHolder) convertView.getTag();
        }

        setData(position, holder);
        return convertView;
    }

    @Nullable
    @Override
    public CharSequence[] getAutofillOptions() {
        // Returns an empty array, not null, so no autofill options are offered.
        return new CharSequence[0];
    }

    @Override
    public void reOrder(int startPosition, int endPosition) {
        try {
            // The bound is checked against the size before removal. For example, with [A,B,C],
            // reOrder(0, 2) removes A and inserts it at index 2, giving [B,C,A], while an end of 3
            // or more does nothing.
            if (endPosition < getContacts().size()) {
                Object object = getContacts().remove(startPosition);
                getContacts().add(endPosition, (SelData) object);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
