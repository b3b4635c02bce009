// Stand-in for Baidu location's LocationClientOption: the request settings; there is no locating here, so none of them changes what is reported.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disable) {
    }

    public void setIsNeedAddress(boolean isNeed) {
    }

    public void setProdName(String prodName) {
    }
}
