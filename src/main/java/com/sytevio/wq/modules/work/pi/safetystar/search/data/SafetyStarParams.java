package com.sytevio.wq.modules.work.pi.safetystar.search.data;

import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class SafetyStarParams extends PjIdBaseParam {

    public SafetyStarParams() {
        super();
    }

    public SafetyStarParams(Integer itype) {
        super(itype);
    }
    private String name;
    private String groupName;
    private String type;
    private String year;
    private String month;
    private String gId;
    private String scoreRange;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getScoreRange() {
        return scoreRange;
    }

    public void setScoreRange(String scoreRange) {
        this.scoreRange = scoreRange;
    }
}
