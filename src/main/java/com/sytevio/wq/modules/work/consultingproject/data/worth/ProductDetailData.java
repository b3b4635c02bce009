package com.sytevio.wq.modules.work.consultingproject.data.worth;

import com.sytevio.wq.data.BaseData;

public class ProductDetailData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String month;
    private String productionOfMonth;
    private Long time;
    private String producitonOfDay;
    private String projectName;

    public ProductDetailData() {
    }

    public ProductDetailData(String month, String productionOfMonth, Long time, String producitonOfDay, String projectName) {
        this.month = month;
        this.productionOfMonth = productionOfMonth;
        this.time = time;
        this.producitonOfDay = producitonOfDay;
        this.projectName = projectName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
    public String getProductionOfMonth() {
        return productionOfMonth;
    }

    public void setProductionOfMonth(String productionOfMonth) {
        this.productionOfMonth = productionOfMonth;
    }
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
    public String getProducitonOfDay() {
        return producitonOfDay;
    }

    public void setProducitonOfDay(String producitonOfDay) {
        this.producitonOfDay = producitonOfDay;
    }
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
