/*
 * A grid adapter that shows one cell per CustomerAdminData, labelled with a member name resolved
 * through ContactUtil from the item's mid, and lets the user mark at most one cell as checked.
 * Selection lives in each data object's bCheck flag. A tap clears the flag on other items, toggles
 * the tapped one and calls notifyDataSetChanged, so getView and setData repaint every cell from
 * the flags. setItem must be called before the grid asks for a count.
 */
package com.sytevio.wq.modules.work.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerAdminData;

import java.util.List;

/**
 * Holds the activity so setData can read colour resources.
 */
public class AdminGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CustomerAdminData> lists;
    private SharedDetailTitleActivity ctx;

    public AdminGridAdapter(SharedDetailTitleActivity ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next refresh.
     */
    public void setItem(List<CustomerAdminData> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Needs setItem first, because lists is null until then.
     */
    public int getCount() {
        return lists.size();
    }

    /**
     * Returns the position rather than the data object, so callers must index the list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses recycled cells through the holder stored in the view's tag, and inflates a new cell
     * only when none is passed in.
     */
    public View getView(final int i, View v, ViewGroup vg) {
        MemViewHolder holder = null;
        if (v == null) {
            holder = new MemViewHolder();
            v = inflater.inflate(R.layout.cell_gvinfo, null);
            holder.tvMemName = (TextView) v.findViewById(R.id.ivMemName);
            holder.ivAddPic = (ImageView) v.findViewById(R.id.iv_add_pic);
            v.setTag(holder);
        } else {
            holder = (MemViewHolder) v.getTag();
        }
        setData(i, holder);
        return v;
    }

    /**
     * Does nothing when the list is unset or the entry is null, so such a cell keeps whatever the
     * recycled view last showed.
     */
    public void setData(final int i, MemViewHolder holder) {

        if (lists != null) {
            final CustomerAdminData data = lists.get(i);
            if (data != null) {
                if (StrUtil.notEmptyOrNull(data.getMid())) {
                    holder.tvMemName.setVisibility(View.VISIBLE);
                    // Name lookup happens on every bind; when no contact is found the cell shows a
                    // fixed placeholder name.
                    SelData selData = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId(), false, true);
                    String name = "未知";
                    if (selData != null)
                        name = selData.getmName();
                    holder.tvMemName.setText(name);

                } else {
                    holder.tvMemName.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so it always captures the data object
                // currently shown in this cell.
                holder.tvMemName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 先将其他的反选
                        for (int j = 0; j < lists.size(); j++) {
                            // Names are resolved again here and compared with the tapped label's
                            // text; items whose resolved name matches that text keep their flag.
                            // Example: if two items both resolve to the placeholder name, tapping
                            // one leaves the other's flag unchanged.
                            SelData selData = ContactUtil.getCMByMid(lists.get(j).getMid(), SytevioApplication.getgMCoId(), false, true);
                            String name = selData != null ? selData.getmName() : "未知";
                            if (!name.equals(((TextView) v).getText())) {
                                lists.get(j).setbCheck(false);
                            }
                        }
                        // The tapped item is toggled after the others are cleared, so tapping a
                        // checked cell unchecks it and leaves nothing selected.
                        if (data.isbCheck()) {
                            data.setbCheck(false);
                        } else {
                            data.setbCheck(true);

                        }

                        notifyDataSetChanged();
                    }
                });
                // 设置选中状态
                if (data.isbCheck()) {
                    holder.tvMemName.setSelected(true);
                    ViewUtils.showView(holder.ivAddPic);
                    holder.tvMemName.setTextColor(ctx.getResources().getColor(R.color.main_color));
                } else {
                    holder.tvMemName.setSelected(false);
                    ViewUtils.hideView(holder.ivAddPic);
                    holder.tvMemName.setTextColor(ctx.getResources().getColor(R.color.black));
                }
            }
        }

    }

    public class MemViewHolder {
        public TextView tvMemName;
        public ImageView ivAddPic;
    }

}
