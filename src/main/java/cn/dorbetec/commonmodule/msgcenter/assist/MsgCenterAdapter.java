package cn.dorbetec.commonmodule.msgcenter.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.data.MsgCenterData;

/**
 * 消息中心列表的适配器：每行的内容由页面在 setDatas、setPics 中填充
 */
public abstract class MsgCenterAdapter extends SharedSearchAdapter<MsgCenterData> {

    public MsgCenterAdapter(Context context) {
        super(context);
    }

    public abstract void setDatas(int position, MsgCenterViewHolder holder);

    public abstract void setPics(int position, MsgCenterViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgCenterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_center_cell, parent, false);
            holder = new MsgCenterViewHolder();
            holder.ivHead = (CommonImageView) convertView.findViewById(R.id.iv_mc_head);
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_mc_author);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_mc_content);
            holder.tvMore = (MoreTextView) convertView.findViewById(R.id.tv_mc_more);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_mc_time);
            holder.tvSuperContent = (TextView) convertView.findViewById(R.id.tv_mc_super_content);
            holder.ivSuperIcon = (CommonImageView) convertView.findViewById(R.id.iv_mc_super_icon);
            holder.ivSuperIconVideo = (ImageView) convertView.findViewById(R.id.iv_mc_super_video);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_mc_arrow);
            convertView.setTag(holder);
        } else {
            holder = (MsgCenterViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        setPics(position, holder);
        return convertView;
    }

    public static class MsgCenterViewHolder {
        public CommonImageView ivHead;
        public TextView tvAuthor;
        public TextView tvContent;
        public MoreTextView tvMore;
        public TextView tvTime;
        public TextView tvSuperContent;
        public CommonImageView ivSuperIcon;
        public ImageView ivSuperIconVideo;
        public ImageView ivArrow;
    }

}
