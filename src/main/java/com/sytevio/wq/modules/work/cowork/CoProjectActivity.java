package com.sytevio.wq.modules.work.cowork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.ProjectActivity;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

/**
 * 协作项目: 不限企业的我的项目 (PROJECT_LIST, mCoId 为空), 点击进入项目详情
 */
public class CoProjectActivity extends SharedDetailTitleActivity {

    private TaskAdapter<ProjectData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("协作项目");
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        adapter = new TaskAdapter<ProjectData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                ProjectActivity.commonCellView(CoProjectActivity.this, getItem(position), null, holder);
                holder.tvMore.setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectData data = adapter.getItem(position);
                startToActivity(ProjectDetailActivity.class, null, data.getgCoId(), data);
            }
        });
        getData();
    }

    /** 重新取协作项目 */
    public void getData() {
        ServiceParams params = new ServiceParams(RequestType.PROJECT_LIST.order(), getMid(), null, null);
        params.put("status", EnumData.ProjectStatusEnum.PJ_STATE_ALL_COMMON.value() + "");
        params.put("btype", EnumData.ProjectBtypeEnum.PJ_BTYPE_MY.value() + "");
        params.setHasCoId(false);
        params.setmCoId("");
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(ProjectData.class));
                }
            }
        });
    }
}
