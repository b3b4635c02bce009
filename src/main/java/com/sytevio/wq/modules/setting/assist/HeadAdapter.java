package com.sytevio.wq.modules.setting.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中的人的头像一排（发表时 @ 的人）
 */
public class HeadAdapter extends BaseAdapter {

    private Context ctx;
    private List<SelData> items = new ArrayList<SelData>();

    public HeadAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setItems(List<SelData> items) {
        this.items = items == null ? new ArrayList<SelData>() : items;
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
        ImageView iv = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
        int size = CommonXUtil.dip2px(36);
        iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        SytevioApplication.getInstance().getBitmapUtil().loadRound(iv, items.get(position).getmLogo(),
                ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        return iv;
    }
}
