// Stand-in for Baidu map search's GeoCoder: there is no address service here, so a reverse geocode answers at once that nothing was found at the position asked for, or the address the run gave (setRunAddress).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private static ReverseGeoCodeResult.AddressComponent runAddress;
    private OnGetGeoCoderResultListener listener;

    /** The address every reverse geocode finds; set by a test or the start command (null province: nothing is found). */
    public static void setRunAddress(String province, String city, String district) {
        if (province == null) {
            runAddress = null;
            return;
        }
        runAddress = new ReverseGeoCodeResult.AddressComponent();
        runAddress.province = province;
        runAddress.city = city;
        runAddress.district = district;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener != null) {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
                    runAddress == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR);
            if (runAddress != null) {
                result.getAddressDetail().province = runAddress.province;
                result.getAddressDetail().city = runAddress.city;
                result.getAddressDetail().district = runAddress.district;
            }
            listener.onGetReverseGeoCodeResult(result);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
