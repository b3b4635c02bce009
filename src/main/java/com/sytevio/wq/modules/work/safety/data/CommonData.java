/*
 * Plain holder pairing a title with an integer type and an optional string-to-string map, plus
 * four add-prefixed fields that no constructor fills and that are reached only through their
 * setters.
 */
package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.data.BaseData;

import java.util.Map;

/**
 * 通用类型
 *
 */
public class CommonData extends BaseData {

    //标题
    private String title;
    //标识
    private int itype;
    //键值对
    private Map<String, String> businessMap;
    /**
     * Stays 0 until setAddItype is called; the three add-prefixed strings below it likewise stay
     * null until their setters run.
     */
    private int addItype;
    private String addBusinessKey;
    private String addbBusinessValue;
    private String addBusinessName;

    public CommonData() {
    }

    /**
     * Leaves businessMap null, so callers of getBusinessMap must handle a missing map.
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

    /**
     * Keeps the caller's map reference as given, with no copy, so later changes to that map show
     * through getBusinessMap.
     */
    public void setBusinessMap(Map<String, String> businessMap) {
        this.businessMap = businessMap;
    }

    public int getAddItype() {
        return addItype;
    }

    public void setAddItype(int addItype) {
        this.addItype = addItype;
    }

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
