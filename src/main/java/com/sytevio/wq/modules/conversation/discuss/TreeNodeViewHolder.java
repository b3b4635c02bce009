package com.sytevio.wq.modules.conversation.discuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会议分组树的一行：分组（root）、会议（leaf）或“加载更多”
 */
public class TreeNodeViewHolder {

    public RelativeLayout rlRootNode;
    public ImageView ivRootPic;
    public TextView tvRootTitle;
    public View rootLine;
    public RelativeLayout rlLeafNode;
    public ImageView ivLeafPic;
    public TextView tvLeafDiscussTitle;
    public TextView tvLeafDiscussTime;
    public View leafLine;
    public LinearLayout llMore;
    public TextView tvLeafMore;
}
