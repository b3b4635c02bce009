package com.sytevio.wq.modules.conversation.discuss.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.data.net.work.discuss.DiscussTreeNode;
import com.sytevio.wq.modules.conversation.discuss.TreeNodeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议分组树列表，行内容由 setData 填
 */
public abstract class TreeNodeViewAdapter extends BaseAdapter {

    private Context ctx;
    private List<DiscussTreeNode> allNodes = new ArrayList<DiscussTreeNode>();

    public TreeNodeViewAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setAllNodes(List<DiscussTreeNode> allNodes) {
        this.allNodes = allNodes;
        notifyDataSetChanged();
    }

    public List<DiscussTreeNode> getAllNodes() {
        return allNodes;
    }

    public abstract void setData(int position, TreeNodeViewHolder holder);

    @Override
    public int getCount() {
        return allNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return allNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNodeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_discuss_tree_node, null);
            holder = new TreeNodeViewHolder();
            holder.rlRootNode = (RelativeLayout) convertView.findViewById(R.id.rlRootNode);
            holder.ivRootPic = (ImageView) convertView.findViewById(R.id.ivRootPic);
            holder.tvRootTitle = (TextView) convertView.findViewById(R.id.tvRootTitle);
            holder.rootLine = convertView.findViewById(R.id.rootLine);
            holder.rlLeafNode = (RelativeLayout) convertView.findViewById(R.id.rlLeafNode);
            holder.ivLeafPic = (ImageView) convertView.findViewById(R.id.ivLeafPic);
            holder.tvLeafDiscussTitle = (TextView) convertView.findViewById(R.id.tvLeafDiscussTitle);
            holder.tvLeafDiscussTime = (TextView) convertView.findViewById(R.id.tvLeafDiscussTime);
            holder.leafLine = convertView.findViewById(R.id.leafLine);
            holder.llMore = (LinearLayout) convertView.findViewById(R.id.llMore);
            holder.tvLeafMore = (TextView) convertView.findViewById(R.id.tvLeafMore);
            convertView.setTag(holder);
        } else {
            holder = (TreeNodeViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }
}
