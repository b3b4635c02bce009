package com.sytevio.wq.modules.work.cowork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.params.NewUITaskParam;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

/**
 * 协作任务: 不限企业的全部任务 (GET_TASK_LIST, mCoId 为空), 点击进入任务详情
 */
public class CoTaskActivity extends SharedDetailTitleActivity {

    private TaskAdapter<TaskData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("协作任务");
        ListView listView = (ListView) findViewById(R.id.lvSearch);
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
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskData data = adapter.getItem(position);
                startToActivity(TaskDetailActivity.class, data.getTitle(), data.getgCoId(), data);
            }
        });
        getData(null, null);
    }

    /** 重新取协作任务 (参数为分页的前后 id, 目前总取第一页) */
    public void getData(Integer prevId, Integer nextId) {
        NewUITaskParam params = new NewUITaskParam(RequestType.GET_TASK_LIST.order(), "");
        params.setBtype(EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value());
        params.setChannel(EnumData.TaskTypeEnum.TK_TYPE_DEFAULT.value());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(TaskData.class));
                }
            }
        });
    }
}
