package com.sytevio.utils.data;

import com.sytevio.data.UtilData;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 网络文件与本地文件的对应记录（本地库表）
 */
@Table(name = "local_net_path")
public class LocalNetPath extends UtilData {

    private static final long serialVersionUID = 1L;
    private String localPath;
    @Id
    private String netPath;
    private String fileId;
    private String content;
    private Integer type;

    public LocalNetPath() {
    }

    public LocalNetPath(String localPath, String netPath, String fileId, String content, Integer type) {
        this.localPath = localPath;
        this.netPath = netPath;
        this.fileId = fileId;
        this.content = content;
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
