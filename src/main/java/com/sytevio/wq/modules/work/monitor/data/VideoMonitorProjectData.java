/*
 * Holds a project's AI flag and its MonitorVideoData camera list. The flag defaults to false and
 * the list to null until set, and isIsAIProject returns the flag unchanged.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class VideoMonitorProjectData extends BaseData {

    private boolean isAIProject;
    private List<MonitorVideoData> deviceVideoVOS;

    public boolean isIsAIProject() {
        return isAIProject;
    }

    public void setIsAIProject(boolean isAIProject) {
        this.isAIProject = isAIProject;
    }

    public List<MonitorVideoData> getDeviceVideoVOS() {
        return deviceVideoVOS;
    }

    public void setDeviceVideoVOS(List<MonitorVideoData> deviceVideoVOS) {
        this.deviceVideoVOS = deviceVideoVOS;
    }
}
