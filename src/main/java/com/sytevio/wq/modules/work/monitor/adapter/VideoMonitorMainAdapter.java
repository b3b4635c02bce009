/*
 * Binds project video tiles in a two-column grid, using the same margin scheme as
 * VideoMonitorAdapter, and shows each project name and a snapshot. It has no state-driven colours
 * or timers, so there is nothing to cancel when the list is discarded.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.UtilApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorMainEntity;

import java.util.List;

public class VideoMonitorMainAdapter extends BaseMultiItemQuickAdapter<VideoMonitorMainEntity, BaseViewHolder> {

    public VideoMonitorMainAdapter(List<VideoMonitorMainEntity> data) {
        super(data);
        // Type 2 uses the photo layout and type 4 the offline layout. Only type 2 loads a picture.
        addItemType(2, R.layout.monitor_video_item);
        addItemType(4, R.layout.monitor_video_offline_item);
        // Column gap in pixels, converted from 4 dp.
        dp_6 = CommonXUtil.dip2px(4);
    }

    int dp_6;

    @Override
    protected void convert(BaseViewHolder helper, VideoMonitorMainEntity item) {
        switch (helper.getItemViewType()) {
            case 2:
            case 4:
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.getView(R.id.container).getLayoutParams();
                // Even positions get a right gap and odd ones a left gap, except position 1, which
                // gets none. For example, position 2 gets a right dp_6 and position 5 gets a left
                // dp_6.
                switch (helper.getLayoutPosition() % 2) {
                    case 0:
                        params.setMargins(0, 0, dp_6, 0);
                        break;
                    case 1:
                        params.setMargins(helper.getLayoutPosition() == 1 ? 0 : dp_6, 0, 0, 0);
                        break;
                    default:
                        break;
                }
                // Reassigning the params applies the new margins to a recycled view.
                helper.getView(R.id.container).setLayoutParams(params);
                break;
        }

        helper.setText(R.id.tvName, item.getMonitorVideoData().getProjectName());

        // A null or empty URL skips the load, leaving the recycled ImageView showing its previous
        // image.
        if (helper.getItemViewType() != 4) {
            String url = item.getMonitorVideoData().getPicUrl();
            if (!StrUtil.isEmptyOrNull(url)) {
                UtilApplication.getInstance().getBitmapUtil().load((ImageView) helper.getView(R.id.ivPhoto), url, null);
            }
        }
    }
}
