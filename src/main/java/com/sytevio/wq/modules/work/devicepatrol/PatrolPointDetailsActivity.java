/*
 * Shows a read-only detail screen for one patrol point. onCreate reads the DPData passed in the
 * extras, builds the views in initView and then calls getPatrolPointDetails, which asks the server
 * for the point's details by pointId. Its callback stores the parsed PatrolPointDetailsData, and
 * initData fills in the name, position, content, attached files and related requirements. Tapping
 * the record row opens PatrolPointRecordActivity with the same DPData. initView has to run before
 * the request so that the callback finds its views already built.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolPointDetailsData;
import com.sytevio.wq.modules.work.devicepatrol.view.DpPatrolPointRequestView;

/**
 * 巡检点详情
 */

public class PatrolPointDetailsActivity extends SharedDetailSecondTitleActivity {

    private PatrolPointDetailsActivity ctx;
    /**
     * Stays null when the activity is started without extras; then no request is sent and the
     * record row does nothing.
     */
    private DPData dpData;
    private TextView tvDpPointName, tvDpDetailsLocation;
    private EditText etDpDetailsContent;
    private PictureGridView pictrueView;
    private DpPatrolPointRequestView requestView;
    /**
     * Null until the server callback sets it, and still null if the response has no data object.
     */
    private PatrolPointDetailsData pointDetailsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views by id.
        this.setContentView(R.layout.dp_nopatrol_details_activity);
        ctx = this;

        Bundle arg = this.getIntent().getExtras();
        if (arg != null) {
            // The "DPData" key has to match the key that callers use with putExtra, including
            // PatrolPointRecordActivity.
            dpData = (DPData) arg.getSerializable("DPData");
        }

        sharedTitleView.initTopBanner("巡检点详情");

        initView();

        getPatrolPointDetails();

    }

    private void initView() {
        tvDpPointName = (TextView) findViewById(R.id.tvDpPointName);
        tvDpDetailsLocation = (TextView) findViewById(R.id.tvDpDetailsLocation);
        etDpDetailsContent = (EditText) findViewById(R.id.etDpDetailsContent);
        // The content field is display-only here; it only shows the text loaded from the server.
        etDpDetailsContent.setEnabled(false);

        LinearLayout llDpDetailsPicture = (LinearLayout) findViewById(R.id.llDpDetailsPicture);
        pictrueView = new PictureGridView(ctx, false) {
        };
        // The grid starts empty and is filled later by GlobalUtil.setFileView in initData.
        llDpDetailsPicture.addView(pictrueView);


        LinearLayout llDpDetailsReqView = (LinearLayout) findViewById(R.id.llDpDetailsReqView);
        requestView = new DpPatrolPointRequestView(ctx, true, false);
        llDpDetailsReqView.addView(requestView);

        // 巡检记录
        LinearLayout llDpDetailsRecord = (LinearLayout) findViewById(R.id.llDpDetailsRecord);
        llDpDetailsRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a point there is nothing to look up records for, so the tap is ignored.
                if (dpData != null) {
                    Intent intent = new Intent(ctx, PatrolPointRecordActivity.class);
                    intent.putExtra("DPData", dpData);
                    ctx.startActivity(intent);
                }
            }
        });
    }

    public void getPatrolPointDetails() {
        if (dpData != null) {
            PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(
                    ConstructionRequestType.DEVICEPATROL_FIND_PATROL_POINT_DETAIL.order());
            // An empty or null pointId is left out, so the request then carries only the base
            // parameters.
            if (StrUtil.notEmptyOrNull(dpData.getPointId())) {
                pjIdBaseParam.put("pointId", dpData.getPointId());
            }
            UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    // If the response holds no matching object, this is null and initData leaves
                    // every view as built.
                    pointDetailsData = result.getDataObject(PatrolPointDetailsData.class);
                    initData();
                }

            });
        }
    }

    private void initData() {
        if (pointDetailsData != null) {
            // 巡检点名称
            VUtils.setTextIfNullSetGone(tvDpPointName, pointDetailsData.getPointName());
            VUtils.setTextIfNullSetGone(tvDpDetailsLocation, pointDetailsData.getPosition());
            VUtils.setTextIfNullSetGone(etDpDetailsContent, pointDetailsData.getContent());

            // Files are applied only when the list is non-empty; otherwise the picture grid keeps
            // its empty state.
            if (StrUtil.notEmptyOrNull(pointDetailsData.getFileDtos())) {
                GlobalUtil.setFileView(pointDetailsData.getFileDtos(), pictrueView);
            }

            // 相关要求
            if (StrUtil.notEmptyOrNull(pointDetailsData.getPointDemandDetailList())) {
                // Requirements are passed on only when the list is non-empty; otherwise
                // requestView keeps its initial content.
                requestView.initRequests(pointDetailsData.getPointDemandDetailList());
            }
        }

    }
}
