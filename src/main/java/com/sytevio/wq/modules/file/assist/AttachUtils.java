package com.sytevio.wq.modules.file.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.modules.video.VideoPlayActivity;

import java.io.File;

/**
 * 附件点击：图片看大图，视频播放，其它文件已下载就打开，没下载就交 AttachService 下载
 * （下载完成的本地推送里再调 downloadFinishDialog）
 */
public class AttachUtils {

    public static void attachClick(Activity ctx, AttachmentData data, View view) {
        attachClick(ctx, data, true, view);
    }

    /**
     * @param canDown 可下载（企业文件有下载权限）
     */
    public static void attachClick(Activity ctx, AttachmentData data, boolean canDown, View view) {
        if (data == null) {
            return;
        }
        String local = data.getLoaclUrl();
        boolean bLocal = StrUtil.notEmptyOrNull(local) && new File(local).exists();
        if (data.getType() == AttachType.PICTURE.value()) {
            PictureUtil.viewPicture(ctx, bLocal ? "file://" + local : UserService.getBitmapUrl(data.getUrl()), view);
        } else if (data.getType() == AttachType.VIDEO.value()) {
            Intent intent = new Intent(ctx, VideoPlayActivity.class);
            intent.putExtra("basedata", data);
            ctx.startActivity(intent);
        } else if (bLocal) {
            openFile(ctx, local);
        } else if (!canDown) {
            L.toastShort("该文件没有下载权限！");
        } else {
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", data);
            ctx.startService(intent);
            L.toastShort("开始下载" + StrUtil.subStrDot(data.getName(), 20));
        }
    }

    /** 用本机应用打开文件 */
    public static void openFile(Activity ctx, String path) {
        if (StrUtil.isEmptyOrNull(path) || !new File(path).exists()) {
            L.toastShort("文件不存在");
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.toastShort("没有可以打开此文件的应用");
        }
    }

    /** 下载完成：提示保存位置，可直接打开 */
    public static void downloadFinishDialog(final Activity ctx, final File file, String name) {
        new AlertDialog.Builder(ctx).setTitle(name).setMessage("已下载到 " + file.getAbsolutePath())
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFile(ctx, file.getAbsolutePath());
                    }
                }).setNegativeButton("取消", null).show();
    }
}
