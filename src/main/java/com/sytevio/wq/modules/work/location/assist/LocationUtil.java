package com.sytevio.wq.modules.work.location.assist;

import android.content.Context;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.work.punch.data.NoPositionMan;

import java.util.List;

/**
 * 自动定位: 收到定位请求时定位一次并上报 (AUTOMATIC_POSITION_PUNCH); 开启自动定位而当天还没上报过时补报;
 * 管理员查看的"未返回位置的人员"缓存在本地 (NoPositionMan)。
 */
public class LocationUtil {

    private static final String KEY_LAST_POSITION = "key_last_position_day";

    private static GetMyLocation myLocation;

    /** 定位一次并上报 */
    public static void getPosition(Context ctx) {
        if (myLocation != null) {
            return;
        }
        myLocation = new GetMyLocation();
        myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {
            @Override
            public void MyLocationCallBackDo(MyLocationData mylocData, MyLocData locData) {
                myLocation.locationClientStop();
                myLocation = null;
                if (locData == null) {
                    return;
                }
                ServiceParams params = new ServiceParams(RequestType.AUTOMATIC_POSITION_PUNCH.order());
                params.put("addr", locData.getAddrStr());
                params.put("px", locData.getLatitude());
                params.put("py", locData.getLongitude());
                UserService.getDataFromServer(params, new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            WPf.getInstance().put(KEY_LAST_POSITION, TimeUtils.getDayStart());
                        }
                    }
                });
            }
        }, null, 0);
        myLocation.getMyAddr();
    }

    /** 开启了自动定位 (AUTOMATIC_POSITION_JUDGE 返回 1) 且当天尚未上报过位置时补报一次 */
    public static void lookNoPosition() {
        Long lastDay = WPf.getInstance().get(KEY_LAST_POSITION, Long.class);
        if (lastDay != null && lastDay == TimeUtils.getDayStart()) {
            return;
        }
        UserService.getDataFromServer(new ServiceParams(RequestType.AUTOMATIC_POSITION_JUDGE.order()),
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess() && "1".equals(result.getObject())) {
                            getPosition(SytevioApplication.ctx);
                        }
                    }
                });
    }

    /** 本地缓存的未返回位置的人员 */
    public static List<NoPositionMan> getNoPositonManDb() {
        return SytevioApplication.getInstance().getDbUtil().findAllByCo(NoPositionMan.class);
    }
}
