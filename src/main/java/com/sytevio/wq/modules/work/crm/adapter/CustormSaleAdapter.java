/*
 * Lays out a customer sales list row for BaseCommentAdapter and leaves filling it to subclasses.
 * getCellView inflates or recycles a row, caches its child views in a ViewHolder and then calls
 * the abstract setContactView with the position and that holder. Which holder fields a row uses,
 * and with what data, is set entirely by the subclass.
 */
package com.sytevio.wq.modules.work.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;

public abstract class CustormSaleAdapter extends BaseCommentAdapter {

    /**
     * Passes the data and context to the base constructor and also stores them in mDatas and
     * mContext.
     */
    public CustormSaleAdapter(ArrayList<? extends BaseData> datas, Context context) {
        super(datas, context);
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public View getCellView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adpter_custorm_sale_view, parent, false);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_Index);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_Num);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_Phone);
            holder.llAllItem = (LinearLayout) convertView.findViewById(R.id.ll_all_item);

            holder.pvCommonIcon = (CommonImageView) convertView.findViewById(R.id.pv_common_icon);
            holder.tvCommonTitle = (TextView) convertView.findViewById(R.id.tv_common_title);
            holder.tvCommonState = (TextView) convertView.findViewById(R.id.tv_common_state);
            holder.tvCommonContent = (TextView) convertView.findViewById(R.id.tv_common_content);
            // The holder is kept in the tag; the else branch relies on every recycled view having
            // been made here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setContactView(position, holder);
        return convertView;
    }

    /**
     * Subclasses must fill every field they use on each call, as rows are recycled and keep the
     * previous row's values otherwise.
     */
    public abstract void setContactView(int position, ViewHolder holder);

    /**
     * Caches every child view of one row so binding does not look them up again; some fields may
     * go unused for a given row kind.
     */
    public class ViewHolder {

        public LinearLayout llAllItem;
        public TextView tvIndex;
        public TextView tvNum;

        public TextView tvName;// 名称
        public TextView tvPhone;

        public CommonImageView pvCommonIcon;
        public TextView tvCommonTitle;
        public TextView tvCommonContent;
        public TextView tvCommonState;

    }

}
