package com.sytevio.wq.component.utils;

import com.sytevio.wq.R;
import com.sytevio.wq.UtilApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件小工具：扩展名、类型图标、MD5、流写文件。
 */
public class FileMiniUtil {

    /**
     * 带点的扩展名，如 ".jpg"；没有时 ""
     */
    public static String getFileEnd(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase();
    }

    /**
     * 按扩展名取文件图标：图片 f_img，视频 file_video，其他 f_file
     */
    public static int fileRId(String name) {
        String end = getFileEnd(name);
        if (end.matches("\\.(jpg|jpeg|png|gif|bmp|webp)")) {
            return R.drawable.f_img;
        }
        if (end.matches("\\.(mp4|3gp|mov|avi|rmvb|mkv|wmv)")) {
            return R.drawable.file_video;
        }
        return R.drawable.f_file;
    }

    public static String getFileMD5ToString(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            in.close();
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * path 上传用的副本：缓存目录 up/ 下按 path 分目录、与 path 同名，不同目录的同名文件互不覆盖
     */
    public static File upCopy(String path) {
        return new File(UtilApplication.ctx.getCacheDir(), "up/" + Integer.toHexString(path.hashCode()) + "/" + new File(path).getName());
    }

    /**
     * 把流写到 path 的副本 upCopy(path)，返回新路径；失败时 null
     */
    public static String inputStreamToFile(InputStream in, String path) {
        File out = upCopy(path);
        out.getParentFile().mkdirs();
        try {
            OutputStream os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            os.close();
            in.close();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
