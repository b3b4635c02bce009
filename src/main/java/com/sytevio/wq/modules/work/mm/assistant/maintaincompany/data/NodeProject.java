/*
 * Row model for one project group in the maintenance list. Its list fields are raw JSON array text
 * parsed by callers, and the nested btnType enum pairs numeric codes with display labels.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data;

import com.sytevio.wq.data.BaseData;

public class NodeProject extends BaseData {

    private String title ;
    private String count ;
    /**
     * JSON array text, not a parsed list; MaintenanceManageFt turns it into MachineData items when
     * this group is expanded.
     */
    private String voList;
    private String projectTitle;
    private String projectName;

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVoList() {
        return voList;
    }

    public void setVoList(String voList) {
        this.voList = voList;
    }

    private String addFestivalList;

    public String getAddFestivalList() {
        return addFestivalList;
    }

    public void setAddFestivalList(String addFestivalList) {
        this.addFestivalList = addFestivalList;
    }

    public enum btnType {
        INSTALL(1, "安装"), UNINSTALL(2, "拆卸"),ADDNODES(3, "加节");

        private int value;
        private String strName;

        btnType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        /**
         * Searches the constants one by one for a matching numeric code, and an unmatched code
         * falls back to INSTALL. So valueOf(3) gives ADDNODES, while valueOf(0) or valueOf(9)
         * gives INSTALL. This int overload sits beside the enum's built-in valueOf(String).
         */
        public static btnType valueOf(int index) {
            btnType[] types = btnType.values();
            for (btnType an : types) {
                if (an.value() == index) {
                    return an;
                }
            }
            return btnType.INSTALL;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }
    }
}
