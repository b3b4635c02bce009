/*
 * Shows a paged list of projects ranked by device monitoring statistics: alarm counts for lift or
 * TC pages, or average daily work hours. The intent extras pick the page kind and statistic type
 * in initView, and initData then sends a server request with the page number and sort order. Each
 * result page goes to WorkProjectTask, which matches the returned project ids against the local
 * worker_project table on a background thread and attaches a remark and department name. The task
 * then appends the matched projects to mList on the UI thread. Refresh, load-more and a sort
 * dialog all reset or advance pageIndex and call initData again.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.ConstructionModuleRouterUtil;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectDetailActivity;
import cn.dorbetec.bgymodule.project.adapter.ProjectSelectAdapter;
import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.StatisticsData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceMonitorStatisticsEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.SortEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceStatisticsActivity extends SharedDetailSecondTitleActivity {
    ImageView mEmpty;
    TextView tvDesc;

    ProjectSelectAdapter mAdapter;
    /**
     * Holds every project loaded so far across pages; it is cleared only when a page-1 response
     * arrives.
     */
    List<WorkerProject> mList;

    ZRecyclerView mRecyclerView;

    DeviceMonitorStatisticsEnum mLiftMonitor;
    PageEnum mPage;
    /**
     * Sort order sent as orderType; it starts descending and is changed only through the sort
     * dialog.
     */
    SortEnum mSort = SortEnum.DOWN;
    /**
     * Built lazily on the first tap of tvDesc and then reused, so its item labels are fixed from
     * mPage at that moment.
     */
    Dialog dialog;

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh starts again from page 1, so the response handler clears mList
            // before new rows are added.
            pageIndex =1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // Load-more requests the next page; its rows are appended to the existing list rather
            // than replacing it.
            pageIndex ++ ;
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_device_statistics);
        // initView must run first because initData reads mPage and mLiftMonitor, which initView
        // sets from the intent extras.
        initView();
        initData();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvDesc) {
                String[] items = new String[2];
                if (mPage == PageEnum.PAGE_LIFT || mPage == PageEnum.PAGE_TC) {
                    items[0] = "按报警次数降序";
                    items[1] = "按报警次数升序";
                } else {
                    items[0] = "按日均工时降序";
                    items[1] = "按日均工时升序";
                }
                if (dialog == null)
                    dialog = DialogUtil.initLongClickDialog(DeviceStatisticsActivity.this, "排序",items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The dialog tags each option view with its position: 0 is descending
                            // and 1 is ascending.
                            int index = (int) v.getTag();
                            if (index == 0) {
                                mSort = SortEnum.DOWN;
                            } else {
                                mSort = SortEnum.UP;
                            }
                            // Changing the sort invalidates loaded pages, so the list reloads from
                            // page 1 and the header text is updated to match.
                            pageIndex = 1;
                            initData();
                            setDesc();
                        }
                    });
                dialog.show();
            }
        }
    };

    private void initView() {
        mRecyclerView = (ZRecyclerView) findViewById(R.id.recyclerview);
        mEmpty = (ImageView) findViewById(R.id.ivEmpty);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        String title = "";

        int colorID = 0;
        mList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // CONSTANT_TYPE selects the page kind (and so the request type and labels), while
            // CONSTANT_DATA selects the statistic sent as bType.
            mPage = PageEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
            mLiftMonitor = DeviceMonitorStatisticsEnum.getVauleOf(bundle.getInt("CONSTANT_DATA"));
            if (mPage == PageEnum.PAGE_LIFT || mPage == PageEnum.PAGE_TC) {
                title = "今日报警";
                // Alarm pages show the remark text in red, and the work-hour page uses a green
                // color; other page kinds keep colorID 0.
                colorID = getResources().getColor(R.color.color_e60d15);
            } else if (mPage == PageEnum.PAGE_TC_WROK_TIME) {
                title = "工时统计";
                colorID = getResources().getColor(R.color.color_89eb1c);
            }
            setDesc();
        }

        sharedTitleView.initTopBanner(title);
        mAdapter = new ProjectSelectAdapter(getApplicationContext(), cn.dorbetec.contactmodule.R.layout.bgy_project_select_item);
        mAdapter.setDescColorID(colorID);
        mAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                WorkerProject item = (WorkerProject) adapter.getItem(position);
                if (item == null) {
                    L.e("没有数据，返回");
                } else {
                    // Stores the chosen project id globally before navigating, so the next screen
                    // works on this project.
                    ContactApplicationLogic.setgWorkerPjId(item.getPjId());
                    if (mPage != null) {
                        ConstructionModuleRouterUtil.router().selectProject(DeviceStatisticsActivity.this, mPage.value());
                    } else {
                        startToActivity(ProjectDetailActivity.class, item);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(loadingListener);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvDesc);
    }

    private void initData() {

        PjIdBaseParam params = null;

        // PAGE_TC and PAGE_TC_WROK_TIME share one request type and differ only in how the results
        // are labelled.
        if (mPage == PageEnum.PAGE_LIFT) {
            params = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_MONITOR_STATISTICS.order());
            params.put("bType", mLiftMonitor.value());
        } else if (mPage == PageEnum.PAGE_TC || mPage == PageEnum.PAGE_TC_WROK_TIME) {
            params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_MONITOR_STATISTICS.order());
            params.put("bType", mLiftMonitor.value());
        }

        params.put("page", pageIndex);
        params.put("orderType", mSort.value());

        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                List<StatisticsData> list = resultEx.getDataArray(StatisticsData.class);
                // A page-1 response replaces the list, so old rows are cleared here, before the
                // background task appends the new ones.
                if (pageIndex == 1) {
                    mList.clear();
                    mRecyclerView.refreshComplete();
                }
                // A null or empty result becomes an empty list, so the page-size check and the
                // task still run and can show the empty image.
                if(StrUtil.listIsNull(list)) {
                    list = new ArrayList<>();
                }

                // a full page of 15 means more data may follow
                if (list.size() == 15) {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mRecyclerView.loadMoreComplete();
                }
                // The task is kept in a field so that onDestroy can cancel it.
                workProjectTask = new WorkProjectTask(DeviceStatisticsActivity.this);
                workProjectTask.execute(list);
            }
        });
    }


    private void setDesc() {
        String desc;
        if (mPage == PageEnum.PAGE_LIFT || mPage == PageEnum.PAGE_TC) {
            // For example, with mSort DOWN this reads as sorting by alarm count in mSort's text
            // form, which is also the header shown on first load.
            desc = String.format("按报警次数%s", mSort.strName());
        } else {
            desc = String.format("按日均工时%s", mSort.strName());
        }
        tvDesc.setText(desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and dropping the dialog stop them from touching a destroyed
        // activity's views.
        if (workProjectTask != null) {
            workProjectTask.cancel(true);
            workProjectTask = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    WorkProjectTask workProjectTask;

    static class WorkProjectTask extends AsyncTask<Object, Void, List<WorkerProject>> {

        /**
         * A weak reference lets the activity be collected while the task is still running; every
         * use checks it for null and for finishing.
         */
        private WeakReference<Activity> weakAty;

        WorkProjectTask(Activity activity) {
            weakAty = new WeakReference<>(activity);
        }

        @Override
        protected List<WorkerProject> doInBackground(Object... params) {
            List<StatisticsData> list = (List<StatisticsData>) params[0];
            DeviceStatisticsActivity mActivity = (DeviceStatisticsActivity) weakAty.get();
            List<WorkerProject> wList;
            if (mActivity != null && !mActivity.isFinishing()) {
                // Builds a quoted id list for the IN clause. For example, ids 12 and 34 give
                // ",'12','34'", and dropping the first character leaves "'12','34'".
                StringBuilder sb = new StringBuilder();
                for (StatisticsData item : list) {
                    sb.append(",");
                    DatabaseUtils.appendEscapedSQLString(sb, String.valueOf(item.getProjectId()));
                }
                String ids = sb.toString();
                if (ids.length() > 0) {
                    ids = ids.substring(1);
                }
                String sSql = String.format("SELECT * FROM worker_project where pjId in (%s)", ids);
                List<WorkerProject> pList = SytevioApplication.getInstance().getDbUtil().findAllBySql(WorkerProject.class, sSql);
                wList = new ArrayList<>();

                // Walking the server list in the outer loop keeps the server's sort order. Only
                // the first local match per id is used, and ids with no local project are left
                // out.
                for (StatisticsData p : list) {
                    for (WorkerProject item : pList) {
                        if (item.getPjId().equals(p.getProjectId())) {
                            // An empty statistic value is shown as 0, for example "今日报警0次" for an
                            // alarm count.
                            if(mActivity.mPage == PageEnum.PAGE_LIFT || mActivity.mPage == PageEnum.PAGE_TC)
                                item.setRemarks(String.format("今日报警%s次", StringUtil.isEmpty(p.getValue()) ? "0" : p.getValue()));
                            else if (mActivity.mPage == PageEnum.PAGE_TC_WROK_TIME)
                                item.setRemarks(String.format("日均工时%s", StringUtil.isEmpty(p.getValue()) ? "0" : p.getValue()));
                            wList.add(item);
                            break;
                        }
                    }
                }
                for (WorkerProject pj : wList) {
                    // Fills in the department name only when a district is found for the project;
                    // otherwise the existing value is kept.
                    BgyDep db = ContactUtil.getBgyDistrictByProject(pj);
                    if (db != null)
                        pj.setDepName(db.getDepartmentName());
                }
            }else{
                // If the activity is gone or finishing, no database work is done and an empty list
                // is returned.
                wList = new ArrayList<>();
            }
            return wList;
        }

        @Override
        protected void onPostExecute(List<WorkerProject> list) {
            super.onPostExecute(list);
            DeviceStatisticsActivity mActivity = (DeviceStatisticsActivity) weakAty.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                // Appends rather than replaces, because page 1 was already cleared in the response
                // handler and later pages extend the list.
                mActivity.mList.addAll(list);
                mActivity.mAdapter.setItems(mActivity.mList);
                // The empty image appears only when the first page yields no matched projects; an
                // empty later page leaves it hidden.
                if (mActivity.pageIndex == 1 && StrUtil.listIsNull(list)) {
                    mActivity.mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mActivity.mEmpty.setVisibility(View.GONE);
                }
            }
        }
    }
}
