package com.sytevio.wq.modules.work.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.assist.ProjectSearchView;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目搜索: 按名称/负责人/参与人搜索所有项目 (PROJECT_LIST), 点击进入项目详情
 */
public class ProjectSearchActivity extends SharedDetailTitleActivity {

    private TaskAdapter<ProjectData> adapter;
    private List<ProjectData> pjDatas = new ArrayList<ProjectData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("搜索项目");
        LinearLayout llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llSearch.addView(new ProjectSearchView(this, null, new ProjectSearchView.ProjectSearchListener() {
            @Override
            public void searchProject(WorkEnum.ProjectCatelogEnums catelog, String keyWord, String reserver) {
                search(catelog, keyWord);
            }

            @Override
            public void clearSearch() {
                pjDatas.clear();
                refresh();
            }
        }, false));
        ListView lvSearch = (ListView) findViewById(R.id.lvSearch);
        adapter = new TaskAdapter<ProjectData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                ProjectActivity.commonCellView(ProjectSearchActivity.this, getItem(position), null, holder);
                holder.tvMore.setVisibility(View.GONE);
            }
        };
        lvSearch.setAdapter(adapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectData data = adapter.getItem(position);
                startToActivity(ProjectDetailActivity.class, null, data.getgCoId(), data);
            }
        });
    }

    private void search(WorkEnum.ProjectCatelogEnums catelog, String keyWord) {
        if (StrUtil.isEmptyOrNull(keyWord)) {
            return;
        }
        ServiceParams params = new ServiceParams(RequestType.PROJECT_LIST.order(), getMid(), null, null);
        params.put("status", "0");
        params.put("btype", EnumData.ProjectBtypeEnum.PJ_BTYPE_ALL.value() + "");
        params.put(catelog.key(), keyWord);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    pjDatas.clear();
                    List<ProjectData> list = result.getDataArray(ProjectData.class);
                    if (StrUtil.listNotNull(list)) {
                        pjDatas.addAll(list);
                    }
                    refresh();
                }
            }
        });
    }

    /** 项目状态变化后刷新列表 */
    public void refresh() {
        adapter.setItems(pjDatas);
    }
}
