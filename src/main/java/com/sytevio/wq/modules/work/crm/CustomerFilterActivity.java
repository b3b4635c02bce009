/*
 * Sets which customers an employee may view, using the screen, the selection state and the helpers
 * inherited from CommonFilterActivity. view loads the current setting for empId, then rebuilds
 * mids, scDpIds and depList before calling initData. save sends the edited setting back. Both do
 * nothing without an empId; save also warns the user in that case.
 */
package com.sytevio.wq.modules.work.crm;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.ObjMidData;

public class CustomerFilterActivity extends CommonFilterActivity {

    @Override
    protected void initTitle() {
        title = "设置客户查看范围";
        super.initTitle();
    }

    @Override
    protected void contentView() {
        setContentView(R.layout.crm_customer_manage_edit);
    }

    /**
     * Left empty, since this screen adds nothing at this step.
     */
    @Override
    protected void partInParam() {

    }

    @Override
    protected void save() {
        ServiceParams params = new ServiceParams(
                RequestType.CUSTOMTER_MANAGE_ADD.order());
        if (StrUtil.isEmptyOrNull(empId))
            L.toastShort("请先选择上级!");
        else {
            String midStr = ContactDataUtil.getParamMidFromStr(mids);
            params.put("empId", empId);
            // When bAll is set, only the marker "all" is sent, so individual members and
            // departments are dropped.
            if (bAll) {
                params.put("mids", "all");
            } else {
                params.put("mids", midStr);
                // authority 3 is added only with a non-empty department list, while scDpIds itself
                // is sent either way.
                if (StrUtil.notEmptyOrNull(scDpIds))
                    params.put("authority", "3");

                params.put("scDpIds", scDpIds);
            }
            UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
                @Override
                public void onResult(ResultEx result) {
                    // The screen closes whenever a result arrives, without checking for success.
                    finish();
                }
            });
        }
    }

    @Override
    protected void view() {
        ServiceParams params = new ServiceParams(
                RequestType.CUSTOMTER_MANAGE_DETAILS.order());
        if (StrUtil.isEmptyOrNull(empId))
            return;
        params.put("empId", empId);
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                ObjMidData mdatas = result.getDataObject(ObjMidData.class);
                if (null != mdatas) {
                    // The stored marker "all" switches the screen into the all mode. Any other
                    // value is treated as member ids and turned back into the selection, and
                    // depList is refilled only when departments are present.
                    if (StrUtil.notEmptyOrNull(mdatas.getMids()) && mdatas.getMids().equals("all")) {
                        initAll();
                    } else {
                        initNotAll();

                        mids = ContactDataUtil.getMansListByMids(mdatas.getMids());
                        scDpIds = mdatas.getDpIds();
                        if (StrUtil.notEmptyOrNull(scDpIds))
                            depList = ContactDataUtil.getDepInfo(scDpIds);
                    }

                    // initData redraws from the restored state after either branch. It does not
                    // run when the response has no data object.
                    initData();
                }
            }
        });
    }
}
