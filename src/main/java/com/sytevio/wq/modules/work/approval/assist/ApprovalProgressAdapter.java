package com.sytevio.wq.modules.work.approval.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.net.work.approval.ApprovalManData;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;

/**
 * 审批进度: 每位审批人一行 (头像, 姓名, 状态, 时间, 意见, 与下一行的连线), 由 setData 填充
 */
public class ApprovalProgressAdapter extends SharedWorkListAdapter<ApprovalManData> {

    public ApprovalProgressAdapter(SharedTitleActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApprovalHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_approval_progress, null);
            holder = new ApprovalHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.ivDou = (ImageView) convertView.findViewById(R.id.ivDou);
            holder.vBottom = convertView.findViewById(R.id.vBottom);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }

    public static class ApprovalHolder extends SharedWorkViewHolder {
        public ImageView ivIcon;
        public TextView tvStatus;
        public ImageView ivDou;
        public View vBottom;
    }
}
