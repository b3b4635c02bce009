/*
 * Shows per-date attendance figures (entries, attendance rate or average hours) for one work type,
 * team or company, fetched from the server for a chosen time range. onCreate reads the filter keys
 * from the launching intent, labels the header in initView and sends the first request through
 * initData. The right banner button opens a bottom sheet of time ranges. Picking one sets
 * timeType, clears the shared datas list and requests again, while requestSeq lets initData's
 * callback discard replies for a range that is no longer selected.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;
import com.sytevio.wq.modules.work.irregularities.project.adapter.SingleElectionAdapter;
import com.sytevio.wq.modules.work.workattendance.enums.LaborAttendancetypeEnum;
import com.sytevio.wq.modules.work.workattendance.enums.LaborSorttypeEnum;
import com.sytevio.wq.modules.work.workattendance.enums.LaborTimetypeEnum;
import com.sytevio.wq.modules.work.workattendance.project.data.SevenWorkoutData;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :按时间，按状态看详细
 */

public class StatisticsDetailsActivity extends SharedDetailSecondTitleActivity {
    /**
     * Kept for building dialogs, layout managers and adapters from inside the anonymous inner
     * classes.
     */
    private StatisticsDetailsActivity ctx;
    private Intent intent;
    private RvAdapter statisticsdetailsAdapter;

    /**
     * Rows shown by the list. Responses are appended here and the whole list is handed back to the
     * adapter, so it must be cleared before a new range is loaded.
     */
    List<SevenWorkoutData> datas = new ArrayList<>();

    /**
     * Page number and page size sent with each request. page starts at 1; only the load-more
     * callback raises it, and only refresh resets it.
     */
    private int page = 1;
    private int size = 15;

    /**
     * Bumped whenever a new time range replaces the rows, so responses to older ranges are dropped.
     */
    private int requestSeq;

    private XRecyclerView rv_statisticsdetails;
    private TextView tvToptitle, tvTopdesc, tvBottomTitle, tvBottomDesc, tvRight;

    /**
     * Extras from the launching intent. detailsType chooses which ids are sent, attendanceType
     * chooses the header labels and is also sent as is, attendanceValue is the summary figure and
     * title is the banner prefix.
     */
    private String detailsType, attendanceType, attendanceValue, title;

    private AlertDialog alertDialog;
    /**
     * Id and label of the last time range picked in the sheet.
     */
    private String currentId, currentStr;

    private SingleElectionAdapter<BehaviorData> timeAdapter;
    private XRecyclerView xrTime;

    /**
     * Range sent as timeType. Its default matches timeStr, the label shown on the banner button at
     * start, so the first request and the button agree.
     */
    private String timeType = LaborTimetypeEnum.SEVEN_DAYS.type;
    private String timeStr = LaborTimetypeEnum.SEVEN_DAYS.name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statisticsdetails);
        ctx = this;
        intent = getIntent();
        detailsType = intent.getStringExtra("STATISTICSDETAILS_TYPE");
        attendanceType = intent.getStringExtra("LABORATTENDANCE_TYPE");
        attendanceValue = intent.getStringExtra("STATISTICSDETAILS_VALUE");
        title = intent.getStringExtra("LABORSTATISTICS_TITLE");

        // Views and the list adapter must exist before initData, because the response callback
        // writes into statisticsdetailsAdapter.
        initView();

        datas.clear();
        initData();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (R.id.topbanner_button_string_right == v.getId()) {
            timeDialog();
        }
    }

    /**
     * 顶部筛选框
     */
    private void timeDialog() {
        // Each open builds a fresh dialog and, through initXr, a fresh list adapter filled with
        // the same ranges.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        alertDialog = builder.create();
        View inflate = View.inflate(ctx, R.layout.dialogtop_laborstatistics, null);
        xrTime = (XRecyclerView) inflate.findViewById(R.id.xrLaborstatistics);
        initXr();
        // Size, gravity and content are applied after show(), once the dialog has built its
        // window. setContentView then puts the inflated list in place of the dialog's default
        // content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The sheet is as tall as its list and as wide as the whole screen, and it is pinned to
        // the bottom.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();
        window.setAttributes(p); // 设置生效

        window.setWindowAnimations(R.style.showdialog);
        // 设置dialog的显示视图
        window.setContentView(inflate);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
    }

    private void initXr() {
        xrTime.setHasFixedSize(true);
        xrTime.setLayoutManager(new LinearLayoutManager(ctx));
        xrTime.setPullRefreshEnabled(false);
        xrTime.setLoadingMoreEnabled(false);
        timeAdapter = new SingleElectionAdapter<BehaviorData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder helper, BehaviorData item, int position) {
                TextView tvContent = (TextView) helper.getView(R.id.tv_Content);
                // Row text uses the title colour only at the adapter's selected position; every
                // other row is black.
                if (position == selected) {
                    tvContent.setTextColor(getResources().getColor(R.color.wq_title_bg));
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.color_black_1));
                }
                tvContent.setText(item.getContent());
            }
        };
        // A pick updates the button label, closes the sheet and reloads. requestSeq is bumped
        // before the list is cleared so that a reply still in flight is ignored. For example,
        // switching from range A (sent with seq 0) to B makes seq 1, and A's late reply, carrying
        // 0, returns early instead of adding its rows to B's.
        timeAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                SingleElectionAdapter singleElectionAdapter = ((SingleElectionAdapter) adapter);
                singleElectionAdapter.setSelection(position);
                BehaviorData item = (BehaviorData) singleElectionAdapter.getItem(position);
                currentStr = item.getContent();
                currentId = item.getId();
                // The chosen item's id is the value the server receives as timeType.
                timeType = currentId;
                tvRight.setText(currentStr);
                alertDialog.dismiss();
                requestSeq++;
                datas.clear();
                initData();
            }
        });
        xrTime.setAdapter(timeAdapter);
        setData();
    }

    private void setData() {
        // Fills the sheet with the ranges from LaborTimetypeEnum.getlaborstatistics.
        timeAdapter.setItems(LaborTimetypeEnum.getlaborstatistics());
    }

    private void initData() {
        // 直接用于提交的参数
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.LABORSTATISTICS_DETAILS.order());

        String sortType = "";
        // detailsType must not be null here, because a switch on a null String throws
        // NullPointerException. Work type sends professionId, team sends cooperatorId and groupId,
        // and company sends only cooperatorId but reuses the team sort type. Any other value sends
        // an empty sortType and no id.
        switch (detailsType) {
        //工种
        case "STATISTICSDETAILSVALUE_WORK":
            sortType = LaborSorttypeEnum.TYPE_OFWORK.type;
            params.put("professionId", intent.getStringExtra("LABORSTATISTICS_PROFESSIONID"));
            break;

        //班组
        case "STATISTICSDETAILSVALUE_TEAM":
            sortType = LaborSorttypeEnum.TEAM.type;
            params.put("cooperatorId", intent.getStringExtra("LABORSTATISTICS_COOPERATORID"));
            params.put("groupId", intent.getStringExtra("LABORSTATISTICS_GROUPID"));
            break;

        //公司
        case "STATISTICSDETAILSVALUE_COMPANY":
            sortType = LaborSorttypeEnum.TEAM.type;
            params.put("cooperatorId", intent.getStringExtra("LABORSTATISTICS_COOPERATORID"));
            break;

        default:
            break;
        }

        // These common filters are added after the switch, for every details type.
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("timeType", timeType);
        params.put("attendanceType", attendanceType);
        params.put("sortType", sortType);
        params.put("page", page);
        params.put("pagesize", size);

        // Captures the sequence number current when the request is sent; the callback compares it
        // with the live field.
        final int seq = requestSeq;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx serviceResult) {
                if (seq != requestSeq) {
                    return;
                }
                // Only a successful reply changes the list, so a failure leaves the shown rows as
                // they were. A reply with no array only redraws the current rows.
                if (serviceResult.isSuccess()) {
                    List<SevenWorkoutData> dataArray = serviceResult.getDataArray(SevenWorkoutData.class);
                    if (dataArray != null) {
                        // Appends rather than replaces, so pages build up until a caller clears
                        // datas.
                        datas.addAll(dataArray);
                        statisticsdetailsAdapter.setItems(datas);
                    } else {
                        statisticsdetailsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initView() {
        rv_statisticsdetails = (XRecyclerView) this.findViewById(R.id.rv_details);
        tvToptitle = (TextView) this.findViewById(R.id.tvToptitle);
        tvTopdesc = (TextView) this.findViewById(R.id.tvTopdesc);
        tvBottomTitle = (TextView) this.findViewById(R.id.tvBottomTitle);
        tvBottomDesc = (TextView) this.findViewById(R.id.tvBottomDesc);
        tvRight = (TextView) this.findViewById(R.id.topbanner_button_string_right);

        // The left header column is always the date; the right column label and the bottom summary
        // depend on attendanceType.
        tvToptitle.setText("日期");
        tvBottomDesc.setText(attendanceValue);

        // The matching type's name is appended to the title from the intent. For an unmatched type
        // the title stays as passed and the labels keep their layout values.
        if (LaborAttendancetypeEnum.APPROACH.type.equals(attendanceType)) {
            title += LaborAttendancetypeEnum.APPROACH.name;
            tvTopdesc.setText("进场人次");
            tvBottomTitle.setText("合计(人次)");
        } else if (LaborAttendancetypeEnum.ATTENDANCE.type.equals(attendanceType)) {
            title += LaborAttendancetypeEnum.ATTENDANCE.name;
            tvTopdesc.setText("出勤率(%)");
            tvBottomTitle.setText("平均");
        } else if (LaborAttendancetypeEnum.PER_CAPITA.type.equals(attendanceType)) {
            title += LaborAttendancetypeEnum.PER_CAPITA.name;
            tvTopdesc.setText("人均工时(h)");
            tvBottomTitle.setText("平均");
        }

        sharedTitleView.initTopBanner(title, timeStr);
        this.initRecyclerView();
    }

    private void initRecyclerView() {
        rv_statisticsdetails.setLayoutManager(new LinearLayoutManager(ctx));
        rv_statisticsdetails.setHasFixedSize(true);
        rv_statisticsdetails.setPullRefreshEnabled(false);
        rv_statisticsdetails.setLoadingMoreEnabled(false);

        statisticsdetailsAdapter = new RvAdapter<SevenWorkoutData>(R.layout.item_laborstatistics) {
            @Override
            public void bindingData(RvBaseViewHolder helper, SevenWorkoutData item, int position) {
                String time = "未知";
                // A date of 0 or less is shown as "未知" instead of being formatted.
                if (item.getDate() > 0) {
                    time = TimeUtils.getDateString(item.getDate());
                }
                helper.setTextIfNullSetGone(R.id.tv_statisticsTitle, time)
                        .setTextIfNullSetGone(R.id.tv_statisticsNum, String.valueOf(item.getAttendances()));
            }
        };

        // Refresh restarts at page 1 with an empty list, and load more asks for the next page and
        // appends it. Both report completion as soon as the request is sent, not when its reply
        // arrives.
        rv_statisticsdetails.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                datas.clear();
                page = 1;
                initData();
                rv_statisticsdetails.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
                rv_statisticsdetails.loadMoreComplete();
            }
        });

        rv_statisticsdetails.setAdapter(statisticsdetailsAdapter);
    }
}
