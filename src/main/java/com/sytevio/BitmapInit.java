package com.sytevio;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 图片相关的进程内缓存
 */
public class BitmapInit {

    private static BitmapInit instance;
    /** 加载失败过的图片地址，清缓存前不再重试 */
    private Set<String> errList = new HashSet<String>();
    /** 聊天气泡图：key 到已套好气泡形状的图 */
    private Map<String, Bitmap> maskImages = new HashMap<String, Bitmap>();
    /** 聊天图片显示尺寸：key 到宽高 */
    private Map<String, Point> cellPoint = new HashMap<String, Point>();

    public static synchronized BitmapInit getInstance() {
        if (instance == null) {
            instance = new BitmapInit();
        }
        return instance;
    }

    public Set<String> getErrList() {
        return errList;
    }

    public Map<String, Bitmap> getMaskImages() {
        return maskImages;
    }

    public Map<String, Point> getCellPoint() {
        return cellPoint;
    }
}
