package cn.dorbetec.contactmodule.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类在 bindingData 中填充每一项
 */
public abstract class FastAdapter<T> extends BaseAdapter {

    private Context ctx;
    private int layoutId;
    private List<T> items = new ArrayList<T>();

    public FastAdapter(Context ctx, int layoutId) {
        this.ctx = ctx;
        this.layoutId = layoutId;
    }

    public abstract void bindingData(BaseAdapterHelper helper, T item, int position);

    /** 替换全部数据（复制一份），null 视为空 */
    public void setItems(List<T> datas) {
        items.clear();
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
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
            helper = new BaseAdapterHelper(convertView);
            convertView.setTag(helper);
        } else {
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        bindingData(helper, getItem(position), position);
        return convertView;
    }

}
