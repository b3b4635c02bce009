// Stand-in for Hikvision's VMSNetSDK: there is no platform or camera here. Log-in and every preview, PTZ and playback call go through and call back with success but no picture; captures fail, record queries find nothing, and no OSD time is known.
package com.hikvision.sdk;

import android.app.Application;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.util.ArrayList;
import java.util.Calendar;

public class VMSNetSDK {
    /** captureLiveOpt/capturePlaybackOpt answer: the picture could not be captured. */
    public static final int CAPTURE_FAIL = 1006;
    private static final VMSNetSDK INSTANCE = new VMSNetSDK();
    private final SparseArray<CameraInfo> liveCameras = new SparseArray<>();

    public static void init(Application application) {
    }

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    public void Login(String url, String userName, String password, String macAddress, OnVMSNetSDKBusiness callback) {
        callback.onSuccess(new LoginData(""));
    }

    public void startLiveOpt(int window, String sysCode, SurfaceView surfaceView, int streamType, OnVMSNetSDKBusiness callback) {
        CameraInfo camera = new CameraInfo(sysCode);
        liveCameras.put(window, camera);
        callback.onSuccess(camera);
    }

    public CameraInfo getLiveCameraInfo(int window) {
        return liveCameras.get(window);
    }

    public boolean stopLiveOpt(int window) {
        liveCameras.remove(window);
        return true;
    }

    public int captureLiveOpt(int window, String dirPath, String fileName) {
        return CAPTURE_FAIL;
    }

    public void sendPTZCtrlCommand(int window, boolean isLive, String action, int command, int speed, OnVMSNetSDKBusiness callback) {
        callback.onSuccess(null);
    }

    public void getPlayBackCameraInfo(int window, String sysCode, OnVMSNetSDKBusiness callback) {
        callback.onSuccess(new CameraInfo(sysCode));
    }

    public void queryRecordSegment(int window, CameraInfo cameraInfo, Calendar start, Calendar end, int storageType, String guid, OnVMSNetSDKBusiness callback) {
        callback.onSuccess(new RecordInfo(new ArrayList<RecordSegment>(), null));
    }

    public void startPlayBackOpt(int window, SurfaceView surfaceView, String url, Calendar start, Calendar end, OnVMSNetSDKBusiness callback) {
        callback.onSuccess(null);
    }

    public boolean pausePlayBackOpt(int window) {
        return true;
    }

    public boolean resumePlayBackOpt(int window) {
        return true;
    }

    public boolean stopPlayBackOpt(int window) {
        return true;
    }

    public int capturePlaybackOpt(int window, String dirPath, String fileName) {
        return CAPTURE_FAIL;
    }

    public long getOSDTimeOpt(int window) {
        return -1;
    }
}
