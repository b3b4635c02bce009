/*
 * Shows a company's machine-operator counts as a list under two bottom tabs: tab 0 groups them by
 * post type and tab 1 by project department. A tab click, the initial setup and pull or load-more
 * gestures all go through getData, which sends the request for the current tabIndex. Each
 * request's callbacks first check that the tab, and the list or page that was current when it was
 * sent, are still current, so late replies are dropped. Results are wrapped as ManOrProjectData in
 * items and pushed to the shared adapter. Tapping a row opens the details screen for that entry.
 */
package com.sytevio.wq.modules.work.mm.personmanage.company.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.personmanage.company.CompanyMachineManDetailsActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.data.ManOrProjectData;
import com.sytevio.wq.modules.work.mm.personmanage.company.data.MmProjectData;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManSumData;

import java.util.ArrayList;
import java.util.List;

public class CompanyMachineManListFt extends BaseListFragment {

    /**
     * Rows currently shown. getManClassData replaces it with a new list instead of clearing it,
     * and its callbacks compare list identity to spot stale replies.
     */
    private List<ManOrProjectData> items = new ArrayList<ManOrProjectData>();
    private SharedDetailTitleActivity ctx;
    /**
     * Page number sent only by the project tab. A tab switch or pull-to-refresh resets it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    private int pageIndex = 1;
    private TextView tvSum;
    public FastAdapter<ManOrProjectData> adapter;
    /**
     * When false, the next request skips the title progress bar. Each request sets it back to true
     * once sent, so only that one request skips the bar.
     */
    private boolean bTopProgress = true;
    private BottomTabView bottomTabView;
    /**
     * 0 selects the post-type request and 1 selects the project request. It is set from the bottom
     * tab callback.
     */
    private int tabIndex = 0;

    public CompanyMachineManListFt() {
    }

    public void initTitle() {
    }

    @Override
    public void initCustomView() {
        // The cast needs the host activity to be a SharedDetailTitleActivity, because its
        // sharedTitleView progress bar is used by every request.
        ctx = (SharedDetailTitleActivity) getActivity();
        Intent mIntent = ctx.getIntent();
        Bundle mBundle = mIntent.getExtras();
        this.initTitle();

        // A tab click stores the new index, resets paging to page 1 and refetches, so the list
        // always restarts from the top of the chosen tab.
        bottomTabView = new BottomTabView(ctx, new String[]{"按岗位类型", "按项目部"}, v -> {
            tabIndex = v;
            pageIndex = 1;
            getData();
        });
        if (bottomTabView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }
        /**
         * 加载头部信息
         */
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell, null);
        tvSum = (TextView) mView.findViewById(R.id.tvSum);
        if (mView != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mView);
        }

        adapter = new FastAdapter<ManOrProjectData>(ctx, R.layout.mm_itemlist) {


            @Override
            public void bindingData(final BaseAdapterHelper helper, final ManOrProjectData item,
                                    int position) {
                if (null != item) {
                    LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                    ImageView ivCommon = (ImageView) helper.getView(R.id.ivCommon);
                    GridView gridView = (GridView) helper.getView(R.id.mGridView);

                    ivCommon.setVisibility(View.VISIBLE);
                    String name = item.getName();
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        // The title reads name（count）with full-width brackets. Rows with an empty
                        // name keep the icon but hide the title.
                        tvTitle.setText(name + "（" + item.getCount() + "）");
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }

                    arrowImg.setVisibility(View.GONE);
                    llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ctx, CompanyMachineManDetailsActivity.class);
                            // The whole row object travels to the details activity as the
                            // manOrProjectData extra. That screen decides from it whether this is
                            // a post type or a project.
                            intent.putExtra("manOrProjectData", item);
                            ctx.startActivity(intent);
                        }
                    });

                }
            }

        };
        listView.setAdapter(adapter);
        getData();
    }

    public void getData() {
        if (tabIndex == 0) {
            getManClassData();
        } else if (tabIndex == 1) {
            getWorkProjectData();
        }
    }

    public void getManClassData() {
        // A fresh list per request gives this call its own identity. If the user switches tabs or
        // refreshes again before the reply arrives, requestItems no longer equals items and the
        // reply is ignored.
        items = new ArrayList<>();
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;

        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_TYPE_LIST.order());
        params.put("type", "1");
        final List<ManOrProjectData> requestItems = items;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (tabIndex != 0 || requestItems != items) {
                    return;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    MachineManSumData machineManSumData = result.getDataObject(MachineManSumData.class);
                    if (machineManSumData != null) {
                        if (StrUtil.notEmptyOrNull(machineManSumData.getManTypes())) {
                            // manTypes is a JSON array string that is parsed into
                            // MachineManClassData. All post types arrive in one reply, so
                            // load-more is switched off below.
                            List<MachineManClassData> manClassDataList = JSON.parseArray(machineManSumData.getManTypes(), MachineManClassData.class);
                            if (StrUtil.listNotNull(manClassDataList)) {
                                for (MachineManClassData man : manClassDataList) {
                                    items.add(new ManOrProjectData(man));
                                }
                            }
                            plListView.setmListLoadMore(false);
                            adapter.setItems(items);
                        }

                        // Only this tab fills the header. It shows the company name with the total
                        // count.
                        if (null != machineManSumData.getAllCount()) {
                            initSumInfo(machineManSumData.getAllCount());
                        }
                    }
                }

            }

            @Override
            public void onError(Integer errCode) {
                if (tabIndex != 0 || requestItems != items) {
                    return;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    public void getWorkProjectData() {

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;

        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_PROJECT_LIST.order());
        params.put("page", String.valueOf(pageIndex));
        final int requestPage = pageIndex;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A reply is used only if it belongs to the project tab and to the page still
                // requested. For example, if page 2 is in flight and a refresh sets pageIndex to
                // 1, the page-2 reply is dropped.
                if (tabIndex != 1 || requestPage != pageIndex) {
                    return;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Page 1 starts a new list, and later pages append to the existing one.
                    if (pageIndex == 1) {
                        items = new ArrayList<>();
                    }

                    MmProjectData mmProjectData = result.getDataObject(MmProjectData.class);
                    if (null != mmProjectData && StrUtil.notEmptyOrNull(mmProjectData.getProjectList())) {
                        List<WorkerProject> tmpArr = JSON.parseArray(mmProjectData.getProjectList(), WorkerProject.class);
                        if (StrUtil.listNotNull(tmpArr)) {
                            // Load-more stays on only when exactly 15 projects came back. Any
                            // other size, or an empty or missing list, turns it off.
                            if (tmpArr.size() == 15) {
                                plListView.setmListLoadMore(true);
                            } else {
                                plListView.setmListLoadMore(false);
                            }
                            for (WorkerProject project : tmpArr) {
                                items.add(new ManOrProjectData(project));
                            }
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                    } else {
                        plListView.setmListLoadMore(false);
                    }
                    // The adapter is refreshed even when the reply has no project list.
                    adapter.setItems(items);
                }

            }

            @Override
            public void onError(Integer errCode) {
                if (tabIndex != 1 || requestPage != pageIndex) {
                    return;
                }
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Stepping back after a failed later page makes the next load-more ask for the
                // same page again. For example, if page 3 fails, pageIndex drops to 2, and the
                // next onLoadMore raises it back to 3. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });


    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    /**
     * Sets the header to companyName(count), using the company of SytevioApplication.getgMCoId().
     * A null count prints 0, so a company named X gives X(0). An empty name hides the header. A
     * missing company record leaves the header as it was.
     */
    private void initSumInfo(Integer count) {
        CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(SytevioApplication.getgMCoId());
        if (coInfo != null) {
            String coName = "";
            if (StrUtil.notEmptyOrNull(coInfo.getCoName())) {
                coName = coInfo.getCoName();
            }

            if (StrUtil.notEmptyOrNull(coName)) {
                tvSum.setVisibility(View.VISIBLE);
                coName += "(" + (count == null ? 0 : count) + ")";
                tvSum.setText(coName);
            } else {
                tvSum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh reloads the current tab from page 1 without the title progress bar.
        bTopProgress = false;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // Paging only continues after something has loaded. With an empty list, pageIndex stays
        // unchanged and nothing is requested.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }


}
