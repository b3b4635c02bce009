/*
 * Shows filter groups as rows, one row for each inner list of CommonSaiXuanData, with each row
 * made of a title above a ScrollerGridView. getView inflates cs_file_shaixuan_view only when no
 * recycled view is given, keeps a ViewHodler in the tag and lets the subclass fill the title and
 * grid through setContactView. The groups come from the constructor and can be replaced later
 * through setChDatas.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public abstract class RecordFileShaixuanAdapter extends BaseAdapter {


    private SharedDetailTitleActivity ctx;
    private LayoutInflater mInflater;
    private List<FileTypeData> mFaDatas = new ArrayList<FileTypeData>();
    /**
     * Each inner list makes one row; the outer list must not be null, because getCount and getItem
     * use it without any check.
     */
    private List<List<CommonSaiXuanData>> mChDatas = new ArrayList<List<CommonSaiXuanData>>();

    public RecordFileShaixuanAdapter(SharedDetailTitleActivity context, List<List<CommonSaiXuanData>> chdatas) {
        ctx = context;
        mChDatas = chdatas;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setChDatas(List<List<CommonSaiXuanData>> chdatas) {
        mChDatas = chdatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChDatas.size();
    }

    @Override
    public List<CommonSaiXuanData> getItem(int position) {
        // Returns the whole group for a row rather than a single option.
        return mChDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = mInflater.inflate(R.layout.cs_file_shaixuan_view, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.gvFile = (ScrollerGridView) convertView.findViewById(R.id.gvFile);

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        setContactView(position, holder);

        return convertView;
    }

    /**
     * Runs on every getView call, for new and recycled rows alike, so it must set both the title
     * and the grid contents for the given position.
     */
    public abstract void setContactView(int position, ViewHodler holder);

    public class ViewHodler {

        public TextView tvTitle;
        public ScrollerGridView gvFile;
    }
}
