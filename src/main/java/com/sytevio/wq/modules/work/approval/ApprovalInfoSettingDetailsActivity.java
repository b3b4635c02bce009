package com.sytevio.wq.modules.work.approval;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.CommonInfoSettingDetailsActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 报销单自定义项 - 设置详情 (请求同客户信息项, 换用 APPROVAL_INFO_SETTING_*)
 */
public class ApprovalInfoSettingDetailsActivity extends CommonInfoSettingDetailsActivity {

    @Override
    protected void getList() {
        ServiceParams serviceParams = new ServiceParams(RequestType.APPROVAL_INFO_SETTING_LIST.order());
        {
            serviceParams.put("dictKey", customerInfo.getInfoId());
            if (null != customerInfo.getIsDefault())
                serviceParams.put("isDefault", String.valueOf(customerInfo.getIsDefault()));
        }
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    infos = result.getDataArray(CustomerInfoItem.class);
                    if (StrUtil.listNotNull(infos))
                        initDatas();
                }
            }
        });
    }

    @Override
    protected void postSwitch() {
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_INFO_SETTING_SWITCH.order());
        {
            params.put("type", bUse ? "1" : "2");
            if (null != customerInfo.getIsDefault())
                params.put("isDefault", String.valueOf(customerInfo.getIsDefault()));
            params.put("dictKey", customerInfo.getInfoId());
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess())
                    finish();
            }
        });
    }

    @Override
    protected void postInfo() {
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_INFO_SETTING_UPDATE.order());
        {
            for (CustomerInfoItem tmp : infos) {
                tmp.setIsChecked(null);
                tmp.setgCoId(null);
            }
            params.put("info", infos.toString());
            params.put("dictKey", customerInfo.getInfoId());
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new RefreshEvent(21));
                    L.toastShort("保存成功~");
                    finish();
                }
            }
        });
    }
}
