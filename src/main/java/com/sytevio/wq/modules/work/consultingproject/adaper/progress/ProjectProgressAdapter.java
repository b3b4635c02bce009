/*
 * Shows a list of ProgressTreeNode entries in rows inflated from fragment_csproject_progress_item,
 * with the content of each row filled in by a subclass. getView inflates a row only when no
 * recycled view is given and caches its child views in a ProgressViewHolder kept as the view tag.
 * It then passes the position and the holder to setContactView. setDatas swaps in a whole new list
 * and refreshes the view.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.work.consultingproject.data.progress.ProgressTreeNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ProjectProgressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Reads of this list have no null check, so setDatas must never receive null, or getCount
     * throws a NullPointerException on the next layout.
     */
    private List<ProgressTreeNode> mDatas = new ArrayList<ProgressTreeNode>();
    private Context mContext;

    public ProjectProgressAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<ProgressTreeNode> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ProgressTreeNode getItem(int position) {
        // The position must lie between 0 and getCount() - 1, or List.get throws.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressViewHolder holder = null;
        if (convertView == null) {
            holder = new ProgressViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_csproject_progress_item, parent, false);

            holder.llAllItem = (LinearLayout) convertView.findViewById(R.id.ll_all_item);
            holder.tvCommonState = (TextView) convertView.findViewById(R.id.tv_common_state);
            holder.tvCommonTitle = (TextView) convertView.findViewById(R.id.tv_common_title);
            holder.tvCommonContent = (TextView) convertView.findViewById(R.id.tv_common_content);
            holder.tvCommonTime = (TextView) convertView.findViewById(R.id.tv_common_time);
            // layFather and llAllItem are both bound to R.id.ll_all_item, so any change made
            // through either field affects the same layout.
            holder.layFather = (LinearLayout) convertView.findViewById(R.id.ll_all_item);
            holder.vBLine = convertView.findViewById(R.id.v_b_line);
            // The layout must give tv_child_progress_state an ImageView, or this cast fails when
            // the row is inflated.
            holder.ivChildProgressState = (ImageView) convertView.findViewById(R.id.tv_child_progress_state);
            holder.tvChildProgressTitle = (TextView) convertView.findViewById(R.id.tv_child_progress_title);
            holder.tvChildProgressTime = (TextView) convertView.findViewById(R.id.tv_child_progress_time);
            holder.tvChildProgressMan = (TextView) convertView.findViewById(R.id.tv_child_progress_man);
            holder.layChilder = (FrameLayout) convertView.findViewById(R.id.lay_child);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_child_more);

            holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.tvNull = (TextView) convertView.findViewById(R.id.tv_null);
            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so the subclass has to reset every view whose
        // content varies by position.
        setContactView(position, holder);
        return convertView;
    }

    /**
     * 设置view的显示
     */
    public abstract void setContactView(int position, ProgressViewHolder holder);


    /**
     * Holds the views of one row; all fields are public so that setContactView implementations can
     * set them directly.
     */
    public class ProgressViewHolder {
        public LinearLayout layFather;
        public ImageView iv_line;
        public LinearLayout llAllItem;
        public TextView tvCommonTitle;
        public TextView tvCommonTime;
        public TextView tvCommonState;
        public TextView tvCommonContent;
        public TextView tvChildProgressMan;

        public FrameLayout layChilder;
        public ImageView ivChildProgressState;
        public TextView tvChildProgressTitle;
        public TextView tvChildProgressTime;

        public TextView tvMore;
        public TextView tvNull;
        public View vBLine;
    }
}
