package com.sytevio.wq.component;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选图结果：已选图片的路径（按选择顺序），以及要求按原图上传的路径。
 */
public class SelectArrUtil {

    private static SelectArrUtil instance;
    private final List<String> selectedImgs = new ArrayList<String>();
    private final Set<String> sourceImgs = new HashSet<String>();

    public static SelectArrUtil getInstance() {
        if (instance == null) {
            instance = new SelectArrUtil();
        }
        return instance;
    }

    public List<String> getSelectedImgs() {
        return selectedImgs;
    }

    public void addImage(String path) {
        if (!selectedImgs.contains(path)) {
            selectedImgs.add(path);
        }
    }

    public void deleteImage(String path) {
        selectedImgs.remove(path);
        sourceImgs.remove(path);
    }

    public String getSelImg(int index) {
        return selectedImgs.get(index);
    }

    public int getSelImgSize() {
        return selectedImgs.size();
    }

    public void clearImage() {
        selectedImgs.clear();
    }

    /** path 按原图上传（不压缩） */
    public void addSourceImage(String path) {
        sourceImgs.add(path);
    }

    public void clearSourceImage() {
        sourceImgs.clear();
    }

    /**
     * path 是否要按原图上传（不压缩）
     */
    public boolean isSelImgSourceContain(String path) {
        return sourceImgs.contains(path);
    }
}
