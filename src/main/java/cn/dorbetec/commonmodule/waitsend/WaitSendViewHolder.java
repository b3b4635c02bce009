package cn.dorbetec.commonmodule.waitsend;

import android.widget.TextView;

import com.sytevio.wq.component.activity.assist.SharedSearchHolder;

/**
 * 待发送列表一行的视图：发送人、内容、附件、时间，重发和删除按钮
 */
public class WaitSendViewHolder extends SharedSearchHolder {

    public TextView tvContent;
    public TextView tvTime;
    public TextView tvSend;
    public TextView tvDel;

}
