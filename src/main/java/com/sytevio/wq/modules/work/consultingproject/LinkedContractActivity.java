/*
 * Lists the contracts linked to one project in a CsProContractListFt and lets the user link more.
 * The project id, current linked ids and edit flag arrive in the "base_bundle_data" bundle. The
 * add button, shown only when editing is allowed, opens CsContractSearchActivity for result 701,
 * and the chosen ids are sent to the server as a CS_LINKED_CONTRACT_PROJECT request. On success
 * the list reloads with the new ids, and the back button returns the latest linkedContractIds to
 * the caller.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProContractListFt;

public class LinkedContractActivity extends SharedDetailTitleActivity {
    private String pjId;
    private String linkedContractIds;
    private LinkedContractActivity ctx;
    private CsProContractListFt contractListFt;
    /**
     * Stays false when the bundle is missing, since the fallback of true applies only inside the
     * bundle branch; the banner then shows no add button.
     */
    private boolean mIsCanEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        ctx = this;
        Bundle bd = getIntent().getBundleExtra("base_bundle_data");
        if (bd != null) {
            pjId = bd.getString("pjId");
            linkedContractIds = bd.getString("linkedContractIds");
            mIsCanEdit = bd.getBoolean("mIsCanEdit", true);
        }

        if(mIsCanEdit){
            sharedTitleView.initTopBanner("已关联列表",R.drawable.title_btn_add);
        }else{
            sharedTitleView.initTopBanner("已关联列表");
        }
        contractListFt = new CsProContractListFt();
        Bundle bundle = new Bundle();
        bundle.putString("pjId", pjId);
        bundle.putBoolean("isLinkedContract", true); // 判断列表的标识
        bundle.putBoolean("isShowSelectBox", false); // 隐藏多选框
        bundle.putBoolean("isSerachContract",false);
        bundle.putString("linkedContractIds", linkedContractIds);
        contractListFt.setArguments(bundle);
        if (savedInstanceState != null) {
            // After recreation, point at the restored fragment so a later successful link updates
            // the list that is on screen rather than an unattached instance.
            contractListFt = (CsProContractListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, contractListFt).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 701 must match the request code used in onClickDo; a cancelled search or null data
        // leaves the linked set unchanged.
        if(resultCode == RESULT_OK && requestCode == 701 && data != null){ //关联合同
            final String selContractIds = data.getStringExtra("linkedContractIds");
            linkedContract(selContractIds);
        }
    }

    /**
     * 关联合同
     */
    private void linkedContract(final String selContractIds){
        /* 关联合同的参数配置 */
        ServiceParams params = new ServiceParams(RequestType.CS_LINKED_CONTRACT_PROJECT.order());
        params.put("pjId", pjId);
        params.put("contractIds", selContractIds);
        L.e("关联合同的参数配置：：" + params.toString());
        // The reply is handled in a callback; linkedContractIds is replaced by the selection only
        // on success, so a failed request keeps the old ids and the list as it was.
        UserService.getDataFromServer(params, new ServiceRequester(){
            @Override
            public void onResult(ResultEx result) {
                if(result.isSuccess()){
                    linkedContractIds = selContractIds;
                    contractListFt.setLinkedContractIds(linkedContractIds);
                    contractListFt.requestDataFromNet();
                    L.toastShort("关联成功！");
                }
            }
        });

    }

    @Override
    protected void onClickDo(View v) {
        if (v == sharedTitleView.getButtonRight()) { //关联合同
            Intent intent = new Intent(ctx, CsContractSearchActivity.class);
            intent.putExtra("isShowSelectBox", true); // 显示多选框
            intent.putExtra("isSerachContract", true); // 全文检索
            intent.putExtra("isLinkedContract", false); // 搜索的合同默认未关联的合同
            intent.putExtra("linkedContractIds", linkedContractIds); // 已经存在要筛选的合同
            intent.putExtra("pjId", pjId);
            startActivityForResult(intent, 701);
        }else if (v == sharedTitleView.getButtonLeft()){
            // Back is reported as RESULT_OK so the caller receives the ids, including any linked
            // during this visit.
            Intent intent = new Intent();
            intent.putExtra("linkedContractIds", linkedContractIds);
            ctx.setResult(RESULT_OK, intent);
            ctx.finish();
        }
    }
}
