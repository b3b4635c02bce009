package com.sytevio.wq.data;

/**
 * BIM 模型的视口信息
 */
public class ModelPinInfo extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 视口截图路径 */
    private String posfile;
    private String floorId;
    private String floorName;
    private String type;
    private String info;
    private String handle;
    private String nodeId;
    private String viewInfo;
    private String componentId;

    public String getPosfile() {
        return posfile;
    }

    public void setPosfile(String posfile) {
        this.posfile = posfile;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(String viewInfo) {
        this.viewInfo = viewInfo;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

}
