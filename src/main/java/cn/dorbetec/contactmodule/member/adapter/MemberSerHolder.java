package cn.dorbetec.contactmodule.member.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;

/**
 * 搜索结果一行（带分组头）的视图
 */
public class MemberSerHolder {

    public CommonImageView ivIcon;
    public CommonImageView ivLine;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvSearchHeader;
    public TextView tvSearchMore;
    public TextView tvBlank;
    public TextView tvCodeName;
    public TextView tvMessage;
    public LinearLayout llSerHeader;
    public LinearLayout llSearContent;
    public LinearLayout llSerachNet;

}
