/*
 * Renders a multi-level expandable tree for progress monitoring, with the same level-to-layout
 * mapping and indentation as the labour tree adapter but no click handling. Leaf rows (type level
 * - 1, when above 0) show a title and a 15sp description at a fixed 48dp height. Other rows show
 * the description in tvDesc and hide the count field, and mark the title selected while expanded.
 */
package com.sytevio.wq.modules.work.workattendance.project.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;

import java.util.List;

/**
 * 进度监控可展开列表
 */


public class partialRefreshAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SharedDetailTitleActivity ctx;
    private int level;

    /**
     * Holds 20 pixels, the padding on three sides and the indent step per level.
     */
    private int dp_12;


    public partialRefreshAdapter(SharedDetailTitleActivity activity, List<MultiItemEntity> data, int level) {
        super(data);
        this.level = level;
        this.ctx = activity;

        // With level 2, type 0 is a menu row and type 1 a leaf row; with level 1 the single type
        // stays a menu row.
        for (int i = 0; i < level; i++) {
            if (i > 0 && i == level - 1) {
                // 底层标题item
                addItemType(i, R.layout.laborservice_tree);
            } else {
                // 中层标题item
                addItemType(i, R.layout.management_expand_menu);
            }
        }
        dp_12 = 20;
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() > 0 && helper.getItemViewType() == level - 1) {
            TextView tvPercentage = (TextView) helper.getView(R.id.tv_management_size);
            // Every item is cast to ExpandData; any other MultiItemEntity throws
            // ClassCastException.
            ExpandData expandData = (ExpandData) item;
            helper.setText(R.id.tv_management_name, expandData.getTitle());
            tvPercentage.setText(expandData.getDesc());
            // setTextSize with a bare float uses sp, so the description shows at 15sp.
            tvPercentage.setTextSize(15f);
            helper.itemView.setPadding(getPadding(helper.getItemViewType()), dp_12, dp_12, dp_12);
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Leaf rows are fixed at 48dp, converted to pixels by CommonXUtil.dip2px.
            layoutParams.height = CommonXUtil.dip2px(48);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            ExpandData expandData = (ExpandData) item;
            // Menu rows show the description in tvDesc and hide tv_management_Num, so only one of
            // the two fields appears.
            helper.setVisible(R.id.tvDesc,true);
            helper.setVisible(R.id.tv_management_Num,false);
            helper.setText(R.id.tv_management_Title, expandData.getTitle()).setText(R.id.tvDesc, expandData.getDesc());
            helper.getView(R.id.tv_management_Title).setSelected(expandData.isExpanded());
            // Top-level rows keep the layout's own padding and are not indented.
            if (helper.getItemViewType() > 0) {
                //  level=1 index=1,level=2 index=2
                helper.itemView.setPadding(getPadding(helper.getItemViewType()), dp_12, dp_12, dp_12);// 缩进
            }
        }
    }

    private int getPadding(int itemViewType) {
        return dp_12 * itemViewType;
    }
}
