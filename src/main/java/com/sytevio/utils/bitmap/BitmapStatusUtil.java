package com.sytevio.utils.bitmap;

/**
 * 图片地址的类别
 */
public class BitmapStatusUtil {

    /** 会议拼图头像的地址前缀 */
    public static final String DISCUSS_URL_HEAD = "discuss://";

    public static boolean isDiscussUrl(String url) {
        return url != null && url.startsWith(DISCUSS_URL_HEAD);
    }
}
