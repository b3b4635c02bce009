/*
 * Feeds a list of CsFtChaXunData rows to a list view. Each row is inflated from
 * fragment_chaxun_list_item, and its title, state, department and project-status text views are
 * cached in a FtChaXunViewHolder stored as the view's tag. A subclass writes each item's values
 * into those views through configView, and setList swaps the data and asks the list to redraw.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;

import java.util.List;

public abstract class FtChaXunListAdapter extends BaseAdapter {

    private List<CsFtChaXunData> mList;
    private Context mContext;

    public FtChaXunListAdapter(Context context, List<CsFtChaXunData> list) {
        
        this.mContext = context;
        this.mList = list;
    }
    
    /**
     * The list must not be null, here or in the constructor, because getCount and getItem call it
     * directly without a check.
     */
    public void setList(List<CsFtChaXunData> list){
    	this.mList = list;
    	this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	FtChaXunViewHolder viewHolder;
        if (convertView == null) {

        	viewHolder = new FtChaXunViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating against the parent without attaching lets the list view apply its own
            // layout parameters and attach the row itself.
            convertView = inflater.inflate(R.layout.fragment_chaxun_list_item, parent, false);

            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_cx_project_title);
            viewHolder.mState = (TextView) convertView.findViewById(R.id.tv_project_item_state);
            viewHolder.mDepartment = (TextView) convertView.findViewById(R.id.tv_project_item_department);
            viewHolder.mProjectStatus = (TextView) convertView.findViewById(R.id.tv_project_state);

            convertView.setTag(viewHolder);

        } else {
        	viewHolder = (FtChaXunViewHolder) convertView.getTag();
        }
        
        // Runs for new and recycled rows alike, so configView must set all four text views on each
        // call or stale text from another row remains.
        configView(position, viewHolder);

        return convertView;
    }
    
    public abstract void configView(int position, FtChaXunViewHolder viewHolder);

    public class FtChaXunViewHolder {
        public TextView mTitle;
        public TextView mState;
        public TextView mDepartment;
        public TextView mProjectStatus;
    }
}
