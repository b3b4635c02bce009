/*
 * Shows the user's projects and, under one expanded project, a nested list of sensor alarm counts
 * fetched from the server. Loading starts with the projects bound to a monitoring device. A
 * title-only placeholder row with no pjId is added after them, and expanding it loads or re-shows
 * the unbound projects below it. Expanding a project that has a pjId requests its monitor info and
 * builds up to three MonitorData rows in adapterMonitor. The project list is then set again so
 * that the open row attaches that shared adapter. The isOpenItem field links clicks to rendering,
 * and tapping a monitor row opens MonitorDetailsActivity.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.company.ft;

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

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorDetailsActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorRealData;

import java.util.ArrayList;
import java.util.List;

public class MonitorCompanyListFt extends BaseListFragment {
    /**
     * Title of the placeholder row appended to the bound project list. That row has no pjId, which
     * is what sends its click down the unbound-projects branch.
     */
    public static final String UN_SN_PROJECT = "未绑定监控设备的项目";
	/**
	 * Sentinel for isOpenItem meaning no row is expanded; valid adapter positions are never
	 * negative.
	 */
	public static final int ADMIN_ID_HIDE_CELL = -1;
    private SharedDetailTitleActivity ctx;
    /**
     * One adapter shared by every project row. Only the row at isOpenItem attaches it, so it only
     * ever holds the data of the last project whose monitor info was fetched.
     */
    public FastAdapter<MonitorData> adapterMonitor;
    private FastAdapter<WorkerProject> adapter;
    /**
     * Checked before each request shows the title progress bar, and set back to true once the
     * request is sent.
     */
    private boolean bTopProgress = true;
    private List<MonitorData> itemsMonitor = new ArrayList<>();
    private List<WorkerProject> items = new ArrayList<>();
    /**
     * Bound projects from the bindSn=1 request, with the placeholder row at the end.
     */
    private List<WorkerProject> itemsBindSn = new ArrayList<>();
    /**
     * Unbound projects from the bindSn=2 request. This is a cache, so later expansions of the
     * placeholder skip the request.
     */
    private List<WorkerProject> itemsUnBindSn = new ArrayList<>();
    /**
     * Adapter position of the expanded project row, or ADMIN_ID_HIDE_CELL when none is open.
     */
    private int isOpenItem = ADMIN_ID_HIDE_CELL;

    public void initTitle() {
        ctx.sharedTitleView.initTopBanner("传感器报警");
    }

    @Override
    public void initCustomView() {
        // Assumes the hosting activity is a SharedDetailTitleActivity; its title view provides the
        // banner and the progress bar used by both requests.
        ctx = (SharedDetailTitleActivity) getActivity();
        initTitle();

        adapterMonitor = new FastAdapter<MonitorData>(ctx, R.layout.mm_monitor_cell) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final MonitorData item, int position) {
                if (null != item) {
                    ImageView ivStatus = (ImageView) helper.getView(R.id.ivStatus);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    LinearLayout llBase = (LinearLayout) helper.getView(R.id.llBase);

                    String name = "";
                    if (item.getType() != null) {
                        // Maps the numeric type code to its enum constant to get the display name.
                        // The name stays empty when the type is null, which hides the title.
                        name = MonitorData.typeEnum.valueOf(item.getType()).strName();
                    }
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        if (item.getSum() != null) {
                            // For example, a name with sum 3 reads as the name followed by "（3次）".
                            tvTitle.setText(name + "（" + item.getSum() + "次）");
                        } else {
                            tvTitle.setText(name);
                        }
                        // Any type not matched below keeps monitor_round1, the same icon as
                        // ONLINES.
                        int resId = R.drawable.monitor_round1;
                        if (item.getType() == MonitorData.typeEnum.ONLINES.value()) {
                            resId = R.drawable.monitor_round1;
                        } else if (item.getType() == MonitorData.typeEnum.OFFLINES.value()) {
                            resId = R.drawable.monitor_round2;
                        } else if (item.getType() == MonitorData.typeEnum.WARN.value()) {
                            resId = R.drawable.monitor_round3;
                        } else if (item.getType() == MonitorData.typeEnum.POLICE.value()) {
                            resId = R.drawable.monitor_round4;
                        } else if (item.getType() == MonitorData.typeEnum.ILLEGALS.value()) {
                            resId = R.drawable.monitor_round5;
                        }
                        ivStatus.setImageResource(resId);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    llBase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, MonitorDetailsActivity.class);
                            // putExtra only accepts this item because MonitorData is Serializable
                            // or Parcelable; MonitorDetailsActivity reads it back under the
                            // "monitorData" key.
                            intent.putExtra("monitorData", item);
                            ctx.startActivity(intent);
                        }
                    });
                }
            }
        };

        adapter = new FastAdapter<WorkerProject>(ctx, R.layout.mm_item_monitor_company) {

            @Override
            public void bindingData(BaseAdapterHelper helper, WorkerProject _item, int position) {
                final int itemPosition = position;
                final WorkerProject item = _item;
                if (null != item) {

                    LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
                    TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
                    ImageView arrowImg = (ImageView) helper.getView(R.id.arrowImg);
                    ImageView ivCommon = (ImageView) helper.getView(R.id.ivCommon);
                    ListListView mListView = (ListListView) helper.getView(R.id.mListView);
                    ivCommon.setVisibility(View.VISIBLE);

                    String name = item.getTitle();
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(name);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    if (isOpenItem != ADMIN_ID_HIDE_CELL) {
                        // The open row shows icon_fenlei_xia, every other row shows
                        // icon_fenlei_you.
                        int resImg = isOpenItem != itemPosition ? R.drawable.icon_fenlei_you:R.drawable.icon_fenlei_xia;
                        arrowImg.setImageResource(resImg);
                        // The nested list appears only when this row is open and has a pjId. The
                        // placeholder row expands by inserting unbound projects into the outer
                        // list instead.
                        if (isOpenItem == itemPosition && StrUtil.notEmptyOrNull(item.getPjId())) {
                            mListView.setVisibility(View.VISIBLE);
                            mListView.setAdapter(adapterMonitor);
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
                            // Reads the item again from the adapter at click time, using the
                            // position this row was bound with.
                            WorkerProject data = adapter.getItem(position);
                            if (null != data) {
                                // Toggles the open row. With row 2 open, clicking row 2 sets
                                // ADMIN_ID_HIDE_CELL, while clicking row 4 sets 4. The toggle
                                // happens before the request, so it takes effect on screen only
                                // once a list is set again.
                                if(position == isOpenItem){
                                    isOpenItem = ADMIN_ID_HIDE_CELL;
                                }else {
                                    isOpenItem = position;
                                }
                                if (StrUtil.isEmptyOrNull(data.getPjId())) { // 第二个未绑定外部设备的请求
                                    // On the first expansion nothing is cached yet, so the unbound
                                    // list is requested. Its callback always shows bound plus
                                    // unbound rows.
                                    if (StrUtil.listIsNull(itemsUnBindSn)) {
                                        getWorkProjectData(false);
                                    } else {
                                        items = new ArrayList<>();
                                        // After the toggle, position equal to isOpenItem means the
                                        // placeholder was just opened. Opening appends the cached
                                        // unbound projects after it; closing leaves only the bound
                                        // list.
                                        if (position == isOpenItem) {
                                            items.addAll(itemsBindSn);
                                            items.addAll(itemsUnBindSn);
                                        } else {
                                            items.addAll(itemsBindSn);
                                        }
                                        adapter.setItems(items);
                                    }
                                } else {
                                    // Runs on every click of a project with a pjId, including a
                                    // click that closes it, so each click refetches its monitor
                                    // info.
                                    getData(data);
                                }
                            }
                        }
                    });

                }
            }
        };
        // The outer list holds WorkerProject rows, so the MonitorData check in the click listener
        // below only passes for a row whose item really is a MonitorData.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemObj = parent.getItemAtPosition(position);
                MonitorData item = itemObj instanceof MonitorData ? (MonitorData) itemObj : null;
                if (null != item) {
                    Intent intent = new Intent(ctx, MonitorDetailsActivity.class);
                    intent.putExtra("monitorData", item);
                    ctx.startActivity(intent);
                }
            }
        });
        // 添加头部
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell, null);
        TextView tvSum = (TextView) mView.findViewById(R.id.tvSum);
        tvSum.setText("今日传感器报警");
        if (null != mView) {
            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mView);
        }

        // Starts with the bound projects; the unbound ones load only when the placeholder row is
        // first opened.
        getWorkProjectData(true);
        // Load-more and pull-to-refresh are disabled, which matches the empty onPullMore and
        // onLoadMore below.
        plListView.setmListLoadMore(false);
        plListView.setPullToRefreshEnabled(false);
    }

    @Override
    public void onPullMore() {

    }


    @Override
    public void onLoadMore() {

    }

    public void getData(WorkerProject data) {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        // Requests monitor info for a single project, identified by its pjId.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MONITOR_INFO.order());
        params.put("pjId", data.getPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (resultEx.isSuccess()) {
                    MonitorRealData monitorRealData = resultEx.getDataObject(MonitorRealData.class);
                    // Replaced on every success, so alarms from the previously opened project
                    // never carry over.
                    itemsMonitor = new ArrayList<>();
                    if (null != monitorRealData) {
                        if (monitorRealData.getWarn() != null) {
                            // Each non-null count becomes one row, in the order WARN, POLICE,
                            // ILLEGALS, carrying its construction and tower lists. For example,
                            // with warn 2, police null and illegals 1, the result is two rows:
                            // WARN and ILLEGALS.
                            MonitorData monitorData = new MonitorData(MonitorData.typeEnum.WARN.value(), monitorRealData.getWarn(), monitorRealData.getConstructionWarnList(), monitorRealData.getTowerWarnList());
                            itemsMonitor.add(monitorData);
                        }
                        if (monitorRealData.getPolice() != null) {
                            itemsMonitor.add(new MonitorData(MonitorData.typeEnum.POLICE.value(), monitorRealData.getPolice(), monitorRealData.getConstructionPoliceList(), monitorRealData.getTowerPoliceList()));
                        }
                        if (monitorRealData.getIllegals() != null) {
                            itemsMonitor.add(new MonitorData(MonitorData.typeEnum.ILLEGALS.value(), monitorRealData.getIllegals(), monitorRealData.getConstructionIllegalList(), monitorRealData.getTowerIllegalList()));
                        }
                    }
                    adapterMonitor.setItems(itemsMonitor);
                    // Setting the unchanged project list again makes every row rebind, so the row
                    // at isOpenItem attaches adapterMonitor with the new data.
                    adapter.setItems(items);

                }
            }

            @Override
            public void onError(Integer errCode) {
                // On failure only the progress indicators are cleared. isOpenItem has already
                // changed, but the list is not redrawn.
                super.onError(errCode);
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }

        });
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    /**
     * Called with true for the first load and false when the placeholder is first opened. The
     * false case assumes itemsBindSn is already filled, because it is placed in front of the
     * unbound rows.
     */
    public void getWorkProjectData(final boolean isBindSn) {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        ServiceParams params = new ServiceParams(ConstructionRequestType.WORKER_PJ_LIST.order());
        // The server's bindSn filter uses "1" for bound projects and "2" for unbound ones.
        params.put("type", "1");
        if (isBindSn) {
            params.put("bindSn", "1");
        } else {
            params.put("bindSn", "2");
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (resultEx.isSuccess()) {
                    items = new ArrayList<>();
                    List<WorkerProject> tmpArr = resultEx.getDataArray(WorkerProject.class);
                    if (isBindSn) { // 已绑定外部设备
                        // The placeholder has only a title, so its empty pjId routes its clicks to
                        // the unbound branch. Because it is stored inside itemsBindSn, it always
                        // sits between the bound and the unbound rows.
                        WorkerProject tmpPj = new WorkerProject();
                        tmpPj.setTitle(UN_SN_PROJECT);
                        tmpArr.add(tmpPj);
                        itemsBindSn = tmpArr;
                        items.addAll(itemsBindSn);
                    } else {
                        // The rows come out as the bound projects, then the placeholder, then the
                        // unbound projects. This keeps the placeholder at the same position, so
                        // isOpenItem still points at it.
                        itemsUnBindSn = tmpArr;
                        items.addAll(itemsBindSn);
                        items.addAll(itemsUnBindSn);
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                // Unlike getData's onError, this one does not call super.onError; it only stops
                // the progress indicators and leaves the current list unchanged.
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

            }
        });
    }

}
