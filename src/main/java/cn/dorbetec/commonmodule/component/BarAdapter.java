package cn.dorbetec.commonmodule.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.dorbetec.commonmodule.data.TalkGridData;
import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;

/**
 * 发送框“更多”面板的格子：图标和文字
 */
public class BarAdapter extends SharedSearchAdapter<TalkGridData> {

    public BarAdapter(Context context, List<TalkGridData> items) {
        super(context);
        setItems(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.talk_grid_cell, parent, false);
        }
        TalkGridData data = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_grid_icon)).setImageResource(data.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_grid_title)).setText(data.getTitle());
        return convertView;
    }

}
