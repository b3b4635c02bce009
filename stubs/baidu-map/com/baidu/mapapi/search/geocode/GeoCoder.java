// Stand-in for Baidu map search's GeoCoder: there is no address service here, so a reverse geocode answers at once that nothing was found at the position asked for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener != null) {
            listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, SearchResult.ERRORNO.RESULT_NOT_FOUND));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
