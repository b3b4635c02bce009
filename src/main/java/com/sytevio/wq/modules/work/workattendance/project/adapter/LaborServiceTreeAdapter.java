/*
 * Renders a multi-level tree of companies and teams for labour monitoring: the constructor
 * registers one layout per level, and convert binds each row by its view type. The deepest level
 * (type level - 1, when above 0) uses the laborservice_tree row at a fixed 48dp height and, on
 * tap, opens StatisticsDetailsActivity for a team. Every other level uses the expandable menu row
 * and opens the same screen for a company. Rows below the top indent by 20 pixels per level.
 */
package com.sytevio.wq.modules.work.workattendance.project.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.bgymodule.project.data.ExpandData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.project.StatisticsDetailsActivity;

import java.util.List;

/**
 * 用工监控Adapter
 */


public class LaborServiceTreeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SharedDetailTitleActivity ctx;
    private int level;
    private String attendanceType;

    /**
     * Holds 20, used directly as a pixel value for top, right and bottom padding and as the indent
     * step per level.
     */
    private int dp_12;

    public LaborServiceTreeAdapter(SharedDetailTitleActivity activity, List<MultiItemEntity> data, int level, String attendanceType) {
        super(data);
        this.level = level;
        this.ctx = activity;
        this.attendanceType = attendanceType;

        // Registers view types 0 to level - 1; level 3 maps types 0 and 1 to
        // management_expand_menu and type 2 to laborservice_tree, while level 1 gives type 0 the
        // menu layout because the leaf test needs i > 0.
        for (int i = 0; i < level; i++) {
            if (i > 0 && i == level - 1) {
                addItemType(i, R.layout.laborservice_tree);
            } else {
                addItemType(i, R.layout.management_expand_menu);
            }
        }
        dp_12 = 20;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Must match the constructor's test, so each view type is bound against the layout
        // registered for it.
        if (holder.getItemViewType() > 0 && holder.getItemViewType() == level - 1) {
            // Every item is cast to ExpandData; any other MultiItemEntity throws
            // ClassCastException here.
            ExpandData expandData = (ExpandData) item;
            holder.setText(R.id.tv_management_name, expandData.getTitle()).setText(R.id.tv_management_size, expandData.getDesc());
            // Left padding grows with depth: a type 2 row gets 2 * 20 = 40 pixels.
            holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = CommonXUtil.dip2px(48);
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击班组，跳转到班组统计详情
                    Intent intent = new Intent(ctx, StatisticsDetailsActivity.class);
                    intent.putExtra("LABORSTATISTICS_TITLE", expandData.getTitle());
                    intent.putExtra("LABORSTATISTICS_COOPERATORID", expandData.getCooperatorId());
                    intent.putExtra("LABORSTATISTICS_GROUPID", expandData.getGroupId());
                    intent.putExtra("LABORATTENDANCE_TYPE", attendanceType);
                    intent.putExtra("STATISTICSDETAILS_VALUE", expandData.getDesc());
                    // Only this branch adds the group id and marks the type as
                    // STATISTICSDETAILSVALUE_TEAM.
                    intent.putExtra("STATISTICSDETAILS_TYPE", "STATISTICSDETAILSVALUE_TEAM");
                    ctx.startActivity(intent);
                }
            });
        } else {
            ExpandData expandData = (ExpandData) item;
            // Menu rows show the description in parentheses, so a desc of 12 appears as (12).
            holder.setText(R.id.tv_management_Title, expandData.getTitle()).setText(R.id.tv_management_Num, "(" + expandData.getDesc() + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, StatisticsDetailsActivity.class);
                    intent.putExtra("LABORSTATISTICS_TITLE", expandData.getTitle());
                    intent.putExtra("LABORSTATISTICS_COOPERATORID", ((ExpandData) item).getCooperatorId());
                    intent.putExtra("LABORATTENDANCE_TYPE", attendanceType);
                    intent.putExtra("STATISTICSDETAILS_VALUE", expandData.getDesc());
                    intent.putExtra("STATISTICSDETAILS_TYPE", "STATISTICSDETAILSVALUE_COMPANY");
                    ctx.startActivity(intent);
                }
            });
            // The title view is marked selected while the node is expanded.
            holder.getView(R.id.tv_management_Title).setSelected(expandData.isExpanded());
            // Type 0 rows keep the layout's own padding; only deeper menu rows are indented.
            if (holder.getItemViewType() > 0) {
                holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            }
        }
    }

    private int getPadding(int itemViewType) {
        return dp_12 * itemViewType;
    }
}
