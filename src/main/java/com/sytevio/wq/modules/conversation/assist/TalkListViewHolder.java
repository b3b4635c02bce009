package com.sytevio.wq.modules.conversation.assist;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.TalkMaskImage;

/**
 * 聊天记录一行的控件（CommonTalkAdapter 按消息类型选布局，布局里没有的控件为 null）
 */
public class TalkListViewHolder {

    public TextView tvTime;
    public TextView tvSystemDy;
    public CommonImageView ivAvatar;
    public View vRealContent;
    public TextView tvName;
    public TalkMaskImage ivImage;
    public TextView tvText;
    public CommonImageView ivVideoPlay;
    public TextView tvLoc;
    public TextView tvVideoStatus;
    public TextView tvSecond;
    public CommonImageView ivUnRead;
    public View vContent;
    public ProgressBar pbProgress;
    public ProgressBar prSending;
    public TextView tvState;
    public CommonImageView ivState;
    public TextView tvTitle;
    public TextView tvLinkText;
    public TextView tvReadShow;
    public TextView tvFileSize;
    public TextView tvFileStatus;
}
