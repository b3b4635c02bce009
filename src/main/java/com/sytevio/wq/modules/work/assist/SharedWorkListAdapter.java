/*
 * Generic list adapter over SharedSearchAdapter. Each row inflates cell_lv_reused once and caches
 * its push count, title, content and time views in a SharedWorkViewHolder. New rows get a zero
 * push count, and a title color picked from the host activity. Subclasses fill each row by
 * overriding setData, which does nothing by default.
 */
package com.sytevio.wq.modules.work.assist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;

public abstract class  SharedWorkListAdapter<T> extends SharedSearchAdapter<T> {
    /**
     * Kept as a SharedTitleActivity so getView can inflate from it, test it for DiscussActivity,
     * and read its resources.
     */
    protected SharedTitleActivity ctx;

    public SharedWorkListAdapter(SharedTitleActivity context) {
        super(context);
        this.ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SharedWorkViewHolder holder;
        if (convertView != null) {
            holder = (SharedWorkViewHolder) convertView.getTag();
        } else {
            holder = new SharedWorkViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_reused, null);

            holder.pushView = (PushCountView) convertView.findViewById(R.id.v_push_count);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_reused_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_reused_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            // The count starts at "0" only when a row is first created; a recycled row keeps
            // whatever setData last gave it.
            holder.pushView.setCount("0");

            convertView.setTag(holder);

            // The title color is chosen once, when a row is created. ctx is fixed for the adapter,
            // so every row gets the same color: black inside DiscussActivity, and crm_text_button
            // anywhere else.
            if(ctx instanceof DiscussActivity){
                holder.tvTitle.setTextColor(Color.BLACK);
            } else {
                holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.crm_text_button));
            }

        }

        setData(position, holder);

        return convertView;
    }

    /**
     * Called for every row, new or recycled; leaving it empty shows rows with only the zero count
     * and the title color set.
     */
    public void setData(int position, SharedWorkViewHolder holder) {

    }
}
