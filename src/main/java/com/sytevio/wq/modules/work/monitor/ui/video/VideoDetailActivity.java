/*
 * Shows a live camera stream with pan, tilt and zoom controls, snapshots, fullscreen switching and
 * links to the recording and playback screens. onCreate builds the views from the intent's
 * MonitorVideoData. initData then asks the server for the device info, reads a sysCode attribute
 * from the returned XML, wraps it in a SubResourceNodeBean and calls startCamera. startCamera runs
 * VMSNetSDK.startLiveOpt on a new Looper thread, and the SDK callbacks post results to MyHandler,
 * which shows toasts or updates the talk flag. Control taps and touches set mPtzCommand and send
 * START or STOP through handleCommond, and every SDK call here targets window 1.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dorbetec.commonmodule.util.XmlParseUtiles;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.FileUtils;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.MonitorVideoData;
import com.sytevio.wq.modules.work.monitor.view.CustomSurfaceView;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

/**
 * 视频监控详情页
 */
public class VideoDetailActivity extends SharedDetailSecondTitleActivity implements SurfaceHolder.Callback {

    /**
     * Read from the "CONSTANT_DATA" extra in initView; when the bundle exists but lacks that
     * extra, an empty MonitorVideoData is used so the getters in the title, request and click
     * handlers have an object to call.
     */
    private MonitorVideoData mCameraData;
    private CustomSurfaceView mSurfaceView = null;
    /**
     * Passed unchanged to startLiveOpt; nothing in this class assigns it again.
     */
    private int mStreamType = 1; // 码流类型
    /**
     * Built in the initData response callback and null until then, so before that startCamera can
     * only report failure and playback shows a waiting toast.
     */
    private SubResourceNodeBean mCamera = null; // 预览设备
    /**
     * Shared by startLiveOpt, captureLiveOpt, sendPTZCtrlCommand and getLiveCameraInfo;
     * surfaceDestroyed stops window 1 by literal, so the two must stay equal.
     */
    private int PLAY_WINDOW_ONE = 1; // 预览窗口ID
    /**
     * Created lazily in the initData callback and then reused; startCamera posts its failure
     * message only when it already exists.
     */
    private Handler mHandler = null;
    /**
     * Written by the camera thread under the activity lock and quit by the next startCamera or by
     * onDestroy.
     */
    private Looper mCameraLooper = null; // 当前预览线程的Looper
    /**
     * Marks the newest camera thread; a thread that finds another value here when it starts
     * returns without starting the stream.
     */
    private Thread mCameraThread = null; // 当前预览线程
    private boolean mIsAudioOpen; // 音频
    /**
     * Changed only by MyHandler on the talk success, failure and close messages.
     */
    private boolean mIsTalkOpen; // 对讲
    private String mPjId;
    /**
     * Message codes handled by MyHandler; the startLiveOpt callbacks post the first two.
     */
    private static final int GET_CAMERA_INFO_SUCCESS = 1;
    private static final int GET_CAMERA_INFO_FAILURE = 2;
    private static final int OPEN_TALK_FAILURE = 3;
    private static final int OPEN_TALK_SUCCESS = 4;
    private static final int CLOSE_TALK_SUCCESS = 5;
    /**
     * Last command code chosen by a click or a zoom touch; handleCommond reads it for both START
     * and STOP, so a STOP always repeats the most recently chosen code.
     */
    private int mPtzCommand;
    private RecordInfo mRecordInfo;
    /**
     * The "sysCode" attribute parsed from the device-info XML; empty until the server answers.
     */
    private String sysCode = "";

    private ImageView ivZoomIn, ivZoomOut, up, down, left, right, bg;
    private RelativeLayout zoomContainer;
    private ConstraintLayout ctrlContainer;


    private int channelNo;
    private int talkChannels;
    private String channelNoTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_video_detail);
        pctx = this;
        initView();
        initData();
    }

    /**
     * Also runs again after each configuration change, so it must look up every view fresh and
     * re-register the surface callback on the new SurfaceView.
     */
    private void initView() {
        mSurfaceView = (CustomSurfaceView) findViewById(R.id.surfaceView);
        mSurfaceView.getHolder().addCallback(this);
        ivZoomIn = (ImageView) findViewById(R.id.ivZoomIn);
        ivZoomOut = (ImageView) findViewById(R.id.ivZoomOut);
        zoomContainer = (RelativeLayout) findViewById(R.id.zoomContainer);
        ctrlContainer = (ConstraintLayout) findViewById(R.id.ctrlContainer);
        bg = (ImageView) findViewById(R.id.bg);
        up = (ImageView) findViewById(R.id.up);
        down = (ImageView) findViewById(R.id.down);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        ivZoomIn.setOnTouchListener(onTouchListener);
        ivZoomOut.setOnTouchListener(onTouchListener);
        // Reading the extras, choosing the control icons and setting the title happen only when
        // the intent carries extras; the click listeners are bound either way.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mCameraData = (MonitorVideoData) bundle.getSerializable("CONSTANT_DATA");
            if (null == mCameraData) {
                mCameraData = new MonitorVideoData();
            }

            Configuration mConfiguration = this.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
    // Camera type 2 shows the direction arrows, the control background and enabled zoom icons; any
    // other type hides the arrows and uses disabled icons. Orientation then picks the zoom
    // drawables, and in landscape a camera of another type has no zoom buttons at all.
    if (mCameraData.getCameraType() == 2) {
        zoomContainer.setVisibility(View.VISIBLE);
        ctrlContainer.setVisibility(View.VISIBLE);
        up.setVisibility(View.VISIBLE);
        down.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        bg.setImageResource(R.drawable.ic_video_monitor_ctl_bg);
        ivZoomOut.setVisibility(View.VISIBLE);
        ivZoomIn.setVisibility(View.VISIBLE);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            ivZoomOut.setImageResource(R.drawable.ic_video_monitor_zoom_out);
            ivZoomIn.setImageResource(R.drawable.ic_video_monitor_zoom_in);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            ivZoomOut.setImageResource(R.drawable.icon_zoomin);
            ivZoomIn.setImageResource(R.drawable.icon_zoomout);
        }

    } else {
        up.setVisibility(View.GONE);
        down.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        bg.setImageResource(R.drawable.control_disabled);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            ivZoomOut.setVisibility(View.GONE);
            ivZoomIn.setVisibility(View.GONE);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            ivZoomOut.setVisibility(View.VISIBLE);
            ivZoomIn.setVisibility(View.VISIBLE);
            ivZoomOut.setImageResource(R.drawable.icon_zoomin_disabled);
            ivZoomIn.setImageResource(R.drawable.icon_zoomout_disabled);

        }
    }
    // Outside project mode the project id comes from "CONSTANT_ID"; in project mode mPjId stays
    // null and the device-info request carries that null.
    if (!ContactApplicationLogic.isProjectMode()) {
        mPjId = bundle.getString("CONSTANT_ID");
    }
    sharedTitleView.initTopBanner(String.format("视频监控-%s", mCameraData.getCameraName()));

        }
        // The arrows, record, fullscreen, snapshot and playback views share onClickListener; the
        // zoom buttons use onTouchListener so that pressing starts a zoom and releasing stops it.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.up, R.id.right, R.id.down, R.id.left, R.id.tvRecord,
                R.id.imFullScreen, R.id.imSnap, R.id.ivPlayback);
    }


    //响应切换横竖屏事件
    private void fullscreen() {
        // Requests the orientation opposite to the current one. Going to landscape also hides the
        // status bar, but the second setSystemUiVisibility call replaces those flags with
        // HIDE_NAVIGATION alone.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换成横屏
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换成竖屏
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }


    private void snap() {
        // 截图文件名只生成一次，保证提示的路径与实际文件一致
        String fileName = "Picture" + System.currentTimeMillis() + ".jpg";
        // Captures the current frame of window 1 into the picture directory under fileName; the
        // returned code alone decides which feedback follows.
        int opt = VMSNetSDK.getInstance().captureLiveOpt(PLAY_WINDOW_ONE,
                FileUtils.getPictureDirPath().getAbsolutePath(),
                fileName);
        // Only the four listed codes give feedback; any other return value ends the method without
        // a toast.
        switch (opt) {
            case 1004:
                L.toastShort(R.string.sd_card_fail);
                break;
            case 1005:
                L.toastShort(R.string.sd_card_not_enough);
                break;
            case 1006:
                L.toastShort(R.string.capture_fail);
                break;
            case 1007:
                // Rebuilt from the same directory and fileName given to the capture, so it reads
                // like <picture dir>/Picture<millis>.jpg.
                String path = FileUtils.getPictureDirPath().getAbsolutePath() + "/" + fileName;
                try {
                    // Failures while adding the image to the media store are printed and ignored,
                    // so the scan broadcast and path toast still follow.
                    MediaStore.Images.Media.insertImage(pctx.getContentResolver(), path,
                            fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + path)));

                L.toastShort("图片存储位置：" + path);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs from onCreate and again on every configuration change, each time sending a new
     * device-info request for the camera UUID and project id.
     */
    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_DEVICE_INFO.order());

        params.put("deviceVideoUuid", mCameraData.getCameraUuid());
        params.put("pjId", mPjId);

        L.e("MONITOR_VIDEO_DEVICE_INFO  41   pjId           " + mPjId);

        UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {

            @Override
            public void onResult(ResultEx result) {
                try {
                    if (StringUtil.isNotEmpty(result.getDataObjectStr())) {

                    }
                    else {
                        L.toastShort(R.string.Video_get_message_fail);
                    }

                    // Parsed and used whether or not the data string was empty; the "camera"
                    // node's "sysCode" attribute becomes the only server-derived value in the node
                    // below.
                    sysCode = XmlParseUtiles.getXmlNodeAttribute(result.getDataObjectStr(), "camera", "sysCode");

                    mCamera = new SubResourceNodeBean();
                    // The rest of the node's fields are fixed literals; sysCode is what
                    // startLiveOpt later receives through mCamera.getSysCode().
                    mCamera.setUserCapability("1,2,4,8,16,32,64,128");
                    mCamera.setSysCode(sysCode);// 设置唯一标识
                    mCamera.setPid("2");
                    mCamera.setName("IPdome");
                    mCamera.setIsOnline(1);// 设置在线状态
                    mCamera.setId(80);// 设置ID
                    mCamera.setNodeType(3);
                    mCamera.setGroupId(0);
                    mCamera.setState(0);
                    mCamera.setCameraTotal(0);
                    mCamera.setCameraOnline(0);

                    // The handler is created once and kept, so later responses reuse the same one.
                    if (mHandler == null) {
                        mHandler = new MyHandler(VideoDetailActivity.this);
                    }

                    // Playback on first load begins here; when onResume runs before this response,
                    // mCamera and mHandler are still null and its startCamera call does nothing.
                    startCamera();
                } catch (Exception e) {


                }

            }
        });

    }


    //视频播放方向换向
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Replacing the content view drops the old views, so initView below must look everything
        // up again and initData must fetch the device info and start the stream anew.
        super.setContentView(R.layout.monitor_video_detail);//切换视图
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Landscape goes fullscreen and hides the title banner; portrait keeps the status bar and
        // shows the banner, the same flags onResume applies.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);

            sharedTitleView.getRlBanner().setVisibility(View.GONE);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            sharedTitleView.getRlBanner().setVisibility(View.VISIBLE);
        }


        initView();
        initData();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Record opens VideoCatchActivity with the device video UUID, the camera name and the
            // project id.
            if (v.getId() == R.id.tvRecord) {
                Bundle bundle = new Bundle();
                bundle.putString("CONSTANT_ID", mCameraData.getDeviceVideoUuid());
                bundle.putString("CONSTANT_DATA", mCameraData.getCameraName());
                bundle.putString("pjId", mPjId);
                startToActivity(VideoCatchActivity.class, bundle);
            } else {
                // 云台控制命令
                if (v.getId() == R.id.up) {
                    // Each arrow sets its own command value (up 21, right 24, down 22, left 23);
                    // fullscreen, snapshot and playback return early so no command is sent for
                    // them.
                    mPtzCommand = 21;
                } else if (v.getId() == R.id.right) {
                    mPtzCommand = 24;
                } else if (v.getId() == R.id.down) {
                    mPtzCommand = 22;
                } else if (v.getId() == R.id.left) {
                    mPtzCommand = 23;
                } else if (v.getId() == R.id.imFullScreen) {
                    fullscreen();
                    return;
                } else if (v.getId() == R.id.imSnap) {
                    snap();
                    return;
                } else if (v.getId() == R.id.ivPlayback) {
                    playback();
                    return;
                }
                // A tap is a one-second pulse: tapping up sends START with 21, then a Handler on
                // the current thread sends STOP 1000 ms later with whatever mPtzCommand holds at
                // that moment.
                handleCommond(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        handleCommond(false);
                    }
                }, 1000);
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 变焦命令
                    if (id == R.id.ivZoomIn) {
                        // ivZoomIn sets 12, and any other view gets 11, which here can only be
                        // ivZoomOut because only these two views use this listener.
                        mPtzCommand = 12;
                    } else {
                        mPtzCommand = 11;

                    }
                    handleCommond(true);

                    break;
                }
                // Releasing the button sends STOP with the code chosen on ACTION_DOWN.
                case MotionEvent.ACTION_UP: {
                    handleCommond(false);
                    break;
                }
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    /**
     * Static with a weak reference so queued messages don't keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<VideoDetailActivity> mActivityReference;

        MyHandler(VideoDetailActivity activity) {
            mActivityReference = new WeakReference<VideoDetailActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final VideoDetailActivity activity = mActivityReference.get();
            if (activity != null) {

                switch (msg.what) {

                    case GET_CAMERA_INFO_SUCCESS:
                        L.toastShort(R.string.rtsp_success);
                        break;
                    case GET_CAMERA_INFO_FAILURE:
                        L.toastShort(R.string.rtsp_fail);
                        break;
                    case OPEN_TALK_SUCCESS:
                        activity.mIsTalkOpen = true;
                        break;
                    case OPEN_TALK_FAILURE:
                        activity.mIsTalkOpen = false;
                        break;
                    case CLOSE_TALK_SUCCESS:
                        activity.mIsTalkOpen = false;
                        break;

                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the live stream in window 1, the same window startLiveOpt plays into.
        VMSNetSDK.getInstance().stopLiveOpt(1);

    }


    /**
     * Synchronized on the activity, the same lock the new thread takes for its check, so the
     * thread and Looper fields are always replaced together.
     */
    private synchronized void startCamera() {

        // Without a camera node only a failure toast is posted, and only if the handler already
        // exists.
        if (mCamera == null) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(GET_CAMERA_INFO_FAILURE);
            }
        } else {
            // The stream is started on a new thread that prepares its own Looper and then loops.
            // That thread keeps running to process messages posted to it until the next start or
            // onDestroy quits its Looper; one that a later start replaced before it began ends.
            if (mCameraLooper != null) {
                mCameraLooper.quit();
                mCameraLooper = null;
            }
            mCameraThread = new Thread() {
                public void run() {
                    Looper.prepare();
                    synchronized (VideoDetailActivity.this) {
                        if (mCameraThread != this) {
                            return;
                        }
                        mCameraLooper = Looper.myLooper();
                    }
                    // The callbacks below post through mHandler, which initData creates before it
                    // calls startCamera.
                    VMSNetSDK.getInstance().startLiveOpt(PLAY_WINDOW_ONE,
                            mCamera.getSysCode(),
                            mSurfaceView,
                            mStreamType,
                            new OnVMSNetSDKBusiness() {
                                @Override
                                public void onFailure() {
                                    mHandler.sendEmptyMessage(GET_CAMERA_INFO_FAILURE);
                                }

                                @Override
                                public void onSuccess(Object arg0) {
                                    mHandler.sendEmptyMessage(GET_CAMERA_INFO_SUCCESS);
                                    CNetSDKLog.info("获取监控点详情成功： "+VMSNetSDK.getInstance().getLiveCameraInfo(PLAY_WINDOW_ONE).toString());

                                }
                            });
                    Looper.loop();
                }
            };
            mCameraThread.start();

        }
    }


    private void playback() {

        // Playback receives the SDK camera node itself, so it is only possible once the initData
        // response has built mCamera.
        if (mCamera != null) {
            Bundle bundle = new Bundle();
            bundle.putString("monitortitle", mCameraData.getCameraName());
            bundle.putBoolean("getRootNode", true);
            bundle.putSerializable("CONSTANT_DATA", mCamera);
            startToActivity(VideoPlaybackActivity.class, bundle);
        } else {

            L.toastShort("回放资源正在初始化~");
        }
    }


    private void handleCommond(boolean isStart) {
        String ptzCommand = isStart ? "START" : "STOP";
        // Sends mPtzCommand to window 1 as START or STOP with the fixed value 256; the empty
        // callbacks mean success and failure both go unreported.
        VMSNetSDK.getInstance().sendPTZCtrlCommand(PLAY_WINDOW_ONE, true,ptzCommand, mPtzCommand, 256,
                new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the orientation-dependent system UI flags and banner visibility on every
        // resume, then restarts the stream; once mCamera is set, this quits the previous camera
        // thread's Looper and starts a new thread.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);

            sharedTitleView.getRlBanner().setVisibility(View.GONE);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags |= 0x00001000;    //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            sharedTitleView.getRlBanner().setVisibility(View.VISIBLE);
        }
        startCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the same lock startCamera uses, quits the running thread's Looper and clears
        // mCameraThread, so a thread that has not yet reached its check returns without starting
        // the stream.
        synchronized (this) {
            if (mCameraLooper != null) {
                mCameraLooper.quit();
            }
            mCameraThread = null;
        }
    }
}
