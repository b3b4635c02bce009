/*
 * Builds the header shown above the approval detail list: approval number, time, requester, CC'd
 * members and the reply section. The replies are handled by an owned DetailReplyHandler.
 * initReusedView must run before initReusedData, because it creates the text views that
 * initReusedData fills and hands the reply container to the reply handler. Activity results and
 * destruction are forwarded to that handler.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;

import java.util.List;

public class DetailReusedHandle {

    private TextView tvTime, tvNo;
    private TextView tvRequest, tvChatMan;// 申请人，抄送人
    private ApprovalDetailActivity ctx;
    private LinearLayout llReply;

    private View reusedView;
    private DetailReplyHandler replyHandler;

    public DetailReusedHandle(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
        replyHandler = new DetailReplyHandler(ctx);
    }

    /**
     * Adds the header as a non-selectable list header. Tapping the reply count opens a top-level
     * comment (null target). The reply handler is given ll_reply here, which also sets up its
     * comment input.
     */
    public void initReusedView() {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        reusedView = inflater.inflate(R.layout.view_reused_approval_detail_reused, null);
        if (reusedView != null) {
            tvTime = (TextView) reusedView.findViewById(R.id.tv_approval_time);
            tvNo = (TextView) reusedView.findViewById(R.id.tv_approval_no);
            tvChatMan = (TextView) reusedView.findViewById(R.id.tv_approval_chat);
            tvRequest = (TextView) reusedView.findViewById(R.id.tv_approval_request);
            TextView tvReply = (TextView) reusedView.findViewById(R.id.tv_reply_cnt);
            tvReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	replyHandler.addDisProgress(null);
                }
            });

            llReply = (LinearLayout) reusedView.findViewById(R.id.ll_reply);
            replyHandler.initReplyView(llReply);

            ctx.getPlDetail().getRefreshableView().addHeaderView(reusedView, null, false);
        }
    }

    /**
     * Null data leaves the header untouched. The approval number is set only when it is non-empty,
     * and the requester name only when the contact is found.
     */
    public void initReusedData(ApprovalData approvalData) {
        if (approvalData != null) {
            if (StrUtil.notEmptyOrNull(approvalData.getaNo())) {
                tvNo.setText(approvalData.getaNo());
            }

            tvTime.setText(CommonXUtil.getDateYMDHM(approvalData.getbDate()));

            SelData selData = ContactUtil.getCMByMid(approvalData.getcId(), ctx.getCoIdParam(), false, true);
            if (selData != null) {
                tvRequest.setText(selData.getmName());
            }

            // lNMans is a JSON array of member ids that are looked up one by one. Found names are
            // joined with a full-width comma, for example names "A" and "B" give "A，B". Ids with
            // no contact are logged and skipped. The CC row is hidden when the field is empty. If
            // the field parses to an empty list, the row's visibility is left as it was.
            if (StrUtil.notEmptyOrNull(approvalData.getlNMans())) {
                List<String> lnMans = JSON.parseArray(approvalData.getlNMans(), String.class);
                if (StrUtil.listNotNull(lnMans)) {
                    StringBuffer buffer = new StringBuffer();
                    for (String string : lnMans) {
                        SelData chatSelData = ContactUtil.getCMByMid(string, ctx.getCoIdParam(), false, true);
                        if (chatSelData != null) {
                            if (buffer.length() == 0) {
                                buffer.append(chatSelData.getmName());
                            } else {
                                buffer.append("，" + chatSelData.getmName());
                            }
                        } else {
                            L.e("错误啦，没有这个人::" + string);
                        }
                    }
                    ViewUtils.showViews(ctx, R.id.tr_approval_chat);
                    tvChatMan.setText(buffer.toString());
                    CommonModuleUtil.doubleTextPre(ctx, tvChatMan, buffer.toString());
                }
            } else {
                ViewUtils.hideViews(ctx, R.id.tr_approval_chat);
            }
            // Reply loading starts only after the header fields are filled, and only for non-null
            // data.
            initReplyData(approvalData);
        }
    }

    public void initReplyData(ApprovalData approvalData) {
        replyHandler.initReplyData(approvalData);
    }

    public void onDestroy() {
        replyHandler.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        replyHandler.onActivityResult(requestCode, resultCode, data);
    }
}
