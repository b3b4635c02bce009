package com.sytevio.wq.modules.wq.webo.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事圈详情的评论列表：头像、评论人（回复谁）、内容、时间、回复按钮；一行的内容由 setDatas 填
 */
public abstract class WeBoDetailsCommentAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView ivHead;
        public TextView tvAuthor;
        public TextView tvContent;
        public TextView tvTime;
        public ImageView ivReply;
    }

    private Context ctx;
    private List<?> items = new ArrayList<Object>();

    public WeBoDetailsCommentAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void setDatas(int position, ViewHolder holder);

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
        ViewHolder holder;
        if (convertView == null) {
            int pad = CommonXUtil.dip2px(8);
            LinearLayout row = new LinearLayout(ctx);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.ivHead = new ImageView(ctx);
            row.addView(holder.ivHead, new LinearLayout.LayoutParams(CommonXUtil.dip2px(36), CommonXUtil.dip2px(36)));
            LinearLayout llText = new LinearLayout(ctx);
            llText.setOrientation(LinearLayout.VERTICAL);
            llText.setPadding(pad, 0, pad, 0);
            holder.tvAuthor = new TextView(ctx);
            holder.tvContent = new TextView(ctx);
            holder.tvTime = new TextView(ctx);
            llText.addView(holder.tvAuthor);
            llText.addView(holder.tvContent);
            llText.addView(holder.tvTime);
            row.addView(llText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.ivReply = new ImageView(ctx);
            holder.ivReply.setImageResource(android.R.drawable.sym_action_chat);
            row.addView(holder.ivReply);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        return convertView;
    }
}
