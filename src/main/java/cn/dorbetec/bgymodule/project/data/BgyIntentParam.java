/*
 * Holds the parameters passed to a page: a type code, one request key and value, top and bottom
 * title texts with their colours, the keys naming which field each title displays, and a page enum
 * value. It only stores values. The constructors set the type code and optionally the request
 * pair, and everything else is filled through setters.
 */
package cn.dorbetec.bgymodule.project.data;

import com.sytevio.wq.data.BaseData;

public class BgyIntentParam extends BaseData {

    private Integer itype;                      // 类型
    private String name;                        // 名字
    private String titleTop;                    // 顶部标题
    private String titleBottom;                    // 底部标题
    private int titleTopColor;                    // 顶部标题颜色
    private int titleBottomColor;                    // 底部标题颜色
    private String reqKey; //请求参数
    private String reqValue; //请求值
    /**
     * pageEnum is a plain int, so an unset page reads as 0.
     */
    private int pageEnum;
    private String topKey; //顶部标题展示key
    /**
     * bottomKey starts as "value" while topKey starts as null, so only the bottom title has a
     * display key unless topKey is set.
     */
    private String bottomKey = "value"; //底部标题展示key
    public String getTopKey() {
        return topKey;
    }

    public void setTopKey(String topKey) {
        this.topKey = topKey;
    }

    public String getBottomKey() {
        return bottomKey;
    }

    public void setBottomKey(String bottomKey) {
        this.bottomKey = bottomKey;
    }

    public BgyIntentParam() {
        super();
    }

    public BgyIntentParam(Integer itype) {
        super();
        this.itype = itype;
    }

    /**
     * Sets itype with a single request pair; titles, colours, topKey and pageEnum keep their
     * defaults of null or 0, and bottomKey stays "value".
     */
    public BgyIntentParam(Integer itype, String reqKey, String reqValue) {
        super();
        this.itype = itype;
        this.reqKey = reqKey;
        this.reqValue = reqValue;
    }

    


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public String getTitleBottom() {
        return titleBottom;
    }

    public void setTitleBottom(String titleBottom) {
        this.titleBottom = titleBottom;
    }

    public Integer getItype() {
        return itype;
    }

    public void setItype(Integer itype) {
        this.itype = itype;
    }

    public String getReqKey() {
        return reqKey;
    }

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public String getReqValue() {
        return reqValue;
    }

    public void setReqValue(String reqValue) {
        this.reqValue = reqValue;
    }

    public int getTitleBottomColor() {
        return titleBottomColor;
    }

    public void setTitleBottomColor(int titleBottomColor) {
        this.titleBottomColor = titleBottomColor;
    }

    public int getTitleTopColor() {
        return titleTopColor;
    }

    public void setTitleTopColor(int titleTopColor) {
        this.titleTopColor = titleTopColor;
    }

    public int getPageEnum() {
        return pageEnum;
    }

    public void setPageEnum(int pageEnum) {
        this.pageEnum = pageEnum;
    }
}
