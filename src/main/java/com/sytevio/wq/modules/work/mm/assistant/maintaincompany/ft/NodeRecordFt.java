/*
 * Lists the maintenance or add-node records of one machine, chosen by the record kind that the
 * hosting NodeRecordActivity read from its intent. initCustomView copies the machine's number,
 * type and id into fields, builds a header naming the project, machine and number, and starts the
 * first load. getData pages through records 15 at a time and turns each response item into a
 * NodeData holding only its id and date. Depending on pageIndex, it either restarts or extends the
 * shared items list. requestSeq ties each response to its request so that only the latest one is
 * applied, and tapping a row opens the matching detail screen.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany.ft;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.maintain.data.MaintenanceData;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.NodeRecordActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.AddNodesActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.data.AddNodesData;
import com.sytevio.wq.modules.work.mm.machineaccount.index.data.MachineAccountListParams;
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.MaintainActivity;

import java.util.ArrayList;
import java.util.List;

public class NodeRecordFt extends BaseListFragment {

    public FastAdapter<NodeData> adapter;
    private NodeRecordActivity ctx;
    private List<NodeData> items = new ArrayList();
    /**
     * Whether the next getData call shows the title-bar progress. Pull and load-more clear it for
     * their own call, and getData sets it back to true afterwards.
     */
    private boolean bTopProgress = true;
    private MachineAccountListParams params;
    /**
     * 1-based page sent with each request; page 1 rebuilds items from scratch, and higher pages
     * append to it.
     */
    public int pageIndex = 1;
    /**
     * Counts requests so that only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    public String number = "";
    public String machineId = "";
    private MachineData machineData;
    private TextView tvTitle;
    /**
     * Machine type, sent as the request type; this is separate from ctx.type, which picks the
     * record kind.
     */
    public int type ;

    @Override
    public void initCustomView() {

        this.ctx = (NodeRecordActivity) this.getActivity();
        this.machineData = ctx.machineData;

        // Fields keep their defaults when the machine or one of its values is missing. With no
        // machineId, getData never sends a request.
        if (machineData != null) {
            if (StrUtil.notEmptyOrNull(machineData.getNumber())) {
                this.number = machineData.getNumber();
            }
            if (machineData.getType() != 0) {
                type = machineData.getType();
            }
            if (StrUtil.notEmptyOrNull(machineData.getMachineId())) {
                this.machineId = machineData.getMachineId();
            }

        }

        View mView = LayoutInflater.from(this.ctx).inflate(R.layout.mm_machine_next_head, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundColor(getResources().getColor(R.color.white));

        // The header reads project, machine name and number; for example, project A, machine Tower
        // and number 5 give A Tower 5#. With a name but no number it stays visible with the text
        // it was inflated with, and without a name it is hidden.
        if (machineData != null && StrUtil.notEmptyOrNull(machineData.getName())) {
            tvTitle.setVisibility(View.VISIBLE);
            if (StrUtil.notEmptyOrNull(number)) {
                tvTitle.setText(ctx.pjName + " " + machineData.getName() + " " + number + "#");
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        listView.addHeaderView(mView);

        adapter = new FastAdapter<NodeData>(ctx, R.layout.mm_machineaccountlist) {

            @Override
            public void bindingData(BaseAdapterHelper item, NodeData nodeData, int position) {

                if (nodeData != null) {
                    ImageView ivIcon = (CommonImageView) item.getView(R.id.ivIcon);
                    TextView tvTitle = (TextView) item.getView(R.id.tv_reused_title);
                    TextView tvContent = (TextView) item.getView(R.id.tv_reused_content);
                    TextView tvDate = (TextView) item.getView(R.id.tvDate);
                    TextView tvYear = (TextView) item.getView(R.id.tvYear);
                    TextView tvStatus = (TextView) item.getView(R.id.tv_status);
                    ImageView ivDou = (ImageView) item.getView(R.id.iv_dou);
                    View vBLine = item.getView(R.id.v_b_line);

                    // The date is split into a year label and a month-day label, and each is
                    // hidden when its text comes back empty.
                    if (nodeData.getDate() != null) {
                        String dateYear = TimeUtils.getDateYear(nodeData.getDate());
                        String dateTime = CommonXUtil.getTimeM_D(nodeData.getDate().toString());

                        if (StrUtil.notEmptyOrNull(dateYear)) {
                            tvYear.setVisibility(View.VISIBLE);
                            tvYear.setText(dateYear);
                        } else {
                            tvYear.setVisibility(View.GONE);
                        }
                        if (StrUtil.notEmptyOrNull(dateTime)) {
                            tvDate.setVisibility(View.VISIBLE);
                            tvDate.setText(dateTime);
                        } else {
                            tvDate.setVisibility(View.GONE);
                        }
                    } else {
                        tvYear.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                    }

                    // Title and icon depend only on the record kind, so every row on one screen
                    // shows the same ones.
                    if (ctx.type != 0) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(NodeData.enumType.valueOf(ctx.type).strName());
                        ivIcon.setVisibility(View.VISIBLE);
                        ivIcon.setImageResource(NodeData.enumType.valueOf(ctx.type).imgRes());
                    } else {
                        tvTitle.setVisibility(View.GONE);
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The header row added above yields no item here, and the null check skips it.
                NodeData item = (NodeData) adapterView.getItemAtPosition(position);
                if (item != null) {
                    // The tapped NodeData is stamped with the record kind and this machine's id
                    // before it is sent, so the list item itself keeps those values afterwards.
                    if (ctx.type != 0) {
                        if (ctx.type == NodeData.enumType.MAINTENANCE.value()) {
                            Intent intent = new Intent(ctx, MaintainActivity.class);
                            item.setNodeType(NodeData.enumType.MAINTENANCE.value());
                            item.setMachineId(machineId);
                            intent.putExtra("nodeData", item);
                            ctx.startActivity(intent);
                        } else if (ctx.type == NodeData.enumType.ADD_FESTIVAL.value()) {
                            Intent intent = new Intent(ctx, AddNodesActivity.class);
                            item.setNodeType(NodeData.enumType.ADD_FESTIVAL.value());
                            item.setMachineId(machineId);
                            intent.putExtra("nodeData", item);
                            ctx.startActivity(intent);
                        }
                    }
                }
            }
        });
        getData();
    }

    public void getData() {

        // Without a machine id there is nothing to query, so the call changes nothing, including
        // requestSeq and the progress bar.
        if (StrUtil.isEmptyOrNull(machineId))
            return;

        // Progress shows for the first load and for any direct call; only a call made right after
        // a caller cleared the flag skips it.
        if (bTopProgress)
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        bTopProgress = true;

        // Each call takes a new number, so a slower earlier response compares unequal and is
        // dropped, and a refresh started during a load-more wins. The counter still advances when
        // ctx.type matches neither branch and no request goes out.
        final int seq = ++requestSeq;
        if (ctx.type == NodeData.enumType.MAINTENANCE.value()) {
            params = new MachineAccountListParams(ConstructionRequestType.MAINTENANCE_COMPANY.order());
            params.setType(String.valueOf(type));
            params.put("page", String.valueOf(pageIndex));
            if (StrUtil.notEmptyOrNull(machineId))
                params.put("machineId", machineId);

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (seq != requestSeq)
                        return;
                    loadComplete();
                    if (result.isSuccess()) {

                        // The first page starts a fresh list, so a refresh replaces the rows
                        // instead of appending to them.
                        if (pageIndex == 1)
                            items = new ArrayList<NodeData>();

                        List<MaintenanceData> tmpArr = result.getDataArray(MaintenanceData.class);

                        if (StrUtil.listNotNull(tmpArr)) {

                            // a full page means more may follow
                            if (tmpArr.size() == 15) {
                                plListView.setmListLoadMore(true);
                            } else {
                                plListView.setmListLoadMore(false);
                            }

                            // Only each record's id and date are carried over into NodeData.
                            for (MaintenanceData data : tmpArr) {
                                NodeData nData = new NodeData();
                                nData.setSourceId(data.getId());
                                nData.setDate(data.getDate());
                                items.add(nData);
                            }
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        // Set even when the page came back empty, so the list loaded so far stays
                        // shown.
                        adapter.setItems(items);
                    }

                }

                @Override
                public void onError(Integer errCode) {
                    super.onError(errCode);
                    // A stale failure is ignored inside onLoadError, just as a stale result is
                    // ignored above.
                    onLoadError(seq);
                }
            });

        } else if (ctx.type == NodeData.enumType.ADD_FESTIVAL.value()) {
            // Same paging and conversion as the maintenance branch, but against the add-node list
            // request and its AddNodesData items.
            params = new MachineAccountListParams(ConstructionRequestType.IMPORTANT_ADDNODES_LIST.order());
            params.setType(String.valueOf(type));
            params.put("page", String.valueOf(pageIndex));

            if (StrUtil.notEmptyOrNull(machineId))
                params.put("machineId", machineId);

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (seq != requestSeq)
                        return;
                    loadComplete();
                    if (result.isSuccess()) {

                        if (pageIndex == 1)
                            items = new ArrayList<NodeData>();

                        List<AddNodesData> tmpArr = result.getDataArray(AddNodesData.class);

                        if (StrUtil.listNotNull(tmpArr)) {

                            // For example, a 15-item page turns load-more on and a 9-item page
                            // turns it off.
                            if (tmpArr.size() == 15) {
                                plListView.setmListLoadMore(true);
                            } else {
                                plListView.setmListLoadMore(false);
                            }

                            for (AddNodesData data : tmpArr) {
                                NodeData nData = new NodeData();
                                nData.setSourceId(data.getId());
                                nData.setDate(data.getDate());
                                items.add(nData);
                            }
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        adapter.setItems(items);
                    }

                }

                @Override
                public void onError(Integer errCode) {
                    super.onError(errCode);
                    onLoadError(seq);
                }
            });
        }
    }

    /**
     * Failure of request seq: ignored unless it is the latest; otherwise ends loading and steps a
     * later page back so the next load-more asks for it again.
     */
    private void onLoadError(int seq) {
        if (seq != requestSeq)
            return;
        loadComplete();
        // For example, if page 3 fails, pageIndex goes back to 2.
        if (pageIndex > 1)
            pageIndex--;
    }

    @Override
    public void onLoadMore() {
        this.bTopProgress = false;

        // Load-more needs at least one loaded row; otherwise pageIndex stays the same and no
        // request is made.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }

    @Override
    public void onPullMore() {
        this.bTopProgress = false;
        // Refresh restarts at page 1, and items are cleared when that response arrives.
        pageIndex = 1;
        getData();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }
}
