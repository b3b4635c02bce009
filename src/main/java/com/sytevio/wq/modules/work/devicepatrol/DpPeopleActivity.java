/*
 * Hosts a DevicePatrolFt that lists DP_RECTIFICATION3 items for one person. The person's id is the
 * DPData extra's rectificationId, or the logged-in user's member id when there is no extra, and
 * the title uses that person's name. The activity is registered on EventBus from onCreate to
 * onDestroy and passes RefreshEvent payloads of type 10074 to the fragment.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.os.Bundle;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolRecordData;
import com.sytevio.wq.modules.work.devicepatrol.ft.DevicePatrolFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DpPeopleActivity extends SharedDetailSecondTitleActivity {
    private DPData dpData;
    private DevicePatrolFt devicePatrolFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_activity_ft);
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            dpData = (DPData) getIntent().getExtras().getSerializable("DPData");
        }
        devicePatrolFt = new DevicePatrolFt();
        Bundle bundle = new Bundle();


        bundle.putInt("dplisttype", PatrolRecordData.enumDpListType.DP_RECTIFICATION3.value());
        if (dpData != null) {
            bundle.putString("rectificationId", dpData.getRectificationId());
            if (StrUtil.notEmptyOrNull(dpData.getRectificationName())) {
                sharedTitleView.initTopBanner(dpData.getRectificationName() + "待整改问题");
            }
        } else {
            // With no DPData, the list is keyed on the current user's own member id, and the title
            // uses that member's contact name when it can be found.
            bundle.putString("rectificationId", SytevioApplication.getInstance().getLoginUser().getMid());
            SelData cMByMid = ContactUtil.getCMByMid(SytevioApplication.getInstance().getLoginUser().getMid(), ContactApplicationLogic.getgMCoId(), false, true);
            if (cMByMid != null) {
                sharedTitleView.initTopBanner(cMByMid.getmName() + "待整改问题");
            }
        }
        devicePatrolFt.setArguments(bundle);
        // After recreation the fragment manager has already restored the fragment with its saved
        // arguments, so the field is pointed at that instance and the one just built is dropped.
        // Adding it again would stack a second fragment in the container.
        if (savedInstanceState != null) {
            devicePatrolFt = (DevicePatrolFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, devicePatrolFt).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The payload is cast to DpReplyData, so only events of this type may carry that object. A
        // null payload or fragment is ignored.
        if (event.type == 10074
                && devicePatrolFt != null && event.obj != null) {
            devicePatrolFt.replySuccess((DpReplyData) event.obj, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
