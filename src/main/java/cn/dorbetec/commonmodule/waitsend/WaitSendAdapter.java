package cn.dorbetec.commonmodule.waitsend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.data.send.WaitSendData;

/**
 * 待发送（发送失败）列表的适配器：每行的内容由页面在 setDatas 中填充
 */
public abstract class WaitSendAdapter extends SharedSearchAdapter<WaitSendData> {

    public WaitSendAdapter(Context context) {
        super(context);
    }

    public abstract void setDatas(int position, WaitSendViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitSendViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wait_send_cell, parent, false);
            holder = new WaitSendViewHolder();
            holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_ws_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_ws_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_ws_content);
            holder.gvPicture = (GridView) convertView.findViewById(R.id.gv_ws_picture);
            holder.picNumber = (TextView) convertView.findViewById(R.id.tv_ws_pic_number);
            holder.rlAttach = convertView.findViewById(R.id.rl_ws_attach);
            holder.ivAttach = (CommonImageView) convertView.findViewById(R.id.iv_ws_attach);
            holder.tvAttachCount = (TextView) convertView.findViewById(R.id.tv_ws_attach_count);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_ws_time);
            holder.tvSend = (TextView) convertView.findViewById(R.id.tv_ws_send);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_ws_del);
            convertView.setTag(holder);
        } else {
            holder = (WaitSendViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        return convertView;
    }

}
