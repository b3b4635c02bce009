/*
 * Edits the option values of one customer information item, identified by the inherited
 * customerInfo. getList loads that item's options into infos, postSwitch turns the item on or off,
 * and postInfo saves the edited options. Every request names the item through dictKey. The two
 * posts close the screen only on success.
 */
package com.sytevio.wq.modules.work.crm;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户信息 - 设置详情
 */
public class CustomerInfoSettingDetailsActivity extends CommonInfoSettingDetailsActivity {

    @Override
    protected void getList() {
        ServiceParams serviceParams = new ServiceParams(RequestType.CUSTOMTER_INFO_SETTING_LIST.order());
        {
            serviceParams.put("dictKey", customerInfo.getInfoId());
            // isDefault is added only when set, and is sent in its string form.
            if (null != customerInfo.getIsDefault())
                serviceParams.put("isDefault", String.valueOf(customerInfo.getIsDefault()));
        }
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    infos = result.getDataArray(CustomerInfoItem.class);
                    // initDatas is skipped for an empty or missing list.
                    if (StrUtil.listNotNull(infos))
                        initDatas();
                }
            }
        });
    }

    @Override
    protected void postSwitch() {
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO_SETTING_SWITCH.order());
        {
            // bUse true sends type 1; false sends type 2.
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
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_INFO_SETTING_UPDATE.order());
        {
            // isChecked and gCoId are nulled on the shared items before the list is turned into
            // the info string. Those values therefore stay cleared on the items afterwards as
            // well.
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
                    // Subscribers that handle type 21 learn that the settings changed before this
                    // screen closes.
                    EventBus.getDefault().post(new RefreshEvent(21));
                    L.toastShort("保存成功~");
                    finish();
                }
            }
        });
    }
}
