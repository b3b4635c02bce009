package com.sytevio.wq.modules.work.monitor.util;

import android.content.Context;

import java.io.File;

/**
 * 视频监控的本地文件路径
 */
public class FileUtils {

    /** 抓图保存路径: 应用外部图片目录下, 以时间命名 */
    public static String getCaptureImagePath(Context context) {
        File dir = context.getExternalFilesDir("capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
