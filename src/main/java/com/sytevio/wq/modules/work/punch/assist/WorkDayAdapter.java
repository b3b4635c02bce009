/*
 * Abstract list adapter for PunchRuleDateList rows. getView inflates cell_lv_workday only when no
 * recycled view is passed in, caches the title, time text and time icon in a SharedWorkViewHolder
 * stored as the view's tag, and leaves filling the row to the subclass's setData.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;
import com.sytevio.wq.modules.work.punch.data.PunchRuleDateList;

public abstract class WorkDayAdapter extends SharedWorkListAdapter<PunchRuleDateList> {

    public WorkDayAdapter(SharedTitleActivity ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View shellView, ViewGroup parent) {
        SharedWorkViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the child views are not looked
        // up again.
        if (shellView != null) {
            holder = (SharedWorkViewHolder) shellView.getTag();
        } else {
            holder = new SharedWorkViewHolder();
            shellView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_workday, null);

            holder.tvTitle = (TextView) shellView.findViewById(R.id.tv_reused_title);
            holder.tvTime = (TextView) shellView.findViewById(R.id.tvTime);
            holder.ivTime = (ImageView) shellView.findViewById(R.id.ivTime);
            shellView.setTag(holder);
        }
        // setData runs for both new and recycled rows, so subclasses must set every field each
        // time or old values from a previous row will show.
        setData(position, holder);
        return shellView;
    }

    @Override
    public abstract void setData(int position, SharedWorkViewHolder holder);

}
