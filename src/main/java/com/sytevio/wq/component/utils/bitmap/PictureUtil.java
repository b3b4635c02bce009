package com.sytevio.wq.component.utils.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.picture.PicturePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格与大图查看。大图页 PicturePagerActivity 读 KEY_PATHS、KEY_POSITION、KEY_CHANGE、KEY_CROP_TYPE。
 */
public class PictureUtil {

    /** 查看并可更换头像的请求码 */
    public static final int SHOW_AND_CHANGE_HEAD_PIC = 1021;
    /** 搜索结果里单张缩略图的边长 */
    public static final int SERACH_SINGLE_WIDTH = CommonXUtil.dip2px(60);

    public static final String KEY_PATHS = "paths";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CHANGE = "bChange";
    public static final String KEY_CROP_TYPE = "cropType";
    public static final String KEY_SAVE = "bSave";

    /**
     * 1 张 1 列，2、4 张 2 列，其他 3 列
     */
    public static int gvNumColumns(int size) {
        if (size == 1) {
            return 1;
        }
        return size == 2 || size == 4 ? 2 : 3;
    }

    public static void viewPicture(Activity ctx, String url, View view) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(url);
        viewPicture(ctx, paths, 0, view);
    }

    public static void viewPicture(Activity ctx, ArrayList<String> paths, int position, View view) {
        viewPicture(ctx, paths, position, false, view);
    }

    /**
     * bSave：大图页可保存图片
     */
    public static void viewPicture(Activity ctx, ArrayList<String> paths, int position, boolean bSave, View view) {
        Intent intent = new Intent(ctx, PicturePagerActivity.class);
        intent.putStringArrayListExtra(KEY_PATHS, paths);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_SAVE, bSave);
        ctx.startActivity(intent);
    }

    /**
     * 查看头像，bChange 时大图页可更换（按 cropType 裁剪），结果回到 SHOW_AND_CHANGE_HEAD_PIC
     */
    public static void showAndChangePicture(Activity ctx, String url, int cropType, boolean bChange) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(url);
        Intent intent = new Intent(ctx, PicturePagerActivity.class);
        intent.putStringArrayListExtra(KEY_PATHS, paths);
        intent.putExtra(KEY_CHANGE, bChange);
        intent.putExtra(KEY_CROP_TYPE, cropType);
        ctx.startActivityForResult(intent, SHOW_AND_CHANGE_HEAD_PIC);
    }

    public static void setPicView(Context ctx, GridView gv, List<AttachmentData> pics) {
        setPicView(ctx, gv, pics, false);
    }

    /**
     * 图片九宫格，点开看大图；bSingleSize 时每张按搜索结果的小图大小
     */
    public static void setPicView(final Context ctx, GridView gv, final List<AttachmentData> pics, boolean bSingleSize) {
        final ArrayList<String> urls = new ArrayList<String>();
        for (AttachmentData pic : pics) {
            urls.add(pic.getUrl() != null ? pic.getUrl() : pic.getLoaclUrl());
        }
        gv.setNumColumns(bSingleSize ? urls.size() : gvNumColumns(urls.size()));
        final int size = bSingleSize ? SERACH_SINGLE_WIDTH : CommonXUtil.dip2px(80);
        gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object getItem(int position) {
                return urls.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? new ImageView(ctx) : (ImageView) convertView;
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                SytevioApplication.getInstance().getBitmapUtil().load(iv, urls.get(position),
                        ImageThumbTypeEnums.THUMB_SMALL.value());
                return iv;
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ctx instanceof Activity) {
                    viewPicture((Activity) ctx, urls, position, view);
                }
            }
        });
    }
}
