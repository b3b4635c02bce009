/*
 * Carries the configuration for a generic select-and-add list. It holds the list's title, itype
 * and request parameters, whether an add control is shown, and the itype and parameter key used
 * when adding an entry. CommonAddActivity reads title, addItype and addBusinessKey.
 * CommonSelectListActivity reads itype to choose the add screen.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

import java.util.Map;

public class CommonData extends BaseData {
    private String title;
    private int itype;//分类类型
    private Map<String, String> businessMap;//请求参数

    /**
     * A Boolean wrapper that defaults to true. A null can be stored through setShowAdd.
     */
    private Boolean isShowAdd = true;//是否展示加号
    //请求 新增接口的itype
    private int addItype;
    //addItype所需的几个参数
    private String addBusinessKey;
    private String addbBusinessValue;
    private String addBusinessName;

    //比如 addBusinessKey类型是投影类型，addBusinessName==投影类型,addbBusinessValue==新增的投影信息(18m)

    public CommonData() {
    }

    /**
     * Leaves businessMap null and addItype 0 until they are set.
     */
    public CommonData(String title, int itype) {
        this.title = title;
        this.itype = itype;
    }

    public CommonData(String title, int itype, Map<String, String> businessMap) {
        this.title = title;
        this.itype = itype;
        this.businessMap = businessMap;
    }

    /**
     * Getter for isShowAdd, named without the is prefix.
     */
    public Boolean getShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(Boolean showAdd) {
        isShowAdd = showAdd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public Map<String, String> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, String> businessMap) {
        this.businessMap = businessMap;
    }

    public int getAddItype() {
        return addItype;
    }

    public void setAddItype(int addItype) {
        this.addItype = addItype;
    }

    /**
     * CommonAddActivity sends the typed name under this key.
     */
    public String getAddBusinessKey() {
        return addBusinessKey;
    }

    public void setAddBusinessKey(String addBusinessKey) {
        this.addBusinessKey = addBusinessKey;
    }

    public String getAddbBusinessValue() {
        return addbBusinessValue;
    }

    public void setAddbBusinessValue(String addbBusinessValue) {
        this.addbBusinessValue = addbBusinessValue;
    }

    public String getAddBusinessName() {
        return addBusinessName;
    }

    public void setAddBusinessName(String addBusinessName) {
        this.addBusinessName = addBusinessName;
    }
}
