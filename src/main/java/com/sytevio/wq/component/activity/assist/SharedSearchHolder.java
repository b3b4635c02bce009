package com.sytevio.wq.component.activity.assist;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;

/**
 * 搜索结果、动态列表共用的行视图
 */
public class SharedSearchHolder {
    public CommonImageView ivIcon;
    public TextView tvTitle;
    public GridView gvPicture;
    public TextView picNumber;
    public View rlAttach;
    public CommonImageView ivAttach;
    public TextView tvAttachCount;
    public LinearLayout llAttachAll;
    public TextView tvReplyCount;
}
