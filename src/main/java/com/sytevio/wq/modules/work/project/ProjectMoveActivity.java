package com.sytevio.wq.modules.work.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.params.NewUITaskParam;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.assist.ProjectHandle;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

import java.util.List;

/**
 * 移动任务: 未带 pjId 时列出我的项目, 选中后把任务移到该项目下;
 * 带 pjId 时列出该项目的任务, 选中后把任务移为其子任务。
 */
public class ProjectMoveActivity extends SharedDetailTitleActivity {

    private TaskData tkData;
    private String pjId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        tkData = (TaskData) dataParam;
        pjId = getIntent().getStringExtra("pjId");
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        if (StrUtil.isEmptyOrNull(pjId)) {
            sharedTitleView.initTopBanner("移动到项目");
            getProjects(listView);
        } else {
            sharedTitleView.initTopBanner("移动到任务");
            getTasks(listView);
        }
    }

    private void getProjects(final ListView listView) {
        final TaskAdapter<ProjectData> adapter = new TaskAdapter<ProjectData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                ProjectActivity.commonCellView(ProjectMoveActivity.this, getItem(position), null, holder);
                holder.tvMore.setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectHandle.moveConfirm(ProjectMoveActivity.this, tkData.getTkId(),
                        adapter.getItem(position).getProjectId(), null, tkData.getgCoId());
            }
        });
        ServiceParams params = new ServiceParams(RequestType.PROJECT_LIST.order(), getMid(), null, null);
        params.put("status", EnumData.ProjectStatusEnum.PJ_STATE_ALL_COMMON.value() + "");
        params.put("btype", EnumData.ProjectBtypeEnum.PJ_BTYPE_MY.value() + "");
        params.setHasCoId(false);
        params.setmCoId(tkData.getgCoId());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(ProjectData.class));
                }
            }
        });
    }

    private void getTasks(final ListView listView) {
        final TaskAdapter<TaskData> adapter = new TaskAdapter<TaskData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                holder.tvMore.setVisibility(View.GONE);
                holder.tvChildTitle.setText(getItem(position).getTitle());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectHandle.moveConfirm(ProjectMoveActivity.this, tkData.getTkId(), pjId,
                        adapter.getItem(position).getTkId(), tkData.getgCoId());
            }
        });
        NewUITaskParam params = new NewUITaskParam(RequestType.GET_TASK_LIST.order(), tkData.getgCoId());
        params.setPj(2);
        params.setPjId(pjId);
        params.setBtype(EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<TaskData> list = result.getDataArray(TaskData.class);
                    adapter.setItems(list);
                }
            }
        });
    }
}
