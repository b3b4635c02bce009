package com.sytevio.wq.component.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.modules.picture.PictureGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局小工具：通讯录排序、附件图片、视频信息、列表加载结束等。
 */
public class GlobalUtil {

    // ---- 排序（拼在 ORDER BY 后）----

    public static String getMemberOrder() {
        return "pinyin ASC";
    }

    public static String getContactOrder() {
        return getContactOrder(true);
    }

    /**
     * bOrderNum：先按企业设置的排序号
     */
    public static String getContactOrder(boolean bOrderNum) {
        return bOrderNum ? "orderNum DESC, pinyin ASC" : getMemberOrder();
    }

    public static String getDepContactOrder() {
        return getContactOrder(true);
    }

    public static String getWorkOrder(boolean bOrderNum) {
        return getContactOrder(bOrderNum);
    }

    // ---- 资源 ----

    public static int getPeopleRes(Context ctx) {
        return R.drawable.people;
    }

    public static int getIconRes(Context ctx) {
        return ctx.getApplicationInfo().icon;
    }

    public static File getDbFile(Context ctx) {
        return ctx.getDatabasePath("db").getParentFile();
    }

    /**
     * 参与人头像，tag 为 mid
     */
    public static CommonImageView getPartInImage(Context ctx, String mid) {
        CommonImageView iv = new CommonImageView(ctx);
        int size = CommonXUtil.dip2px(40);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        iv.setTag(mid);
        return iv;
    }

    // ---- 附件 ----

    public static boolean isShowPic(AttachmentData data) {
        return data.getType() == AttachType.PICTURE.value() || data.getType() == AttachType.PICTURE_WITH_SOURCE.value();
    }

    /**
     * 附件 JSON 中的地址
     */
    public static ArrayList<String> getFileList(String fileJson) {
        ArrayList<String> urls = new ArrayList<String>();
        if (StrUtil.notEmptyOrNull(fileJson)) {
            for (AttachmentData data : BaseData.fromList(AttachmentData.class, fileJson)) {
                urls.add(data.getUrl());
            }
        }
        return urls;
    }

    public static void setFileView(String fileJson, PictureGridView view) {
        showPaths(getFileList(fileJson), view);
    }

    public static void setFileView(List<AttachmentData> files, PictureGridView view) {
        ArrayList<String> urls = new ArrayList<String>();
        for (AttachmentData data : files) {
            urls.add(data.getUrl());
        }
        showPaths(urls, view);
    }

    private static void showPaths(ArrayList<String> urls, PictureGridView view) {
        view.getAddedPaths().clear();
        view.getAddedPaths().addAll(urls);
        view.refresh();
    }

    public static String wrapBucketUrl(String accountType, String bucket, String key) {
        return CommonXUtil.hostUrl() + "/" + bucket + "/" + key;
    }

    public static Uri getUriFormFile(File file) {
        Context ctx = SytevioApplication.getInstance();
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }

    // ---- 视频 ----

    public static Uri getVideoUriByPath(Context ctx, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 宽/高，读不出时 1
     */
    public static float getVideoScale(Context ctx, String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            float w = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            float h = Float.parseFloat(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return h == 0 ? 1 : w / h;
        } catch (RuntimeException e) {
            return 1;
        } finally {
            release(mmr);
        }
    }

    private static void release(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception ignored) {
        }
    }

    public static MediaData getVideoInfoByPath(Context ctx, String path) {
        File file = new File(path);
        MediaData data = new MediaData(path);
        data.setName(file.getName());
        data.setSize(file.length());
        data.setContentType(AttachType.VIDEO.value());
        data.setVideoScale(getVideoScale(ctx, path));
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            data.setDuration(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (RuntimeException e) {
            data.setDuration(0L);
        } finally {
            release(mmr);
        }
        return data;
    }

    // ---- 其他 ----

    public static String getStringByInt(Integer i) {
        return i == null ? null : String.valueOf(i);
    }

    /**
     * 第一个不同字符的位置，相同时 -1
     */
    public static int getNotEqualIndex(String a, String b) {
        int n = Math.min(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return i;
            }
        }
        return a.length() == b.length() ? -1 : n;
    }

    /**
     * 连接的 Wi-Fi 的 MAC（BSSID），bWithName 时前面加 Wi-Fi 名
     */
    public static String getMac(Context ctx, boolean bWithName) {
        WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        return bWithName ? info.getSSID() + "," + info.getBSSID() : info.getBSSID();
    }

    // ---- 列表加载结束 ----

    public static void loadComplete(PullToRefreshListView pl, Context ctx, Boolean canAdd) {
        loadComplete(pl, ctx, canAdd, null);
    }

    /**
     * 收起下拉刷新和标题栏进度
     */
    public static void loadComplete(PullToRefreshListView pl, Context ctx, Boolean canAdd, String emptyMsg) {
        pl.onRefreshComplete();
        hideTitleProgress(ctx);
    }

    public static void loadComplete(RcBaseListFragment.RcListView rcListView, Context ctx, boolean canAdd) {
        rcListView.loadMoreComplete();
        hideTitleProgress(ctx);
    }

    private static void hideTitleProgress(Context ctx) {
        if (ctx instanceof SharedTitleActivity) {
            ((SharedTitleActivity) ctx).sharedTitleView.getPbTitle().setVisibility(View.GONE);
        }
    }
}
