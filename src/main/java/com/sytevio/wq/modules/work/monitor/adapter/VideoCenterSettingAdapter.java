/*
 * Binds one video monitoring camera per row: a title built from the camera name, its code, its
 * UUID and a readable type name from VideoMonitorDeviceTypeEnum.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorAreaData;

import java.util.List;

public class VideoCenterSettingAdapter extends BaseQuickAdapter<VideoMonitorAreaData, BaseViewHolder> {


    public VideoCenterSettingAdapter(int layoutResId, @Nullable List<VideoMonitorAreaData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMonitorAreaData item) {
        VideoMonitorAreaData.VideoMonitorDeviceTypeEnum mtype = VideoMonitorAreaData.VideoMonitorDeviceTypeEnum.getVauleOf(item.getCameraType());
       // The type name stays blank when getVauleOf finds no enum entry for the camera type.
       String typeName="";
        if (mtype!=null){
            typeName=mtype.strName();
        }

        // The title and the code field both show the camera name; only the title has the "视频监控-"
        // prefix.
        helper.setText(R.id.tvTitle, String.format("视频监控-%s",item.getCameraName()))
                .setText(R.id.tvCode, item.getCameraName())
                .setText(R.id.tvUnitID, item.getCameraUuid())
                .setText(R.id.tvType, typeName);
    }
}
