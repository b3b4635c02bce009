/*
 * Shows the behavior-record list by hosting a BehavioralListFt in the container and steering which
 * records it loads. The status extra from the launching intent goes to the fragment as an
 * argument. The calendar popups write the picked year and month into the fragment's fields before
 * calling its initData, and EventBus refresh events reload it. Admin users get an add button whose
 * popup opens BehavioralAddActivity with either a positive or a negative status.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.ft.BehavioralListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BehavioralListActivity extends SharedDetailTitleActivity {

    private TitlePopup mTitlePopup;
    private BehavioralListFt behavioralListFt;
    public CalMonthView calMonthView;
    /**
     * Kept so the anonymous popup listener can start activities, since inside it this would mean
     * the listener.
     */
    private BehavioralListActivity ctx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        ctx = this;
        // Only this branch gives the title a right-hand add icon and builds the popup that onClick
        // shows for that button.
        if (ConstructionConfig.isPiAdmin) {
            sharedTitleView.initTopBanner("行为记录", com.sytevio.wq.R.drawable.title_btn_add);
            initTitlePop();
        } else {
            sharedTitleView.initTopBanner("行为记录");
        }

        sharedTitleView.getIvSer().setVisibility(View.VISIBLE);
        behavioralListFt = new BehavioralListFt();
        Bundle bundle = new Bundle();
        // When the status extra is missing it falls back to POSITIVE, whose value is 1.
        bundle.putInt("status", getIntent().getIntExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value()));
        behavioralListFt.setArguments(bundle);
        // After recreation the fragment manager has already restored the earlier fragment, so the
        // new instance is dropped and the field points at the restored one. Without this, calendar
        // callbacks and refresh events would reach a fragment that is not on screen.
        if (savedInstanceState != null) {
            behavioralListFt = (BehavioralListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, behavioralListFt).commit();
        }
        // Anonymous subclass hooks both popup dismissals to push the chosen period into the
        // fragment.
        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                behavioralListFt.mYear = calMonthView.year;
                behavioralListFt.mMonth = calMonthView.month;
                behavioralListFt.initData();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                behavioralListFt.mYear = calMonthView.year;
                // Picking a year clears any month chosen earlier, so only the year is set when the
                // list reloads.
                behavioralListFt.mMonth = null;
                behavioralListFt.initData();
            }
        };
        // Paired with the unregister in onDestroy so the destroyed activity stops receiving
        // refresh events.
        EventBus.getDefault().register(this);
    }

    private void initTitlePop() {
        mTitlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Item ids 0 and 1 are the cases the click listener switches on, so a new item needs a
        // matching case.
        mTitlePopup.addAction(new TitleItem(this, 0, "添加正向行为", null));
        mTitlePopup.addAction(new TitleItem(this, 1, "添加负向行为", null));
        mTitlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

            @Override
            public void onItemClick(TitleItem item, int position) {
                switch (item.id) {
                    case 0:
                        Intent intent = new Intent(ctx, BehavioralAddActivity.class);
                        intent.putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(ctx, BehavioralAddActivity.class);
                        intent1.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
                        startActivity(intent1);
                        break;
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        // 标题按钮事件监听
        super.onClick(v);
        if (R.id.topbanner_button_right == v.getId()) {
            mTitlePopup.show(v);
        } else if (R.id.topbanner_iv_ser == v.getId()) {
            startToActivity(BehavioralSearchActivity.class);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event != null) {
            // Type 10071 reloads the list with the fragment's current year and month; type 10072
            // rebuilds the add popup.
            if (event.type == 10071) {
                if (null != behavioralListFt) {
                    behavioralListFt.initData();
                }
            }
            if (event.type == 10072) {
                initTitlePop();
            }
        }
    }
}
