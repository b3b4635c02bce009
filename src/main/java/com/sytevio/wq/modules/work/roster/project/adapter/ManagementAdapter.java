/*
 * Renders a multi-level expandable list whose items are ConstructionBean. The constructor
 * registers one view type per level: menu rows for every level but the deepest, and a content row
 * for the deepest. convert binds each row by its type. Menu rows expand or collapse their own
 * position when tapped, and rows below the top level are indented 20 pixels per level.
 */
package com.sytevio.wq.modules.work.roster.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.enums.ManagementSourceEnum;
import com.sytevio.wq.modules.work.roster.project.data.ConstructionBean;

import java.util.List;

public class ManagementAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private SharedDetailTitleActivity ctx;
    /**
     * Holds 20. It is used as raw pixel padding for top, right and bottom, and as the step for the
     * left indent.
     */
    private int dp_12;
    /**
     * Number of levels, which is also the number of view types registered.
     */
    private int level;

    public ManagementAdapter(SharedDetailTitleActivity ctx, List<MultiItemEntity> data, int level) {
        super(data);
        this.level = level;
        this.ctx = ctx;
        // With level 3, types 0 and 1 get the menu layout and type 2 the content layout. With
        // level 1 the single type 0 stays a menu, because the content type must be above 0.
        for (int i = 0; i < level; i++) {
            if (i > 0 && i == level - 1) {
                addItemType(i, R.layout.management_expand_content);
            } else {
                addItemType(i, R.layout.management_expand_menu);
            }
        }
        dp_12 = 20;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Same test as in the constructor, so a row is bound as content exactly when it was
        // inflated from the content layout. Both branches cast to ConstructionBean, so every item
        // must be one.
        if (holder.getItemViewType() > 0 && holder.getItemViewType() == level - 1) {
            final ConstructionBean constructionBean = (ConstructionBean) item;
            String section_name = "";
            if (!TextUtils.isEmpty(constructionBean.getSection_name())) {
                section_name = " / " + constructionBean.getSection_name();
            }
            holder.setText(R.id.tv_management_name, constructionBean.getMember_name())
                    .setText(R.id.tv_management_size, constructionBean.getPosition_name() + section_name);

            ImageView iv_management_icon = (ImageView) holder.getView(R.id.iv_management_icon);
            if (!TextUtils.isEmpty(constructionBean.getMember_pic())) {
                ctx.getBitmapUtil().load(iv_management_icon, constructionBean.getMember_pic(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                iv_management_icon.setImageResource(R.drawable.people);
            }
            holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
        } else {
            final ConstructionBean constructionBean = (ConstructionBean) item;
            holder.setText(R.id.tv_management_Title, ManagementSourceEnum.getName(constructionBean.getSource()))
                    .setText(R.id.tv_management_Num, "(" + constructionBean.getNum() + ")");

            holder.getView(R.id.tv_management_Title).setSelected(constructionBean.isExpanded());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because expanding or collapsing other
                    // groups shifts adapter positions after binding.
                    int pos = holder.getAdapterPosition();
                    if (constructionBean.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
            // Top-level menu rows keep their layout padding. Deeper menu rows get the same indent
            // as content rows.
            if (holder.getItemViewType() > 0) {
                holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            }
        }
    }


    private int getPadding(int type) {
        // Type 2 gives a left padding of 40 and type 1 gives 20.
        return dp_12 * type;
    }
}
