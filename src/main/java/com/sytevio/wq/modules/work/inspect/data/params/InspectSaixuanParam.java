/*
 * Holds six string filter values (type, inspection status, danger classes, inspection types,
 * project items and date ordering) on top of BaseData, each reached only through a plain getter
 * and setter with no checks or defaults.
 */
package com.sytevio.wq.modules.work.inspect.data.params;

import com.sytevio.wq.data.BaseData;

public class InspectSaixuanParam extends BaseData {

    /**
     * Every field stays null until its setter is called, and no value is validated or converted,
     * so callers decide the string format of each filter.
     */
    private String type;
    private String inspectStatus;
    private String dangerClasses;
    private String inspectTypes;
    private String projectItems;
    private String orderByDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(String inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getDangerClasses() {
        return dangerClasses;
    }

    public void setDangerClasses(String dangerClasses) {
        this.dangerClasses = dangerClasses;
    }

    public String getInspectTypes() {
        return inspectTypes;
    }

    public void setInspectTypes(String inspectTypes) {
        this.inspectTypes = inspectTypes;
    }

    public String getProjectItems() {
        return projectItems;
    }

    public void setProjectItems(String projectItems) {
        this.projectItems = projectItems;
    }

    public String getOrderByDate() {
        return orderByDate;
    }

    public void setOrderByDate(String orderByDate) {
        this.orderByDate = orderByDate;
    }

}
