package com.sytevio.wq.modules.wq.webo.assist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.PushCountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表（同事圈分类、公告分类）：图标带未读数、标题，上下分隔线；一行的内容由 setDatas 填
 */
public abstract class CategoryAdapter extends BaseAdapter {

    public static class ViewHolder {
        public View viewTopDiv;
        public PushCountView pvIcon;
        public TextView tvTitle;
        public View viewDiv;
    }

    private Context ctx;
    private List<?> items = new ArrayList<Object>();

    public CategoryAdapter(Context ctx) {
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
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.viewTopDiv = new View(ctx);
            ll.addView(holder.viewTopDiv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout row = new LinearLayout(ctx);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = CommonXUtil.dip2px(10);
            row.setPadding(pad, pad, pad, pad);
            holder.pvIcon = new PushCountView(ctx);
            row.addView(holder.pvIcon);
            holder.tvTitle = new TextView(ctx);
            holder.tvTitle.setPadding(pad, 0, 0, 0);
            row.addView(holder.tvTitle);
            ll.addView(row);
            holder.viewDiv = new View(ctx);
            ll.addView(holder.viewDiv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            convertView = ll;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        return convertView;
    }
}
