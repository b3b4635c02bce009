package com.sytevio.wq.modules.imageselect;

import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.enums.AttachType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机媒体选择页。extra："select_type" 选图片、视频或文件（AttachType 值），"select_size" 最多选几个，
 * "crop_type" 选一张图裁成头像（存到 SelectMediaUtils.getCropPath），"bPreview" 只确认已选（拍照后），
 * "bSource" 选中的图按原图上传（记入 SelectArrUtil 的原图）。
 * 结果：图片在 SelectArrUtil，视频在 extra video_path/video_time/video_uri，文件在 SelectMediaUtils.getPaths。
 * 带 "bChooseFirst"（工作圈先选后写）：不回结果，带着结果和 send_type（1 图片，2 视频）去发工作圈。
 */
public class ImageListActivity extends SharedDetailTitleActivity {

    private int selectType;
    private int selectSize;
    private int cropType;
    private List<String> items = new ArrayList<String>();
    private List<Long> durations = new ArrayList<Long>();
    private List<String> selected = new ArrayList<String>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectType = Integer.parseInt(stringExtra("select_type", "" + AttachType.PICTURE.value()));
        selectSize = Integer.parseInt(stringExtra("select_size", "9"));
        cropType = getIntent().getIntExtra("crop_type", 0);
        if (selectType == AttachType.PICTURE.value()) {
            selected.addAll(SelectArrUtil.getInstance().getSelectedImgs());
        }
        if (getIntent().getBooleanExtra("bPreview", false)) {
            items.addAll(selected);
        } else {
            loadMedia();
        }
        sharedTitleView.initTopBanner(selectType == AttachType.VIDEO.value() ? "选择视频"
                : selectType == AttachType.FILE.value() ? "选择文件" : "选择图片", "完成");
        showCount();

        GridView gv = new GridView(this);
        gv.setNumColumns(selectType == AttachType.FILE.value() ? 1 : 3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = items.get(position);
                View view;
                if (selectType == AttachType.FILE.value()) {
                    TextView tv = new TextView(ImageListActivity.this);
                    tv.setPadding(20, 30, 20, 30);
                    tv.setText(new File(path).getName());
                    view = tv;
                } else {
                    ImageView iv = new ImageView(ImageListActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(110)));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (selectType == AttachType.PICTURE.value()) {
                        getBitmapUtil().load(iv, ImageDownloader.Scheme.FILE.wrap(path), null);
                    } else {
                        iv.setImageResource(android.R.drawable.ic_media_play);
                    }
                    view = iv;
                }
                view.setAlpha(selected.contains(path) ? 0.5f : 1f);
                return view;
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = items.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selectSize == 1) {
                    selected.clear();
                    selected.add(path);
                } else if (selected.size() >= selectSize) {
                    L.toastShort("最多选择" + selectSize + "个");
                } else {
                    selected.add(path);
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        setContentView(gv);
    }

    private String stringExtra(String key, String def) {
        String value = getIntent().getStringExtra(key);
        return value == null ? def : value;
    }

    private void showCount() {
        sharedTitleView.getButtonStringRight().setText("完成(" + selected.size() + "/" + selectSize + ")");
    }

    /** 按新旧排列本机的图片、视频或其它文件 */
    private void loadMedia() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = null;
        if (selectType == AttachType.VIDEO.value()) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (selectType == AttachType.FILE.value()) {
            uri = MediaStore.Files.getContentUri("external");
            where = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        }
        String[] columns = selectType == AttachType.VIDEO.value()
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, columns, where, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).isFile()) {
                items.add(path);
                durations.add(columns.length > 1 ? cursor.getLong(1) : 0L);
            }
        }
        cursor.close();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v != sharedTitleView.getButtonStringRight()) {
            return;
        }
        if (selected.isEmpty()) {
            L.toastShort("请选择");
            return;
        }
        Intent data = new Intent();
        if (selectType == AttachType.VIDEO.value()) {
            String path = selected.get(0);
            data.putExtra("video_path", path);
            data.putExtra("video_time", durations.get(items.indexOf(path)));
            data.putExtra("video_uri", Uri.fromFile(new File(path)));
        } else if (selectType == AttachType.FILE.value()) {
            SelectMediaUtils.getPaths().clear();
            SelectMediaUtils.getPaths().addAll(selected);
        } else {
            SelectArrUtil.getInstance().clearImage();
            boolean bSource = getIntent().getBooleanExtra("bSource", false);
            for (String path : selected) {
                SelectArrUtil.getInstance().addImage(path);
                if (bSource) {
                    SelectArrUtil.getInstance().addSourceImage(path);
                }
            }
            if (cropType != 0 && !copyFile(selected.get(0), SelectMediaUtils.getCropPath(cropType))) {
                L.toastShort("图片读取失败");
                return;
            }
        }
        if (getIntent().hasExtra("bChooseFirst")) {
            data.putExtra("send_type", selectType == AttachType.VIDEO.value() ? 2 : 1);
            RouterUtil.router().toWcAdd(this, data);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** 头像：选中的图存为裁剪图 */
    private static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
