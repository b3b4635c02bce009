/*
 * Backs a RecyclerView list in which each NotReachedData item is shown either as a title row or as
 * a person row, chosen by the item's viewType. setList swaps in the data and redraws every row.
 * getItemViewType reads the type from the item, and onCreateViewHolder inflates the matching
 * layout and wraps it in LinearHolder or GrideHolder. The class is abstract and defines no
 * onBindViewHolder, so a subclass has to fill the holders' views from the items.
 */
package com.sytevio.wq.modules.work.workattendance.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.company.data.NotReachedData;

import java.util.ArrayList;
import java.util.List;

public abstract class NotReachedAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private List<NotReachedData> list = new ArrayList<>();

    /**
     * Stores the given list reference and redraws all rows. The list must not be null, since
     * getItemCount and getItemViewType read it directly.
     */
    public void setList(List<NotReachedData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Only the TITLE value (1) and the Grid value (2) are handled here, so every item needs
        // one of these two view types.
        if (viewType == NotReachedData.ViewTypeEnum.TITLE.value()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notreached_title, parent, false);
            holder = new LinearHolder(view);
        } else if (viewType == NotReachedData.ViewTypeEnum.Grid.value()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notreached_list, parent, false);
            holder = new GrideHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class LinearHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;

        LinearHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    public static class GrideHolder extends RecyclerView.ViewHolder {

        public CommonImageView iv_icon;
        public TextView tv_name;
        public View vWork;
        public TextView tvPosition;
        public TextView tvProjectTeam;
        public TextView tv_Notreached;


        GrideHolder(View itemView) {
            super(itemView);
            // Keeps the whole row view alongside the child views that are looked up below.
            vWork = itemView;
            iv_icon = (CommonImageView) itemView.findViewById(R.id.iv_attachment_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_attachment_name);
            tv_Notreached = (TextView) itemView.findViewById(R.id.tvNotreached);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvProjectTeam = (TextView) itemView.findViewById(R.id.tvProjectTeam);
        }
    }
}
