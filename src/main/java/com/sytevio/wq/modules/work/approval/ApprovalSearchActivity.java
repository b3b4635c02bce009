package com.sytevio.wq.modules.work.approval;

import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;

import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.work.approval.assist.ApprovalAdatpter;
import com.sytevio.wq.modules.work.approval.fragment.ApprovalCommonFragment;

/**
 * 审批搜索: 按关键字搜索审批 (APPROVAL_LIST 带 keyword), 点击进入审批详情
 */
public class ApprovalSearchActivity extends SharedSearchActivity<ApprovalData> {

    private ApprovalAdatpter adapter;

    @Override
    protected ServiceParams getParam(Integer prevId, Integer nextId) {
        ServiceParams params = new ServiceParams(RequestType.APPROVAL_LIST.order(), prevId, nextId);
        params.put("keyword", lastText);
        return params;
    }

    @Override
    public Integer getIdByData(ApprovalData data) {
        return Integer.parseInt(data.getaId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApprovalCommonFragment.startToApprovalDetail(this, (ApprovalData) parent.getItemAtPosition(position));
    }

    @Override
    public SharedSearchAdapter<ApprovalData> getAdapter() {
        if (adapter == null) {
            adapter = new ApprovalAdatpter(this);
        }
        return adapter;
    }
}
