/*
 * Shows a monthly list of WiFi access records, each with the device MAC, network name, answer
 * time, quiz score and a pass/fail mark, under a header row holding the selected year and month.
 * initCustomView runs first: it resolves the hosting activity, defaults mYear and mMonth to the
 * current month, builds the headers and the row adapter, then calls initData. initData writes the
 * date label and calls onRefresh. getParams turns mYear and mMonth into the list request's filter.
 * When SytevioApplication.isBgy is set, an extra header above the date row shows three counters
 * fetched once by getWifiSumData.
 */
package com.sytevio.wq.modules.work.wifi.record.ft;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralParams;
import com.sytevio.wq.modules.work.wifi.record.WifiRecordListActivity;
import com.sytevio.wq.modules.work.wifi.record.data.WifiProjectSum;
import com.sytevio.wq.modules.work.wifi.record.data.WifiRecordData;

/**
 * The list element type is WifiRecordData, matching getTClass.
 */
public class WifiRecordListFt extends RvFt<WifiRecordData> {

    public RvAdapter<WifiRecordData> adapter;
    /**
     * Public, so the year and month filter can be changed from outside before initData is called
     * again; a null month makes both the label and the request cover the whole year.
     */
    public Integer mYear;
    public Integer mMonth;
    private LinearLayout llDate;
    private TextView tvDate;
    private TextView tvTodayWifiNumber;
    private TextView tvCumulativeWifiNumber;
    private TextView tvAnswerNumber;
    private WifiRecordListActivity ctx;

    @Override
    public void initCustomView() {

        // The cast requires the fragment to be hosted by WifiRecordListActivity, whose
        // calMonthView and sharedTitleView the date row uses.
        ctx = (WifiRecordListActivity) getActivity();
        mYear = TimeUtils.getCurYear();
        mMonth = TimeUtils.getCurMonth();

        if (view != null) {
            // Runs before the date row is added, so the statistics header comes first in
            // headerView.
            bgyHeadView();

            View mView = LayoutInflater.from(ctx).inflate(R.layout.pi_positivenegative_date_headview, null);
            tvDate = (TextView) mView.findViewById(R.id.tvDate);
            llDate = (LinearLayout) mView.findViewById(R.id.llDate);
            llDate.setPadding(CommonXUtil.dip2px(15), 0, 0, 0);
            llDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            llDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the date row opens the activity's month picker, anchored below the
                    // shared title banner.
                    ctx.calMonthView.showPopView(ctx.sharedTitleView.getRlBanner());
                }
            });

            headerView.addView(mView);
            headerView.setVisibility(View.VISIBLE);
        }

        adapter = new RvAdapter<WifiRecordData>(R.layout.wifi_record_item) {
            @Override
            public void bindingData(final RvBaseViewHolder holder, final WifiRecordData item, int position) {
                if (item != null) {
                    TextView tvWhetherThrough = (TextView) holder.getView(R.id.tvWhetherThrough);
                    // Stays empty when the pass flag is null or matches neither enum value, and in
                    // that case the text colour is not changed.
                    String whetherThroughStr = "";
                    if (item.getIsThrough() != null) {
                        if (item.getIsThrough() == WifiRecordData.enumIsThroughType.YES.value()) {
                            whetherThroughStr = WifiRecordData.enumIsThroughType.YES.strName();
                            tvWhetherThrough.setTextColor(getResources().getColor(R.color.main_color));
                        } else if (item.getIsThrough() == WifiRecordData.enumIsThroughType.NO.value()) {
                            whetherThroughStr = WifiRecordData.enumIsThroughType.NO.strName();
                            tvWhetherThrough.setTextColor(getResources().getColor(R.color.common_text_gray));
                        }
                    }
                    VUtils.setTextIfNullSetGone(tvWhetherThrough, whetherThroughStr);
                    holder.setTextIfNullSetGone(R.id.tvMac, item.getMac())
                            .setTextIfNullSetGone(R.id.tvAnswerQuestionDate, "(" + TimeUtils.getDateMDHMFromLong(item.getAnswerQuestionDate()) + ")")
                            .setTextIfNullSetGone(R.id.tvAnswerNumber, "答题:" + "(" + item.getAnswerCorrectNumber() + "/" + item.getAnswerNumber() + ")")
                            .setTextIfNullSetGone(R.id.tvWifiName, item.getWifiName());
                }
            }
        };
        setAdapter(adapter);

        initData();
    }

    private void bgyHeadView() {
        // The three counter views are assigned only in this branch, so they stay null when isBgy
        // is false.
        if (SytevioApplication.isBgy) {
            View mTopView = LayoutInflater.from(ctx).inflate(R.layout.wifi_headview, null);
            tvTodayWifiNumber = (TextView) mTopView.findViewById(R.id.tvTodayWifiNumber);
            tvCumulativeWifiNumber = (TextView) mTopView.findViewById(R.id.tvCumulativeWifiNumber);
            tvAnswerNumber = (TextView) mTopView.findViewById(R.id.tvAnswerNumber);

            // The request is sent before the header is attached; the counters are filled in later
            // when the response arrives.
            getWifiSumData();

            headerView.addView(mTopView);
        }
    }

    public void initData() {
        // With mMonth null the label shows only the year, matching getParams, which then leaves
        // the month out of the request.
        if (mMonth != null) {
            tvDate.setText(mYear + "年" + mMonth + "月");
        } else {
            tvDate.setText(mYear + "年");
        }

        // Called after the label is set so the header matches the filter used by the reload.
        onRefresh();
    }

    /**
     * 获取Wifi相关统计数据（答题数量，累计接入设备数量，今日接入设备数量）
     */
    public void getWifiSumData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_PROJECT_SUM.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    WifiProjectSum wifiProjectSum = resultEx.getDataObject(WifiProjectSum.class);
                    // Each counter is written only when its own value is present; a failed request
                    // or a null field leaves that view's layout text unchanged.
                    if (wifiProjectSum != null) {
                        if (wifiProjectSum.getAnswerNumber() != null) {
                            VUtils.setTextIfNullSetGone(tvAnswerNumber, String.valueOf(wifiProjectSum.getAnswerNumber()));
                        }
                        if (wifiProjectSum.getCumulativeWifiNumber() != null) {
                            VUtils.setTextIfNullSetGone(tvCumulativeWifiNumber, String.valueOf(wifiProjectSum.getCumulativeWifiNumber()));
                        }
                        if (wifiProjectSum.getTodayWifiNumber() != null) {
                            VUtils.setTextIfNullSetGone(tvTodayWifiNumber, String.valueOf(wifiProjectSum.getTodayWifiNumber()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public ServiceParams getParams() {
        // The list request reuses BehavioralParams with the WIFI_RECORD_LIST type; year and month
        // are sent as strings and left unset when null.
        BehavioralParams params = new BehavioralParams(ConstructionRequestType.WIFI_RECORD_LIST.order());
        if (mYear != null) {
            params.setYear(String.valueOf(mYear));
        }
        if (mMonth != null) {
            params.setMonth(String.valueOf(mMonth));
        }
        return params;
    }

    @Override
    public Class<WifiRecordData> getTClass() {
        // Gives the generic base class the concrete element type it works with.
        return WifiRecordData.class;
    }

}
