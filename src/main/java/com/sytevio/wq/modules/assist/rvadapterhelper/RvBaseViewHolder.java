package com.sytevio.wq.modules.assist.rvadapterhelper;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

/**
 * RvBaseAdapter 的行：按 id 缓存子控件，set 方法可连写
 */
public class RvBaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<View>();
    private RvBaseAdapter adapter;
    int position; // the position RvBaseAdapter bound, set in its onBindViewHolder

    public RvBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RvBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RvBaseViewHolder setText(int viewId, CharSequence value) {
        TextView tv = getView(viewId);
        tv.setText(value);
        return this;
    }

    /** 空内容时隐藏 */
    public RvBaseViewHolder setTextIfNullSetGone(int viewId, CharSequence value) {
        VUtils.setTextIfNullSetGone((TextView) getView(viewId), value == null ? null : value.toString());
        return this;
    }

    public RvBaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(imageResId);
        return this;
    }

    /** 圆形头像，地址为空时显示默认头像 */
    public RvBaseViewHolder setImageUriHead(int viewId, String uri) {
        ImageView iv = getView(viewId);
        uri = StrUtil.isEmptyOrNull(uri) ? ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.people) : uri;
        SytevioApplication.getInstance().getBitmapUtil().loadRound(iv, uri, ImageThumbTypeEnums.THUMB_SMALL.value());
        return this;
    }

    /** visible 为 false 时 GONE */
    public RvBaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** visible 为 false 时 INVISIBLE（仍占位） */
    public RvBaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** 按缩略图规格加载图片，地址为空时显示 defaultRes */
    public RvBaseViewHolder setImageUri(int viewId, String uri, int thumbType, int defaultRes) {
        ImageView iv = getView(viewId);
        if (StrUtil.isEmptyOrNull(uri)) {
            iv.setImageResource(defaultRes);
        } else {
            SytevioApplication.getInstance().getBitmapUtil().load(iv, uri, thumbType);
        }
        return this;
    }

    public RvBaseViewHolder setProgressBarProgress(int viewId, Integer progress) {
        ProgressBar pb = getView(viewId);
        pb.setProgress(progress == null ? 0 : progress);
        return this;
    }

    public RvBaseViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton cb = getView(viewId);
        cb.setChecked(checked);
        return this;
    }

    public RvBaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RvBaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = getView(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    /** 子控件点击交给适配器的 OnItemChildClickListener */
    public RvBaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
