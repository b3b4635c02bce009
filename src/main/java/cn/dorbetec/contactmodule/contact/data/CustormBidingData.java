package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

/**
 * 选项（标签 id 与显示值）
 */
public class CustormBidingData extends BaseData {

    private static final long serialVersionUID = 1L;

    private int tagId;
    private String tagValue;
    private String tagKey;
    private String type;
    private String status;

    public CustormBidingData() {
    }

    public CustormBidingData(int tagId, String tagValue, String tagKey, String type) {
        this.tagId = tagId;
        this.tagValue = tagValue;
        this.tagKey = tagKey;
        this.type = type;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
