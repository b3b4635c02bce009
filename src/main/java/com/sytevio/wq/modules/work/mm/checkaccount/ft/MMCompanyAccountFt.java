/*
 * Shows the company's departments with device and node totals, each expandable into its list of
 * projects. getDepartData first shows the department list cached under CHECK_ACCOUNT_IMPORT_NEW,
 * then asks the server and, on success, replaces and re-caches it. Tapping a department stores its
 * position in isOpenItem and getData parses that department's embedded project JSON into the
 * shared project adapter, which only the open row attaches to its nested list; tapping it again
 * collapses it. Tapping a project opens the machine list for that project.
 */
package com.sytevio.wq.modules.work.mm.checkaccount.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineListActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorDetailsActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CompanyAccountData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.MMDepartData;

import java.util.ArrayList;
import java.util.List;

//公司端台账
public class MMCompanyAccountFt extends BaseListFragment {
    /**
     * The cast requires the hosting activity to be a SharedDetailTitleActivity, whose shared title
     * bar carries the progress indicator.
     */
    private SharedDetailTitleActivity ctx;
    private FastAdapter<MMDepartData> adapter;

    /**
     * When true, getDepartData shows the title progress bar; getDepartData resets it to true, so a
     * pull hides the bar for that one request only.
     */
    private boolean bTopProgress = true;

    /**
     * One adapter shared by all department rows; only the row at isOpenItem attaches it, so at
     * most one project list is shown at a time.
     */
    public FastAdapter<CompanyAccountData> adapterWorkPj;
    /**
     * Rebuilt from scratch each time a department is expanded.
     */
    private List<CompanyAccountData> itemsWorkPj = new ArrayList<>();


    /**
     * Department list, taken from the cache first and then from the server reply.
     */
    private List<MMDepartData> items = new ArrayList<>();
    /**
     * Adapter position of the expanded department, or -1 when none is open; storing a single index
     * makes expanding one row collapse any other.
     */
    private int isOpenItem = -1;

    public void initTitle() {
    }

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();

        initTitle();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_company_account_head, null);
        headerView.addView(mView);
        headerView.setVisibility(View.VISIBLE);

        // Project rows show the title indented by four spaces, the device and node counts, and
        // open the machine list on tap.
        adapterWorkPj = new FastAdapter<CompanyAccountData>(ctx, R.layout.mm_company_account) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final CompanyAccountData item, int position) {
                if (item != null) {
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    TextView tvDeviceCount = (TextView) helper.getView(R.id.tvDeviceCount);
                    TextView tvAccountCount = (TextView) helper.getView(R.id.tvAccountCount);
                    LinearLayout llBase = (LinearLayout) helper.getView(R.id.llBase);

                    String name = item.getTitle();
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("    " + name);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    if (item.getMachineSum() != null) {
                        tvDeviceCount.setVisibility(View.VISIBLE);
                        tvDeviceCount.setText("" + item.getMachineSum());
                    } else {
                        tvDeviceCount.setVisibility(View.GONE);
                        tvDeviceCount.setText("0");
                    }
                    if (item.getMachineNodeSum() != null) {
                        tvAccountCount.setVisibility(View.VISIBLE);
                        tvAccountCount.setText("" + item.getMachineNodeSum());
                    } else {
                        // Unlike the device count, a missing node count stays visible and reads
                        // "0".
                        tvAccountCount.setVisibility(View.VISIBLE);
                        tvAccountCount.setText("0");
                    }
                    llBase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ctx, MachineListActivity.class);
                            // Only the project id and title are filled in; the machine list is
                            // opened for that project through the "workerProject" extra.
                            WorkerProject workerProject = new WorkerProject();
                            workerProject.setPjId(item.getPjId());
                            workerProject.setTitle(item.getTitle());
                            intent.putExtra("workerProject", workerProject);
                            ctx.startActivity(intent);
                        }
                    });
                }
            }
        };


        // Department rows show the name and totals, plus the nested project list when this row is
        // the open one.
        adapter = new FastAdapter<MMDepartData>(ctx, R.layout.mm_item_monitor_company) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final MMDepartData item, final int position) {
                if (item != null) {
                    LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                    ImageView ivCommon = (ImageView) helper.getView(R.id.ivCommon);
                    ListListView mListView = (ListListView) helper.getView(R.id.mListView);
                    TextView tvDeviceCount = (TextView) helper.getView(R.id.tvDeviceCount);
                    TextView tvAccountCount = (TextView) helper.getView(R.id.tvAccountCount);
                    // The common icon is hidden on every department row.
                    ivCommon.setVisibility(View.GONE);
                    String name = item.getDepartName();
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(name);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    if (item.getMachineSum() != null) {
                        tvDeviceCount.setVisibility(View.VISIBLE);
                        tvDeviceCount.setText("" + item.getMachineSum());
                    } else {
                        tvDeviceCount.setVisibility(View.GONE);
                        tvDeviceCount.setText("0");
                    }
                    if (item.getNodeSum() != null) {
                        tvAccountCount.setVisibility(View.VISIBLE);
                        tvAccountCount.setText("" + item.getNodeSum());
                    } else {
                        tvAccountCount.setVisibility(View.GONE);
                        tvAccountCount.setText("0");
                    }
                    // only the expanded department shows its project list
                    if (isOpenItem != -1) {
                        // The open row gets the down arrow and every other row the right arrow.
                        arrowImg.setImageResource(isOpenItem != position ?
                                R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);
                        if (isOpenItem == position) {
                            mListView.setVisibility(View.VISIBLE);
                            // The shared project adapter is attached on each bind of the open row,
                            // so rebinding the department list refreshes the visible projects.
                            mListView.setAdapter(adapterWorkPj);
                        } else {
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        arrowImg.setImageResource(R.drawable.icon_fenlei_you);
                        mListView.setVisibility(View.GONE);
                    }

                    llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the open row collapses it: the project adapter is cleared
                            // and the department list rebound so the nested list hides. Tapping
                            // any other row opens it instead, and getData rebinds the rows so the
                            // old one closes.
                            if (position == isOpenItem) {
                                isOpenItem = -1;
                                adapterWorkPj.setItems(null);
                                adapter.setItems(items);
                            } else {
                                isOpenItem = position;

                                getData(item);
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
                Object itemObj = parent.getItemAtPosition(position);
                CompanyAccountData item = itemObj instanceof CompanyAccountData ? (CompanyAccountData) itemObj : null;
                if (item != null) {
                    Intent intent = new Intent(ctx, MonitorDetailsActivity.class);
                    intent.putExtra("CompanyAccountData", item);
                    ctx.startActivity(intent);
                }
            }
        });

        // Load-more starts off, since the whole department list comes in a single request.
        plListView.setmListLoadMore(false);
        getDepartData();
    }

    /**
     * Builds the project list from the department's embedded projectList JSON rather than from a
     * request. If parsing yields no items, the list stays empty. The final rebind of the
     * department list makes the open row pick up the new projects.
     */
    public void getData(MMDepartData data) {
        itemsWorkPj = new ArrayList<>();
        List<CompanyAccountData> tmpArr = JSON.parseArray(data.getProjectList(), CompanyAccountData.class);
        if (StrUtil.listNotNull(tmpArr)) {
            // The same size-15 rule as the paged lists toggles load-more here.
            if (tmpArr.size() == 15) {
                plListView.setmListLoadMore(true);
            } else {
                plListView.setmListLoadMore(false);
            }
            itemsWorkPj.addAll(tmpArr);
        } else {
            plListView.setmListLoadMore(false);
        }
        adapterWorkPj.setItems(itemsWorkPj);
        adapter.setItems(items);
    }


    public void getDepartData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;

        // Reads the department list cached by the last successful request; null means nothing is
        // cached yet.
        List<MMDepartData> mmMachineData = WPfMid.getInstance().getList("CHECK_ACCOUNT_IMPORT_NEW", MMDepartData.class);

        // show cached departments first, then refresh from the server
        if (mmMachineData != null) {
            // With a cached list the progress bar is hidden at once and the cached departments are
            // shown while the server request below still runs.
            ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            items = WPfMid.getInstance().getList("CHECK_ACCOUNT_IMPORT_NEW", MMDepartData.class);
            adapter.setItems(items);
            plListView.setmListLoadMore(false);
        }
        ServiceParams params = new ServiceParams(ConstructionRequestType.CHECK_ACCOUNT_IMPORT_NEW.order(), Integer.MAX_VALUE);
        UserService.getDataFromServer(true, params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // A successful reply replaces the shown list and is written back to the cache,
                    // so the next start shows it immediately.
                    items = result.getDataArray(MMDepartData.class);
                    WPfMid.getInstance().put("CHECK_ACCOUNT_IMPORT_NEW", items);
                    adapter.setItems(items);
                    plListView.setmListLoadMore(false);
                }

            }

            @Override
            public void onError(Integer errCode) {
                // On failure any cached list already shown stays on screen; only loading state and
                // the progress bar are cleared.
                super.onError(errCode);
                MMCompanyAccountFt.this.loadComplete();
                MMCompanyAccountFt.this.ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh reloads all departments without the title progress bar.
        bTopProgress = false;
        getDepartData();
    }

    @Override
    public void onLoadMore() {
        // Only clears the flag and sends no request; the next getDepartData sets it back to true.
        bTopProgress = false;
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

}
