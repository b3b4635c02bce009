/*
 * Shows a list of workers inside WorkerWorkActivity in one of two modes: the workers now on site,
 * with a button to clock each one off, or one day's clock-in records ranked by position. A
 * non-empty "cId" extra picks the on-site mode. initCustomView reads the intent extras, sets the
 * title, builds the header row and the adapter, and starts the first load. getData builds a
 * request from the mode, project, page and the activity's selected worker group, and its callback
 * either replaces or extends `items`. Refresh, clock-off and load-more all change `pageIndex` and
 * `bTopProgress` before calling getData again.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.adapter.HeadViewHelper;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerGroupActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerIndexActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerWorkActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerWorkDetailsActivity;
import com.sytevio.wq.modules.work.workermodule.data.WorkerWork;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkerWorkFt extends BaseListFragment {

    /**
     * One-based page number sent as "page". It is reset to 1 on refresh, raised by load-more, and
     * lowered again when a load-more request fails.
     */
    public int pageIndex = 1;

    private WorkerWorkActivity ctx;

    public FastAdapter<WorkerWork> adapter;
    private HeadViewHelper<WorkerGroup> headViewHelper = new HeadViewHelper<WorkerGroup>();

    private List<WorkerWork> items;

    /**
     * Tells getData whether to show the title progress bar. getData sets it back to true after
     * reading it, so a false value from refresh or load-more only skips the spinner for that one
     * request.
     */
    private boolean bTopProgress = true;

    /**
     * Set to true in initCustomView when the "cId" extra is non-empty. It switches the request
     * type, the title text, the header labels and the way each row is drawn.
     */
    public boolean isOnWork = false;

    private String cId;
    /**
     * Headcount shown in the on-site title. It starts as "0", may be replaced by the intent extra,
     * and is then replaced by the server's data object after each successful on-site load.
     */
    private String sumPerson = "0";
    private String workCompany = "";
    private TextView tvTitle;

    /**
     * Needs `ctx` to be set already. In on-site mode it shows the headcount; otherwise it shows
     * the month and day of `ctx.dateTime` followed by the record label.
     */
    public void initTitle() {

        String datePre = TimeUtils.getDateMDChineseFromLong(ctx.dateTime);

        if (isOnWork) {
            ctx.sharedTitleView.initTopBanner("当前施工人员(" + sumPerson + "人)");
        } else {
            ctx.sharedTitleView.initTopBanner(datePre + "  出工记录");
        }

    }

    @Override
    public void initCustomView() {

        // The fragment must be hosted by WorkerWorkActivity; any other host makes this cast throw
        // ClassCastException.
        ctx = (WorkerWorkActivity) getActivity();

        ctx.sharedTitleView.getIvTitleIcon().setVisibility(View.VISIBLE);
        ctx.sharedTitleView.getIvTitleIcon().setImageResource(R.drawable.run_icon);

        if (ctx.getIntent().getExtras() != null) {
            cId = ctx.getIntent().getExtras().getString("cId");
            sumPerson = ctx.getIntent().getExtras().getString("sumPerson");
            workCompany = ctx.getIntent().getExtras().getString("workCompany");
            // "date" is parsed as a long into the activity's dateTime. A non-numeric value would
            // throw NumberFormatException, and an empty or missing one leaves dateTime as it was.
            String date = ctx.getIntent().getExtras().getString("date");

            if (StrUtil.notEmptyOrNull(date)) {
                ctx.dateTime = Long.parseLong(date);
            }

            // A non-empty cId switches the fragment to on-site mode for its whole life and hides
            // the title icon, which only the day-record mode uses.
            if (StrUtil.notEmptyOrNull(cId)) {
                isOnWork = true;

                ctx.sharedTitleView.getIvTitleIcon().setVisibility(View.GONE);
            }
        }

        // Both clicks go to the activity itself, which acts as the listener.
        ctx.sharedTitleView.getIvTitleIcon().setOnClickListener(ctx);
        ctx.sharedTitleView.getTextViewTitle().setOnClickListener(ctx);

        // Called only after the extras are read, so the title already reflects the mode and the
        // date.
        initTitle();

        headerView.setVisibility(View.VISIBLE);

        View convertView = LayoutInflater.from(ctx).inflate(R.layout.worker_work_cell_head, null);

        if (convertView != null) {

            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            TextView tvTimeEnd = (TextView) convertView.findViewById(R.id.tvTimeEnd);

            // In day-record mode the header keeps the labels from the layout. In on-site mode the
            // columns become work duration and action, and the company name replaces the title if
            // one was passed.
            if (isOnWork) {
                if (StrUtil.notEmptyOrNull(workCompany)) {
                    tvTitle.setText(workCompany);
                }
                tvTime.setText("出工时长(小时)");
                tvTimeEnd.setText("操作");
            }

            tvTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, WorkerGroupActivity.class);
                    // Request code 190 lets the activity recognise the worker-group picker's
                    // result.
                    ctx.startActivityForResult(intent, 190);
                }

            });
            headerView.addView(convertView);
        }

        if (ctx.workerGroup != null) {
            headViewHelper.setItem(ctx.workerGroup);
        }

        this.adapter = new FastAdapter<WorkerWork>(ctx, R.layout.worker_work_cell) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final WorkerWork item, final int position) {
                if (item != null) {

                    TextView tvName = (TextView) helper.getView(R.id.tvName);

                    TextView tvTimeOn = (TextView) helper.getView(R.id.tvTimeOn);
                    TextView tvTimeOff = (TextView) helper.getView(R.id.tvTimeOff);
                    ImageView ivLogo = (ImageView) helper.getView(R.id.ivLogo);

                    ImageView ivException = (ImageView) helper.getView(R.id.ivException);

                    final ImageView ivNo = (ImageView) helper.getView(R.id.iv_punch_prise);
                    final TextView tvNo = (TextView) helper.getView(R.id.tv_reused_content);

                    // The display name comes from the local worker data, looked up by wkId. If no
                    // match is found, the name view is hidden and the confirm dialog shows empty
                    // quotes.
                    String workerName = "";
                    SelData selData = null;
                    if (StrUtil.notEmptyOrNull(item.getWkId())) {
                        selData = WorkerData.getWkById(item.getWkId());
                    }

                    if (selData != null) {
                        workerName = selData.getmName();

                        if (StrUtil.notEmptyOrNull(workerName)) {
                            tvName.setVisibility(View.VISIBLE);
                            tvName.setText(workerName);
                        } else {
                            tvName.setVisibility(View.GONE);
                        }

                        ivLogo.setVisibility(View.GONE);
                    } else {
                        tvName.setVisibility(View.GONE);
                        ivLogo.setVisibility(View.GONE);
                    }

                    // On-site rows always show a plain 1-based number, the timeCount (or "0" when
                    // it is null) and a clock-off action in the main colour.
                    if (isOnWork) {
                        ViewUtils.hideView(ivNo);
                        ViewUtils.showView(tvNo);
                        tvNo.setText(position + 1 + "");
                        if(item.getTimeCount() != null){
                            tvTimeOn.setText("" + item.getTimeCount());
                        }else{
                            tvTimeOn.setText("0");
                        }
                        
                        tvTimeOn.setTextColor(getResources().getColor(R.color.worker_gray));
                        
                        tvTimeOff.setText("收工");
                        tvTimeOff.setTextColor(getResources().getColor(R.color.main_color));

                        ivException.setVisibility(View.GONE);
                        // workerName is reassigned above, so it is not effectively final. This
                        // final copy is what lets the anonymous listener capture it.
                        final String finalWorkerName = workerName;
                        tvTimeOff.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Dialog mDialog = DialogUtil.initCommonDialog(ctx,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button posts the clock-off;
                                                // every button, positive or not, then closes the
                                                // dialog.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE: {

                                                        // A row without a wkId only closes the dialog and
                                                        // sends no request.
                                                        if (StrUtil.notEmptyOrNull(item.getWkId())) {
                                                            postWorkOff(item.getWkId());
                                                        }

                                                        break;
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        }, "确认“" + finalWorkerName + "”收工?");

                                mDialog.show();
                            }
                        });

                    } else {
                        // the first three places get a medal icon instead of a number
                        if (position == 0 || position == 1 || position == 2) {
                            ViewUtils.showView(ivNo);
                            ViewUtils.hideView(tvNo);

                            if (position == 0) {
                                ivNo.setImageResource(R.drawable.icon_jin);
                            } else if (position == 1) {
                                ivNo.setImageResource(R.drawable.icon_yin);
                            } else if (position == 2) {
                                ivNo.setImageResource(R.drawable.icon_tong);
                            }

                        } else {
                            // From the fourth row onward, the rank is shown as a number, for
                            // example position 3 shows "4".
                            ViewUtils.hideView(ivNo);
                            ViewUtils.showView(tvNo);
                            tvNo.setText(position + 1 + "");
                        }

                        // Times are formatted as hours and minutes; a missing clock-in or
                        // clock-out shows a dash placeholder instead.
                        if (item.getOnTime() != null) {
                            tvTimeOn.setText(TimeUtils.getDateHMFromLong(item.getOnTime()));
                        } else {
                            tvTimeOn.setText("- -");
                        }

                        if (item.getOffTime() != null) {
                            tvTimeOff.setText(TimeUtils.getDateHMFromLong(item.getOffTime()));
                        } else {
                            tvTimeOff.setText("- -");
                        }

                        // The warning icon appears only when status equals the ERROR value; a null
                        // status counts as normal.
                        if (item.getStatus() != null
                                && item.getStatus().intValue() == WorkerWork.statusType.ERROR.value()) {
                            ivException.setVisibility(View.VISIBLE);
                        } else {
                            ivException.setVisibility(View.GONE);
                        }
                    }

                }

            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkerWork item = (WorkerWork) parent.getItemAtPosition(position);

                if (item != null) {

                    // The details title joins the worker name and the formatted record date.
                    // Either part falls back to an empty string, so an unknown worker gives only
                    // the date text. rDate must be a numeric string for Long.parseLong.
                    String who = "";
                    SelData selData = null;
                    if (StrUtil.notEmptyOrNull(item.getWkId())) {
                        selData = WorkerData.getWkById(item.getWkId());
                    }

                    if (selData != null && StrUtil.notEmptyOrNull(selData.getmName())) {
                        who = selData.getmName();
                    }

                    String date = "";
                    if (StrUtil.notEmptyOrNull(item.getrDate())) {
                        date = TimeUtils.getDateMDChineseFromLong(Long.parseLong(item.getrDate()))
                                + "的打卡详情";
                    }

                    ctx.startToActivity(WorkerWorkDetailsActivity.class, who + date,
                            ctx.getCoIdParam(), item);
                }
            }
        });

        // The first load always asks for page 1.
        pageIndex = 1;

        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        bTopProgress = true;

        // This day-record request is replaced when on-site mode is on, so the two modes use
        // different request types.
        ServiceParams params = new ServiceParams(RequestType.WORKER_WORK.order());

        if (isOnWork) {
            params = new ServiceParams(RequestType.WORKER_WORK_ON.order());
            if (StrUtil.notEmptyOrNull(cId)) {
                // 全部施工
                if (!cId.equals(WorkerIndexActivity.CUR_WORK_ALL) && ctx.workerGroup == null) {
                    params.put("cId", cId);
                }
            }
        } else {
            // Day-record mode filters by the day held in ctx.dateTime, sent as a string.
            params.put("recordDate", String.valueOf(ctx.dateTime));
        }

        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("page", String.valueOf(pageIndex));
        
        // A selected group renames the header title and narrows the query, by gId first, or by its
        // cId when gId is empty.
        if(ctx.workerGroup != null){
            if(StrUtil.notEmptyOrNull(ctx.workerGroup.getName())){
                tvTitle.setText(ctx.workerGroup.getName());
            }
            
            if(StrUtil.notEmptyOrNull(ctx.workerGroup.getgId())){
                params.put("gId", ctx.workerGroup.getgId());
            }else if(StrUtil.notEmptyOrNull(ctx.workerGroup.getcId())){
                params.put("cId", ctx.workerGroup.getcId());
            }
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // The loading indicators stop whether the request succeeded or not.
                WorkerWorkFt.this.loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

                if (result.isSuccess()) {
                    if (isOnWork) {
                        sumPerson = result.getDataObjectStr();
                        // The headcount is read on every successful on-site page, but the title is
                        // redrawn only for page 1.
                        if (pageIndex == 1) {
                            initTitle();
                        }
                    }

                    // Page 1 starts a new list, which drops rows from earlier loads; later pages
                    // append to the list built by earlier pages.
                    if (pageIndex == 1) {
                        items = new ArrayList<WorkerWork>();
                    }

                    List<WorkerWork> tmpArr = result.getDataArray(WorkerWork.class);
                    
                    if(StrUtil.listNotNull(tmpArr)){
                        // A full page of exactly 15 rows means more may follow, so load-more stays
                        // on. For example, 15 rows allow page 2, while 7 rows or an empty page
                        // turn it off. A total that is a multiple of 15 therefore costs one extra,
                        // empty request.
                        if(tmpArr.size() == 15){
                            plListView.setmListLoadMore(true);
                        }else{
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    }else{
                        plListView.setmListLoadMore(false);
                    }

                    // This runs even when the page is empty, so an empty first page clears the
                    // list on screen.
                    adapter.setItems(items);
                }

            }

            @Override
            public void onError(Integer statusCode) {
                // On failure the current rows stay as they are; only the loading indicators are
                // stopped, and a failed load-more leaves the page to be asked again.
                if (pageIndex > 1) {
                    // For example, a failed request for page 3 sets pageIndex back to 2, so the
                    // next load-more asks for page 3 again.
                    pageIndex--;
                }
                WorkerWorkFt.this.loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clocks one worker off for the current project. On success it reloads from page 1 and posts
     * RefreshEvent(45) on the default EventBus so subscribers elsewhere can refresh.
     */
    public void postWorkOff(String wkId) {
        ServiceParams params = new ServiceParams(RequestType.WORKER_WORK_OFF.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        if (StrUtil.notEmptyOrNull(wkId)) {
            params.put("wkId", wkId);
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    onPullMore();

                    EventBus.getDefault().post(new RefreshEvent(45));
                }
            }
        });
    }

    @Override
    public void onPullMore() {
        // Acts as a refresh: it goes back to page 1 without the title progress bar.
        bTopProgress = false;

        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;

        // Load-more runs only after at least one row has loaded; otherwise pageIndex stays the
        // same and nothing is requested.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }

    @Override
    public Boolean canAdd() {
        return false;
    }
}
