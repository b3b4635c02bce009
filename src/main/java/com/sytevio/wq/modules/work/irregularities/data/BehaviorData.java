/*
 * Plain data holder for a behavior entry: an id, its content text, an optional building id, and a
 * nested list of further BehaviorData, so entries can form a tree of any depth.
 */
package com.sytevio.wq.modules.work.irregularities.data;

import java.util.List;

public class BehaviorData {

    private String buildingId;
    private String content;
    private String id;
    /**
     * Child entries of the same type. This stays null unless the four-argument constructor or
     * setDataList supplies it, so readers must check it before iterating.
     */
    private List<BehaviorData> dataList;

    /**
     * Leaves every field null so the object can be filled later through the setters.
     */
    public BehaviorData() {
    }

    public BehaviorData(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public BehaviorData(String id, String content, String buildingId) {
        this.id = id;
        this.content = content;
        this.buildingId = buildingId;
    }

    public BehaviorData(String id, String content, String buildingId, List<BehaviorData> dataList) {
        this.id = id;
        this.content = content;
        this.buildingId = buildingId;
        this.dataList = dataList;
    }

    public List<BehaviorData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BehaviorData> dataList) {
        this.dataList = dataList;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
