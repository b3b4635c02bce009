package com.sytevio.wq.component.utils;

import android.database.Cursor;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.data.LocalNetPath;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;

/**
 * 本地文件与已上传文件的对应（表 local_net_path，netPath 为主键，content 存附件 JSON），
 * 同一文件再发送时不必重传。
 */
public class LnUtil {

    private static SytevioDbUtil db() {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        dbUtil.checkTableExist(LocalNetPath.class);
        return dbUtil;
    }

    public static void saveData(LocalNetPath data) {
        db().save(data);
    }

    /**
     * 记下已上传的附件，localPath 可为空
     */
    public static void saveAttachData(AttachmentData data, String localPath) {
        saveData(new LocalNetPath(localPath, data.getUrl(), data.getId(), data.toString(), data.getType()));
    }

    /**
     * path 是本地路径（也找它上传副本下记的）或网络地址，找不到时 null
     */
    public static AttachmentData getAttachment(String path, Integer type) {
        LocalNetPath data = find(path, type);
        return data == null || StrUtil.isEmptyOrNull(data.getContent()) ? null
                : BaseData.fromString(AttachmentData.class, data.getContent());
    }

    public static String getNetpath(String localPath, int type) {
        LocalNetPath data = find(localPath, type);
        return data == null ? null : data.getNetPath();
    }

    public static String getLocalpath(String netPath, int type) {
        LocalNetPath data = find(netPath, type);
        return data == null ? null : data.getLocalPath();
    }

    private static LocalNetPath find(String path, Integer type) {
        if (StrUtil.isEmptyOrNull(path)) {
            return null;
        }
        SytevioDbUtil dbUtil = db();
        // 上传的是本地文件的副本，地址记在副本路径下
        Cursor c = dbUtil.getDb().rawQuery("SELECT netPath FROM local_net_path WHERE (netPath = ? OR localPath = ? OR localPath = ?) AND type = ?",
                new String[]{path, path, FileMiniUtil.upCopy(path).getPath(), String.valueOf(type)});
        try {
            return c.moveToFirst() ? dbUtil.findById(c.getString(0), LocalNetPath.class) : null;
        } finally {
            c.close();
        }
    }
}
