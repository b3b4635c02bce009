package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 附件（files / pics 的 JSON 数组元素）
 */
public class AttachmentData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 附件 id */
    private String id;
    /** 业务中的附件 id（删除附件时用） */
    private String tf_id;
    /** 上传人 */
    private String mid;
    /** 文件名 */
    private String name;
    /** 见 AttachType */
    private int type;
    private String mime;
    /** 网络地址（文件 key），下载记录以它为主键 */
    @Id
    private String url;
    /** 本地路径 */
    private String loaclUrl;
    /** 文件大小（已格式化） */
    private String fileSize;
    /** 语音、视频时长（秒） */
    private Integer playTime;
    /** 图片宽高比 */
    private float picScale;
    /** 视频预览图 */
    private String videoPrew;
    /** 是否自动下载 */
    private Integer autoDownload;
    /** 见 DownloadType */
    private Integer downloadType;
    /** 下载进度 */
    private String percentStr;
    /** BIM 项目 */
    private String project_id;
    /** BIM 节点 */
    private String nodeId;
    /** BIM 版本 */
    private String versionId;
    /** BIM 模型名 */
    private String modeName;
    /** 下载保存的目录 */
    private String pathRoot;

    public AttachmentData() {
    }

    public AttachmentData(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public AttachmentData(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public AttachmentData(String loaclUrl, String name, String fileSize) {
        this.loaclUrl = loaclUrl;
        this.name = name;
        this.fileSize = fileSize;
    }

    public AttachmentData(String id, String name, int type, String fileSize, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.fileSize = fileSize;
        this.url = url;
    }

    public AttachmentData(String name, int type, String fileSize, String loaclUrl, Integer playTime) {
        this.name = name;
        this.type = type;
        this.fileSize = fileSize;
        this.loaclUrl = loaclUrl;
        this.playTime = playTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTf_id() {
        return tf_id;
    }

    public void setTf_id(String tf_id) {
        this.tf_id = tf_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public float getPicScale() {
        return picScale;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public String getVideoPrew() {
        return videoPrew;
    }

    public void setVideoPrew(String videoPrew) {
        this.videoPrew = videoPrew;
    }

    public Integer getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(Integer autoDownload) {
        this.autoDownload = autoDownload;
    }

    public Integer getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(Integer downloadType) {
        this.downloadType = downloadType;
    }

    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }


    public String getPathRoot() {
        return pathRoot;
    }

    public void setPathRoot(String pathRoot) {
        this.pathRoot = pathRoot;
    }

}
