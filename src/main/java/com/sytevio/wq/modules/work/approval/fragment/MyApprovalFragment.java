/*
 * Approval list fragment for the PROPOSER role: ApprovalCommonFragment drives the list, and this
 * subclass supplies the fragment_my_approval layout and the role. On every resume it reloads, but
 * only when a refresh flag is set.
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

public class MyApprovalFragment extends ApprovalCommonFragment {

    protected void initView() {
        // Looks the list up through actx, so it only works once this fragment's view is attached
        // to the activity.
        plApproval = (PullToRefreshListView) actx.findViewById(R.id.pl_my_approval);
    }

    @Override
    protected int getmType() {
        return WorkEnum.ApprovalManTypeEnum.PROPOSER.value();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_approval, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when ContactApplicationLogic.wantRf returns true for APPROVAL_MY_STATUS;
        // otherwise the existing rows stay as they are.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.APPROVAL_MY_STATUS, true)) {
            // Load-more is switched back on before the fresh request, so paging works again after
            // the reload.
            plApproval.mListLoadMore = true;
            getData(null, null);
        }
    }
}
