/*
 * Shows a tree of ExpandData rows with a set number of levels, where the level is the view type.
 * Rows on the inner levels toggle expand or collapse on tap, report taps on their description to
 * an optional listener, and are indented by depth. When there are at least two levels, rows on the
 * deepest level split their description on commas into tags in a TagFlowLayout.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoAreaExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * This equals the number of view types registered, from 0 to level-1.
     */
    private int level;//层数
    private int dp_12;
    OnChildItemClick mOnChildItemClick;
    TagFlowAdapter tagAdapter;

    /**
     * 可扩展设计
     */
    public VideoAreaExpandAdapter(List<MultiItemEntity> data, int level) {
        super(data);
        this.level = level;

        // For example, level 3 registers types 0 and 1 with the menu layout and type 2 with the
        // content layout. With level 1, the only type, 0, uses the menu layout because of the i>0
        // check.
        for (int i = 0; i < level; i++) {
            if(i>0 && i==level-1){
                addItemType(i, R.layout.monitor_video_area_expand_content);
            }else {
                addItemType(i, cn.dorbetec.contactmodule.R.layout.bgy_expand_menu_more);
            }
        }
        // This is replaced by a new TagFlowAdapter each time a deepest-level row binds, so it
        // always holds the tags of the last row bound.
        tagAdapter = new TagFlowAdapter(new ArrayList<>());
        dp_12 = CommonXUtil.dip2px(12);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
        // The same test as in the constructor, so rows of the content layout are bound here and
        // all other rows are bound in the else branch.
        if(holder.getItemViewType()>0 && holder.getItemViewType()==level-1){
            final ExpandData lv = (ExpandData) item;
            holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            // For example, the description "A,B,C" gives three tags. The list is fixed-size
            // because it comes from Arrays.asList.
            List<String> list = Arrays.asList(lv.getDesc().split(","));
            if(StrUtil.listNotNull(list)){
                tagAdapter = new TagFlowAdapter(list);
                TagFlowLayout fLayout = holder.getView(R.id.tagLayout);
                fLayout.setAdapter(tagAdapter);
            }
        }else{
            final ExpandData lv = (ExpandData) item;
            holder.setText(cn.dorbetec.contactmodule.R.id.tvTitle, lv.getTitle())
                    .setText(cn.dorbetec.contactmodule.R.id.tvDesc, lv.getDesc());
            holder.getView(cn.dorbetec.contactmodule.R.id.tvTitle).setSelected(lv.isExpanded());
            // The listener is set again on every bind and reads the position when tapped. It reads
            // the position then, rather than at bind time, so it still points at the right row
            // after expand or collapse shifts the rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (lv.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });

            holder.getView(R.id.tvDesc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnChildItemClick!=null){
                        mOnChildItemClick.onClick(lv);
                    }
                }
            });

            // Type 0 keeps the padding of its layout, and deeper menu rows are indented through
            // getPadding.
            if (holder.getItemViewType() > 0) {
                holder.itemView.setPadding(getPadding(holder.getItemViewType()), dp_12, dp_12, dp_12);
            }
            holder.getView(R.id.tvDesc).setVisibility(StringUtil.isEmpty(lv.getDesc()) ? View.GONE : View.VISIBLE);
        }
    }

    private int getPadding(int count) {
        // Indentation grows by 12dp for each level. For example, type 1 gets 24dp and type 2 gets
        // 36dp on the left.
        return dp_12 * (count + 1);
    }

    public interface OnChildItemClick {
        void onClick(ExpandData item);
    }

    public void setOnChildItemClick(OnChildItemClick onChildItemClick) {
        mOnChildItemClick = onChildItemClick;
    }


    public class TagFlowAdapter extends TagAdapter<String> {


        public TagFlowAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String item) {
            // Inflates a new tag view for each position, using the context held by the outer
            // adapter.
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.monitor_video_area_expand_item, null, false);

            TextView tv = rootView.findViewById(R.id.tvName);
            tv.setText(item);

            return rootView;
        }
    }
}
