/*
 * Shows the approver-side approval list: it takes its pull-to-refresh list from the activity
 * layout and tags every request and cached row with the APPROVER type. On resume, it reloads the
 * first page from the server when the approval-status refresh flag is set.
 */
package com.sytevio.wq.modules.work.approval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.WorkEnum;

/**
 * 管理查看审批界面
 *
 */
public class AdminApprovalFragment extends ApprovalCommonFragment {

    @Override
    protected void initView() {
        // The list is looked up through the activity, so this relies on the fragment's inflated
        // layout already being attached when onActivityCreated calls initView.
        plApproval = (PullToRefreshListView) actx.findViewById(R.id.pl_admin_approval);
    }

    @Override
    protected int getmType() {
        return WorkEnum.ApprovalManTypeEnum.APPROVER.value();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_approval, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing null for both ids makes getData fetch the first page, and the whole list is
        // replaced with it.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.APPROVAL_STATUS, true)) {
            getData(null, null);
        }
    }
}
