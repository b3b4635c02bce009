package com.sytevio.wq.data;

import android.net.Uri;

import java.io.File;

/**
 * 待发送的媒体（图片、语音、视频、文件、位置）
 */
public class MediaData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 本地路径 */
    private String path;
    private String name;
    /** 见 AttachType */
    private int contentType;
    /** 视频时长（毫秒） */
    private Long duration;
    private Uri fileUri;
    /** 宽高比 */
    private float videoScale;
    /** 时长（秒） */
    private int playTime;
    /** 文件大小 */
    private long size;
    /** 格式化后的大小 */
    private String sizeStr;
    /** 上传文件的 itype */
    private Integer fileIType;
    /** 位置内容 */
    private String locContent;

    public MediaData() {
    }

    public MediaData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public float getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public Integer getFileIType() {
        return fileIType;
    }

    public void setFileIType(Integer fileIType) {
        this.fileIType = fileIType;
    }

    public String getLocContent() {
        return locContent;
    }

    public void setLocContent(String locContent) {
        this.locContent = locContent;
    }

    /** 显示的文件名：没有 name 时取路径中的文件名 */
    public String getNameStr() {
        if (name != null || path == null) {
            return name;
        }
        return new File(path).getName();
    }

}
