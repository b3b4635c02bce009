package cn.dorbetec.bgymodule.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorbetec.bgymodule.data.enums.PageEnum;

//公共页面，一个输入框的类
public class CommonInputEntity implements Parcelable {
    private String id;
    private String title;
    private String value;
    private String head;
    private String bottom;
    private String hint;
    private String msg;
    private int type;
    /**
     * Decides whether CommonInputActivity sends the value to the server or only returns to the
     * caller with RESULT_OK.
     */
    private boolean isSave = true;//是否保存,默认为true
    private boolean isNumber = false;//是不是数字，默认为false
    private boolean isFloat = false;//是不是浮点数，默认为false
    private PageEnum page;

    public CommonInputEntity() {
    }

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isNumber() {
        return isNumber;
    }

    public void setNumber(boolean number) {
        isNumber = number;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public PageEnum getPage() {
        return page;
    }

    public void setPage(PageEnum page) {
        this.page = page;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order. The Parcel constructor must read them back in
        // exactly this order and type, or every later field is shifted.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.head);
        dest.writeString(this.bottom);
        dest.writeString(this.hint);
        dest.writeString(this.msg);
        dest.writeInt(this.type);
        // Each boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFloat ? (byte) 1 : (byte) 0);
        // The enum is stored by ordinal, not by value(), and -1 marks null. For example, BUILD is
        // written as 0 even though its value() is 1.
        dest.writeInt(this.page == null ? -1 : this.page.ordinal());
    }

    protected CommonInputEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.head = in.readString();
        this.bottom = in.readString();
        this.hint = in.readString();
        this.msg = in.readString();
        this.type = in.readInt();
        this.isSave = in.readByte() != 0;
        this.isNumber = in.readByte() != 0;
        this.isFloat = in.readByte() != 0;
        int tmpPage = in.readInt();
        // The ordinal is mapped back through the current PageEnum order, so reordering the
        // constants changes what a stored number decodes to.
        this.page = tmpPage == -1 ? null : PageEnum.values()[tmpPage];
    }

    public static final Creator<CommonInputEntity> CREATOR = new Creator<CommonInputEntity>() {
        @Override
        public CommonInputEntity createFromParcel(Parcel source) {
            return new CommonInputEntity(source);
        }

        @Override
        public CommonInputEntity[] newArray(int size) {
            return new CommonInputEntity[size];
        }
    };
}
