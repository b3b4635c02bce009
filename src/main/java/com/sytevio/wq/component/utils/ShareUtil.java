package com.sytevio.wq.component.utils;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.utils.StrUtil;
import com.umeng.socialize.media.UMImage;

/**
 * 分享与邀请：经系统的分享面板发出文字和链接（图片由分享 SDK 处理，这里的 SDK 是不带图片的替身）。
 */
public class ShareUtil {

    private static ShareUtil instance;

    public static ShareUtil getInstance(Activity ctx) {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    private void send(Activity ctx, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (StrUtil.notEmptyOrNull(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        ctx.startActivity(Intent.createChooser(intent, "分享到"));
    }

    private static String join(String content, String url) {
        if (StrUtil.isEmptyOrNull(url)) {
            return content;
        }
        return StrUtil.isEmptyOrNull(content) ? url : content + "\n" + url;
    }

    public void share(Activity ctx, String content) {
        send(ctx, null, content);
    }

    public void share(Activity ctx, String content, UMImage image) {
        send(ctx, null, content);
    }

    public void share(Activity ctx, String title, String url) {
        send(ctx, title, join(title, url));
    }

    public void share(Activity ctx, String content, UMImage image, String url) {
        send(ctx, null, join(content, url));
    }

    public void share(Activity ctx, String title, String content, String url) {
        send(ctx, title, join(content, url));
    }

    public void share(Activity ctx, String title, String content, UMImage image, String url) {
        send(ctx, title, join(content, url));
    }

    /**
     * shareType 见 ShareTypeEnum
     */
    public void share(Activity ctx, String title, String content, UMImage image, String url, int shareType) {
        send(ctx, title, join(content == null ? title : content, url));
    }

    public void inviteByWexin(Activity ctx, String coName) {
        invite(ctx, coName);
    }

    public void inviteByQQ(Activity ctx, String coName) {
        invite(ctx, coName);
    }

    private void invite(Activity ctx, String coName) {
        send(ctx, "邀请加入", "邀请你加入「" + coName + "」，下载地址：" + CommonXUtil.getDownApkUrl());
    }
}
