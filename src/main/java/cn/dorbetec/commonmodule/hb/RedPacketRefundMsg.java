package cn.dorbetec.commonmodule.hb;

import com.sytevio.wq.data.BaseData;

/**
 * 红包消息：type 1 红包，2 退款，3 到账
 */
public class RedPacketRefundMsg extends BaseData {

    private static final long serialVersionUID = 1L;

    private String id;
    private int type;
    private String title;
    private String content;
    private long cDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
