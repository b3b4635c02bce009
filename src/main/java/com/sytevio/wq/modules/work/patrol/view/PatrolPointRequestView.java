/*
 * Shows patrol point requirements, parsed from a JSON string, as rows with a check box, and lets
 * the user toggle a row unless the view is read-only. init inflates the layout, then initRv builds
 * the adapter and initTitle sets header visibility. initRequests later replaces the list, sets
 * check states from each entry's status and re-runs initTitle. Both flags are fixed at
 * construction: canDetails blocks toggling and hides llRight, and canShowRadio goes to the adapter
 * for the check box.
 */
package com.sytevio.wq.modules.work.patrol.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequest;

import java.util.ArrayList;
import java.util.List;

public class PatrolPointRequestView extends LinearLayout {

    /**
     * Built once in initRv and filled by initRequests, so initRequests only works after init has
     * inflated the layout.
     */
    private RvAdapter<PatrolPointRequest> mAdapter;
    private Context ctx;
    private RelativeLayout rlBase;
    private XRecyclerView mRecyclerView;
    private LinearLayout llRight;

    /**
     * Starts empty so initTitle hides the header before any data arrives. initRequests replaces it
     * with the parsed list, which getRequests returns.
     */
    private List<PatrolPointRequest> requests = new ArrayList<>();

    private boolean canDetails; //是否只读状态
    private boolean canShowRadio; //是否显示选择按钮

    /**
     * Inflation-path constructor: canDetails and canShowRadio keep their default false, so rows
     * can be toggled and the adapter receives false for the check box.
     */
    public PatrolPointRequestView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        ctx = context;
        init();
    }

    public PatrolPointRequestView(Context context, boolean canDetails, boolean canShowRadio) {
        super(context);
        ctx = context;
        this.canDetails = canDetails;
        this.canShowRadio = canShowRadio;
        init();
    }

    public void initRequests(String requestStr) {
        // A null or empty string returns at once, leaving the list, adapter and header unchanged.
        if (!StrUtil.isEmptyOrNull(requestStr)) {
            requests = JSON.parseArray(requestStr, PatrolPointRequest.class);
            if (StrUtil.listNotNull(requests)) {
                for (PatrolPointRequest req : requests) {
                    // Status YES sets the flag and NO clears it. A null status or any other value
                    // keeps the flag as parsed. For example, an entry with status YES and an entry
                    // with no status give true and the parsed value.
                    if (req.getStatus() != null) {
                        if (req.getStatus() == PatrolPointRequest.enumType.YES.value()) {
                            req.setCanChecked(true);
                        }
                        if (req.getStatus() == PatrolPointRequest.enumType.NO.value()) {
                            req.setCanChecked(false);
                        }
                    }
                }
                mAdapter.setItems(requests);
            } else {
                mAdapter.setItems(new ArrayList<PatrolPointRequest>());
            }
            // Runs on both branches so the header visibility matches the new content.
            initTitle();
        }
    }


    public List<PatrolPointRequest> getRequests() {
        return requests;
    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, nothing is inflated and the adapter is never
        // built.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.patrol_point_requestview, this);
            rlBase = (RelativeLayout) view.findViewById(R.id.rlBase);
            llRight = (LinearLayout) view.findViewById(R.id.llRight);
            mRecyclerView = (XRecyclerView) view.findViewById(R.id.mRecyclerView);
            initRv();
            initTitle();
        }
    }


    private void initTitle() {
        // The header rlBase is hidden when there are no requests. Otherwise it is shown, and
        // llRight is shown only when the view is editable (canDetails false).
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
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView.setHasFixedSize(true);
        // Refresh and load-more are both switched off, so the list neither pulls to refresh nor
        // pages in more rows.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        mAdapter = new RvAdapter<PatrolPointRequest>(R.layout.patrol_cell_new) {
            @Override
            public void bindingData(RvBaseViewHolder holder, PatrolPointRequest item, int position) {
                if (item != null) {
                    // A row whose comment is empty hides its title view. The check box mirrors the
                    // item's canChecked flag.
                    holder.setTextIfNullSetGone(R.id.tvTitle, item.getComment())
                            .setChecked(R.id.cbChoose, item.isCanChecked())
                            .setGone(R.id.cbChoose, canShowRadio);
                }
            }
        };

        mAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                PatrolPointRequest item = (PatrolPointRequest) adapter.getItem(position);
                if (item != null) {
                    // In read-only mode clicks do nothing. Otherwise the item's flag flips and the
                    // whole list is redrawn to show the new check state.
                    if (!canDetails) {
                        item.setCanChecked(!item.isCanChecked());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

}
