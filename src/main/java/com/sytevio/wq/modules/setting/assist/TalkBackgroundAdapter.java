package com.sytevio.wq.modules.setting.assist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GetRIdUtils;
import com.sytevio.wq.modules.setting.TalkBackgroundViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天背景图格子，数据是 drawable 名；是否标记选中由 setChecked 决定
 */
public class TalkBackgroundAdapter extends BaseAdapter {

    private Context ctx;
    private List<String> datas = new ArrayList<String>();

    public TalkBackgroundAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /** 子类按当前背景显示或隐藏 holder.llSelected */
    public void setChecked(TalkBackgroundViewHolder holder, String data) {
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkBackgroundViewHolder holder;
        if (convertView == null) {
            FrameLayout fl = new FrameLayout(ctx);
            fl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(150)));
            holder = new TalkBackgroundViewHolder();
            holder.ivImage = new ImageView(ctx);
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fl.addView(holder.ivImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView ivSelected = new ImageView(ctx);
            ivSelected.setImageResource(android.R.drawable.checkbox_on_background);
            holder.llSelected = ivSelected;
            fl.addView(ivSelected, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
            convertView = fl;
            convertView.setTag(holder);
        } else {
            holder = (TalkBackgroundViewHolder) convertView.getTag();
        }
        String data = datas.get(position);
        holder.ivImage.setImageResource(GetRIdUtils.getDrawableIdUtils(ctx, data));
        setChecked(holder, data);
        return convertView;
    }
}
