package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.data.BaseData;

import java.util.Map;

/**
 * 二维码页（CoQRActivity）显示的内容和取二维码的请求
 */
public class QrShowData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String content;
    private Integer reqType;
    private Map<String, String> reqValue;
    private String tip;

    public QrShowData() {
    }

    public QrShowData(String icon, String title, String content, Integer reqType, Map<String, String> reqValue) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.reqType = reqType;
        this.reqValue = reqValue;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReqType() {
        return reqType;
    }

    public void setReqType(Integer reqType) {
        this.reqType = reqType;
    }

    public Map<String, String> getReqValue() {
        return reqValue;
    }

    public void setReqValue(Map<String, String> reqValue) {
        this.reqValue = reqValue;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
