/*
 * Lists the company's customer information items and opens the detail screen for the item the user
 * picks. getList fetches the items into the inherited infos list and draws each row through
 * initUnUseView. getList and onItemClick fill hooks of CommonInfoSettingActivity.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;

/**
 * 客户信息项设置
 */
public class CustomerInfoSettingActivity extends CommonInfoSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("客户信息项设置");
        // Shows the customer-specific section of the shared layout.
        ViewUtils.showViews(this, R.id.llCustomer);
    }

    @Override
    protected void getList() {
        ServiceParams serviceParams = new ServiceParams(RequestType.CUSTOMTER_INFO_LIST.order());
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    infos = result.getDataArray(CustomerInfo.class);
                    if (StrUtil.listNotNull(infos)) {
                        for (CustomerInfo tmp : infos)
                            initUnUseView(tmp.getInfoStatus() == 1, tmp.getInfoName());
                    }
                }
            }
        });
    }

    @Override
    protected void onItemClick(CustomerInfo tmp) {
        Intent intent = new Intent(ctx, CustomerInfoSettingDetailsActivity.class);
        // The whole item is passed as the customerInfo extra, so CustomerInfo has to be a type
        // that putExtra accepts.
        intent.putExtra("customerInfo", tmp);
        startActivity(intent);
    }
}
