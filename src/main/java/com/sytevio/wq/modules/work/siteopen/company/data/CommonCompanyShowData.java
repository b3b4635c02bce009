/*
 * Holds the labels and numbers for one company-level statistics panel. The labels come from a
 * request-type name passed to the constructor, and the numbers are set by callers. The constructor
 * picks one of three fixed label sets. Values set there can still be replaced later through the
 * setters. The itemCount label is a format template with one %s slot for a per-item count, so
 * callers must format it before showing it.
 */
package com.sytevio.wq.modules.work.siteopen.company.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;

public class CommonCompanyShowData extends BaseData{
    private String percent;
    private String rightTitle;
    private float hasDoValue;
    private float notDoValue;
    private String centerText;
    private String topTitle;    //top 标题
    private String title;
    private String hasDo;
    private String notDo;
    private String tips;
    private String subTitle;
    private String itemCount;
    private boolean isShowItemDesc = true;

    public CommonCompanyShowData() {
    }

    /**
     * Compares itypeStr with the strName() of three ConstructionRequestType constants using exact,
     * case-sensitive equals. Null, empty or unmatched input sets no labels, so every String field
     * stays null.
     */
    public CommonCompanyShowData(String itypeStr) {
        if(StrUtil.notEmptyOrNull(itypeStr)) {
            // The site-open set leaves hasDo, notDo and rightTitle null.
            if(itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName())) {       //工地开放
                this.topTitle = "工地开放";
                this.title = "工地开放情况";
                this.centerText = "工地开放情况";
                this.tips = "注：未开始开发是指未通过本系统发布开放信息";
                this.subTitle = "开放次数最多的前五项目";
                this.itemCount = "累计开放%s次";
            } else if(itypeStr.equals(ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName())) {   //访客管理
                this.topTitle = "访客管理";
                this.title = "累计接待访客";
                this.centerText = "累计接待访客";
                this.hasDo = "已到访";
                this.notDo = "未到访";
                this.tips = "";
                this.subTitle = "接待人数最多的前五项目";
                // For example, String.format(itemCount, 12) gives the template with 12 in the %s
                // slot.
                this.itemCount = "累计接待%s人";
            } else if(itypeStr.equals(ConstructionRequestType.WIFI_RECORD_LIST.strName())){//WIFI记录统计
                this.topTitle = "WiFi教育";
                this.title = "实施WiFi教育项目";
                this.rightTitle = "未实施项目";
                this.centerText = "";
                this.hasDo = "";
                this.notDo = "";
                this.tips = "";
                this.subTitle = "累计通过教育人数最多的前五项目";
                this.itemCount = "累计接待%s人";
            }

        }
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public float getHasDoValue() {
        return hasDoValue;
    }

    public void setHasDoValue(float hasDoValue) {
        this.hasDoValue = hasDoValue;
    }

    public float getNotDoValue() {
        return notDoValue;
    }

    public void setNotDoValue(float notDoValue) {
        this.notDoValue = notDoValue;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHasDo() {
        return hasDo;
    }

    public void setHasDo(String hasDo) {
        this.hasDo = hasDo;
    }

    public String getNotDo() {
        return notDo;
    }

    public void setNotDo(String notDo) {
        this.notDo = notDo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isShowItemDesc() {
        return isShowItemDesc;
    }

    public void setShowItemDesc(boolean showItemDesc) {
        isShowItemDesc = showItemDesc;
    }
}
