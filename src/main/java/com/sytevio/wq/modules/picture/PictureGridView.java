package com.sytevio.wq.modules.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.video.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片九宫格：getAddedPaths 是加入的图片路径（视频记作 "3=路径"，文件 "4=路径"），
 * 点“+”调 addPicture 去选，点图看大图，长按删除。改了 getAddedPaths 后调 refresh。
 */
public class PictureGridView extends GridView {

    protected Context ctx;
    private ArrayList<String> addedPaths = new ArrayList<String>();
    private PictureAdapter adapter;
    private int maxSize = 9;
    private boolean canEdit = true;
    private boolean showAddWhenEmpty = true;
    private boolean singleAdd;
    private boolean showHisPic = true;
    private boolean onlyMedia;

    public PictureGridView(Context ctx) {
        this(ctx, true);
    }

    public PictureGridView(Context ctx, boolean canEdit) {
        this(ctx, 9, canEdit);
    }

    public PictureGridView(Context ctx, int maxSize) {
        this(ctx, maxSize, true);
    }

    /** showAddWhenEmpty 为 false 时，没有图片就不显示“+” */
    public PictureGridView(Context ctx, boolean showAddWhenEmpty, boolean canEdit) {
        this(ctx, 9, canEdit);
        this.showAddWhenEmpty = showAddWhenEmpty;
        refresh();
    }

    public PictureGridView(Context ctx, int maxSize, boolean canEdit) {
        super(ctx);
        this.ctx = ctx;
        this.maxSize = maxSize;
        this.canEdit = canEdit;
        setNumColumns(4);
        setVerticalSpacing(CommonXUtil.dip2px(4));
        setHorizontalSpacing(CommonXUtil.dip2px(4));
        adapter = new PictureAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) == null) {
                    addPicture();
                } else {
                    clickPicture(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!PictureGridView.this.canEdit || adapter.getItem(position) == null) {
                    return false;
                }
                new AlertDialog.Builder(getContext()).setMessage("确定删除?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePic(showPaths().get(position));
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        refresh();
    }

    /** 九宫格显示的路径：不显示历史图片（网络地址）时只留本地新加的 */
    private List<String> showPaths() {
        List<String> list = new ArrayList<String>();
        for (String path : addedPaths) {
            if (showHisPic || !path.startsWith("http")) {
                list.add(path);
            }
        }
        return list;
    }

    public void refresh() {
        List<AttachmentData> items = new ArrayList<AttachmentData>();
        for (String path : showPaths()) {
            AttachmentData data = new AttachmentData();
            if (SelectMediaUtils.isImagePath(path)) {
                data.setType(AttachType.PICTURE.value());
                if (path.startsWith("http")) {
                    data.setUrl(path);
                } else {
                    data.setLoaclUrl(path);
                }
            } else {
                data.setType(Integer.parseInt(path.substring(0, path.indexOf('='))));
                data.setLoaclUrl(path.substring(path.indexOf('=') + 1));
            }
            items.add(data);
        }
        adapter.setItems(items);
        setVisibility(adapter.getCount() == 0 ? GONE : VISIBLE);
    }

    /** 点“+”：选图片（只要图片视频时先选类型） */
    public void addPicture() {
        if (!onlyMedia) {
            SelectMediaUtils.addPic((Activity) ctx, this);
            return;
        }
        new AlertDialog.Builder(ctx).setItems(new String[]{"图片", "视频"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    SelectMediaUtils.addPic((Activity) ctx, PictureGridView.this);
                } else {
                    SelectMediaUtils.addVideo((Activity) ctx, PictureGridView.this);
                }
            }
        }).show();
    }

    /** 点图：图片看大图，视频播放，文件打开 */
    public void clickPicture(int position) {
        AttachmentData data = (AttachmentData) adapter.getItem(position);
        if (data.getType() == AttachType.PICTURE.value()) {
            ArrayList<String> urls = new ArrayList<String>();
            int index = 0;
            for (AttachmentData item : adapter.getItems()) {
                if (item.getType() == AttachType.PICTURE.value()) {
                    if (item == data) {
                        index = urls.size();
                    }
                    urls.add(item.getUrl() != null ? item.getUrl() : ImageDownloader.Scheme.FILE.wrap(item.getLoaclUrl()));
                }
            }
            PictureUtil.viewPicture((Activity) ctx, urls, index, this);
        } else if (data.getType() == AttachType.VIDEO.value()) {
            Intent intent = new Intent(ctx, VideoPlayActivity.class);
            intent.putExtra("basedata", data);
            ctx.startActivity(intent);
        } else {
            AttachUtils.openFile((Activity) ctx, data.getLoaclUrl());
        }
    }

    public void deletePic(String path) {
        addedPaths.remove(path);
        refresh();
    }

    public ArrayList<String> getAddedPaths() {
        return addedPaths;
    }

    @Override
    public PictureAdapter getAdapter() {
        return adapter;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isShowAddWhenEmpty() {
        return showAddWhenEmpty;
    }

    public boolean isSingleAdd() {
        return singleAdd;
    }

    public void setSingleAdd(boolean singleAdd) {
        this.singleAdd = singleAdd;
    }

    public void setShowHisPic(boolean showHisPic) {
        this.showHisPic = showHisPic;
        refresh();
    }

    public void setOnlyMedia(boolean onlyMedia) {
        this.onlyMedia = onlyMedia;
    }

    /** 在 ScrollView 里全部展开 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
