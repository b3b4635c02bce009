/*
 * Shows the dynamic feed of one contract by hosting a ContractDynamicFt in the container, with the
 * passed progress item as the screen's data. Push notifications are enabled, so a reply on the
 * same contract clears a message-list key and makes the fragment reload from the database.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.ContractDynamicFt;

public class CsContractDynamicDetailActivity extends SharedDetailTitleActivity {

    private CsContractProgressData progress;


    private ContractDynamicFt dynamicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj_dynamic_details);
        setbReceivePushNotification(true);
        sharedTitleView.initTopBanner("动态详情");


        progress = (CsContractProgressData) getDataParam();

        dynamicFragment = new ContractDynamicFt();

        // On recreation the fragment manager has already restored the fragment. The restored
        // instance then replaces the new one, so no second fragment is added.
        if (savedInstanceState != null) {
            dynamicFragment = (ContractDynamicFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, dynamicFragment).commit();
        }
    }

    public CsContractProgressData getProgress() {
        return progress;
    }



    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        if (data.getMsgType() == ProjectPushEnum.CS_CONTRACT_COMMUNICAT_REPLY.order()) {
            L.e("get dynamic fragment message");
            CsContractProgressData ppData = JSON.parseObject(data.getMessage(), CsContractProgressData.class);
            // Contract ids are compared ignoring case, and replies for other contracts are
            // ignored.
            if (ppData != null && ppData.getContractId() != null && ppData.getContractId().equalsIgnoreCase(progress.getContractId())) {
                if (dynamicFragment != null) {
                    String ppKey = "";
                    // The key is the parent id when present, else the up id, else the dynamic id.
                    // That key is cleared in MsgListViewUtils before the fragment rereads its
                    // data.
                    if (StrUtil.notEmptyOrNull(ppData.getParentId())) {
                        ppKey = ppData.getParentId();
                    } else if(StrUtil.notEmptyOrNull(ppData.getUpId())) {
                        ppKey = ppData.getUpId();
                    } else{
                        ppKey = ppData.getDynamicId();
                    }
                    MsgListViewUtils.clearKey(ppKey, 1);

                    dynamicFragment.getAllDb();
                }
            }
        } else if (data.getMsgType() == EnumData.SendErrorType.PROJECT_PROGRESS.value()){
            if (dynamicFragment != null) {
                dynamicFragment.getAllDb();
            }
        }
    }
}
