/*
 * Lets the user search locally stored workers by name or ID-card text and hands the chosen worker
 * back to the hosting activity as its result. initCustomView builds a search header, an adapter
 * and a row-click handler, then runs a first query. Each non-empty search key is stored in name
 * and triggers getWorkerData, which queries the local database and refills the adapter. Tapping a
 * row puts that WorkerData into an intent extra and finishes the activity with RESULT_OK.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.safetystar.search.view.PiSearchView;

import java.util.ArrayList;
import java.util.List;

public class WorkerSearchListFt extends RvFt<WorkerData> {

    private SharedDetailTitleActivity ctx;
    /**
     * Holds the latest query result; it is replaced on each getWorkerData call and is the list
     * handed to the adapter.
     */
    public List<WorkerData> workerDataList = new ArrayList<WorkerData>();
    protected PiSearchView searchView;
    /**
     * Search key taken from the header. It is only ever set to non-empty text, so clearing the
     * search keeps the previous key.
     */
    private String name;
    public RvAdapter<WorkerData> adapter;

    @Override
    public void initCustomView() {
        // The cast requires the host activity to be a SharedDetailTitleActivity. ctx is later used
        // for the database lookup and to return the result.
        ctx = (SharedDetailTitleActivity) getActivity();

        if (null != view) {

            LayoutInflater.from(ctx).inflate(R.layout.pi_positivenegative_date_headview, null);
            searchView = new PiSearchView(ctx,null,new PiSearchView.SafetystarTypeSearchListener() {
                @Override
                public void changeSearchType(int searchType) {

                }

                @Override
                public void search(int searchType, String key) {
                    // Null or empty keys are ignored, so the list is only queried again for real
                    // input.
                    if(StrUtil.notEmptyOrNull(key)){
                        WorkerSearchListFt.this.name = key;
                        getWorkerData();
                    }
                }

                @Override
                public void clearSearch() {
                    // Clearing the search empties the list without resetting name or running a
                    // query.
                    adapter.setItems(null);
                }
            });
            searchView.getEtReused().setHint("输入工人姓名/身份证号");
            headerView.addView(searchView);
            headerView.setVisibility(View.VISIBLE);
        }

        adapter = new RvAdapter<WorkerData>(R.layout.lc_worker_cell) {
            @Override
            public void bindingData(RvBaseViewHolder rvBaseViewHolder, WorkerData dData, int i) {
                if(dData != null){
                    rvBaseViewHolder
                            .setTextIfNullSetGone(R.id.tv_contact_name,dData.getName())
                            .setTextIfNullSetGone(R.id.tv_contact_sytevio_num, dData.getPfName())
                            .setImageUriHead(R.id.iv_avatar, dData.getWorkerPhoto());
                }
            }
        };
        setAdapter(adapter);

        // Rows come only from the local database query, not from paging, so pull-to-refresh and
        // load-more are turned off and getParams returns null.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick( Object object) {
                WorkerData product = (WorkerData)object;
                if (null != product) {
                    CommonXUtil.debug(product);
                    Intent back_intent = new Intent();
                    // The caller must read the result from the extra key "WorkerData".
                    back_intent.putExtra("WorkerData", product);

                    ctx.setResult(ctx.RESULT_OK, back_intent);
                    ctx.finish();
                }
            }
        });

        getWorkerData();
    }

    private void getWorkerData(){
        // 单引号转义，避免拼接进查询条件时破坏语句
        String safeName = name == null ? null : name.replace("'", "''");
        // Matches active rows (status 1) of the current company whose name contains the key, or
        // whose ID card equals it exactly. For example, key "Li" matches any name containing "Li"
        // but only an ID card that is exactly "Li".
        String strWhere = "status = 1" + " and coId = " + "'"
                + SytevioApplication.getgMCoId() + "'" + " and (name like '%" + safeName + "%' or idCard = '" + safeName + "')";
        workerDataList = ctx.getDbUtil().findAllByWhereN(WorkerData.class, strWhere, "wkId");
        // A null or empty result sets the items to null, which clears the list rather than leaving
        // the old rows showing.
        if (StrUtil.listNotNull(workerDataList)) {
            adapter.setItems(workerDataList);
        } else {
            adapter.setItems(null);
        }
    }

    @Override
    public ServiceParams getParams() {
        return null;
    }

    @Override
    public Class<WorkerData> getTClass() {
        return WorkerData.class;
    }
}
