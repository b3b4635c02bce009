/*
 * Shows a paged list of camera capture messages grouped under date headers, and opens a capture's
 * picture when it is tapped. initData requests the page held in pageIndex, turns each record into
 * a section entity and either replaces or extends the adapter's data. The load-more listener
 * increments pageIndex and calls initData again. dateList persists across pages, so each date gets
 * a header only once.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoCatchAdapter;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchData;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchEntity;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchSectionEntity;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控消息
 */
public class VideoMonitorMessageActivity extends SharedDetailTitleActivity {

    VideoCatchAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Dates that already have a header, kept for the whole screen so that later pages do not
     * repeat them.
     */
    List<String> dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.monitor_video_msg);
        sharedTitleView.initTopBanner("视频监控消息");

        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = this.findViewById(R.id.recyclerview);
        dateList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new VideoCatchAdapter(R.layout.monitor_video_watch_item, R.layout.monitor_video_catch_head, new ArrayList<VideoCatchSectionEntity>());
        mAdapter.setOnLoadMoreListener(onLoadMoreListener, mRecyclerView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A missing reply, list or data list becomes an empty one, so the page just adds no rows while
     * load-more is still completed or ended.
     */
    private void initData() {

        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.VIDEO_DEVICE_MESSAGE.order());
        params.put("page", pageIndex);
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                VideoCatchData res = result.getDataObject(VideoCatchData.class);
                if (res == null) {
                    res = new VideoCatchData();
                }
                if (res.getList() == null) {
                    res.setList(new VideoCatchData.ListBean());
                }
                if (StrUtil.listIsNull(res.getList().getDataList())) {
                    res.getList().setDataList(new ArrayList<VideoCatchData.ListBean.DataListBean>());
                }

                List<VideoCatchSectionEntity> list = new ArrayList<>();
                for (VideoCatchData.ListBean.DataListBean item : res.getList().getDataList()) {
                    String time = TimeUtils.getDateMDChineseFromLong(item.getTime());
                    // A header is inserted the first time a date appears. If page 1 ends with
                    // items from one day and page 2 starts with the same day, page 2 adds no
                    // second header for it.
                    if (!dateList.contains(time)) {
                        dateList.add(time);
                        list.add(new VideoCatchSectionEntity(true, time));
                    }

                    VideoCatchEntity entity = new VideoCatchEntity();
                    entity.setName("");
                    entity.setDesc(String.format("%s抓拍", item.getTypeName()));
                    entity.setTime(DateUtil.stampToString(item.getTime(), "HH:mm:ss"));
                    // A missing picture URL is stored as an empty string rather than null.
                    entity.setUrl(StrUtil.isEmptyOrNull(item.getPicUrl()) ? "" : item.getPicUrl());
                    list.add(new VideoCatchSectionEntity(entity));
                }

                // Page 1 replaces the adapter data; any later page is appended after the rows
                // already shown.
                if (pageIndex == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // On the last page loadMoreEnd(false) stops further requests; otherwise
                // loadMoreComplete lets the next scroll to the end fire the listener again.
                if (res.getList().isLastPage()) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Pages advance only through this listener: each call moves to the next page and requests it.
     */
    BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            pageIndex ++;
            initData();
        }
    };


    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            VideoCatchSectionEntity item = (VideoCatchSectionEntity) adapter.getItem(position);
            // Header rows carry no entity, so taps on a date header are ignored.
            if (item == null || item.t == null) {
                return;
            }
            VideoCatchEntity p = item.t;
            ImageView img = view.findViewById(R.id.ivPhoto);
            PictureUtil.viewPicture(VideoMonitorMessageActivity.this, p.getUrl(), img);
        }
    };
}
