package com.sytevio.wq.modules.work.consultingproject.data.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytevio.wq.data.BaseData;

/** 金额/面积单位选项 */
public class UnitData extends BaseData implements Parcelable {

    private static final long serialVersionUID = 1L;
    private int index;
    private String unit;

    public UnitData() {
    }

    public UnitData(String unit, int index) {
        this.unit = unit;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unit);
        dest.writeInt(index);
    }

    public static final Creator<UnitData> CREATOR = new Creator<UnitData>() {
        @Override
        public UnitData createFromParcel(Parcel in) {
            return new UnitData(in.readString(), in.readInt());
        }

        @Override
        public UnitData[] newArray(int size) {
            return new UnitData[size];
        }
    };
}
