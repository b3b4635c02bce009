package com.sytevio.utils.datastorage.file;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的目录
 */
public class PathUtil {

    /** 根目录，不带结尾分隔符 */
    public static String getWQPath() {
        return dir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sytevio");
    }

    /** 下载的文件 */
    public static String getFilePath() {
        return dir(getWQPath() + File.separator + "file");
    }

    /** 语音 */
    public static String getVoicePath() {
        return dir(getWQPath() + File.separator + "voice");
    }

    /** 数据（如数据库副本） */
    public static String getDataPath() {
        return dir(getWQPath() + File.separator + "data");
    }

    /** 崩溃日志目录，带结尾分隔符 */
    public static String getCrashPath() {
        return dir(getWQPath() + File.separator + "crash") + File.separator;
    }

    /** 是本地存在的文件 */
    public static boolean isPathInDisk(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    private static String dir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
