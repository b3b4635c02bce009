package cn.dorbetec.commonmodule.component.webolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.contactmodule.R;

/**
 * 动态下的回复列表：每条回复的内容由使用者在 setDatas 中填充
 */
public abstract class SimpleWbCommentAdapter extends BaseAdapter {

    private Context ctx;
    private List<DynamicReplyProtocal> items = new ArrayList<DynamicReplyProtocal>();

    public SimpleWbCommentAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public SimpleWbCommentAdapter(Context ctx, List<DynamicReplyProtocal> items) {
        this.ctx = ctx;
        setItems(items);
    }

    public abstract void setDatas(DynamicReplyProtocal replyItem, CellWbCommentViewHolder holder);

    public void setItems(List<? extends DynamicReplyProtocal> datas) {
        items = new ArrayList<DynamicReplyProtocal>();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DynamicReplyProtocal getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellWbCommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.wb_comment_cell, parent, false);
            holder = new CellWbCommentViewHolder();
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_wbc_author);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_wbc_content);
            convertView.setTag(holder);
        } else {
            holder = (CellWbCommentViewHolder) convertView.getTag();
        }
        setDatas(getItem(position), holder);
        return convertView;
    }

    public static class CellWbCommentViewHolder {
        public TextView tvAuthor;
        public TextView tvContent;
    }

}
