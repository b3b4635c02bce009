package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Transient;

import java.util.List;

/**
 * 企业插件的分类
 */
public class CompanyPlugDataCategoty extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer gId;
    /** 分类编号 */
    private String categoryNo;
    private String categoryName;
    /** 排序 */
    private int orderNum;
    private String coId;
    /** 项目的插件分类才有 */
    private String pjId;
    /** 分类下的插件 */
    @Transient
    private List<CompanyPlugData> plugs;

    public Integer getgId() {
        return gId;
    }

    public void setgId(Integer gId) {
        this.gId = gId;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public List<CompanyPlugData> getPlugs() {
        return plugs;
    }

    public void setPlugs(List<CompanyPlugData> plugs) {
        this.plugs = plugs;
    }

}
