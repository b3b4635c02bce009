/*
 * Base list adapter for WorkData rows. Each row inflates cell_lv_item_cowork once and caches its
 * title, push count and count views in a CoWorkHolder. Binding each row is left to the subclass's
 * setData.
 */
package com.sytevio.wq.modules.work.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorbetec.commonmodule.work.WorkData;

import com.sytevio.wq.R;
import com.sytevio.wq.component.view.PushCountView;

import java.util.List;

public abstract class CoWorkListAdapter extends BaseAdapter {

    private List<WorkData> items;
    private Context ctx;

    public CoWorkListAdapter(Context context) {
        this.ctx = context;
    }

    /**
     * A null argument is ignored and the previous list is kept; otherwise the given list is stored
     * by reference and the list view is told to redraw.
     */
    public void setItems(List<WorkData> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With no list set, the count is 0, so getItem and getView are never reached.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across setItems calls.
        return items != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CoWorkHolder holder;
        // A recycled row already carries its holder as a tag, so inflating and findViewById only
        // happen for new rows.
        if (convertView != null) {
            holder = (CoWorkHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_item_cowork, null);
            holder = new CoWorkHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.pushView = (PushCountView) convertView.findViewById(R.id.v_push_count);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }

        setData(holder, position);

        return convertView;
    }

    /**
     * Called for every row, recycled or new; the subclass must reset every holder view, because a
     * recycled row still shows the last item bound to it.
     */
    public abstract void setData(CoWorkHolder holder, int position);


    /**
     * Adds tvCount to the tvTitle and pushView fields it inherits from ItemViewHolder.
     */
    public class CoWorkHolder extends ItemViewHolder<WorkData> {
        public TextView tvCount;
    }


}
