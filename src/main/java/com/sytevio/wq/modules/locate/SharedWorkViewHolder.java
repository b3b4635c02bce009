package com.sytevio.wq.modules.locate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.wq.component.view.PushCountView;

/**
 * 通用列表行的控件（各适配器按自己的布局填，布局里没有的为 null）
 */
public class SharedWorkViewHolder {

    public PushCountView pushView;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    public TextView tvStatus;
    public TextView tvZanCount;
    public ImageView imgHead;
    public ImageView ivIcon;
    public ImageView ivDou;
    public ImageView ivTime;
    public ImageView ivArrow;
    public ImageView ivZanIcon;
    public LinearLayout llZan;
    public RelativeLayout rlZan;
    public View vBottom;
}
