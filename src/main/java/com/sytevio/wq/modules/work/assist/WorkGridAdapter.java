/*
 * RecyclerView adapter that mixes category title rows and grid cells in one WorkData list. Each
 * item's getViewType picks the row kind. TITLE items get a LinearHolder over
 * cell_lv_item_work_category; Grid items get a GrideHolder over cell_lv_item_work.
 * onBindViewHolder is not defined here, so filling the holders is left to subclasses.
 */
package com.sytevio.wq.modules.work.assist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.work.WorkData;

import com.sytevio.wq.R;
import com.sytevio.wq.component.view.PushCountView;

import java.util.List;

public abstract class WorkGridAdapter extends RecyclerView.Adapter {



    /**
     * Must be set through setList before the RecyclerView asks for counts, because neither
     * getItemCount nor getItemViewType checks it for null.
     */
    private List<WorkData> list;


    /**
     * Stores the new list by reference and redraws every row, since notifyDataSetChanged is called
     * without ranges.
     */
    public void setList(List<WorkData> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than TITLE or Grid, so every WorkData in
        // the list must report one of those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == WorkData.ViewTypeEnum.TITLE.value()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_lv_item_work_category, parent, false);
            holder = new LinearHolder(view);
        } else if(viewType == WorkData.ViewTypeEnum.Grid.value()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_lv_item_work, parent, false);
            holder = new GrideHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Category header row. The constructor replaces the title's layout params from XML with full
     * width and wrap-content height.
     */
    public static class LinearHolder extends RecyclerView.ViewHolder {

        public TextView tvCategoryTitle;
        public TextView tvCategoryBanner;

        LinearHolder(View itemView) {
            super(itemView);

            tvCategoryTitle = (TextView) itemView.findViewById(R.id.tv_category_title);
            tvCategoryBanner = (TextView) itemView.findViewById(R.id.tv_category_blank);

            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvCategoryTitle.setLayoutParams(textViewParams);
        }


    }

    /**
     * Grid cell. vWork keeps the whole cell view, and the icon in the push count view is set to
     * CENTER_INSIDE, so an image larger than the icon view is scaled down to fit.
     */
    public static class GrideHolder extends RecyclerView.ViewHolder {

        public View vWork;
        public TextView tvTitle;
        public PushCountView pushView;
        public TextView tvBlank;

        GrideHolder(View itemView) {
            super(itemView);
            vWork = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.item_title_tv);
            pushView = (PushCountView) itemView.findViewById(R.id.v_push_count);
            pushView.getIvIcon().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tvBlank = (TextView) itemView.findViewById(R.id.tv_blank_work);

        }
    }


}
