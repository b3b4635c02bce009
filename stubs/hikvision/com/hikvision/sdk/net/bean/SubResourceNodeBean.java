// Stand-in for Hikvision's SubResourceNodeBean: a camera node as the app describes it (sysCode, name, state...).
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

public class SubResourceNodeBean implements Serializable {
    private String sysCode;
    private String userCapability;
    private String pid;
    private String name;
    private int isOnline;
    private int id;
    private int nodeType;
    private int groupId;
    private int state;
    private int cameraTotal;
    private int cameraOnline;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setUserCapability(String userCapability) {
        this.userCapability = userCapability;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCameraTotal(int cameraTotal) {
        this.cameraTotal = cameraTotal;
    }

    public void setCameraOnline(int cameraOnline) {
        this.cameraOnline = cameraOnline;
    }
}
