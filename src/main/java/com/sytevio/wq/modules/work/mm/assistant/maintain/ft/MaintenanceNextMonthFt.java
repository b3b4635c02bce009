/*
 * Shows a paged list of maintenance records for the worker's current project, fetched from the
 * server and placed under a header with a fixed title. initCustomView builds the header and the
 * row adapter, then starts the first request through getData. getData's callback rebuilds the
 * shared items list when page 1 arrives and appends to it for later pages, then hands the whole
 * list to the adapter. Pulling down resets pageIndex to 1 and loads again. Loading more moves to
 * the next page only when rows are already shown, and a failed later page moves pageIndex back.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintain.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.maintain.MaintenanceActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintain.data.MaintenanceData;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceNextMonthFt extends BaseListFragment {

    public FastAdapter<MaintenanceData> adapter;

    private MaintenanceActivity ctx;

    /**
     * Rows gathered across all loaded pages; a new list replaces it only when a page-1 result
     * succeeds, so old rows stay on screen until a refresh answer arrives.
     */
    private List<MaintenanceData> items = new ArrayList<MaintenanceData>();
    private boolean bTopProgress = true;
    /**
     * One-based page number; onLoadMore raises it before the request and onError lowers it again
     * for any page above 1.
     */
    public int pageIndex = 1;

    @Override
    public void initCustomView() {
        // The host activity must be a MaintenanceActivity, or this cast throws a
        // ClassCastException.
        ctx = (MaintenanceActivity) getActivity();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);

        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_title.setText("下月待保养设备");
        // The header is added before setAdapter because older Android versions reject headers
        // added to a ListView after its adapter is set.
        listView.addHeaderView(mView);

        adapter = new FastAdapter<MaintenanceData>(ctx, R.layout.mm_maintenance_next_cell) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final MaintenanceData mAQData, int position) {
                if (null != mAQData) {
                    TextView tvIcon = (TextView) helper.getView(R.id.tvIcon);
                    TextView tv_reused_title = (TextView) helper.getView(R.id.tv_reused_title);
                    TextView tv_reused_content = (TextView) helper.getView(R.id.tv_reused_content);
                    Integer type = mAQData.getType();
                    // A missing date hides the title view; otherwise the title shows the date
                    // formatted as year-month-day.
                    if (mAQData.getDate()!=null){
                        tv_reused_title.setVisibility(View.VISIBLE);
                        tv_reused_title.setText(TimeUtils.getDateYMDFromLong(mAQData.getDate()));
                    }else {
                        tv_reused_title.setVisibility(View.GONE);
                    }
                    // Only a record with a number shows the number badge and the type text; for
                    // example number "12" shows "12#".
                    if (StrUtil.notEmptyOrNull(mAQData.getNumber())){
                        tvIcon.setVisibility(View.VISIBLE);
                        tvIcon.setText(mAQData.getNumber()+"#");
                        tv_reused_content.setVisibility(View.VISIBLE);
                        // A null or zero type leaves the content text empty, and any other code is
                        // turned into a name through MachineClassData.typeEnum.valueOf.
                        if (type!=null&&type!=0){
                            tv_reused_content.setText(MachineClassData.typeEnum.valueOf(type).strName());
                        } else {
                            tv_reused_content.setText("");
                        }
                    }else {
                        tvIcon.setVisibility(View.GONE);
                        tv_reused_content.setVisibility(View.GONE);
                    }

                }
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Starts the first request with the current pageIndex, which is 1 on a new fragment.
        getData();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }

    public void getData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MAINTENANCE_NEXT_MONTH.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("page", pageIndex);
        // Asks for 20 rows per page, the same count the callback uses to decide whether another
        // page may exist.
        params.put("size",20);
        UserService.getDataFromServer(params,
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        // Called before the success check so the pull or load-more indicator stops
                        // on failed results too.
                        loadComplete();
                        if (result.isSuccess()) {
                            // Page 1 gets a new list so a refresh replaces the rows instead of
                            // adding to them.
                            if(pageIndex == 1) {
                                items = new ArrayList<MaintenanceData>();
                            }
                            final List<MaintenanceData> tmpArr = result.getDataArray(MaintenanceData.class);
                            if(StrUtil.listNotNull(tmpArr)) {
                                // a full page means more may follow
                                if (tmpArr.size() == 20) {
                                    plListView.setmListLoadMore(true);
                                } else {
                                    plListView.setmListLoadMore(false);
                                }
                                // Appends the page; for example two full pages give 40 rows.
                                items.addAll(tmpArr);
                            } else {
                                // An empty or null page turns load-more off but still passes items
                                // to the adapter, so an empty page-1 result clears the list.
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
                            // For example a failed page 3 returns pageIndex to 2, so the next
                            // load-more asks for page 3 again; page 1 never drops to 0.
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
        // Going back to page 1 makes the callback rebuild items from scratch.
        pageIndex = 1;
        getData();
    }

    /**
     * 上拉复写函数
     */
    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // With no rows loaded, load-more sends no request, so page 2 is never asked for before
        // page 1 has returned rows.
        if (StrUtil.listNotNull(items)) {
            pageIndex ++;
            getData();
        }
    }
}
