/*
 * Shows an expandable three-level list of project stages, their sections and the monitor areas
 * bound to each section, and opens the area picker for a chosen section. onCreate sets up the
 * views, then initData requests the stage list. Once that list has at least one section ID,
 * initData passes it to httpMonitorArea. That method requests the area bindings for all those
 * sections in one call and rebuilds the shared mList that the adapter shows. Tapping a section
 * sends its stage ID, section ID and bound area IDs to the picker, and a RESULT_OK return reruns
 * the whole load.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.project.data.ProjectSectionData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoAreaExpandAdapter;
import com.sytevio.wq.modules.work.monitor.data.MonitorSectionAreaData;

import java.util.ArrayList;
import java.util.List;

public class VideoMonitorAreaActivity extends SharedDetailTitleActivity {
    RecyclerView mRecyclerView;
    VideoAreaExpandAdapter mAdapter;
    ImageView ivEmpty;
    TextView tvTitle;
    /**
     * The adapter receives this list at construction, so it is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged then shows the new rows.
     */
    List<MultiItemEntity> mList;
    /**
     * Request code for the picker; onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    private static final int REQUEST_AREA_SELECT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_area);
        sharedTitleView.initTopBanner("配置标段监控区域");
        // Both requests pass pctx to ServiceRequester, so it has to be set before initData runs.
        pctx = this;
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The CONSTANT_ID extra is shown in the header and also travels to the picker, which
            // uses it as the unit UUID when listing areas.
            tvTitle.setText(String.format("监控中心UUID:%s", bundle.getString("CONSTANT_ID")));
        }
        mList = new ArrayList<>();
        mAdapter = new VideoAreaExpandAdapter(mList, 3);
        // A single span, with a span size of 1 for every position, makes the grid lay items out as
        // a one-column list.
        GridLayoutManager manager = new GridLayoutManager(VideoMonitorAreaActivity.this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnChildItemClick(new VideoAreaExpandAdapter.OnChildItemClick() {
            @Override
            public void onClick(ExpandData item) {
                // The picker's bundle starts from this screen's own extras, so incoming values
                // such as CONSTANT_ID reach it alongside the three keys added here.
                Bundle bundle = VideoMonitorAreaActivity.this.getIntent().getExtras();
                bundle.putString("stageId", item.getParentID());
                bundle.putString("sectionId", item.getId());
                // The section row's url holds the comma-joined region unit UUIDs built in
                // httpMonitorArea, and the picker uses them to pre-check rows. It stays unset for
                // a section with no matching area record.
                bundle.putString("areaID", item.getUrl());
                startToActivity(VideoMonitorAreaSelectActivity.class, bundle, REQUEST_AREA_SELECT);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(this));
    }

    // 标段列表
    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ContactRequestType.BGY_WORKER_PROJECT_STAGE_LIST.order());
        UserService.getDataFromServer(Boolean.TRUE, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx result) {
                List<ProjectSectionData> list = result.getDataArray(ProjectSectionData.class);
                // Each section ID from each stage is appended with a leading comma, so sections a
                // and b give ",a,b", and the substring below trims this to "a,b".
                String sectionID = "";
                if (StrUtil.listNotNull(list)) {
                    for (ProjectSectionData item : list) {
                        if (!StrUtil.listIsNull(item.getProjectSectionList())) {
                            for (ProjectSectionData.SectionListBean s : item.getProjectSectionList()) {
                                sectionID = sectionID + "," + s.getSectionId();
                            }
                        }
                    }
                }
                // If there are no sections at all, the area request is skipped and the list
                // already on screen stays as it was.
                if (!sectionID.equals("")) {
                    sectionID = sectionID.substring(1);
                    httpMonitorArea(list, sectionID);
                }
            }
        });
    }

    // 标段绑定区域信息列表
    private void httpMonitorArea(List<ProjectSectionData> list, String sectionID) {
        // The stage list is passed through, so the tree follows the stage and section order of the
        // first response, not the order of the area data.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CENTER_INFO.order());
        params.put("sectionId", sectionID);
        UserService.getDataFromServer(Boolean.TRUE, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx result) {
                mList.clear();
                List<MonitorSectionAreaData> aList = result.getDataArray(MonitorSectionAreaData.class);
                // A missing area array is treated as empty, so sections still appear, just without
                // area rows or counts.
                if (StrUtil.listIsNull(aList)) {
                    aList = new ArrayList<>();
                }
                List<MultiItemEntity> sList = new ArrayList<>();
                for (ProjectSectionData item : list) {
                    // 第一层
                    ExpandData lv0 = new ExpandData();
                    lv0.setTitle((item.getStageName()));
                    lv0.setItemType(0);
                    lv0.setLevel(0);

                    // 第二层
                    if (!StrUtil.listIsNull(item.getProjectSectionList())) {
                        for (ProjectSectionData.SectionListBean s : item.getProjectSectionList()) {
                            ExpandData lv1 = new ExpandData();
                            lv1.setItemType(1);
                            lv1.setLevel(1);
                            lv1.setTitle((s.getSectionName()));
                            lv1.setId(s.getSectionId());
                            lv1.setParentID(item.getStageId());

                            // 第三层
                            for (MonitorSectionAreaData area : aList) {
                                // Only the first area record whose sectionId matches is used,
                                // because the break below ends the search for this section.
                                if (!area.getSectionId().equals(s.getSectionId())) {
                                    continue;
                                }
                                ExpandData lv2 = new ExpandData();
                                lv2.setItemType(2);
                                lv2.setLevel(2);
                                if (StrUtil.listIsNull(area.getRegionList())) area.setRegionList(new ArrayList<MonitorSectionAreaData.RegionListBean>());
                                String sArea = "";
                                String areaID = "";
                                // Region names and unit UUIDs are joined in step. For example,
                                // regions East (u1) and West (u2) give the desc "East,West", the
                                // url "u1,u2" and the label "2个区域".
                                for (MonitorSectionAreaData.RegionListBean bean : area.getRegionList()) {
                                    sArea = sArea + "," + bean.getRegionName();
                                    areaID = areaID + "," + bean.getUnitUuid();
                                }
                                if (StringUtil.isNotEmpty(sArea)) {
                                    sArea = sArea.substring(1);
                                    areaID = areaID.substring(1);
                                }
                                lv2.setDesc(sArea);
                                // The level-2 row is added only when at least one region name was
                                // collected. The section still gets its url and count, and the
                                // count reads "0个区域" when the region list is empty.
                                if (!StrUtil.isEmptyOrNull(sArea)) lv1.addSubItem(lv2);
                                lv1.setUrl(areaID);
                                lv1.setDesc(String.format("%s个区域", area.getRegionList().size()));
                                break;
                            }
                            lv0.addSubItem(lv1);
                        }
                        sList.add(lv0);
                    }

                }
                mList.addAll(sList);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the picker, leaves the tree as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_AREA_SELECT) {
            initData();
        }
    }
}
