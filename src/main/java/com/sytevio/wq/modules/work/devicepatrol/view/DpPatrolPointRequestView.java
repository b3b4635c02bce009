/*
 * A list view that shows patrol-point requests, each with a title and a checkbox. initRequests
 * turns a JSON array into DPatrolPointRequest items, sets each item's checked flag from its
 * status, and hands the list to the adapter. Tapping a row flips that item's flag, unless the view
 * was built in details mode. getRequests then returns the same list objects, so a caller reads the
 * user's choices straight from it. The header block is shown only while the list has items.
 */
package com.sytevio.wq.modules.work.devicepatrol.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.data.DPatrolPointRequest;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequest;

import java.util.ArrayList;
import java.util.List;

public class DpPatrolPointRequestView extends LinearLayout {


private Context ctx;

private XRecyclerView mRecyclerView;

private RvAdapter<DPatrolPointRequest> mAdapter;

private LinearLayout llRight;

private RelativeLayout rlBase;

private List<DPatrolPointRequest> requests = new ArrayList<>();


/**
 * Both flags are set only by the second constructor, so a view inflated from XML keeps them false.
 * When canDetails is true the view is read-only: taps do not toggle items and the right part of
 * the header is hidden.
 */
private boolean canDetails;
private boolean canShowRadio;

public DpPatrolPointRequestView(Context  context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        init();
        }
public DpPatrolPointRequestView(Context context, boolean canDetails, boolean canShowRadio) {
        super(context);
        this.ctx = context;
        this.canDetails = canDetails;
        this.canShowRadio = canShowRadio;
        init();
        }

/**
 * An empty or null string leaves the current list, adapter and header untouched. For each item,
 * status YES sets it checked and status NO sets it unchecked. Any other non-null status keeps the
 * flag the JSON gave. Items with a null status are skipped entirely, so their demandId is not
 * copied from demandDetailId. The adapter is refreshed only when the parsed list has entries, but
 * the header is always recomputed.
 */
public void initRequests(String requestStr) {
        if (!StrUtil.isEmptyOrNull(requestStr)) {
        requests = JSON.parseArray(requestStr, DPatrolPointRequest.class);
        if (StrUtil.listNotNull(requests)) {
        for (DPatrolPointRequest req : requests) {
        if (req.getStatus() != null) {
        if (req.getStatus() == PatrolPointRequest.enumType.YES.value()) {
        req.setCanChecked(true);
        }
        if (req.getStatus() == PatrolPointRequest.enumType.NO.value()) {
        req.setCanChecked(false);
        }
        req.setDemandId(req.getDemandDetailId());
        }
        }
        mAdapter.setItems(requests);
        }
        initTitle();
        }
        }

/**
 * This returns the live list that the adapter and click handler change, not a copy.
 */
public List<DPatrolPointRequest> getRequests() {
        return requests;
        }

private void init() {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
        // If the inflater is null, none of the child views or the adapter are created.
        View view = inflater.inflate(R.layout.dp_patrol_point_requestview, this);
        rlBase = (RelativeLayout)view.findViewById(R.id.rlBase);
        llRight = (LinearLayout)view.findViewById(R.id.llRight);
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        initRv();
        initTitle();
        }
        }

private void initTitle() {
        // An empty list hides the whole header block. Otherwise the right part is shown only when
        // the view is not in details mode.
        if (StrUtil.listIsNull(requests)) {
        rlBase.setVisibility(GONE);
        } else {
        rlBase.setVisibility(VISIBLE);
        if (canDetails) {
        llRight.setVisibility(GONE);
        } else {
        llRight.setVisibility(VISIBLE);
        }
        }
        }

private void initRv() {
        // The recycler is looked up again here, so initRv works on the inflated child even when
        // called on its own. Pull-to-refresh and load-more are both turned off because all data
        // comes from initRequests.
        mRecyclerView = (XRecyclerView)this.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mAdapter = new RvAdapter<DPatrolPointRequest>(R.layout.dp_patrol_cell_new) {

@Override
public void bindingData(RvBaseViewHolder holder, DPatrolPointRequest item, int position) {

        if (item != null) {
        holder.setTextIfNullSetGone(R.id.tvTitle,item.getComment())
        .setChecked(R.id.cbChoose,item.isCanChecked())
        .setGone(R.id.cbChoose,canShowRadio);


        TextView tvTitle = (TextView)holder.getView(R.id.tvTitle);
        CommonModuleUtil.doubleAndSingleClickText(ctx,tvTitle,tvTitle.getText().toString(),null);
        }
        }

        };
        mAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
@Override
public void onItemClick(RvBaseAdapter adapter, View view, int position) {

        DPatrolPointRequest item = (DPatrolPointRequest)adapter.getItem(position);
        // The toggle changes the item object itself and redraws the whole list. A later
        // getRequests call therefore sees the new checked state.
        if (item != null && !canDetails) {
        item.setCanChecked(!item.isCanChecked());
        mAdapter.notifyDataSetChanged();
        }
        }
        });
        mRecyclerView.setAdapter(mAdapter);
        }

        }
