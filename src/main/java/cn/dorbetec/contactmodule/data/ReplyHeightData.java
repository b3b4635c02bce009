package cn.dorbetec.contactmodule.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 回复列表高度的缓存，id 为 key|type
 */
public class ReplyHeightData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private int count;
    private int height;

    public ReplyHeightData() {
    }

    public ReplyHeightData(String key, int height, int type, int count) {
        this.id = key + "|" + type;
        this.height = height;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
