package com.sytevio.wq.component.activity.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.wq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置式的行：头像、图标、标题、摘要、内容、右侧文字，子类在 setData 里填。
 */
public abstract class SettingRowAdapter extends BaseAdapter {

    public static class SRViewHolder {
        public ImageView ivAvatar;
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvTitleRight;
        public TextView tvSummary;
        public TextView tvContent;
        public TextView tvRight;
    }

    private final Context ctx;
    private List<?> items = new ArrayList<Object>();

    public SettingRowAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SRViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_setting_row, parent, false);
            holder = new SRViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.sr_iv_avatar);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.sr_iv_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.sr_tv_title);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.sr_tv_summary);
            holder.tvContent = (TextView) convertView.findViewById(R.id.sr_tv_content);
            holder.tvRight = (TextView) convertView.findViewById(R.id.sr_tv_right);
            holder.tvTitleRight = (TextView) convertView.findViewById(R.id.sr_tv_title_right);
            convertView.setTag(holder);
        } else {
            holder = (SRViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }

    public abstract void setData(int position, SRViewHolder holder);
}
