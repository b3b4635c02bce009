package com.sytevio.wq.modules.work.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

import java.util.ArrayList;

/**
 * 已删除的项目 (PROJECT_DEL_LIST), 点击恢复 (RECOVER_PROJECT);
 * KEY_BASE_BOOLEAN 为 true 时是已删除的咨询项目 (CC_PROJECT_DEL_LIST, RECOVER_CCPROJECT)
 */
public class PjDelActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("已删除项目");
        final boolean cc = getIntent().getBooleanExtra("KEY_BASE_BOOLEAN", false);
        final TaskAdapter<ProjectData> adapter = new TaskAdapter<ProjectData>(this) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                ProjectData data = getItem(position);
                holder.tvMore.setVisibility(View.GONE);
                holder.ivSelect.setVisibility(View.GONE);
                holder.tvChildTitle.setText(data.getProjectTitle());
            }
        };
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ServiceParams params = new ServiceParams(cc ? RequestType.RECOVER_CCPROJECT.order()
                        : RequestType.RECOVER_PROJECT.order());
                params.put("pjId", adapter.getItem(position).getProjectId());
                UserService.getDataFromServer(true, params, new ServiceRequester(PjDelActivity.this) {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            L.toastShort("已恢复");
                            ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
                            getData(cc, adapter);
                        }
                    }
                });
            }
        });
        getData(cc, adapter);
    }

    private void getData(final boolean cc, final TaskAdapter<ProjectData> adapter) {
        ServiceParams params = new ServiceParams(cc ? RequestType.CC_PROJECT_DEL_LIST.order()
                : RequestType.PROJECT_DEL_LIST.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    if (cc) {
                        adapter.setItems(new ArrayList<ProjectData>(result.getDataArray(CCProjectData.class)));
                    } else {
                        adapter.setItems(result.getDataArray(ProjectData.class));
                    }
                }
            }
        });
    }
}
