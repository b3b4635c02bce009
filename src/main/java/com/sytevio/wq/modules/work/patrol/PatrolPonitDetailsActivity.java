/*
 * Shows one patrol point and its latest patrol log. onCreate reads the point passed under the
 * "patrolPoint" extra, builds the views, then asks the server for the point's details by id. When
 * a point comes back it replaces the intent copy, and initPointData fills in name, position,
 * content, pictures and demand list. initPointData then calls getLastLog, which fetches page one
 * of the point's logs to show the first entry's time and status. Tapping the log row opens
 * PatrolListActivity with whichever point is current.
 */
package com.sytevio.wq.modules.work.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;
import com.sytevio.wq.modules.work.patrol.view.PatrolPointRequestView;

import java.util.Date;
import java.util.List;

public class PatrolPonitDetailsActivity extends SharedDetailTitleActivity {
    
    /**
     * Points at this activity itself; it is passed wherever a view or an Intent needs a context.
     */
    private PatrolPonitDetailsActivity ctx;
    /**
     * Stays empty when the intent carries no point or the point has no id, and getPatrolPointInfo
     * then sends no pointId.
     */
    private String pointId="";
    
    private TextView tvPointName;
    private TextView tvPointPosition;
    private LinearLayout llLog;
    private TextView tvPointLastLog;
    private EditText editText;
    private PictureGridView pictrueView;
    private PatrolPointRequestView requestView;
    
    /**
     * Starts as the copy read from the intent and is replaced by the server's point once
     * getPatrolPointInfo receives one; initPointData, onClick and getLastLog read whichever object
     * is current.
     */
    private PatrolPoint patrolPoint;
    
    private LinearLayout llPicture, llReqView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.patrol_point_details);
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            patrolPoint = (PatrolPoint)bundle.getSerializable("patrolPoint");
            if (patrolPoint!=null && StrUtil.notEmptyOrNull(patrolPoint.getPointId())){
                pointId = patrolPoint.getPointId();
            }
        }
        sharedTitleView.initTopBanner("巡更点详情");
        // initView runs before the request is sent, so the result handler finds the views already
        // bound when it fills them.
        initView();
        getPatrolPointInfo();
        
        
    }
    
    private void initPointData() {
        if (patrolPoint!=null){
            VUtils.setTextIfNullSetGone(tvPointName, patrolPoint.getPointName());
            VUtils.setTextIfNullSetGone(tvPointPosition, patrolPoint.getPosition());
            VUtils.setTextIfNullSetGone(editText, patrolPoint.getContent());
            if (StrUtil.notEmptyOrNull(patrolPoint.getFiles())){
                GlobalUtil.setFileView(patrolPoint.getFiles(), pictrueView);
            }
            // The second request is chained here, so the last log is fetched only after the detail
            // request has returned a point.
            getLastLog();
            if(StrUtil.notEmptyOrNull(patrolPoint.getPointDemandList())){
                requestView.initRequests(patrolPoint.getPointDemandList());
            }
            
            
        }
        
    }
    
    public void initView(){
        
        
        editText = (EditText) findViewById(R.id.editText);
        
        llPicture = (LinearLayout) findViewById(R.id.llPicture);
        pictrueView = new PictureGridView(ctx, false) {
            
        };
        llPicture.addView(pictrueView);
        
        // Both rows route to onClick, which acts only on llLog; super.onClick still runs for every
        // click, including llPicture.
        ViewUtils.bindClickListenerOnViews(this, this,  R.id.llPicture, R.id.llLog);
        
        tvPointName = (TextView) findViewById(R.id.tvPointName);
        tvPointPosition = (TextView) findViewById(R.id.tvPointPosition);
        llLog = (LinearLayout) findViewById(R.id.llLog);
        tvPointLastLog = (TextView) findViewById(R.id.tvPointLastLog);
        
        llReqView = (LinearLayout) findViewById(R.id.llReqView);
        requestView = new PatrolPointRequestView(ctx, true, false);
        llReqView.addView(requestView);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        if (v.getId() == R.id.llLog) {
            Intent intent = new Intent(ctx, PatrolListActivity.class);
            // Sends the current point, which may be the server's copy rather than the one from the
            // intent, under the same extra key.
            intent.putExtra("patrolPoint", patrolPoint);
            ctx.startActivity(intent);
        }
    }
    
    
    /**
     * 获取最近一次巡更记录
     */
    public void getLastLog() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.PATROL_LIST.order());
        if (patrolPoint!=null) {
            if (StrUtil.notEmptyOrNull(patrolPoint.getPointId())) {
                params.put("pointId", patrolPoint.getPointId());
            }
            if (StrUtil.notEmptyOrNull(patrolPoint.getPjId())) {
                params.put("pjId", patrolPoint.getPjId());
            }
            else {
                // Falls back to the worker's project id when the point has none; with no point at
                // all, only the page number is sent.
                params.put("pjId", ContactApplicationLogic.gWorkerPjId());
            }
        }
        // Only the first page is requested, and its first entry is taken as the last log.
        params.put("page", String.valueOf(1));
        UserService.getDataFromServer(params, new ServiceRequester() {
            
            @Override
            public void onResult(ResultEx result) {
                if(result.isSuccess()) {
                    List<PatrolData> tmpArr = result.getDataArray(PatrolData.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        PatrolData lastPatrolData = tmpArr.get(0);
                        StringBuilder sbInfo = new StringBuilder();
                        if (lastPatrolData!=null){
                            if (lastPatrolData.getcTime() != null) {
                                sbInfo.append(TimeUtils.getTimeYMDHM(new Date(lastPatrolData.getcTime())));
                            }
                            if (lastPatrolData.getNoteStatus()!=null){
                                sbInfo.append(" ");
                                // The Integer status unboxes to noteStatusType.valueOf(int), so
                                // unknown codes read as NORMAL; for example, cTime set and
                                // noteStatus 2 give the formatted time, a space, then the ABNORMAL
                                // label.
                                sbInfo.append(PatrolData.noteStatusType.valueOf(lastPatrolData.getNoteStatus()).strName());
                            }
                             
                            // With neither time nor status, the builder stays empty and the label
                            // is left as it was.
                            if (StrUtil.notEmptyOrNull(sbInfo.toString())){
                                VUtils.setTextIfNullSetGone(tvPointLastLog, sbInfo.toString());
                            }
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 巡更点详情
     */
    public void getPatrolPointInfo() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.PATROL_POINT_DETAIL.order());
        if (StrUtil.notEmptyOrNull(pointId)) {
            params.put("pointId", pointId);
        }
        // Unlike getLastLog, this request always sends the worker's project id, never the point's
        // own pjId.
        params.put("pjId",ContactApplicationLogic.gWorkerPjId());
        
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            
            @Override
            public void onResult(ResultEx result) {
                // Replaces the point taken from the intent only when a point was returned.
                // Otherwise nothing is rendered.
                PatrolPoint point = result.getDataObject(PatrolPoint.class);
                if (point!=null){
                    patrolPoint = point;
                    initPointData();
                }
                
            }
        });
    }
}
