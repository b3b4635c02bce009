package com.sytevio.wq.modules.work.task.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;

/**
 * 任务/项目列表一行的控件 (布局 task_child_cell)
 */
public class ChildViewHolder {

    public View rlContent;
    public TextView tvMore;
    public ImageView ivSelect;
    public TextView tvChildTitle;
    public TextView tvPrin;
    public TextView tvTime;
    public ImageView ivAdd;
    public ImageView ivTaskRemind;

    public ChildViewHolder(View view) {
        rlContent = view.findViewById(R.id.rlContent);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        tvChildTitle = (TextView) view.findViewById(R.id.tvChildTitle);
        tvPrin = (TextView) view.findViewById(R.id.tvPrin);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        ivTaskRemind = (ImageView) view.findViewById(R.id.ivTaskRemind);
    }
}
