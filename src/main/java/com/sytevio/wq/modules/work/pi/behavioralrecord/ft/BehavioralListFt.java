/*
 * Lists behavior records across workers, either for a month and status taken from the arguments
 * or, in search mode, for a worker name typed into a search header. initCustomView picks one of
 * two headers: a date label whose tap opens the host's month picker popup, or a search view that
 * sets name and refreshes. Each row shows the worker, truncated group and unit, creator and a
 * signed count chosen by the item's own status. Tapping a row opens the read-only record screen,
 * tapping the avatar opens that worker's detail screen, and an admin's long press confirms and
 * then deletes the record before refreshing. getParams remembers the project id it queried with,
 * and onResume reloads when the current project id has changed since then.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord.ft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.ConstructionModeUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralAddActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralDetailsActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralListActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralParams;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.search.view.PiSearchView;

/**
 * 行为安全记录列表 展示每个月
 */
public class BehavioralListFt extends RvFt<BehavioralRecordData> {

    private SharedDetailTitleActivity ctx;
    private LinearLayout llDate;
    private TextView tvDate;
    /**
     * Search text. It is set only by a non-empty search, reset to "" by clearSearch, and sent only
     * in search mode.
     */
    private String name;

    /**
     * Null when no arguments were given; in that case no type filter is sent.
     */
    private Integer status;
    private boolean isSearch = false;
    /**
     * Year and month of the list; initData shows only the year when mMonth is null, and getParams
     * then sends no month.
     */
    public Integer mYear, mMonth;
    protected PiSearchView searchView;

    /**
     * Project id used by the last request; empty until getParams first runs.
     */
    private String lastPjId;

    public RvAdapter<BehavioralRecordData> adapter;

    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();
        // Arguments supply the status (defaulting to the positive value) and whether this instance
        // is the search variant.
        if (getArguments() != null) {
            status = getArguments().getInt("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
            isSearch = getArguments().getBoolean("isSearch", false);
        }
        mYear = TimeUtils.getCurYear();
        mMonth = TimeUtils.getCurMonth();

        if (view != null) {// 创建头部分组
            @SuppressLint("InflateParams") View mView = LayoutInflater.from(ctx).inflate(R.layout.pi_positivenegative_date_headview, null);

            tvDate = (TextView) mView.findViewById(R.id.tvDate);
            llDate = (LinearLayout) mView.findViewById(R.id.llDate);
            llDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The month picker lives on BehavioralListActivity, so on any other host
                    // activity the date tap does nothing.
                    if (ctx instanceof BehavioralListActivity) {
                        BehavioralListActivity behavioralListActivity = (BehavioralListActivity) ctx;
                        behavioralListActivity.calMonthView.showPopView(ctx.sharedTitleView.getRlBanner());
                    }
                }
            });
            // clearSearch empties the list locally without a request. search ignores blank text,
            // so a blank query keeps the old results, and the search-type change is ignored.
            searchView = new PiSearchView(ctx, null, new PiSearchView.SafetystarTypeSearchListener() {
                @Override
                public void clearSearch() {
                    name = "";
                    adapter.setItems(null);
                }

                @Override
                public void search(int key, String strResult) {
                    if (StrUtil.notEmptyOrNull(strResult)) {
                        name = strResult;
                        onRefresh();
                    }
                }

                @Override
                public void changeSearchType(int key) {
                }
            });
            searchView.getEtReused().setHint("输入工人姓名/身份证号");
            // Only one header is attached, but mView and tvDate are still inflated in search mode,
            // so initData can set the date label even though it is not shown.
            if (isSearch) {
                headerView.addView(searchView);
            } else {
                headerView.addView(mView);
            }

            headerView.setVisibility(View.VISIBLE);
        }

        adapter = new RvAdapter<BehavioralRecordData>(R.layout.pi_positivenegative_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, final BehavioralRecordData item, int position) {
                if (item != null) {
                    TextView tvNumber = holder.getView(R.id.tvNumber);
                    ImageView ivIcon = holder.getView(R.id.ivIcon);
                    String createName = "";
                    if (StrUtil.notEmptyOrNull(item.getMemberName())) {
                        createName = item.getMemberName();
                    }
                    StringBuilder sbInfo = new StringBuilder();
                    String groupName = item.getGroupName();
                    // Group names over 8 characters are cut, e.g. a 10-character name becomes its
                    // first 8 characters followed by "...".
                    if (StrUtil.notEmptyOrNull(groupName) && groupName.length() > 8) {
                        groupName = groupName.substring(0, 8);
                        sbInfo.append(groupName + "...");
                    } else if (groupName != null) {
                        sbInfo.append(groupName);
                    }
                    // The unit name, when present, follows the group in brackets; with neither
                    // present the info line is empty.
                    if (StrUtil.notEmptyOrNull(item.getUnitName())) {
                        sbInfo.append("（").append(item.getUnitName()).append(")");
                    }
                    StringBuilder sbInfoNumber = new StringBuilder();
                    // Unlike the per-worker list, the sign and colour come from each item's
                    // status, so mixed results such as search hits still get the right sign.
                    if (item.getStatus() != null) {
                        if (item.getStatus() == BehavioralRecordData.enumStatusType.POSITIVE.value()) {
                            if (item.getTicketNumber() != null) {
                                sbInfoNumber.append("+").append(item.getTicketNumber()).append("点券");
                            }
                            tvNumber.setTextColor(getResources().getColor(R.color.pi_txt_positive));
                        } else if (item.getStatus() == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
                            if (item.getScoreNumber() != null) {
                                sbInfoNumber.append("-").append(item.getScoreNumber()).append("分");
                            }
                            tvNumber.setTextColor(getResources().getColor(R.color.pi_txt_negative));
                        }
                    }

                    // One chained call fills date, worker name, group and unit, creator, signed
                    // count and event, then loads the worker photo into the avatar.
                    holder.setTextIfNullSetGone(R.id.tvDate, ConstructionModeUtil.getDateMD(item.getGmtDate())).setTextIfNullSetGone(R.id.tvName, item.getWorkerName()).setTextIfNullSetGone(R.id.tvGroupCompanyName, sbInfo.toString()).setTextIfNullSetGone(R.id.tvCreateName, createName).setTextIfNullSetGone(R.id.tvNumber, sbInfoNumber.toString()).setTextIfNullSetGone(R.id.eventName, item.getEvent()).setImageUriHead(R.id.ivIcon, item.getWorkerPhoto());

                    // The listener is set on every bind, so a recycled row always opens the item
                    // it currently shows.
                    ivIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, BehavioralDetailsActivity.class);
                            intent.putExtra("BehavioralRecordData", item);
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        setAdapter(adapter);

        // Any non-null row opens the add screen in read-only detail mode with the record attached.
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                BehavioralRecordData item = (BehavioralRecordData) object;
                if (item != null) {
                    Intent intent = new Intent(ctx, BehavioralAddActivity.class);
                    intent.putExtra("BehavioralRecordData", item);
                    intent.putExtra("isDetails", true);
                    startActivity(intent);
                }
            }
        });
        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object object) {
                BehavioralRecordData item = (BehavioralRecordData) object;
                // Returning true consumes the long press only when the user is a PI admin;
                // otherwise it returns false and nothing happens.
                if (item != null && ConstructionConfig.isPiAdmin) {
                    deleteConfirm(item);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Loads immediately on creation, which also records lastPjId through getParams.
        initData();
    }

    @Override
    public void loadComplete() {
        super.loadComplete();
        // In search mode pull-to-refresh is switched off after each load, so new results come only
        // from the search box.
        if (isSearch) {
            mRecyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if a previous request recorded a project id and the current one differs, so
        // a normal resume keeps the loaded list.
        if (StrUtil.notEmptyOrNull(lastPjId) && !lastPjId.equals(ContactApplicationLogic.gWorkerPjId())) {
            initData();
        }
    }

    private void deleteConfirm(final BehavioralRecordData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes; the dialog is dismissed for any button.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deletePost(item);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    private void deletePost(final BehavioralRecordData item) {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.PI_BEHAVIORAL_DELETE.order());
        // behaviorId is added only when non-empty.
        if (StrUtil.notEmptyOrNull(item.getBehaviorId())) {
            params.put("behaviorId", item.getBehaviorId());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx rstData) {
                // The list is reloaded only after a successful delete; a failed response leaves
                // the list as it was.
                if (rstData.isSuccess()) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * Updates the date label and then refreshes; it needs the header built in initCustomView
     * because tvDate is only assigned there.
     */
    public void initData() {
        if (mMonth != null) {
            tvDate.setText(mYear + "年" + mMonth + "月");
        } else {
            tvDate.setText(mYear + "年");
        }
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        BehavioralParams params = new BehavioralParams(ConstructionRequestType.PI_BEHAVIORAL_LIST.order());
        // Recorded on each request so onResume can tell whether the project changed since the data
        // was loaded.
        lastPjId = ContactApplicationLogic.gWorkerPjId();
        // Search mode sends only the name and ignores year, month and status. Before any search,
        // name is null and no name filter is sent.
        if (isSearch) {
            if (StrUtil.notEmptyOrNull(name)) {
                params.setName(name);
            }
        } else {
            if (mYear != null) {
                params.setYear(String.valueOf(mYear));
            }
            if (mMonth != null) {
                params.setMonth(String.valueOf(mMonth));
            }
            if (status != null) {
                params.setType(String.valueOf(status));
            }
        }

        return params;
    }

    @Override
    public Class<BehavioralRecordData> getTClass() {
        return BehavioralRecordData.class;
    }
}
