/*
 * Lists the projects for one month, and each row can expand into a nested list of its machines
 * with their planned times. The data comes from one of two requests, picked by the host activity's
 * type: getData for install and uninstall, and getAddNodesData for add-nodes. Both requests send
 * monthType from the host pager's current page, keep only projects whose embedded JSON list is
 * non-empty, and replace the adapter's items. Rows read the same type to choose the title, which
 * JSON field to parse and whether nested rows open NodeRecordActivity. isOpenItem marks the single
 * expanded row, and toggling it triggers a full reload. Reloads also run at view setup, on resume
 * and when the activity asks.
 */
package com.sytevio.wq.modules.work.mm.assistant.importantnodes.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.importantnodes.ImportantNodesActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.NodeRecordActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data.NodeProject;

import java.util.ArrayList;
import java.util.List;

public class ImportantNodesFt extends BaseListFragment {
    /**
     * Set by casting getActivity in initCustomView, so this fragment works only inside
     * ImportantNodesActivity; any other host throws ClassCastException.
     */
    private ImportantNodesActivity ctx;
    public FastAdapter<NodeProject> adapter;
    private List<NodeProject> items = new ArrayList();
    /**
     * Position of the expanded project row, or -1 when none is open; holding one int means at most
     * one row is open at a time.
     */
    private int isOpenItem = -1;

    @Override
    public void initCustomView() {
        ctx = (ImportantNodesActivity) getActivity();
        /** 列表的初始化 **/
        adapter = new FastAdapter<NodeProject>(ctx, R.layout.mm_maintenance_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, NodeProject item, int position) {
                LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                ListListView mListView = (ListListView) helper.getView(R.id.mListView);
                CommonImageView ivCommon = (CommonImageView) helper.getView(R.id.ivCommon);
                ivCommon.setVisibility(View.GONE);
                String pjName;
                // Add-nodes rows show projectName and other types show projectTitle; an empty name
                // hides the title view.
                if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
                    pjName = item.getProjectName();
                } else {
                    pjName = item.getProjectTitle();
                }
                if (StrUtil.notEmptyOrNull(pjName)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(pjName);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                // Copied into a final local so the nested click listener below can pass it as the
                // pjName extra.
                final String projectName = pjName;
                // When no row is open, every row takes the else branch and shows collapsed.
                // Otherwise only the open row shows its nested list, although a nested adapter is
                // still built and filled for every row.
                if (isOpenItem != -1) {
                    arrowImg.setImageResource(isOpenItem == position ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
                    if (isOpenItem == position) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                    // The nested rows reuse the project row layout; each binding hides the arrow
                    // and the inner list view.
                    FastAdapter<NodeData> adapterNode = new FastAdapter<NodeData>(ctx, R.layout.mm_maintenance_item) {

                        @Override
                        public void bindingData(BaseAdapterHelper helper, NodeData item, int position) {

                            LinearLayout view = (LinearLayout) helper.getView(R.id.llItem);
                            TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                            TextView tvTime = (TextView) helper.getView(R.id.tvTime);
                            ImageView imageView = (ImageView) helper.getView(R.id.arrowImg);
                            imageView.setVisibility(View.INVISIBLE);
                            ListView mListView = (ListView) helper.getView(R.id.mListView);
                            mListView.setVisibility(View.GONE);
                            CommonImageView ivCommon = (CommonImageView) helper.getView(R.id.ivCommon);
                            if (StrUtil.notEmptyOrNull(item.getMachineName())) {
                                tvTitle.setVisibility(View.VISIBLE);
                                if (StrUtil.notEmptyOrNull(item.getNumber())) {
                                    // A machine named "A" with number "3" shows as "A 3#"; an
                                    // empty number shows the name alone.
                                    tvTitle.setText(item.getMachineName() + " " + item.getNumber() + "#");
                                } else {
                                    tvTitle.setText(item.getMachineName());
                                }
                            } else {
                                tvTitle.setVisibility(View.GONE);
                            }
                            String time;
                            // Add-nodes takes dateTime and shows ivCommon; other types take time
                            // and hide it.
                            if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
                                time = item.getDateTime();
                                ivCommon.setVisibility(View.VISIBLE);
                            } else {
                                time = item.getTime();
                                ivCommon.setVisibility(View.GONE);
                            }
                            if (StrUtil.notEmptyOrNull(time)) {
                                tvTime.setVisibility(View.VISIBLE);
                                // The label puts 拟 before the strName of the btnType matching the
                                // current type, followed by 时间 and the time.
                                tvTime.setText("拟" + NodeProject.btnType.valueOf(ctx.getType().intValue()).strName() + "时间 " + time);
                            } else {
                                tvTime.setVisibility(View.GONE);
                            }
                        }
                    };
                    mListView.setAdapter(adapterNode);
                    // Only add-nodes machines are clickable; for other types the listener is set
                    // to null, so taps do nothing.
                    if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final NodeData item = (NodeData) parent.getItemAtPosition(position);
                                MachineData machineData = new MachineData();
                                machineData.setName(item.getMachineName());
                                machineData.setMachineId(item.getMachineId());
                                machineData.setNumber(item.getNumber());
                                // The record screen receives ADD_FESTIVAL twice: inside
                                // machineData and as the "type" extra.
                                machineData.setType(NodeData.enumType.ADD_FESTIVAL.value());
                                Intent intent = new Intent(ctx, NodeRecordActivity.class);
                                intent.putExtra("machineData", machineData);
                                intent.putExtra("pjName", projectName);
                                intent.putExtra("title", "记录-加节");
                                intent.putExtra("type", NodeData.enumType.ADD_FESTIVAL.value());
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        mListView.setOnItemClickListener(null);
                    }
                    // Stays empty when the matching JSON field is empty, and setItems runs only
                    // for a non-empty list, so the new nested adapter then has no rows.
                    List<NodeData> nodeDataList = new ArrayList<>();
                    if (null != item) {
                        if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
                            if (StrUtil.notEmptyOrNull(item.getAddFestivalList())) {
                                nodeDataList = JSON.parseArray(item.getAddFestivalList(), NodeData.class);
                            }
                        } else {
                            if (StrUtil.notEmptyOrNull(item.getVoList())) {
                                nodeDataList = JSON.parseArray(item.getVoList(), NodeData.class);
                            }
                        }
                        if (StrUtil.listNotNull(nodeDataList)) {
                            adapterNode.setItems(nodeDataList);
                        }
                    }
                    plListView.setmListLoadMore(false);
                    mListView.setAdapter(adapterNode);
                } else {
                    arrowImg.setImageResource(R.drawable.icon_fenlei_you);
                    mListView.setVisibility(View.GONE);
                }
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when the row was bound. Tapping the open
                        // row closes it, and tapping any other row opens it and closes the
                        // previous one; the list then redraws through the reload rather than
                        // through a direct refresh.
                        NodeProject data = adapter.getItem(position);
                        if (data != null) {
                            if (position == isOpenItem) {
                                isOpenItem = -1;
                            } else {
                                isOpenItem = position;
                            }
                            if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
                                getAddNodesData();
                            } else {
                                getData();
                            }
                        }
                    }
                });
            }
        };
        // Initial load, chosen by the type the activity holds at this moment.
        listView.setAdapter(adapter);
        if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
            getAddNodesData();
        } else {
            getData();
        }
    }

    public void getData() {
        // monthType is the host pager's current page plus one rather than this fragment's own
        // position, so both fragments send the same month when the activity reloads them together.
        ServiceParams params = new ServiceParams(ConstructionRequestType.IMPORTANT_NODES_INSTALL.order());
        params.put("type", ctx.getType().intValue());
        params.put("monthType", ctx.mViewPager.getCurrentItem() + 1);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                // Loading ends on success and on failure alike; a failed result leaves items and
                // the adapter unchanged.
                loadComplete();
                if (resultEx.isSuccess()) {
                    items = new ArrayList<>();
                    List<NodeProject> datas = resultEx.getDataArray(NodeProject.class);
                    if (StrUtil.listNotNull(datas)) {
                        for (NodeProject data : datas) {
                            // Projects with an empty voList are dropped, so three results with one
                            // empty voList give two rows.
                            if (StrUtil.notEmptyOrNull(data.getVoList())) {
                                items.add(data);
                            }
                        }
                    }
                    // Replaces the rows even with an empty list; isOpenItem is not reset, so a
                    // stored position may point to a different project after the reload.
                    adapter.setItems(items);
                }
            }
        });
    }

    public void getAddNodesData() {
        // Unlike getData, no type is sent; the request type alone selects add-nodes data.
        ServiceParams params = new ServiceParams(ConstructionRequestType.IMPORTANT_NODES_ADDNODES.order());
        params.put("monthType", ctx.mViewPager.getCurrentItem() + 1);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                if (resultEx.isSuccess()) {
                    items = new ArrayList<>();
                    List<NodeProject> datas = resultEx.getDataArray(NodeProject.class);
                    if (StrUtil.listNotNull(datas)) {
                        for (NodeProject data : datas) {
                            // The filter here uses addFestivalList, the same field the rows parse
                            // for add-nodes.
                            if (StrUtil.notEmptyOrNull(data.getAddFestivalList())) {
                                items.add(data);
                            }
                        }
                    }
                    adapter.setItems(items);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from NodeRecordActivity, so edits made there
        // show up in the list.
        if (ctx.getType().intValue() == NodeProject.btnType.ADDNODES.value()) {
            getAddNodesData();
        } else {
            getData();
        }
    }

    @Override
    public void onPullMore() {
        // Pulling for more only ends the loading state; no further page is requested.
        loadComplete();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public Boolean canAdd() {
        return null;
    }
}
