package cn.dorbetec.commonmodule.hb.notifi;

import com.sytevio.wq.data.BaseData;

/**
 * 红包退款通知
 */
public class CashPacketRemoveData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private long cDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public long getcDate() {
        return cDate;
    }

    public void setcDate(long cDate) {
        this.cDate = cDate;
    }

}
