package com.sytevio.utils.bitmap;

/**
 * 图片地址的类别
 */
public class BitmapStatusUtil {

    /** 会议拼图头像的文件名前缀（地址为 file:// 加 .../discuss_会议编号.png） */
    public static final String DISCUSS_URL_HEAD = "discuss_";

    public static boolean isDiscussUrl(String url) {
        return url != null && url.startsWith("file://") && url.substring(url.lastIndexOf('/') + 1).startsWith(DISCUSS_URL_HEAD);
    }
}
