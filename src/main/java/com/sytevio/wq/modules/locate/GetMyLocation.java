package com.sytevio.wq.modules.locate;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位（百度定位）：getMyAddr 开始定位，定到后回调位置（MyLocationCallBack），再反查地址回调周边地点（MyLocationPoiCallBack）。
 * 定位失败时位置回调给 null。用完 locationClientStop。
 */
public class GetMyLocation {

    public interface MyLocationCallBack {
        void MyLocationCallBackDo(MyLocationData locationData, MyLocData locationInfo);
    }

    public interface MyLocationPoiCallBack {
        void MyLocationPoiCallBackDo(List<PosData> posDatas);
    }

    private LocationClient locationClient;
    private MyLocationCallBack callBack;
    private MyLocationPoiCallBack poiCallBack;

    public void initLocate(Context ctx, MyLocationCallBack callBack, MyLocationPoiCallBack poiCallBack) {
        initLocate(ctx, callBack, poiCallBack, 0);
    }

    /** scanSpan：连续定位的间隔毫秒，0 只定一次 */
    public void initLocate(Context ctx, MyLocationCallBack callBack, MyLocationPoiCallBack poiCallBack, int scanSpan) {
        this.callBack = callBack;
        this.poiCallBack = poiCallBack;
        // 调用方可能在设好自己的 ctx 之前调用（如 AddProjectRecord），此时用应用的 Context
        locationClient = new LocationClient(ctx != null ? ctx.getApplicationContext() : SytevioApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpan);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                receiveLocation(location);
            }
        });
    }

    private void receiveLocation(BDLocation location) {
        if (location == null || !isLocated(location.getLocType())) {
            if (callBack != null) {
                callBack.MyLocationCallBackDo(null, null);
            }
            return;
        }
        MyLocationData locationData = new MyLocationData.Builder().latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        MyLocData locData = new MyLocData(location.getLatitude(), location.getLongitude(), location.getProvince(),
                location.getCity(), null, null, null, null, null);
        if (callBack != null) {
            callBack.MyLocationCallBackDo(locationData, locData);
        }
        if (poiCallBack != null) {
            getPoiByGeoCoder(location.getLatitude(), location.getLongitude(), null, poiCallBack);
        }
    }

    public static boolean isLocated(int locType) {
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation;
    }

    /** 开始定位 */
    public void getMyAddr() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void locationClientStop() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 按坐标反查地址，回调该处地点（name 为空时用反查出的地址作名称）；查不到回调空列表
     */
    public static void getPoiByGeoCoder(final double latitude, final double longitude, final String name,
                                        final MyLocationPoiCallBack poiCallBack) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                List<PosData> posDatas = new ArrayList<PosData>();
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent addr = result.getAddressDetail();
                    String addrStr = StrUtil.notEmptyOrNull(addr.province) ? addr.province : "";
                    addrStr += (addr.city == null ? "" : addr.city) + (addr.district == null ? "" : addr.district);
                    PosData posData = new PosData();
                    posData.setX(longitude);
                    posData.setY(latitude);
                    posData.setName(StrUtil.notEmptyOrNull(name) ? name : addrStr);
                    posData.setAddr(addrStr);
                    posDatas.add(posData);
                }
                geoCoder.destroy();
                if (poiCallBack != null) {
                    poiCallBack.MyLocationPoiCallBackDo(posDatas);
                }
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }
}
