/*
 * Describes one video platform binding: platform id and name, extend and project text, unit id, a
 * bind flag and a list of DevicesBean cameras. DevicesBean implements Parcelable, so a single
 * camera can be written into an Android Parcel and rebuilt through its CREATOR.
 * VideoDeviceLineEnum maps a device's integer onlineStatus to ONLINE (1) or OFFLINE (0), each with
 * a display label.
 */
package com.sytevio.wq.modules.work.monitor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class VideoDeviceData extends BaseData {

    private String platformId;
    private String platformName;
    private String extend;
    private String projectId;
    private String unitUuid;
    /**
     * Reads false until setBind is called. The field isBind is read through isBind() and written
     * through setBind().
     */
    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * A normal field, though declared after the bind accessors. It is null until setDevices is
     * called, and the stored list is returned as-is.
     */
    private List<DevicesBean> devices;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getUnitUuid() {
        return unitUuid;
    }

    public void setUnitUuid(String unitUuid) {
        this.unitUuid = unitUuid;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public static class DevicesBean implements Parcelable {

        private int onlineStatus;
        private String deviceVideoUuid;
        private String cameraTypeName;
        private String lastOnlineTime;
        private String platformName;
        private int priority;
        /**
         * projectId is an int here, while the outer class stores projectId as a String, so moving
         * a value between them needs conversion.
         */
        private int projectId;
        private String cameraName;
        private int cameraType;

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getDeviceVideoUuid() {
            return deviceVideoUuid;
        }

        public void setDeviceVideoUuid(String deviceVideoUuid) {
            this.deviceVideoUuid = deviceVideoUuid;
        }

        public String getCameraTypeName() {
            return cameraTypeName;
        }

        public void setCameraTypeName(String cameraTypeName) {
            this.cameraTypeName = cameraTypeName;
        }

        public String getLastOnlineTime() {
            return lastOnlineTime;
        }

        public void setLastOnlineTime(String lastOnlineTime) {
            this.lastOnlineTime = lastOnlineTime;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.onlineStatus);
            dest.writeString(this.deviceVideoUuid);
            dest.writeString(this.cameraTypeName);
            dest.writeString(this.lastOnlineTime);
            dest.writeString(this.platformName);
            dest.writeInt(this.priority);
            dest.writeInt(this.projectId);
            dest.writeString(this.cameraName);
            dest.writeInt(this.cameraType);
        }

        /**
         * This no-argument constructor is needed because declaring the Parcel constructor removes
         * Java's implicit default one.
         */
        public DevicesBean() {
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them. A null String written with
         * writeString comes back as null from readString.
         */
        protected DevicesBean(Parcel in) {
            this.onlineStatus = in.readInt();
            this.deviceVideoUuid = in.readString();
            this.cameraTypeName = in.readString();
            this.lastOnlineTime = in.readString();
            this.platformName = in.readString();
            this.priority = in.readInt();
            this.projectId = in.readInt();
            this.cameraName = in.readString();
            this.cameraType = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR field by name when rebuilding a DevicesBean
         * from a Parcel. newArray creates correctly typed arrays when an array of DevicesBean is
         * read.
         */
        public static final Parcelable.Creator<DevicesBean> CREATOR = new Parcelable.Creator<DevicesBean>() {
            @Override
            public DevicesBean createFromParcel(Parcel source) {
                return new DevicesBean(source);
            }

            @Override
            public DevicesBean[] newArray(int size) {
                return new DevicesBean[size];
            }
        };
    }

    /**
     * ONLINE has code 1 and OFFLINE has code 0, declared in that order.
     */
    public enum VideoDeviceLineEnum{
        ONLINE(1,"在线"),
        OFFLINE(0,"离线");

        private int value;
        private String strName;

        private VideoDeviceLineEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Returns the constant with a matching code, so 0 gives OFFLINE. Any other code, such as
         * 2, returns null, whereas VideoMonitorDeviceTypeEnum.getVauleOf falls back to GUN
         * instead.
         */
        public static VideoDeviceLineEnum getVauleOf(int value) {
            VideoDeviceLineEnum resultInfo = null;
            for (VideoDeviceLineEnum statusInfo : VideoDeviceLineEnum.values()) {
                if (statusInfo.value() == value) {
                    resultInfo = statusInfo;
                    break;
                }
            }
            return resultInfo;
        }
    }
}
