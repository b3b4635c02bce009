/*
 * Shows the project's environment monitoring entries in a pull-to-refresh list and lets the user
 * open one entry's records or go to the device settings screen. onCreate hides the banner's right
 * settings button, shows it through showMenuAuth only in project mode, then builds the list and
 * loads data. initData asks the server for the project data and passes its group parameters and
 * dust entries to the adapter, toggling the empty image. The same load runs again on
 * pull-to-refresh and when the settings screen returns RESULT_OK. Tapping an entry's detail area
 * opens EnvRecorderActivity with that entry's refer id.
 */
package com.sytevio.wq.modules.work.monitor.ui.environment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.EnvProjectAdapter;
import com.sytevio.wq.modules.work.monitor.data.EnvProjectData;

import java.util.LinkedList;

public class EnvProjectActivity extends SharedDetailSecondTitleActivity {
    ImageView mEmpty;
    XRecyclerView mRecyclerView;
    /**
     * Request code that lets onActivityResult tell a return from EnvDeviceListActivity apart from
     * other results.
     */
    private final int REQUEST_SETTING = 1000;

    EnvProjectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_env_project);

        sharedTitleView.initTopBanner("环境监测", R.drawable.icon_menu_setting);
        // Hidden by default; showMenuAuth is the only place here that shows it again.
        sharedTitleView.getButtonRight().setVisibility(View.GONE);
        
        if (ContactApplicationLogic.isProjectMode()) {
            showMenuAuth();
        }

        initView();

        initData();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mEmpty = (ImageView) findViewById(R.id.ivEmpty);
        // The banner button id comes from the base com.sytevio.wq.R resources, not this module's
        // R.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, com.sytevio.wq.R.id.topbanner_button_right);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //refresh data here
                initData();
            }

            // Left empty because loading more is switched off below; each load fetches the whole
            // list.
            @Override
            public void onLoadMore() {
            }
        });

        // The adapter must exist before initData runs, because the server callback writes into
        // mAdapter; onCreate keeps that order.
        mAdapter = new EnvProjectAdapter(R.layout.moitor_env_project_item, getApplicationContext());
        mAdapter.setmOnItemChildClickListener(onItemChildClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(false);
    }


    RvBaseAdapter.OnItemChildClickListener onItemChildClickListener = new RvBaseAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(RvBaseAdapter adapter, View view, int position) {
            if (view.getId() == R.id.rlDetail) {
                // The cast holds because the adapter's items are set from getDustData in initData.
                EnvProjectData.DustDataBean bean = (EnvProjectData.DustDataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // This key must match the one EnvRecorderActivity reads from its extras.
                bundle.putString("CONSTANT_ID", bean.getReferId());
                startToActivity(EnvRecorderActivity.class, bundle);
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.topbanner_button_right) {
                // 设置
                startToActivity(EnvDeviceListActivity.class, null, REQUEST_SETTING);
            }
        }
    };

    /**
     * The body only makes the settings button visible; onCreate calls it only when project mode is
     * on.
     */
    @Permission(funType = 2, functionCode = "p_EnvMonitor_maintain")
    public void showMenuAuth(){
        sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_PROJECT.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(EnvProjectActivity.this) {

            @Override
            public void onResult(ResultEx result) {
                EnvProjectData projectData = result.getDataObject(EnvProjectData.class);
                // Missing parts of the response are replaced with empty objects, so the adapter
                // never receives null group parameters or a null list.
                if (projectData == null) {
                    projectData = new EnvProjectData();
                }
                if (projectData.getGroupParams() == null) {
                    projectData.setGroupParams(new EnvProjectData.GroupParamsBean());
                }
                if (StrUtil.listIsNull(projectData.getDustData())) {
                    projectData.setDustData(new LinkedList<>());
                }
                mAdapter.setGroupParamsBean(projectData.getGroupParams());
                mAdapter.setItems(projectData.getDustData());

                // After the normalisation above the list is never null, so isEmpty is true exactly
                // when the server sent no dust entries.
                boolean isEmpty = false;
                if (projectData.getDustData() != null) {
                    isEmpty = projectData.getDustData().size() == 0;
                }
                mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                // Stops the pull-to-refresh indicator; it is also called after the first load,
                // when no refresh was started.
                mRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled return from settings, or any other request code,
        // leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SETTING) {
            initData();
        }
    }
}
