/*
 * Holds one level of the file navigation path: the path texts, an index, the path and node ids,
 * the list position to scroll back to, and when the level was last loaded.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

public class NavData extends BaseData {

    private String path;
    private String showPath;
    private int index;
    private String pathId;
    private String nodeId;
    private int rcViewPos;
    /**
     * Millisecond timestamp set when the level's data is read; null before that, or after
     * BimFileFt clears it on refresh or load-more.
     */
    private Long lastLoad; //最后一次加载数据

    public NavData() {}

    public NavData(String path, String showPath, int index, String pathId, String nodeId) {
        this.path = path;
        this.showPath = showPath;
        this.index = index;
        this.pathId = pathId;
        this.nodeId = nodeId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getShowPath() {
        return showPath;
    }

    public void setShowPath(String showPath) {
        this.showPath = showPath;
    }

    public int getRcViewPos() {
        return rcViewPos;
    }

    public void setRcViewPos(int rcViewPos) {
        this.rcViewPos = rcViewPos;
    }

    public String getPathId() {
        // An id of "-1", in any letter case, is replaced by null and stored, so this getter
        // changes the field, and BimFileFt then treats the level as having no parent id.
        if (StrUtil.notEmptyOrNull(pathId) && pathId.equalsIgnoreCase("-1"))
            pathId = null;
        return pathId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public Long getLastLoad() {
        return lastLoad;
    }

    public void setLastLoad(Long lastLoad) {
        this.lastLoad = lastLoad;
    }
}
