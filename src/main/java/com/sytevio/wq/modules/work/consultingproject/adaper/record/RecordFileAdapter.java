/*
 * Lists RecordFileData attachments, showing for each one its name, its size with a date, a type
 * icon and a right arrow. This adapter fills its rows itself: getView inflates cell_lv_up_attach
 * once per row view, keeps a FileViewHolder in the tag and calls setData, which reads the record
 * through getItem. Icons load through the activity's getBitmapUtil, which is why the constructor
 * takes a RecordEnclosureFileActivity rather than a plain Context.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.consultingproject.RecordEnclosureFileActivity;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordFileData;
import com.sytevio.wq.modules.work.file.FileViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordFileAdapter extends BaseAdapter {

    private RecordEnclosureFileActivity ctx;
    private LayoutInflater mInflater;
    private List<RecordFileData> mDatas = new ArrayList<RecordFileData>();

    public RecordFileAdapter(RecordEnclosureFileActivity context) {
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setDatas(List<RecordFileData> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return StrUtil.listNotNull(mDatas) ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return StrUtil.listNotNull(mDatas) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Both branches return the position, so the list check has no effect on the id.
        return StrUtil.listNotNull(mDatas) ? position : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_lv_up_attach, parent, false);
            holder = new FileViewHolder();
            holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_attachment_icon);
            holder.ivOperate = (ImageView) convertView.findViewById(R.id.ivOperate);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_attachment_name);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_attachment_size);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.tvFrom);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.llReal = (LinearLayout) convertView.findViewById(R.id.ll_real_content);
            // The source, status, content layout and checkbox are looked up here, but setData
            // never sets them, so they keep whatever the layout or an earlier bind left in them.
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.file_select);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        setData(position, holder);

        return convertView;
    }

    private void setData(int position, FileViewHolder holder) {

        // A null record binds nothing, so a recycled row would keep the previous file's name and
        // icon.
        RecordFileData data = (RecordFileData) getItem(position);
        if (data != null) {

            // 设置文件名
            String fileName = data.getName();
            // 文件大小
            String fileSize = StrUtil.formatFileSize(String.valueOf(data.getFileSize()));
            // 文件时间
            String fileDate = TimeUtils.getMDDate(new Date(data.getcDate()));

            holder.tvName.setText(fileName);
            // Size and date share one line, separated by two spaces: the formatted size first,
            // then the month-day date built from getcDate.
            holder.tvSize.setText(fileSize + "  " + fileDate);

            // 设置显示的图片
            int res = FileMiniUtil.fileRId(fileName);
            // The icon resource is picked from the file name alone. When it comes back as f_img,
            // the file's own url is loaded as a very small thumbnail instead of the generic icon.
            if (res == R.drawable.f_img) {
                ctx.getBitmapUtil().load(holder.ivIcon, data.getUrl(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ctx.getBitmapUtil().load(holder.ivIcon,
                        ImageDownloader.Scheme.DRAWABLE.wrap("" + res), null);
            }
            holder.ivOperate.setImageResource(R.drawable.arrow_right);
        }
    }

}
