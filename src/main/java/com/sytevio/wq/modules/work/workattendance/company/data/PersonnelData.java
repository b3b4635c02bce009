/*
 * Describes one person: icon address, name, not-reached text, position, project team and an int
 * id. Its text fields line up with the icon, name, not-reached, position and project-team views
 * held by NotReachedAdapter.GrideHolder. Unlike the other data classes here, it does not extend
 * BaseData.
 */
package com.sytevio.wq.modules.work.workattendance.company.data;

public class PersonnelData {


    /**
     * Leaves manId at 0, so code that needs the id must use the six-argument constructor.
     */
    public PersonnelData(String iconUrl, String name, String notreached, String position, String projectteam) {
        this.iconUrl = iconUrl;
        this.name = name;
        Notreached = notreached;
        this.position = position;
        this.projectteam = projectteam;
    }

    public PersonnelData() {

    }

    /**
     * 图片地址
     */
    private String iconUrl;
    /**
     * 名字
     */
    private String name;

    /**
     * The capitalised field differs from the lower-case constructor and setter parameter, so it is
     * assigned without a this prefix.
     */
    private String Notreached;

    private String position;

    private String projectteam;
    /**
     * An int, so an id that was never set reads as 0 rather than null.
     */
    private int manId;

    public PersonnelData(String iconUrl, String name, String notreached, String position, String projectteam, int manId) {
        this.iconUrl = iconUrl;
        this.name = name;
        Notreached = notreached;
        this.position = position;
        this.projectteam = projectteam;
        this.manId = manId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotreached() {
        return Notreached;
    }

    public void setNotreached(String notreached) {
        Notreached = notreached;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProjectteam() {
        return projectteam;
    }

    public void setProjectteam(String projectteam) {
        this.projectteam = projectteam;
    }

    public int getManId() {
        return manId;
    }

    public void setManId(int manId) {
        this.manId = manId;
    }
}
