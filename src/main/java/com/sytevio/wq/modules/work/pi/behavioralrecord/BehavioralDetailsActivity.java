/*
 * Shows one worker's behavior record with two tabs that swap the container between a positive and
 * a negative `BehaviorDetailsFt`. Both fragments get the same year and month from the intent,
 * defaulting to the current ones, and differ only in status. The header shows the name, id card,
 * group and unit, and avatar of the record passed in the intent. When the intent's status is
 * NEGATIVE, the second tab is preselected.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.ft.BehaviorDetailsFt;

public class BehavioralDetailsActivity extends SharedDetailTitleActivity {

    private ImageView ivHead;
    private TextView tvName, tvIdNum, tvCompany;
    private LinearLayout llHead;
    private BottomTabView bottomTabView;

    private BehavioralDetailsActivity ctx;
    public BehaviorDetailsFt positiveFt, negativeFt;
    public BehavioralRecordData recordData;
    /**
     * Read from the intent, defaulting to POSITIVE; only the NEGATIVE value changes the starting
     * tab.
     */
    private Integer status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi_pb_record_activity);
        ctx = this;
        sharedTitleView.initTopBanner("人员行为记录");
        status = getIntent().getIntExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
        positiveFt = new BehaviorDetailsFt();
        Bundle bundle = new Bundle();
        bundle.putInt("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
        bundle.putInt("mYear", getIntent().getIntExtra("mYear", TimeUtils.getCurYear()));
        bundle.putInt("mMonth", getIntent().getIntExtra("mMonth", TimeUtils.getCurMonth()));
        positiveFt.setArguments(bundle);

        negativeFt = new BehaviorDetailsFt();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        bundle2.putInt("mYear", getIntent().getIntExtra("mYear", TimeUtils.getCurYear()));
        bundle2.putInt("mMonth", getIntent().getIntExtra("mMonth", TimeUtils.getCurMonth()));
        negativeFt.setArguments(bundle2);

        // The positive fragment is added only on first creation; after recreation the fragment
        // manager restores the container itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.pi_container, positiveFt).commit();

        recordData = (BehavioralRecordData) getIntent().getExtras().getSerializable("BehavioralRecordData");

        initViews();
        initData();
    }

    private void initData() {
        // Example: group "A" and unit "B" give "A（B)". With both empty, an empty string is passed
        // on.
        StringBuilder sbInfo = new StringBuilder();
        if (StrUtil.notEmptyOrNull(recordData.getGroupName())) {
            sbInfo.append(recordData.getGroupName());
        }

        if (StrUtil.notEmptyOrNull(recordData.getUnitName())) {
            sbInfo.append("（").append(recordData.getUnitName()).append(")");
        }

        VUtils.setTextIfNullSetGone(tvName, recordData.getWorkerName());
        VUtils.setTextIfNullSetGone(tvIdNum, recordData.getIdCard());

        VUtils.setTextIfNullSetGone(tvCompany, sbInfo.toString());

        if (StrUtil.notEmptyOrNull(recordData.getWorkerPhoto())) {
            ctx.getBitmapUtil().load(ivHead, recordData.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
        }
    }

    private void initViews() {
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvIdNum = (TextView) findViewById(R.id.tvIdNum);
        tvCompany = (TextView) findViewById(R.id.tvCompany);

        // Tab 0 shows the month's points and tab 1 the deducted score; each tap is routed to
        // `initTab`.
        bottomTabView = new BottomTabView(ctx, new String[]{"该月点券", "已扣分数"}, true,
                new BottomTabView.OnClickTab() {
                    @Override
                    public void clickTab(int tabIndex) {
                        initTab(tabIndex);
                    }
                });

        llHead = (LinearLayout) findViewById(R.id.llHead);
        if (bottomTabView != null) {
            llHead.setVisibility(View.VISIBLE);
            llHead.addView(bottomTabView);
        }

        // For a negative status, the second tab is marked and its fragment is swapped in right
        // after the positive one was added.
        if (status != null && status == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
            bottomTabView.preClickTab(1);
            initTab(1);
        }
    }

    /**
     * Replaces whatever fragment the container holds; any index other than 0 or 1 is ignored.
     */
    private void initTab(int index) {
        if (index == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.pi_container, positiveFt).commit();
        } else if (index == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.pi_container, negativeFt).commit();
        }
    }

}
