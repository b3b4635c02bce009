/*
 * Lists the monitor areas of one monitor center and lets the user bind a chosen area to a stage
 * section. The caller's extras supply the center's unit UUID, the stage and section IDs, and the
 * comma-joined IDs of the areas already bound. initData loads the current page of areas,
 * pre-checks those whose region UUID occurs in that string and updates the selected count. Tapping
 * a row toggles it and clears every row with a different region UUID. Confirming posts the checked
 * items as JSON, then finishes with RESULT_OK.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.widge.ZRecyclerView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoMonitorAreaSelectAdapter;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorAreaItem;

import java.util.ArrayList;
import java.util.List;

public class VideoMonitorAreaSelectActivity extends SharedDetailTitleActivity {

    ZRecyclerView mRecyclerView;
    ImageView mEmpty;
    TextView tvTitle, tvSelect;
    VideoMonitorAreaSelectAdapter mAdapter;
    List<VideoMonitorAreaItem> mList;
    /**
     * stageId and sectionId go back to the server unchanged on confirm, and areaID is only used
     * for pre-checking rows.
     */
    String unitUuid, mPlatformId, stageId, sectionId, areaID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_area_select);
        sharedTitleView.initTopBanner("选择视频监控区域");
        initView();
        initData();

    }

    private void initView() {
        mRecyclerView = (ZRecyclerView) findViewById(R.id.recyclerview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mEmpty = (ImageView) findViewById(R.id.ivEmpty);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            unitUuid = bundle.getString("CONSTANT_ID");
            mPlatformId = bundle.getString("CONSTANT_DATA");
            stageId = bundle.getString("stageId");
            sectionId = bundle.getString("sectionId");
            // The bound IDs are wrapped in commas, so "u1,u2" becomes ",u1,u2,". A missing extra
            // gives ",null,", because String.format prints null as "null".
            areaID = String.format(",%s,", bundle.getString("areaID"));
            tvTitle.setText(String.format("监控中心UUID:%s", unitUuid));
        }
        mList = new ArrayList<>();
        mAdapter = new VideoMonitorAreaSelectAdapter(R.layout.monitor_video_area_select_item);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(loadingListener);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvSure);
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CENTER_AREA_LIST.order());
        params.put("unitUuid", unitUuid);
        // When pageIndex is 1, the list is cleared, the refresh indicator is stopped and the empty
        // image is toggled before the new rows are added.
        params.put("page", pageIndex);
        UserService.getDataFromServer(Boolean.TRUE, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                List<VideoMonitorAreaItem> list = result.getDataArray(VideoMonitorAreaItem.class);
                if (pageIndex == 1) {
                    mList.clear();
                    mRecyclerView.refreshComplete();
                    mEmpty.setVisibility(StrUtil.listIsNull(list) ? View.VISIBLE : View.GONE);
                }
                if (StrUtil.listIsNull(list)) list = new ArrayList<>();
                // A page of exactly 15 items keeps load-more enabled. Any other count, including
                // an empty page, turns it off and ends the load-more indicator.
                if (list.size() == 15) {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mRecyclerView.loadMoreComplete();
                }
                mList.addAll(list);
                // The scan covers the whole accumulated list, so rows from earlier pages are
                // marked again too. The index passed to setInitCheck matches the adapter position
                // because the adapter then receives this same list.
                for (int i = 0; i < mList.size(); i++) {
                    VideoMonitorAreaItem p = mList.get(i);
                    if (areaID.contains(p.getRegionUuid())) {
                        p.setSelected(true);
                        mAdapter.setInitCheck(i);
                    }
                }
                setSelectCount();
                mAdapter.setItems(mList);
            }
        });
    }


    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            initData();
        }

        @Override
        public void onLoadMore() {
        }
    };

    // 选择区域后回显列表(选中状态)数量
    private void setSelectCount(VideoMonitorAreaItem selectItem) {
        // Any item whose region UUID differs from the tapped one is unchecked, so only the tapped
        // region, and any duplicates of it, can stay selected.
        for (int j = 0; j < mList.size(); j++) {
            VideoMonitorAreaItem item = mList.get(j);
            if (!item.getRegionUuid().equals(selectItem.getRegionUuid())) {
                item.setSelected(false);
            }
            mList.set(j, item);
        }
        mAdapter.setItems(mList);
        setSelectCount();
    }

    private void setSelectCount() {
        int i = 0;
        for (VideoMonitorAreaItem item : mList) {
            if (item.isSelected()) i++;
        }
        // The count is taken over all loaded rows, so it is 0 or 1 after a tap unless several rows
        // share one region UUID.
        tvSelect.setText("" + i);
        tvSelect.setText(String.valueOf(i));
    }

    RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RvBaseAdapter adapter, View view, int position) {
            // The row's checkbox is toggled directly and its new state is copied to the item
            // before the other rows are cleared, so tapping a checked row leaves nothing selected.
            CheckBox cb = (CheckBox) view.findViewById(R.id.cbChoose);
            cb.setChecked(!cb.isChecked());
            VideoMonitorAreaItem item = (VideoMonitorAreaItem) adapter.getItem(position);
            item.setSelected(cb.isChecked());
            setSelectCount(item);

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSure) {

                List<VideoMonitorAreaItem> list = new ArrayList<>();
                for (VideoMonitorAreaItem item : mList) {
                    if (item.isSelected()) {
                        list.add(item);
                    }
                }
                // When nothing is checked, the request is still sent, with an empty regions value.
                String regions = StrUtil.listIsNull(list) ? "" : JSON.toJSONString(list);
                PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CENTER_AREA_BIND.order());
                params.put("regions", regions);
                params.put("stageId", stageId);
                params.put("sectionId", sectionId);
                UserService.getDataFromServer(params, new ServiceRequester(VideoMonitorAreaSelectActivity.this) {
                    @Override
                    public void onResult(ResultEx result) {
                        {
                            L.toastShort(getString(R.string.query_success));
                            // RESULT_OK is what makes VideoMonitorAreaActivity reload its tree
                            // when this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        }
    };

}
