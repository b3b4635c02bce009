/*
 * Reuses the shared info-setting screen for expense-form custom fields. It titles the screen,
 * loads the field list from the server with the APPROVAL_INFO_LIST request, and opens a detail
 * screen for a tapped field.
 */
package com.sytevio.wq.modules.work.approval;

import android.content.Intent;
import android.os.Bundle;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CommonInfoSettingActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;

public class ApprovalInfoSettingActivity extends CommonInfoSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("报销单自定义");
    }

    @Override
    protected void getList() {
        // On success the inherited infos list is replaced with the server array, and initUnUseView
        // runs once per item, passing true only when infoStatus is 1. Items with statuses 1 and 0
        // produce calls with true and then false. A failed request leaves infos and the views
        // untouched.
        ServiceParams sp = new ServiceParams(RequestType.APPROVAL_INFO_LIST.order());
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    infos = result.getDataArray(CustomerInfo.class);
                    if (StrUtil.listNotNull(infos)) {
                        for (CustomerInfo ci : infos) {
                            initUnUseView(ci.getInfoStatus()==1, ci.getInfoName());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onItemClick(CustomerInfo customerInfo) {
        Intent newIntent = new Intent(ctx, ApprovalInfoSettingDetailsActivity.class);
        // The whole CustomerInfo travels as an intent extra, so it must be a type putExtra
        // accepts, such as Serializable or Parcelable.
        newIntent.putExtra("customerInfo",customerInfo);
        startActivity(newIntent);
    }
}
