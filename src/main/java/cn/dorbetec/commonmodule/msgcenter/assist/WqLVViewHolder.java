package cn.dorbetec.commonmodule.msgcenter.assist;

import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;

/**
 * 会话列表一行的视图
 */
public class WqLVViewHolder {

    public CommonImageView ivIcon;
    public TextView tvHead;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    public TextView tvCount;

}
