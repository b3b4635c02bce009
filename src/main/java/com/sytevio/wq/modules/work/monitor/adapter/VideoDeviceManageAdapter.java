/*
 * Draggable list of video devices. Each row shows the camera name, the device UUID and its online
 * status. The status text and the colors of the photo and status views come from
 * VideoDeviceLineEnum, with one color for ONLINE and another for every other known status.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoDeviceData;

import java.util.List;

public class VideoDeviceManageAdapter extends BaseItemDraggableAdapter<VideoDeviceData.DevicesBean, BaseViewHolder> {
    Context context;

    public VideoDeviceManageAdapter(Context context,int layoutResId, @Nullable List<VideoDeviceData.DevicesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Holds the color resource chosen by the last row bound. It is shared by all rows and is only
     * assigned when the status maps to an enum entry.
     */
    int color_2 = 0;

    @Override
    protected void convert(BaseViewHolder helper, VideoDeviceData.DevicesBean item) {
        VideoDeviceData.VideoDeviceLineEnum lineEnum = VideoDeviceData.VideoDeviceLineEnum.getVauleOf(item.getOnlineStatus());
        String state = "";
        // For an unknown status the state text is blank, and the photo and state backgrounds keep
        // whatever color they had before.
        if(lineEnum!=null){
            state = lineEnum.strName();
            color_2 = lineEnum==VideoDeviceData.VideoDeviceLineEnum.ONLINE  ?R.color.color_45dbdc :R.color.color_cccccc;
            helper.getView(R.id.ivPhoto).setBackgroundColor(context.getResources().getColor(color_2));
            helper.getView(R.id.tvState).setBackgroundColor(context.getResources().getColor(color_2));
        }
        // %S is the upper-case form of %s, so the device UUID is shown in capital letters.
        helper.setText(R.id.tvTitle,String.format("视频监控-%s",item.getCameraName()))
                .setText(R.id.tvDesc,String.format("设备ID:%S",item.getDeviceVideoUuid()))
                .setText(R.id.tvState,state);

        // Stores the device UUID on the title view, so code that is given the view can tell which
        // device the row belongs to.
        helper.getView(R.id.tvTitle).setTag(item.getDeviceVideoUuid());
    }
}
