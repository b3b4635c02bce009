package com.sytevio.wq.modules.work.consultingproject.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗中的一组选项: 标题, "更多"入口(点击交给 clickView), 选项网格。
 * typeDatas/typeNameDatas 为已选项的 id 与名称。
 */
public abstract class CommonSaixuanView {

    public View rootView;
    /** 标题右侧的"更多", 显示已选名称 */
    public TextView textView;
    public List<String> typeDatas = new ArrayList<String>();
    public List<String> typeNameDatas = new ArrayList<String>();

    private ScrollerGridView gvContent;
    private SaiXuanAdapter adapter;
    private boolean isMoreSelect;
    private Integer maxShow;

    public CommonSaixuanView(Context ctx, List<CommonSaiXuanData> datas, String title) {
        this(ctx, datas, title, false);
    }

    public CommonSaixuanView(Context ctx, List<CommonSaiXuanData> datas, String title, boolean isMore) {
        this(ctx, datas, title, isMore, true, null);
    }

    /**
     * @param isMore       是否显示"更多"入口
     * @param isMoreSelect 是否多选
     * @param maxShow      网格最多显示的项数, null 为不限
     */
    public CommonSaixuanView(Context ctx, List<CommonSaiXuanData> datas, String title, boolean isMore,
            boolean isMoreSelect, Integer maxShow) {
        this.isMoreSelect = isMoreSelect;
        this.maxShow = maxShow;
        rootView = LayoutInflater.from(ctx).inflate(R.layout.common_saixuan_view, null);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(title);
        textView = (TextView) rootView.findViewById(R.id.tvMore);
        textView.setVisibility(isMore ? View.VISIBLE : View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView();
            }
        });
        gvContent = (ScrollerGridView) rootView.findViewById(R.id.gvContent);
        adapter = new SaiXuanAdapter(ctx);
        gvContent.setAdapter(adapter);
        adapter.setItem(datas);
        if (datas != null) {
            for (CommonSaiXuanData data : datas) {
                if (data.isbCheck()) {
                    typeDatas.add(data.getTypeId());
                    typeNameDatas.add(data.getName());
                }
            }
        }
    }

    /** 点击"更多" */
    public abstract void clickView();

    /** 清空所选 */
    public void clearDatas() {
        typeDatas.clear();
        typeNameDatas.clear();
        for (CommonSaiXuanData data : adapter.items) {
            data.setbCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    public List<String> getTypeDatas() {
        return typeDatas;
    }

    public List<String> getTypeNameDatas() {
        return typeNameDatas;
    }

    public ScrollerGridView getGvContent() {
        return gvContent;
    }

    public SaiXuanAdapter getAdapter() {
        return adapter;
    }

    private void onItemClick(CommonSaiXuanData data) {
        boolean check = !data.isbCheck();
        if (!isMoreSelect) {
            for (CommonSaiXuanData item : adapter.items) {
                item.setbCheck(false);
            }
            typeDatas.clear();
            typeNameDatas.clear();
        }
        data.setbCheck(check);
        typeDatas.remove(data.getTypeId());
        typeNameDatas.remove(data.getName());
        if (check) {
            typeDatas.add(data.getTypeId());
            typeNameDatas.add(data.getName());
        }
        adapter.notifyDataSetChanged();
    }

    public class SaiXuanAdapter extends BaseAdapter {

        private Context ctx;
        private List<CommonSaiXuanData> items = new ArrayList<CommonSaiXuanData>();

        SaiXuanAdapter(Context ctx) {
            this.ctx = ctx;
        }

        public void setItem(List<CommonSaiXuanData> datas) {
            items = datas == null ? new ArrayList<CommonSaiXuanData>() : datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return maxShow == null ? items.size() : Math.min(maxShow, items.size());
        }

        @Override
        public CommonSaiXuanData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.common_saixuan_cell, parent, false);
            }
            final CommonSaiXuanData data = getItem(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(data.getName());
            tvName.setSelected(data.isbCheck());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
            return convertView;
        }
    }
}
