/*
 * Shows the safety-star list for a chosen year and month, hosting a BehavioralSumListFt in
 * R.id.container. onCreate picks a default statistics period, which is the previous month before
 * the 10th, and passes the status and period to the fragment as arguments. For positive status
 * only, it shows a date button in the title bar. Picking a month posts a sticky MessageEvent, and
 * onMessageEvent updates the title and asks the fragment to reload. The search button opens
 * SafetystarSearchActivity with the current period; results coming back either pass a picked
 * ProductModeData to the fragment or reload it.
 */
package com.sytevio.wq.modules.work.pi.safetystar.behavioralsum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.ft.BehavioralSumListFt;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.data.MessageEvent;
import com.sytevio.wq.modules.work.pi.safetystar.search.SafetystarSearchActivity;

import java.io.Serializable;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全之星列表页面
 *
 */
public class BehavioralSumListActivity extends SharedDetailTitleActivity {
    private BehavioralSumListActivity ctx;
    private BehavioralSumListFt positivecentiveFt;
    public CalMonthView calMonthView;
    private Integer status = BehavioralRecordData.enumStatusType.POSITIVE.value();
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();
    /**
     * Static, so it is shared by every instance for as long as the class stays loaded. It starts
     * at the default statistics month and is overwritten by each month picked in the popup.
     */
    public static Integer changeMonth = lastMonth();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ft);
        ctx = this;
        // Registered before any month can be picked, so this activity receives the MessageEvent it
        // posts itself; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Replaces the current-date values from the field initialisers with the statistics period.
        // For example, on the 5th of January of year Y the period becomes December of year Y-1.
        mYear = lastYear();
        mMonth = lastMonth();

        sharedTitleView.initTopBanner("安全之星",R.drawable.topbanner_search);

        positivecentiveFt = new BehavioralSumListFt();

        if (getIntent().getExtras() != null) {
            status = getIntent().getExtras().getInt("status",
                    BehavioralRecordData.enumStatusType.POSITIVE.value());
            // For negative status, the month last picked in any instance replaces the default
            // month. The year stays as computed.
            if (changeMonth != null && status == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
                if(mMonth != changeMonth){
                    mMonth = changeMonth;
                }
            }

            // Arguments are only set when the intent has extras; otherwise the fragment is added
            // with no status or period.
            Bundle bundle = new Bundle();
            bundle.putInt("status", getIntent().getIntExtra("status",
                    BehavioralRecordData.enumStatusType.POSITIVE.value()));
            bundle.putInt("mYear",mYear);
            bundle.putInt("mMonth",mMonth);
            positivecentiveFt.setArguments(bundle);
        }

        // After recreation the fragment manager has already restored the fragment, so the existing
        // one is looked up instead of adding a second copy. The instance built above is then
        // discarded.
        if (savedInstanceState != null) {
            positivecentiveFt = (BehavioralSumListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, positivecentiveFt)
                    .commit();
        }
        // Only positive status gets the clickable date button, which shows the period as year + 年
        // + month + 月; other statuses hide it.
        if (status.equals(BehavioralRecordData.enumStatusType.POSITIVE.value())) {
            sharedTitleView.getTvRight().setText("日期");
            sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
            sharedTitleView.getTvRight().setTextColor(
                    getResources().getColor(R.color.main_color));
            sharedTitleView.getTvRight().setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(10)});
            sharedTitleView.getTvRight().setOnClickListener(this);
            ctx.sharedTitleView.getTvRight().setText(mYear + "年" + mMonth + "月");
        } else {
            sharedTitleView.getTvRight().setVisibility(View.INVISIBLE);
        }
        // When the month popup closes, the chosen year and month are stored, the month is recorded
        // in changeMonth, and a sticky event is posted that onMessageEvent handles on the main
        // thread.
        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                mYear = calMonthView.year;
                mMonth = calMonthView.month;
                changeMonth = mMonth;

                EventBus.getDefault().postSticky(new MessageEvent(mYear, mMonth));

            }

            @Override
            public void YearPopWindowOnDismissListener() {
            }
        };
        calMonthView.isShowBotom(false);
    }

    /**
     * 获取统计月份：每月10日之前取上个月
     *
     * @return
     */
    public static Integer lastMonth() {
        // Before the 10th this returns the previous month, wrapping January to 12; from the 10th
        // on it returns the current month. For example, day 5 of March gives 2 and day 12 of March
        // gives 3.
        Integer day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Integer month = TimeUtils.getCurMonth();
        if (day < 10 && month > 1) {
            month = month - 1;
        } else if (day < 10 && month == 1) {
            month = 12;
        }
        return month;
    }

    /**
     * Pairs with lastMonth. Only the case of January before the 10th moves the year back by one,
     * so together they give December of the previous year.
     */
    public static Integer lastYear() {
        Integer day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Integer month = TimeUtils.getCurMonth();
        Integer year = TimeUtils.getCurYear();
        if (day < 10 && month == 1) {
            year = year - 1;
        }
        return year;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right button opens the search page with the period currently shown. The right text
        // view opens the month popup anchored to the title banner.
        if (v == sharedTitleView.getButtonRight()) {
            //搜索
            Intent intent = new Intent(ctx, SafetystarSearchActivity.class);
            intent.putExtra("year", mYear);
            intent.putExtra("month", mMonth);
            startActivity(intent);
        } else {
            if (v == sharedTitleView.getTvRight()) {
                calMonthView.showPopView(sharedTitleView.getRlBanner());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Only successful results are handled. Request 100 passes a ProductModeData found under
        // "productModeData" to the fragment, and request 1000 reloads the fragment for the current
        // period.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (result.getExtras() != null) {
                    Serializable productSerializable = result.getExtras().getSerializable("productModeData");
                    if (null != productSerializable) {
                        ProductModeData mode = (ProductModeData) productSerializable;
                        CommonXUtil.debug(mode);

                        if (positivecentiveFt != null) {
                            positivecentiveFt.initChooseGroups(mode);
                        }
                    }
                }

            } else if (requestCode == 1000) {
                //按当前年月重新加载数据
                positivecentiveFt.initGetDate(mYear, mMonth);
            }
        }

        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(MessageEvent event) {
        // Keeps the activity's period in step with the picked month, so later searches and reloads
        // use it.
        mYear = event.getYear();
        mMonth = event.getMonth();
        sharedTitleView.getTvRight().setText(mYear + "年" + mMonth + "月");
        positivecentiveFt.initGetDate(mYear, mMonth);
    }
}
