/*
 * Shows the detail screen for one emergency: it hosts an EmergencyMsgFt fragment, picks which
 * record to query, and asks the server for the details. The record is either an
 * EmergencyActionOnData passed in the intent extras or, when none is passed, the top EmergencyData
 * row in the local database. getDetails builds an EmergencyBaseParam from whichever record is
 * present. On a successful reply it stores the EmergencyDetailsData in a public field and only
 * then tells the fragment to refresh its title and list.
 */
package com.sytevio.wq.modules.work.emergency;

import android.os.Bundle;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionOnData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyDetailsData;
import com.sytevio.wq.modules.work.emergency.ft.EmergencyMsgFt;

public class EmergencyMsgActivity extends SharedDetailTitleActivity {

    /**
     * Stays null until a successful details reply arrives; the fragment is told to refresh only
     * after this is set.
     */
    public EmergencyDetailsData detailsData;

    public EmergencyMsgFt detailsFt;
    public EmergencyData emergencyData;
    public EmergencyActionOnData actionData;
    private EmergencyMsgActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ft);

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than a second one being added to the same container.
        if (savedInstanceState != null) {
            detailsFt = (EmergencyMsgFt) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (detailsFt == null) {
            detailsFt = new EmergencyMsgFt();
            getSupportFragmentManager().beginTransaction().add(R.id.container, detailsFt).commit();
        }


        ctx = this;

        sharedTitleView.initTopBanner("紧急情况");


        // EmergencyActionOnListFt opens this screen with this extra key, and that path switches
        // the banner to the detail title.
        if (getIntent() != null && getIntent().getExtras() != null) {

            actionData = (EmergencyActionOnData) getIntent().getExtras().getSerializable("EmergencyActionOnData");

            if (actionData != null) {
                sharedTitleView.initTopBanner("应急措施详情");
            }
        }


        // With no action record, the screen falls back to the local database: the top
        // EmergencyData keyed by emergencyId under an always-true where clause. It also marks the
        // emergency business type as read. If DbUtil is null, emergencyData stays null.
        if (actionData == null) {


            DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

            if (dbUtil != null) {
                emergencyData = dbUtil.findTopWithKeyByWhere(EmergencyData.class, "emergencyId", "1=1");
            }

            TalkListUtil.getInstance().mcReadbBusinessType(ConstructionMsgBusinessType.EMERGENCY.value());
        }


        // Runs on both paths; if neither record was found, the request carries only its type.
        getDetails();
    }

    public void getDetails() {


        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_DETAILS.order());

        if (actionData != null && StrUtil.notEmptyOrNull(actionData.getMemberId())) {
            params.put("memberId", actionData.getMemberId());
        }

        // When both records are present, memberId is put twice: first from actionData, then from
        // getMid().
        if (emergencyData != null && StrUtil.notEmptyOrNull(emergencyData.getEmergencyId())) {

            params.put("emergencyId", emergencyData.getEmergencyId());

            // pjId is set only when non-empty; otherwise EmergencyBaseParam.getPjId falls back to
            // the worker project id.
            if (StrUtil.notEmptyOrNull(emergencyData.getPjId())) {
                params.setPjId(emergencyData.getPjId());
            }

            if (StrUtil.notEmptyOrNull(getMid())) {
                params.put("memberId", getMid());
            }
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {

                // A failed reply, or a null data object, leaves the fragment as it was.
                if (result.isSuccess()) {

                    detailsData = result.getDataObject(EmergencyDetailsData.class);

                    if (detailsData != null) {
                        detailsFt.refTitle();
                        detailsFt.getListData();
                    }
                }
            }
        });

    }
}
