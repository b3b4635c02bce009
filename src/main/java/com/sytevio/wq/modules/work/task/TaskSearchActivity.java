package com.sytevio.wq.modules.work.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.params.NewUITaskParam;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.assist.ProjectSearchView;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务搜索: 按名称/负责人/参与人搜索全部任务 (GET_TASK_LIST), 点击进入任务详情。
 * coop 为 true 时搜索协作任务(不限公司)。
 */
public class TaskSearchActivity extends SharedDetailTitleActivity {

    private TaskAdapter<TaskData> adapter;
    private List<TaskData> tasks = new ArrayList<TaskData>();
    private boolean coop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("搜索任务");
        coop = getIntent().getBooleanExtra("coop", false);
        LinearLayout llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llSearch.addView(new ProjectSearchView(this, null, new ProjectSearchView.ProjectSearchListener() {
            @Override
            public void searchProject(WorkEnum.ProjectCatelogEnums catelog, String keyWord, String reserver) {
                search(catelog, keyWord);
            }

            @Override
            public void clearSearch() {
                tasks.clear();
                refresh();
            }
        }, true));
        ListView lvSearch = (ListView) findViewById(R.id.lvSearch);
        adapter = new TaskAdapter<TaskData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                TaskData data = getItem(position);
                holder.tvMore.setVisibility(View.GONE);
                holder.tvChildTitle.setText(data.getTitle());
                holder.tvPrin.setText(StrUtil.notEmptyOrNull(data.getPrinName()) ? data.getPrinName() + "负责" : "");
                holder.ivSelect.setSelected(data.getStatus() != null
                        && data.getStatus() == EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value());
            }
        };
        lvSearch.setAdapter(adapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskData data = adapter.getItem(position);
                startToActivity(TaskDetailActivity.class, data.getTitle(), data.getgCoId(), data);
            }
        });
    }

    private void search(WorkEnum.ProjectCatelogEnums catelog, String keyWord) {
        if (StrUtil.isEmptyOrNull(keyWord)) {
            return;
        }
        NewUITaskParam params = new NewUITaskParam(RequestType.GET_TASK_LIST.order(),
                coop ? "" : SytevioApplication.getgMCoId());
        params.setBtype(EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value());
        params.setChannel(EnumData.TaskTypeEnum.TK_TYPE_DEFAULT.value());
        params.put(catelog.key(), keyWord);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    tasks.clear();
                    List<TaskData> list = result.getDataArray(TaskData.class);
                    if (StrUtil.listNotNull(list)) {
                        tasks.addAll(list);
                    }
                    refresh();
                }
            }
        });
    }

    /** 任务状态变化后刷新列表 */
    public void refresh() {
        adapter.setItems(tasks);
    }
}
