/*
 * Shows projects with overdue maintenance as an accordion list. getData fetches a summary, writes
 * the overdue count into a header and fills the outer adapter with project groups. isOpenItem
 * records which group is expanded, and tapping a group toggles it and calls getData again, so the
 * groups are reset from fresh data. Only an expanded group shows a nested list of its machines,
 * parsed from that group's JSON text. Tapping a machine opens NodeRecordActivity for its
 * maintenance records.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany.ft;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.NodeRecordActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data.MaintenanceProjectSum;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data.NodeProject;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceManageFt extends BaseListFragment {

    public FastAdapter<NodeProject> adapter;
    public FastAdapter<MachineData> adapterMachine;
    private SharedDetailTitleActivity ctx;
    private List<NodeProject> items = new ArrayList();
    private TextView tvTitle;
    public List<MachineData> machineDatas = new ArrayList<>();

    /**
     * Adapter position of the expanded group, or -1 when all are collapsed; at most one group is
     * open at a time.
     */
    private int isOpenItem = -1;

    @Override
    public void initCustomView() {

        this.ctx = (SharedDetailTitleActivity) this.getActivity();

        // The header sits above the groups and later shows the overdue count that getData writes
        // into it.
        View mView = LayoutInflater.from(this.ctx).inflate(R.layout.mm_machine_next_head, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setGravity(Gravity.CENTER);
        listView.addHeaderView(mView);
        adapter = new FastAdapter<NodeProject>(this.ctx,R.layout.mm_maintenance_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, NodeProject item, final int position) {
                LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                ListView mListView = (ListView) helper.getView(R.id.mListView);
                CommonImageView ivCommon = (CommonImageView) helper.getView(R.id.ivCommon);
                ivCommon.setVisibility(View.GONE);

                // Captured as final so the nested machine click listener can pass the group's
                // title on as pjName.
                final String pjName = item.getTitle();
                // The row reads title(count); for example, a group titled P with count 4 shows
                // P(4). Without a count only the title shows, and without a title the row text is
                // hidden.
                if (StrUtil.notEmptyOrNull(item.getTitle())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    if (StrUtil.notEmptyOrNull(item.getCount())) {
                        tvTitle.setText(item.getTitle() + "(" + item.getCount() + ")");
                    } else {
                        tvTitle.setText(item.getTitle());
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // While some group is open, each row picks its arrow and nested-list visibility by
                // comparing its position to isOpenItem, and only the matching row shows its
                // machines.
                if (isOpenItem != -1) {

                    arrowImg.setImageResource(isOpenItem != position ?
                            R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);

                    if (isOpenItem == position) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }

                    // A new machine adapter is built on every bind of a row while any group is
                    // open. It reuses the group row layout with the arrow and nested list hidden.
                    adapterMachine = new FastAdapter<MachineData>(ctx, R.layout.mm_maintenance_item) {
                        @Override
                        public void bindingData(BaseAdapterHelper helper, MachineData item, int position) {
                            LinearLayout view = (LinearLayout) helper.getView(R.id.llItem);
                            TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                            ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                            arrowImg.setVisibility(View.INVISIBLE);
                            ListView mListView = (ListView) helper.getView(R.id.mListView);
                            mListView.setVisibility(View.GONE);
                            String name = "";
                            // Type 0 leaves name empty, which hides the title. Otherwise the label
                            // comes from MachineClassData.typeEnum, and a machine number 5 makes
                            // the row read name 5#.
                            if (item.getType() != 0) {
                                name = MachineClassData.typeEnum.valueOf(item.getType()).strName();
                            }
                            if (StrUtil.notEmptyOrNull(name)) {
                                tvTitle.setVisibility(View.VISIBLE);
                                if (StrUtil.notEmptyOrNull(item.getNumber())) {
                                    tvTitle.setText(name + " " + item.getNumber() + "#");
                                } else {
                                    tvTitle.setText(name);
                                }

                            } else {
                                tvTitle.setVisibility(View.GONE);
                            }
                        }
                    };

                    mListView.setAdapter(adapterMachine);

                    // Opens the record list in maintenance mode for the tapped machine, passing
                    // the machine, the group title and a screen title as the extras that
                    // NodeRecordActivity reads.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long l) {
                            MachineData item = (MachineData) adapterView.getItemAtPosition(position);
                            Intent intent = new Intent(ctx, NodeRecordActivity.class);
                            intent.putExtra("machineData", item);
                            intent.putExtra("pjName", pjName);
                            intent.putExtra("title", "维保记录");
                            intent.putExtra("type", NodeData.enumType.MAINTENANCE.value());
                            ctx.startActivity(intent);
                        }
                    });

                    // Reset before parsing, so a group with no JSON text gets an empty list and
                    // its nested adapter is left without items.
                    machineDatas = new ArrayList<>();

                    if (item != null) {
                        if (StrUtil.notEmptyOrNull(item.getVoList())) {
                            machineDatas = JSON.parseArray(item.getVoList(), MachineData.class);
                        }

                        if (StrUtil.listNotNull(machineDatas)) {
                            adapterMachine.setItems(machineDatas);
                        }
                    }

                    //禁止加载更多
                    plListView.setmListLoadMore(false);
                    mListView.setAdapter(adapterMachine);

                } else {
                    // With no group open, every row shows the collapsed arrow and hides its nested
                    // list.
                    arrowImg.setImageResource(R.drawable.icon_fenlei_you);
                    mListView.setVisibility(View.GONE);
                }

                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the open group closes it, and tapping another group opens that
                        // one instead. getData then refetches the summary and sets the groups
                        // again.
                        NodeProject data = adapter.getItem(position);
                        if (data != null) {
                            if (position == isOpenItem) {
                                isOpenItem = -1;
                            } else {
                                isOpenItem = position;
                            }
                            getData();
                        }
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        getData();
    }

    /**
     * Requests the maintenance summary for the current user and company ids. The handler ends the
     * loading state first, then on success sets the header count and replaces the groups.
     */
    public void getData() {

        ServiceParams params = new ServiceParams(ConstructionRequestType.MAINTENANCE_MANAGE.order());
        params.put("mid", ctx.getMid());
        params.put("mCoId", SytevioApplication.getgMCoId());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {
                    MaintenanceProjectSum model = result.getDataObject(MaintenanceProjectSum.class);
                    if (model != null) {
                        // The count arrives as text and is placed unchanged inside the header's
                        // full-width brackets.
                        tvTitle.setText("本月维保已逾期（" + model.getCount() + "）");
                        if (StrUtil.notEmptyOrNull(model.getVoList())) {
                            // A missing or empty voList, or one that parses to an empty list,
                            // leaves the adapter holding the groups from the previous load.
                            items = JSON.parseArray(model.getVoList(), NodeProject.class);

                            if (StrUtil.listNotNull(items)) {
                                adapter.setItems(items);
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Integer errCode) {
                // A failure only ends the loading state, so the header and groups stay as they
                // were.
                super.onError(errCode);
                loadComplete();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPullMore() {
        getData();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }
}
