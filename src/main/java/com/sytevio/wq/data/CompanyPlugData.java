/*
 * Persistable record, table co_plug_data, for one plug-in as placed within a company and project:
 * group, plug-in id, order, visibility, logo, type, link, name and modification time. Its primary
 * key is never read back from the stored field. getCatePlugId rebuilds it on every call from
 * plugNo, pjId and coId, so all three should be set before the key is used. The copy constructor
 * carries over only part of the fields, and pjId is not among them.
 */
package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

@Table(name = "co_plug_data")
public class CompanyPlugData extends BaseData {
    private static final long serialVersionUID = 1L;
    @Id
    private String catePlugId;
    private String categoryNo; //所属插件类：区别插件在哪个组
    private int plugId; // 插件ID
    private int orderNum;//排序字段
    /**
     * 1 means shown. New objects start shown and at sort position 0 unless a setter or the copy
     * constructor changes that.
     */
    private int showPlug = 1; // 是否显示，默认显示
    private int sortNumber = 0;// 显示顺序
    /**
     * Middle part of the built key. A null here appears as the text null inside it.
     */
    private String pjId;//项目ID
    // 插件大分类标识
    private Integer plugClassification;

    /**
     * Last part of the built key. CompanyPlugDataEx also combines it with plugNo.
     */
    private String coId;
    /*插件编号*/
    private String plugNo;
    /*插件计数*/
    private Integer func_count;
    /*插件logo*/
    private String plugLogo;
    /*插件类型*/
    private Integer plugType;
    /*插件外部链接地址*/
    private String plugUrl;
    /*插件名称*/
    private String plugName;
    private Long modifyTime;

    /**
     * Leaves showPlug at 1, sortNumber at 0 and every other field at null or 0.
     */
    public CompanyPlugData() {

    }

    /**
     * Copies company, plug number, count, logo, type, URL, name, visibility, sort order and modify
     * time. catePlugId, categoryNo, plugId, orderNum, pjId and plugClassification keep their
     * defaults, so a copy's built key has null as its project part until setPjId is called.
     */
    public CompanyPlugData(CompanyPlugData myPlugData) {
        this.coId = myPlugData.getCoId();
        this.plugNo = myPlugData.getPlugNo();
        this.func_count = myPlugData.getFunc_count();
        this.plugLogo = myPlugData.getPlugLogo();
        this.plugType = myPlugData.getPlugType();
        this.plugUrl = myPlugData.getPlugUrl();
        this.plugName = myPlugData.getPlugName();
        this.showPlug = myPlugData.showPlug;
        this.sortNumber = myPlugData.sortNumber;
        this.modifyTime = myPlugData.getModifyTime();

    }

    /**
     * 构造catePlugId：插件编号_项目ID_公司ID
     *
     * @return String
     */
    public String buildCatePlugId() {
        // Example: plugNo "P1", pjId "7", coId "3" give "P1_7_3". Any null part is joined in as
        // the text null.
        return plugNo + "_" + pjId + "_" + coId;
    }

    /**
     * Builds a fresh key each time, so changing plugNo, pjId or coId changes what this returns.
     */
    public String getCatePlugId() {
        return buildCatePlugId();
    }

    /**
     * Only stores the value in the field; getCatePlugId still returns the built key.
     */
    public void setCatePlugId(String catePlugId) {
        this.catePlugId = catePlugId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public Integer getPlugClassification() {
        return plugClassification;
    }

    public void setPlugClassification(Integer plugClassification) {
        this.plugClassification = plugClassification;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public int getPlugId() {
        return plugId;
    }

    public void setPlugId(int plugId) {
        this.plugId = plugId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getShowPlug() {
        return showPlug;
    }

    public void setShowPlug(int showPlug) {
        this.showPlug = showPlug;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setFunc_count(Integer func_count) {
        this.func_count = func_count;
    }

    public Integer getFunc_count() {
        return func_count;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }

    public String getPlugLogo() {
        return plugLogo;
    }

    public void setPlugLogo(String plugLogo) {
        this.plugLogo = plugLogo;
    }

    public Integer getPlugType() {
        return plugType;
    }

    public void setPlugType(Integer plugType) {
        this.plugType = plugType;
    }

    public String getPlugUrl() {
        return plugUrl;
    }

    public void setPlugUrl(String plugUrl) {
        this.plugUrl = plugUrl;
    }

    public String getPlugName() {
        return plugName;
    }

    public void setPlugName(String plugName) {
        this.plugName = plugName;
    }

}
