/*
 * Shows the details of a single lock. It takes a `LockData` passed in as the data parameter and
 * requests `LOCK_DETAILS` by its `lockdogCode`. On success it fills eleven text views from the
 * returned record, or from the passed one when none comes back. Each view is shown only when its
 * value is present and hidden otherwise; status and authorization codes are turned into labels
 * through `LockData`'s nested types, and dates are formatted with `TimeUtils`.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.LockData;

public class LockInfoActivity extends SharedDetailTitleActivity {
    private TextView lockId;
    private TextView hardwareId;
    private TextView providerName;
    private TextView loackStatus;
    private TextView opTime;
    private TextView opMan;
    private TextView authorizationStatus;
    private TextView timeStart;
    private TextView timeEnd;
    private TextView authorizationMan;
    private TextView recipientName;
    private LockData lockData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.crm_lock_info);
        // The data parameter must be a `LockData`; its `lockdogCode` is the lookup key, and the
        // object is kept as the fallback if the server returns no record.
        lockData = (LockData) this.getDataParam();
        // Views are bound before the request starts, because the success callback writes into them
        // through `initData`.
        initViews();
        getData();
    }
    /**
     * Looks up details by lockdogCode. Fields are filled only on success, from the fetched details
     * (the passed-in lock when none come back), so a failed request leaves the views unset.
     */
    public void getData(){
        ServiceParams params = new ServiceParams(RequestType.LOCK_DETAILS.order());
        params.put("lockdogCode",lockData.getLockdogCode());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()){
                    LockData tmp = result.getDataObject(LockData.class);
                    if (tmp != null) {
                        lockData = tmp;
                    }
                    initData();
                }
            }
        });
    }
    private void initViews() {
        lockId = (TextView)findViewById(R.id.lockId);
        hardwareId = (TextView)findViewById(R.id.hardwareId);
        providerName = (TextView)findViewById(R.id.providerName);
        loackStatus = (TextView)findViewById(R.id.loackStatus);
        opTime = (TextView)findViewById(R.id.opTime);
        opMan = (TextView)findViewById(R.id.opMan);
        authorizationStatus = (TextView)findViewById(R.id.authorizationStatus);
        timeStart = (TextView)findViewById(R.id.timeStart);
        timeEnd = (TextView)findViewById(R.id.timeEnd);
        authorizationMan = (TextView)findViewById(R.id.authorizationMan);
        recipientName = (TextView)findViewById(R.id.recipientName);
    }
    /**
     * Every field follows the same pattern: when a value is present the view is made visible and
     * filled, otherwise it is set to `GONE`, so missing data takes no space on screen.
     */
    private void initData() {
        if (StrUtil.notEmptyOrNull(lockData.getLockdogCode())){
            lockId.setVisibility(View.VISIBLE);
            lockId.setText(lockData.getLockdogCode());
        }else{
            lockId.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getEncryptDogCode())){
            hardwareId.setVisibility(View.VISIBLE);
            hardwareId.setText(lockData.getEncryptDogCode());
        }else{
            hardwareId.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getSupplierName())){
            providerName.setVisibility(View.VISIBLE);
            providerName.setText(lockData.getSupplierName());
        }else{
            providerName.setVisibility(View.GONE);
        }
        if (lockData.getEncryptDogStatus() != null){
            // The status code is mapped to a label through `LockData.statusType`; a null code or
            // an empty label hides the row.
            String statusStr = LockData.statusType.valueOf(lockData.getEncryptDogStatus()).strName();
            if (StrUtil.notEmptyOrNull(statusStr)){
                loackStatus.setVisibility(View.VISIBLE);
                loackStatus.setText(statusStr);
            }else{
                loackStatus.setVisibility(View.GONE);
            }
        }else{
            loackStatus.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getGmtModify())){
            opTime.setVisibility(View.VISIBLE);
            // The operation time is formatted with date, hours and minutes, while the start and
            // end dates below show date only.
            opTime.setText(TimeUtils.getTimeYMDHM(lockData.getGmtModify()));
        }else{
            opTime.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getModifyName())){
            opMan.setVisibility(View.VISIBLE);
            opMan.setText(lockData.getModifyName());
        }else{
            opMan.setVisibility(View.GONE);
        }

        if (lockData.getAuthorizeType() != null){
            // The authorization type is mapped the same way through `LockData.authorizeTypeInfo`,
            // with the same hiding rules.
            String authorizationStatusStr = LockData.authorizeTypeInfo.valueOf(lockData.getAuthorizeType()).strName();
            if (StrUtil.notEmptyOrNull(authorizationStatusStr)){
                authorizationStatus.setVisibility(View.VISIBLE);
                authorizationStatus.setText(authorizationStatusStr);
            }else{
                authorizationStatus.setVisibility(View.GONE);
            }
        }else{
            authorizationStatus.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getStartDate())){
            timeStart.setVisibility(View.VISIBLE);
            timeStart.setText(TimeUtils.getTimeYMD(lockData.getStartDate()));
        }else{
            timeStart.setVisibility(View.GONE);
        }
        if (StrUtil.notEmptyOrNull(lockData.getEndDate())){
            timeEnd.setVisibility(View.VISIBLE);
            timeEnd.setText(TimeUtils.getTimeYMD(lockData.getEndDate()));
        }else{
            timeEnd.setVisibility(View.GONE);
        }

        if (StrUtil.notEmptyOrNull(lockData.getAuthorizeName())){
            authorizationMan.setVisibility(View.VISIBLE);
            authorizationMan.setText(lockData.getAuthorizeName());
        }else{
            authorizationMan.setVisibility(View.GONE);
        }

        if (StrUtil.notEmptyOrNull(lockData.getRecipientName())){
            recipientName.setVisibility(View.VISIBLE);
            recipientName.setText(lockData.getRecipientName());
        }else{
            recipientName.setVisibility(View.GONE);
        }

    }
}
