package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

/**
 * 列表的一行：标题、内容、摘要和所带的数据
 */
public class SettingRowData extends BaseData {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String title;
    private String content;
    private String summary;
    private String number;
    private BaseData data;

    public SettingRowData() {
    }

    public SettingRowData(String title) {
        this.title = title;
    }

    public SettingRowData(BaseData data) {
        this.data = data;
    }

    public SettingRowData(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public SettingRowData(Integer id, String title, BaseData data) {
        this.id = id;
        this.title = title;
        this.data = data;
    }

    public SettingRowData(String title, String content, BaseData data) {
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public BaseData getData() {
        return data;
    }

    public void setData(BaseData data) {
        this.data = data;
    }

}
