/*
 * Shows a project's location on a Baidu map and lets the user save a location record for the
 * project to the server. initView reads the project id, a comma-separated address for the text
 * views and a latitude/longitude pair from the launching intent, then centres the map at zoom 16.
 * Once the map loads, setLocation recentres it and initOverlay drops a marker at the map's target,
 * remembering its screen pixel. Reverse-geocode results arrive through listener and are written
 * into locData. The banner's right button sends locData as a PmLocus string together with the
 * project id. The map view and geocoder follow the activity lifecycle and are released in
 * onDestroy.
 */
package cn.dorbetec.bgymodule.project;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.util.ConvertUtil;
import cn.dorbetec.commonmodule.data.PmLocus;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;

public class ProjectLocationActivity extends SharedDetailSecondTitleActivity {
	
    protected TextView tvCountry;
    protected TextView tvProvince;
    protected TextView tvCity;
    protected TextView tvArea;
    protected TextView tvStreet;

    private MapView mMapView;
    private LocationClient locationClient;
    private BaiduMap mBaiduMap;
    /**
     * Starting point for the map, built from the CONSTANT_ID extra with latitude first; it stays
     * null when there are no extras or fewer than two comma parts.
     */
    private LatLng mLatLng;
    String mPjid;

    
    GeoCoder mSearch;
    private LatLng markerPosition;
    /**
     * Pixel position of the marker, set by initOverlay; getTransformationPoint turns it back into
     * a coordinate for reverse geocoding and uses it as the animation anchor.
     */
    private Point mScreenCenterPoint;
    private Marker mMarkerF;
    BitmapDescriptor markerIcon;
    /**
     * Holds the reverse-geocoded country, province, city, district and coordinates; its contents
     * are what the save button sends.
     */
    private MyLocData locData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_project_location);

        initView();
        initData();
    }

    private void initView(){
        tvCountry = (TextView) this.findViewById(R.id.tvCountry);
        tvProvince = (TextView) this.findViewById(R.id.tvProvince);
        tvCity = (TextView) this.findViewById(R.id.tvCity);
        tvArea = (TextView) this.findViewById(R.id.tvArea);
        tvStreet = (TextView) this.findViewById(R.id.tvStreet);
        mMapView = (MapView) this.findViewById(R.id.bmapView);
        sharedTitleView.initTopBanner("项目地址");
        
        locData = new MyLocData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPjid = bundle.getString("CONSTANT_ID");

            // CONSTANT_DATA is read as country,province,city,district,street; with fewer than five
            // parts the text views keep their layout text.
            String[] arr = bundle.getString("CONSTANT_DATA").split(",");
            if(arr.length>=5){
                tvCountry.setText(arr[0]);
                tvProvince.setText(arr[1]);
                tvCity.setText(arr[2]);
                tvArea.setText(arr[3]);
                tvStreet.setText(arr[4]);
            }

            String[] ll = bundle.getString("CONSTANT_ID").split(",");
            if(ll.length>1){
                mLatLng = new LatLng(ConvertUtil.toDouble(ll[0]), ConvertUtil.toDouble(ll[1]));
            }
        }else{
            // Without extras, the project id comes from the app-wide worker project id and mLatLng
            // stays null.
            mPjid = ContactApplicationLogic.gWorkerPjId();
        }

        mBaiduMap = mMapView.getMap();


        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();

        // Both forward and reverse geocode results come back only through listener, so it is
        // registered before any search can be issued.
        mSearch.setOnGetGeoCodeResultListener(listener);


        //设置地图缩放级别
        MapStatus newMapStatus = new MapStatus.Builder().target(mLatLng).zoom(16).build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(newMapStatus);
        mBaiduMap.setMapStatus(msu);

        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.loc_middle);

        // The marker waits for the map to finish loading, because initOverlay reads the map's
        // current target and projection to place it and to compute the screen point.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                setLocation(mLatLng);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        // The right-hand banner button is the save action handled by onClickListener.
        ViewUtils.bindClickListenerOnViews(this,onClickListener,R.id.topbanner_button_string_right);
    }


    /**
     * Of these callbacks, only the finish callback has a body, and it returns early when no marker
     * exists yet, so panning or zooming changes no state here.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {}
        /**
         * 地图状态开始改变
         * @param reason 地图状态改变的原因
         */
        public void onMapStatusChangeStart(MapStatus status, int reason) {}
        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(final MapStatus status) {}
        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(final MapStatus status) {
            if (mMarkerF == null) {
                return;
            }
        }
    };

    //地理编码 监听器
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null or failed result is ignored, leaving the map, the marker and locData
            // unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // A successful forward geocode recentres the map and adds a marker through
            // setLocation.
            setLocation(result.getLocation());

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // Only country, province, city and district are copied from the address detail,
            // together with the result's coordinates; nothing here updates the text views.
            ReverseGeoCodeResult.AddressComponent acp = result.getAddressDetail();
            locData.setCountry(acp.countryName);
            locData.setProvinc(acp.province);
            locData.setCity(acp.city);
            locData.setDistrict(acp.district);
            locData.setLatitude(result.getLocation().latitude);
            locData.setLongitude(result.getLocation().longitude);


        }

    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.topbanner_button_string_right) {
                // The request carries the project-location order; locus is the PmLocus string
                // built from locData, and pjId is the id taken in initView.
                ServiceParams params = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_LOCATION.order());
                if (locData != null) {
                    params.put("locus", new PmLocus(locData).toString());
                    params.put("pjId", mPjid);
                }

                UserService.getDataFromServer(params, new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        // Only success gives feedback, a short toast; a failed result leaves the
                        // screen as it is.
                        if(result.isSuccess()){
                            L.toastShort("保存成功");
                        }
                    }
                });
            }
        }
    };


    private void initData(){

    }

    /**
     * Recentres on latLng at zoom 16, then calls initOverlay to add a marker at the target the map
     * now reports.
     */
    private void setLocation(LatLng latLng){
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(16)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        initOverlay();
    }



    /**
     * 初始化自定义Marker
     */
    public void initOverlay() {
        // The marker position is read back from the map status rather than taken from
        // setLocation's argument. The same point is projected to pixels and kept in
        // mScreenCenterPoint for later reverse geocoding.
        if(mBaiduMap.getMapStatus()!=null){
            markerPosition = mBaiduMap.getMapStatus().target;
            mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(markerPosition);
            MarkerOptions ooF = new MarkerOptions().position(markerPosition).icon(markerIcon).perspective(true);
            mMarkerF = (Marker) mBaiduMap.addOverlay(ooF);
        }

    }

    /**
     * Reverse-geocodes the coordinate under mScreenCenterPoint, with the result landing in locData
     * through listener, and returns a jump animation for the marker. The animation is null while
     * no screen point has been recorded.
     */
    private Animation getTransformationPoint() {
        if (mBaiduMap.getProjection() != null) {
            LatLng selectLatLng = mBaiduMap.getProjection().fromScreenLocation(mScreenCenterPoint);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(selectLatLng));

        }
        Transformation transformation = null;
        if (mScreenCenterPoint !=null) {
            @SuppressWarnings("deprecation")

            Point pointTo = new Point(mScreenCenterPoint.x, mScreenCenterPoint.y - 100);
            transformation = new Transformation(mScreenCenterPoint, pointTo, mScreenCenterPoint);
            transformation.setDuration(500);
            transformation.setRepeatMode(Animation.RepeatMode.RESTART);
            transformation.setRepeatCount(1);
        }
        return transformation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行map. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The icon is recycled and the map and geocoder are destroyed and their fields nulled.
            // Any exception during this teardown is swallowed so that the rest of destruction does
            // not abort.
            markerIcon.recycle();
            //在activity执行onDestroy时执行
            mMapView.onDestroy();
            mMapView = null;
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Each fix recentres the map and adds a marker. The location client is then stopped if it
         * is running, so further fixes do not keep moving the map.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            setLocation(latLng);

            if (locationClient.isStarted())
                locationClient.stop();
        }
    }
}
