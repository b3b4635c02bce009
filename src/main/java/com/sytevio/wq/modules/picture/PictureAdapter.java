package com.sytevio.wq.modules.picture;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件缩略图格子：图片显示缩略图，视频、文件显示图标；属于 PictureGridView 且可添加时末尾多一个“+”
 */
public class PictureAdapter extends BaseAdapter {

    private Context ctx;
    /** 每格宽高，null 时 80dp */
    private Point size;
    private List<AttachmentData> items = new ArrayList<AttachmentData>();
    private PictureGridView gridView;

    public PictureAdapter(Context ctx, Point size) {
        this.ctx = ctx;
        this.size = size;
    }

    public PictureAdapter(PictureGridView gridView) {
        this(gridView.getContext(), null);
        this.gridView = gridView;
    }

    public void setItems(List<AttachmentData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AttachmentData> getItems() {
        return items;
    }

    /** 还能再添加 */
    public boolean canAdd() {
        return gridView != null && gridView.isCanEdit() && items.size() < gridView.getMaxSize()
                && (items.size() > 0 || gridView.isShowAddWhenEmpty());
    }

    @Override
    public int getCount() {
        return items.size() + (canAdd() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
        int w = size == null ? CommonXUtil.dip2px(80) : size.x;
        int h = size == null ? w : size.y;
        iv.setLayoutParams(new AbsListView.LayoutParams(w, h));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AttachmentData data = (AttachmentData) getItem(position);
        if (data == null) {
            iv.setImageResource(android.R.drawable.ic_input_add);
        } else if (data.getType() == AttachType.PICTURE.value()) {
            String url = StrUtil.notEmptyOrNull(data.getUrl()) ? data.getUrl()
                    : ImageDownloader.Scheme.FILE.wrap(data.getLoaclUrl());
            SytevioApplication.getInstance().getBitmapUtil().load(iv, url, ImageThumbTypeEnums.THUMB_SMALL.value());
        } else if (data.getType() == AttachType.VIDEO.value()) {
            iv.setImageResource(android.R.drawable.ic_media_play);
        } else {
            iv.setImageResource(android.R.drawable.ic_menu_agenda);
        }
        return iv;
    }
}
