/*
 * Shows captured video images in sections, each with a header row. Each item row loads a very
 * small thumbnail from the entity URL through the application's bitmap utility, then sets its
 * description, name and time.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchEntity;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchSectionEntity;

import java.util.List;

public class VideoCatchAdapter extends BaseSectionQuickAdapter<VideoCatchSectionEntity, BaseViewHolder> {

    /**
     * Holds the pixel size of 12dp, which is set in the constructor.
     */
    int dp_6 = 0;

    public VideoCatchAdapter(int layoutResId, int sectionHeadResId, List<VideoCatchSectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
        dp_6 = CommonXUtil.dip2px(12);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VideoCatchSectionEntity item) {
        helper.setText(R.id.tvTitle, item.header);
        // Only the header at layout position 0 gets top padding. The padding is reset to zero on
        // the others, because a recycled header may have had it before.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.container).setPadding(0, dp_6, 0, 0);
        } else {
            helper.getView(R.id.container).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCatchSectionEntity item) {
        VideoCatchEntity entity = item.t;
        SytevioApplication.getInstance().getBitmapUtil().load((ImageView) helper.getView(R.id.ivPhoto), entity.getUrl(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        helper.setText(R.id.tvDesc, entity.getDesc())
                .setText(R.id.tvName, entity.getName())
                .setText(R.id.tvTime, entity.getTime());
    }
}
