/*
 * Builds a multi-level expandable list in which each item's view type is its depth, from 0 up to
 * level - 1. When level is above 1, the deepest depth uses the content layout and its rows do not
 * respond to taps; every other depth is a menu that expands or collapses on tap through the base
 * adapter. Rows below the top depth are indented by 12dp per depth.
 */
package cn.dorbetec.bgymodule.project.adapter;

import android.view.View;

import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.contactmodule.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.List;

public class ExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private int level;
    private int dp_12;

    public ExpandAdapter(List<MultiItemEntity> data, int level) {
        super(data);
        this.level = level;

        // With level 3, types 0 and 1 get the menu layout and type 2 the content layout; the i > 0
        // check makes a single level (level 1) register type 0 as a menu.
        for (int i = 0; i < level; i++) {
            if (i > 0 && i == level - 1) {
                addItemType(i, R.layout.bgy_expand_content);
            } else {
                addItemType(i, R.layout.bgy_expand_menu);
            }
        }
        dp_12 = CommonXUtil.dip2px(12);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        // Repeats the constructor's rule, so this branch only receives views inflated from
        // bgy_expand_content.
        if (holder.getItemViewType() > 0 && holder.getItemViewType() == level - 1) {
            final ExpandData expandData = (ExpandData) item;
            holder.setText(R.id.tvTitle, expandData.getTitle())
                    .setText(R.id.tvDesc, expandData.getDesc());
            holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
        } else {
            final ExpandData expandData = (ExpandData) item;
            holder.setText(R.id.tvTitle, expandData.getTitle())
                    .setText(R.id.tvDesc, expandData.getDesc());
            // The title's selected state follows the expanded flag, so its look can differ between
            // open and closed menus.
            holder.getView(R.id.tvTitle).setSelected(expandData.isExpanded());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, not bind time, because expanding or collapsing rows above
                    // shifts this row's position.
                    int pos = holder.getAdapterPosition();
                    if (expandData.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
            // Top-level menus keep the layout's own padding; deeper rows are indented, e.g. depth
            // 2 gets 24dp on the left.
            if (holder.getItemViewType() > 0) {
                holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            }
        }
    }

    private int getPadding(int count) {
        return dp_12 * count;
    }
}
