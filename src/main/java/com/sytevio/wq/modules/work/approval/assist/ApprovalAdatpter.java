package com.sytevio.wq.modules.work.approval.assist;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;

/**
 * 审批列表: 标题, 审批类型与状态, 提交时间
 */
public class ApprovalAdatpter extends SharedWorkListAdapter<ApprovalData> {

    public ApprovalAdatpter(SharedTitleActivity context) {
        super(context);
    }

    @Override
    public void setData(int position, SharedWorkViewHolder holder) {
        ApprovalData data = getItem(position);
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent.setText(WorkEnum.ApprovalTypeEnum.valueOf(data.getaType()) + "  "
                + WorkEnum.ApprovalStatusEnum.valueOf(data.getaStatus()));
        holder.tvTime.setText(data.getbDate() > 0 ? TimeUtils.getDateMDHMFromLong(data.getbDate()) : "");
    }
}
