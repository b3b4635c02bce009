/*
 * Approval list fragment for the INFORMED role: ApprovalCommonFragment drives the list, and this
 * subclass supplies the fragment_chat_approval layout, its pull list, and the role value.
 */
package com.sytevio.wq.modules.work.approval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.data.enums.WorkEnum;

public class ChatApprovalFragment extends ApprovalCommonFragment {


    /**
     * Looks the list up through actx, so it only works once this fragment's view is attached to
     * the activity.
     */
    protected void initView() {
        plApproval = (PullToRefreshListView) actx.findViewById(R.id.pl_chat_approval);
    }

    @Override
    protected int getmType() {
        return WorkEnum.ApprovalManTypeEnum.INFORMED.value();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_approval, container, false);
    }
}
