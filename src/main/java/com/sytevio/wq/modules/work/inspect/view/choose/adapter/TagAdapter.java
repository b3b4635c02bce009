package com.sytevio.wq.modules.work.inspect.view.choose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectType;
import com.sytevio.wq.modules.work.inspect.view.choose.InspectMorePop;
import com.sytevio.wq.modules.work.inspect.view.choose.morecheck.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查分类标签: 每项为分类名称, 其 id 为对应检查类型的值; 上次确认的分类 (InspectMorePop.typeList) 初始选中
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private Context ctx;
    protected List<T> items = new ArrayList<T>();
    private int selected = -1;

    public TagAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /** 追加数据并刷新 */
    public void onlyAddAll(List<T> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /** 第 position 项的 id */
    public String getTagId(int position) {
        InspectType.typeInfo[] types = InspectType.typeInfo.values();
        for (InspectType.typeInfo type : types) {
            if (type.strName().equals(String.valueOf(items.get(position)))) {
                return String.valueOf(type.value());
            }
        }
        return String.valueOf(position + 1);
    }

    /** 第 position 项显示的文字 */
    public String getTagName(int position) {
        return String.valueOf(items.get(position));
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == selected || InspectMorePop.typeList.contains(getTagId(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.inspect_tag_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvTag)).setText(getTagName(position));
        return convertView;
    }
}
