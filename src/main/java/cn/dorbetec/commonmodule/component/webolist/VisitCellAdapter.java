/*
 * Abstract list adapter for visit cells: it holds an activity context and a list of BaseData
 * items, inflates the crm_visit_cell layout only when no recycled row is offered, and caches that
 * layout's child views in a VisitCellHolder stored as the row's tag. Every getView call then hands
 * the holder to the subclass, first through setDatas and then through setPics, which do all
 * per-item binding. picsVideoShow is a shared helper that subclasses can call to show or hide the
 * picture grid for an attachment list.
 */
package cn.dorbetec.commonmodule.component.webolist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

import java.util.List;

@SuppressWarnings("rawtypes")
public  abstract class VisitCellAdapter extends BaseAdapter {

    /**
     * Used as the inflater context in getView and passed to PictureUtil in picsVideoShow; setCtx
     * can swap it after construction.
     */
    private SharedTitleActivity ctx;
    /**
     * Stays null until setItems is called; the count and item lookups below treat null as an empty
     * list.
     */
    private List<? extends BaseData> items;

    public VisitCellAdapter(SharedTitleActivity context) {
        this.ctx = context;
    }

    public Activity getCtx() {
        return ctx;
    }

    public void setCtx(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so an attached list view rebinds;
     * passing null makes getCount return 0.
     */
    public void setItems(List<? extends BaseData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<? extends BaseData> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list has been set.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VisitCellHolder holder;
        // Inflation and the findViewById lookups run only for a fresh row; a recycled convertView
        // gets its holder back from the tag set below.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(ctx);
            convertView = mInflater.inflate(R.layout.crm_visit_cell, null);
            holder = new VisitCellHolder();
            holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
            holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
            holder.tvCustomerProgress = (TextView) convertView.findViewById(R.id.tvCustomerProgress);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.ivVisit = (ImageView) convertView.findViewById(R.id.ivVisit);
            holder.llCustomer = (LinearLayout) convertView.findViewById(R.id.llCustomer);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.tvPerson);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
            holder.llPicture = (LinearLayout) convertView.findViewById(R.id.llPicture);
            holder.gvPicture = (GridView) convertView.findViewById(R.id.gvPicture);
            holder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvReplyCount = (TextView) convertView.findViewById(R.id.tvReplyCount);
            holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
            holder.tvZanContent = (TextView) convertView.findViewById(R.id.tvZanContent);
            holder.lvReply = (ListListView) convertView.findViewById(R.id.lvReply);
            holder.llReply = (LinearLayout) convertView.findViewById(R.id.llReply);
            holder.llZanCell = (LinearLayout) convertView.findViewById(R.id.llZanCell);
            // Hidden only when the row is first built; a recycled row keeps whatever visibility
            // the last binding left.
            holder.llZan.setVisibility(View.GONE);

            holder.btnZan = (Button) convertView.findViewById(R.id.btnZan);
            holder.btnComment = (Button) convertView.findViewById(R.id.btnComment);
            holder.zanDiv = convertView.findViewById(R.id.zanDiv);
            holder.ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);
            holder.tvAttachCount = (TextView) convertView.findViewById(R.id.tvAttachCount);
            holder.rlAttach = convertView.findViewById(R.id.rlAttach);

            // 意向
            holder.tvIntention = (TextView) convertView.findViewById(R.id.tv_intention);
            holder.ivLine = (CommonImageView) convertView.findViewById(R.id.iv_line);
            holder.divisionLine = convertView.findViewById(R.id.crmDivider);
            // The else branch depends on this tag being a VisitCellHolder.
            convertView.setTag(holder);
        } else {
            holder = (VisitCellHolder) convertView.getTag();
        }
        // Both hooks run on every call, including for recycled rows, so each must set every view
        // it uses rather than rely on defaults.
        setDatas(position, holder);
        setPics(position, holder);

        return convertView;
    }

    /**
     * Subclasses bind the item at this position into the holder's views; the holder may carry
     * values from an earlier item.
     */
    public abstract void setDatas(int position, VisitCellHolder holder);

    public abstract void setPics(int position, VisitCellHolder holder);

    /**
     * Non-static inner class, so each holder belongs to an adapter instance; its fields are
     * assigned in getView from crm_visit_cell.
     */
    public class VisitCellHolder {
        public TextView tvProgress;
        public ImageView ivIcon;
        public TextView tvCustomerName;
        public TextView tvCustomerProgress;
        public ImageView ivVisit;
        public LinearLayout llCustomer;
        public TextView tvPerson;
        public TextView tvContent;
        public MoreTextView tvMore;
        public LinearLayout llPicture;
        public GridView gvPicture;
        public TextView tvAddr;
        public TextView tvTime;
        public TextView tvReplyCount;
        public LinearLayout llZan;
        public TextView tvZanContent;
        public View zanDiv;
        public LinearLayout llReply;
        public ListListView lvReply;
        public TextView tvDelete;
        public LinearLayout llZanCell;
        public Button btnZan;
        public Button btnComment;

        public CommonImageView ivAttach;
        public TextView tvAttachCount;
        public View rlAttach;
        public TextView tvIntention;
        public TextView tvNewTask;
        public CommonImageView ivLine;
        public View divisionLine;
    }

    /*
     * show pictures or videos
     */
    public void picsVideoShow(VisitCellHolder holder, List<AttachmentData> gFiles) {
        // When StrUtil.listNotNull rejects the list the whole picture block is hidden; otherwise
        // it is shown and PictureUtil fills the grid with the attachments.
        if (!StrUtil.listNotNull(gFiles))
            ViewUtils.hideView(holder.llPicture);
        else {
            ViewUtils.showView(holder.llPicture);
            PictureUtil.setPicView(ctx, holder.gvPicture, gFiles);
        }
    }

}
