/*
 * Shows this month's maintenance records in a paged list that works in two host activities. Inside
 * MaintenanceDetailsActivity it asks only for that activity's machineId, leaves out the summary
 * header and ignores taps on the number badge. Elsewhere it adds a header filled from a separate
 * summary request, and tapping a badge opens MaintenanceDetailsActivity for that machine. In both
 * hosts, tapping a row opens MaintainActivity with a NodeData built from the record. Paging
 * follows the same pattern as the other list: page 1 replaces items, later pages append, load-more
 * stays on only after a page of exactly 15 rows, and a failed later page moves pageIndex back.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintain.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.maintain.MaintenanceDetailsActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintain.data.MaintenanceData;
import com.sytevio.wq.modules.work.mm.assistant.maintain.data.MaintenanceSumData;
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.MaintainActivity;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceThisMonthFt extends BaseListFragment {

    public FastAdapter<MaintenanceData> adapter;

    /**
     * Typed as SharedDetailTitleActivity, so the host must be that class or a subclass; the code
     * also checks whether it is a MaintenanceDetailsActivity.
     */
    private SharedDetailTitleActivity ctx;

    private List<MaintenanceData> items = new ArrayList<MaintenanceData>();
    private boolean bTopProgress = true;
    public int pageIndex = 1;
    /**
     * The header's views are looked up even when the header is not shown, but getSum, the only
     * code that writes them, runs only when it is shown.
     */
    private TextView tvMaintenance;
    private TextView tvOverMaintenance;
    /**
     * Set once in initCustomView from the host type; it decides whether the header, the summary
     * request and the badge tap are used.
     */
    private boolean isDetails = false;

    @Override
    public void initCustomView() {

        ctx = (SharedDetailTitleActivity) getActivity();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_this_head, null);
        tvMaintenance = (TextView) mView.findViewById(R.id.tv_maintenance);
        tvOverMaintenance = (TextView) mView.findViewById(R.id.tv_over_maintenance);

        // In the details host the header is left out, so list positions start with the first
        // record.
        if (ctx instanceof MaintenanceDetailsActivity){
            isDetails = true;
        }else {
            listView.addHeaderView(mView);
        }

                adapter = new FastAdapter<MaintenanceData>(ctx, R.layout.mm_maintenance_cell) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final MaintenanceData mAQData, int position) {
                if (null != mAQData) {
                    // The image view is hidden on every bind, so this cell layout never shows it.
                    ImageView ivIcon = (CommonImageView) helper.getView(R.id.ivIcon);
                    ivIcon.setVisibility(View.GONE);
                    TextView tvIcon = (TextView) helper.getView(R.id.tvIcon);
                    TextView tv_reused_title = (TextView) helper.getView(R.id.tv_reused_title);
                    TextView tv_reused_content = (TextView) helper.getView(R.id.tv_reused_content);
                    TextView tv_date = (TextView) helper.getView(R.id.tvDate);
                    TextView tv_year = (TextView) helper.getView(R.id.tvYear);
                    // The year comes from TimeUtils.getDateYear and the month-day from
                    // CommonXUtil.getTimeM_D on the date's string form; each view hides itself
                    // when its text comes back empty, and a missing date hides both.
                    if (mAQData.getDate()!=null){
                        String tmpY;
                        String tmpD;
                        tmpY = TimeUtils.getDateYear(mAQData.getDate());
                        tmpD = CommonXUtil.getTimeM_D(mAQData.getDate().toString());
                        if (StrUtil.notEmptyOrNull(tmpY)) {
                            tv_year.setVisibility(View.VISIBLE);
                            tv_year.setText(tmpY);
                        } else {
                            tv_year.setVisibility(View.GONE);
                        }

                        if (StrUtil.notEmptyOrNull(tmpD)) {
                            tv_date.setVisibility(View.VISIBLE);
                            tv_date.setText(tmpD);
                        } else {
                            tv_date.setVisibility(View.GONE);
                        }
                    } else {
                        tv_year.setVisibility(View.GONE);
                        tv_date.setVisibility(View.GONE);
                    }

                    // Unlike the next-month cell, the title always shows a fixed text, and the
                    // date goes in the separate year and day views.
                    tv_reused_title.setVisibility(View.VISIBLE);
                    tv_reused_title.setText("维修保养");
                    Integer type = mAQData.getType();
                    if (StrUtil.notEmptyOrNull(mAQData.getNumber())){
                        tvIcon.setVisibility(View.VISIBLE);
                        tvIcon.setText(mAQData.getNumber()+"#");
                        tv_reused_content.setVisibility(View.VISIBLE);
                        // A null or zero type gives empty content text; other codes are shown by
                        // their typeEnum name.
                        if (type!=null&&type!=0){
                            tv_reused_content.setText(MachineClassData.typeEnum.valueOf(type).strName());
                        } else {
                            tv_reused_content.setText("");
                        }
                    }else {
                        tvIcon.setVisibility(View.GONE);
                        tv_reused_content.setVisibility(View.GONE);
                    }

                    // A new listener is set on every bind, so a recycled cell always holds the
                    // record it is showing now; in the details host the tap does nothing.
                    tvIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isDetails){
                                Intent intent = new Intent(ctx, MaintenanceDetailsActivity.class);
                                intent.putExtra("machineId",mAQData.getMachineId());
                                ctx.startActivity(intent);
                            }
                        }
                    });

                }
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through parent uses the header-aware adapter, so tapping the
                // header gives null and the check below ignores it.
                MaintenanceData mAQData = (MaintenanceData)parent.getItemAtPosition(position);
                NodeData nodeData = new NodeData();
                if (mAQData!=null){
                    // NodeData carries the record id as source id, the machine id and the
                    // MAINTENANCE node type, and is sent to MaintainActivity under the "nodeData"
                    // key.
                    nodeData.setSourceId(mAQData.getId());
                    nodeData.setMachineId(mAQData.getMachineId());
                    nodeData.setNodeType(NodeData.enumType.MAINTENANCE.value());
                    Intent intent = new Intent(ctx, MaintainActivity.class);
                    intent.putExtra("nodeData",nodeData);
                    ctx.startActivity(intent);
                }
            }
        });
        // The summary and list requests run independently, so either may finish first.
        if (!isDetails){
            getSum();
        }
        getData();
    }

    private void getSum() {
        // The summary request sends only the project id, so its counts cover the whole project and
        // not one machine.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MAINTENANCE_SUM.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params,
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            // On failure or a null object the header keeps the text from its
                            // layout.
                            MaintenanceSumData  maintenanceData = result.getDataObject(MaintenanceSumData.class);
                            if (maintenanceData!=null){
                                // The current-month count and the total count go into the first
                                // sentence in that order, and the overdue counts into the second;
                                // for example 3 and 10 give the current and total numbers of
                                // maintenance done.
                                tvMaintenance.setText("本月已维保"+maintenanceData.getCurrentCount()+"次，总共维保"+maintenanceData.getCount()+"次");
                                tvOverMaintenance.setText("本月逾期保养"+maintenanceData.getOutCurrentCount()+"次，总共逾期保养"+maintenanceData.getOutCount()+"次");

                            }
                        }
                    }
                });
    }

    @Override
    public Boolean canAdd() {
        return null;
    }

    public void getData() {
        // No page size is sent here; the callback treats exactly 15 rows as a full page.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MAINTENANCE_THIS_MONTH.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("page", pageIndex);
        // The machine filter is added only in the details host and only when machineId is not
        // empty; otherwise the list covers the whole project.
        if (ctx instanceof MaintenanceDetailsActivity){
            MaintenanceDetailsActivity tmpAc = (MaintenanceDetailsActivity) ctx;
            if (StrUtil.notEmptyOrNull(tmpAc.machineId))
                params.put("machineId",tmpAc.machineId);
        }

        UserService.getDataFromServer(params,
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        // Stops the loading indicator before the success check, so it also stops
                        // on failed results.
                        loadComplete();
                        if (result.isSuccess()) {
                            // A page-1 answer starts a new list, which makes pull-to-refresh
                            // replace the rows.
                            if(pageIndex == 1) {
                                items = new ArrayList<MaintenanceData>();
                            }
                            final List<MaintenanceData> tmpArr = result.getDataArray(MaintenanceData.class);
                            if(StrUtil.listNotNull(tmpArr)) {
                                // Only an exact 15 turns load-more on; for example 15 rows allow
                                // another page, while 9 rows mark the last page.
                                if (tmpArr.size() == 15) {
                                    plListView.setmListLoadMore(true);
                                } else {
                                    plListView.setmListLoadMore(false);
                                }
                                items.addAll(tmpArr);
                            } else {
                                // An empty page turns load-more off and still refreshes the
                                // adapter, so an empty page-1 result clears the list.
                                plListView.setmListLoadMore(false);
                            }

                            adapter.setItems(items);
                        }
                    }

                    @Override
                    public void onError(Integer errCode) {
                        super.onError(errCode);
                        // A failed page is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            // For example a failed page 2 brings pageIndex back to 1, so the next
                            // load-more asks for page 2 again; page 1 is never lowered.
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * 下拉复写函数
     */
    @Override
    public void onPullMore() {
        bTopProgress = false;
        // Resetting to page 1 makes the callback discard the old rows when the answer arrives.
        pageIndex = 1;
        getData();
    }

    /**
     * 上拉复写函数
     */
    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // Load-more is ignored while no rows are loaded, so a later page is never asked for before
        // page 1 has returned data.
        if (StrUtil.listNotNull(items)) {
            pageIndex ++;
            getData();
        }
    }
}
