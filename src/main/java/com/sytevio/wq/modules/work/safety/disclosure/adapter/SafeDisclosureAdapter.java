/*
 * Lists safety disclosures in a RecyclerView. Each row reuses a generic cell and shows a
 * discussion-style icon built from the disclosure id and member ids, a title produced by
 * DiscussShowHandle, and the creation time as MM-dd HH:mm. Taps and long presses on a row are
 * forwarded to listeners that the owning screen sets.
 */
package com.sytevio.wq.modules.work.safety.disclosure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.work.safety.complaint.adapter.BaseViewHolder;
import com.sytevio.wq.modules.work.safety.complaint.adapter.RecyclerViewAdapter;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;

import java.util.List;

/**
 * 描述：安全交底适配器
 */
public class SafeDisclosureAdapter extends RecyclerViewAdapter<SafeDisclosureData> {

    /**
     * The hosting screen, kept as its concrete type.
     */
    private SharedDetailTitleActivity mctx;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public SafeDisclosureAdapter(SharedDetailTitleActivity ctx, List<SafeDisclosureData> list, RecyclerView listView) {
        super(ctx, list, listView);
        mctx = ctx;
        // Keeps the same list object the caller passed, so changes the caller makes to it show up
        // on the next bind.
        mList = list;
    }

    @Override
    public int updateItem(SafeDisclosureData item) {
        return 0;
    }

    @Override
    public void resetList() {

    }

    @Override
    public BaseViewHolder createViewHolderByViewType(Context context, int viewType) {
        // Inflated without a parent, so every viewType gets the same reused cell layout.
        View view = View.inflate(context, R.layout.cell_lv_reused, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int position) {
        // Binding is delegated to the holder, which receives the item at this position.
        baseViewHolder.bindData(position, mList.get(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mList ? 0 : mList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Implemented by the owning screen to react to a tapped row or to a delete request by
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(SafeDisclosureData safeDisclosureData);

        void onItemDelete(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(SafeDisclosureData safeDisclosureData);
    }

    protected class ViewHolder extends BaseViewHolder<SafeDisclosureData> {

        private LinearLayout disclosureView;
        public PushCountView pushView;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds the row's views once per holder; bindData then reuses them for each item the
         * holder shows.
         */
        @Override
        public void bindView(int viewType) {
            disclosureView = (LinearLayout) itemView.findViewById(R.id.ll_task_line);
            pushView = (PushCountView) itemView.findViewById(R.id.v_push_count);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_reused_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_reused_content);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);

            pushView.setCount("0");
        }

        @Override
        public void bindData(int position, final SafeDisclosureData mItem, int viewType) {
            pushView.iconCanClick("");
            // Wraps the disclosure in a DiscussData so the discussion icon code can draw it from
            // its id and member ids.
            DiscussData dis = new DiscussData();
            dis.setdId(mItem.getDisclosureId());
            dis.setManIds(mItem.getManIds());
            DiscussShowHandle.showIcon(pushView.getIvIcon(), dis);
            // Reset on every bind because holders are recycled between rows.
            pushView.setCount("0");

            tvTitle.setText(DiscussShowHandle.getDiscussTitle(mItem.getTitle(), mItem.getManIds(), null, ContactApplicationLogic.gWorkerPjId()));
            // gmtCreate is a string of epoch milliseconds; Long.parseLong throws if it is not
            // numeric.
            tvContent.setText(CommonXUtil.getTimeStrFromPattern(Long.parseLong(mItem.getGmtCreate()), "MM-dd HH:mm"));

            disclosureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners must be set before rows can be tapped, since they are called
                    // without a null check.
                    itemClickListener.onItemClick(mItem);
                }
            });

            disclosureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(mItem);
                    // Returning true consumes the long press, so no tap is also delivered.
                    return true;
                }
            });

        }
    }

}
