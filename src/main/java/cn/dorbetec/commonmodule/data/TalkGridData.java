package cn.dorbetec.commonmodule.data;

import com.sytevio.wq.data.BaseData;

/**
 * 聊天输入框“更多”里的一项
 */
public class TalkGridData extends BaseData {

    private static final long serialVersionUID = 1L;

    private int icon;
    private String title;
    private AddMediaType type;

    public TalkGridData() {
    }

    public TalkGridData(AddMediaType type) {
        this.type = type;
        this.icon = type.drawId();
        this.title = type.strName();
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AddMediaType getType() {
        return type;
    }

    public void setType(AddMediaType type) {
        this.type = type;
    }

}
