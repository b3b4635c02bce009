package cn.dorbetec.contactmodule.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.member.data.AddMethodData;

import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;

/**
 * 添加好友的方式列表
 */
public class MemberAddMethodAdapter extends SharedSearchAdapter<AddMethodData> {

    public MemberAddMethodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_add_method_cell, parent, false);
        }
        AddMethodData data = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_add_method_icon)).setImageResource(data.getIconRes());
        ((TextView) convertView.findViewById(R.id.tv_add_method_title)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_add_method_content)).setText(data.getContent());
        return convertView;
    }

}
