/*
 * Shows a live camera preview through the Hik video player on a TextureView and adds snapshots, a
 * link to playback, portrait/landscape layouts and pan/tilt/zoom control sent to the server.
 * Playback is driven by the texture's surface: when it becomes available, startRealPlay binds the
 * surface and starts the stream on a worker thread, and the player's status callbacks update
 * mPlayerStatus on the UI thread. onPause and onResume call the surface callbacks directly, so
 * pausing moves a playing stream to STOPPING and resuming restarts it. Each control tap sends a
 * START request; its successful response schedules a delayed handler message that sends the
 * matching STOP.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.huawei.android.hms.agent.common.ThreadUtil;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.MonitorVideoData;
import com.sytevio.wq.modules.work.monitor.data.enums.ActionEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.CommandEnum;
import com.sytevio.wq.modules.work.monitor.util.FileUtils;
import com.sytevio.wq.modules.work.monitor.util.PlayerStatus;

import java.text.MessageFormat;

/**
 * Implements the player callback to receive stream status, and the surface listener so the
 * TextureView's surface lifecycle starts and stops the preview.
 */
public class VideoIscDetailActivity extends SharedDetailSecondTitleActivity implements HikVideoPlayerCallback, TextureView.SurfaceTextureListener {

    private final String TAG = "VideoIscDetailActivity";
    protected android.widget.ProgressBar progressBar;
    private LinearLayout linOperation;
    private TextView tvRecord, playHintText;
    /**
     * Read from the "CONSTANT_DATA" extra and replaced by an empty instance when that extra is
     * missing; it stays null only when the intent carries no extras.
     */
    private MonitorVideoData mCameraData;
    private HikVideoPlayer mPlayer;
    /**
     * screenW and screenH are captured once in initView, in the orientation the activity was
     * created in, and are reused to size rlView on every rotation.
     */
    private int screenW;
    private int screenH;
    private int stateBarH;
    /**
     * Natural height of the video area, measured before the first layout; it restores the portrait
     * height after leaving landscape.
     */
    private int rlHeiht;//rl视频窗口的高度
    private TextureView textureView;
    private RelativeLayout rlView;
    /**
     * Set true on the first SUCCESS status and cleared in onStop. It decides whether surface
     * availability goes through initData or through the restart-from-STOPPING branch.
     */
    private boolean isInitPlayback;
    private boolean navigationBarShow;
    /**
     * Moves from IDLE to LOADING in startRealPlay, then to SUCCESS, FAILED or EXCEPTION from the
     * player callback, and from SUCCESS to STOPPING when the surface is destroyed or the activity
     * pauses.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    /**
     * Starts empty so that startRealPlay fails fast with a toast when no preview parameter was
     * supplied.
     */
    private String previewUrl = "";
    private ImageView imFullScreen, imFullScreenH, imSnapH, ivZoomOut, ivZoomIn, up, down, left, right,
        hIvZoomOut, hIvZoomIn, hUp, hDown, hLeft, hRight;
    private ImageView bg;
    private ConstraintLayout ctrlContainer;
    private RelativeLayout zoomContainer;
    private ImageView hBg;
    private ConstraintLayout hCtrlContainer;
    private RelativeLayout hZoomContainer;
    /**
     * Nulled in onDestroy; control()'s response handler checks for null, so a late response cannot
     * schedule a STOP after destruction.
     */
    private Handler controlHandler = null;// 云台控制
    /**
     * action, command and dealyMillis are shared by the click listener, the handler callback and
     * control(); each caller sets them immediately before calling control().
     */
    private Integer action;
    private Integer command;
    /**
     * Milliseconds between a START and its automatic STOP: 500 for zoom and 1500 for the four
     * directions.
     */
    private final Long ENLARGE = 500L;// 放大缩小延时
    private final Long DIRECTION = 1500L;// 上下左右延时
    private Long dealyMillis;
    private Integer cameraType;
    private String mPjId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_isc_preview);
        // The library is initialised before initView, which obtains the player instance from the
        // same factory.
        HikVideoPlayerFactory.initLib(null, true);
        // pctx must be set before initView, which uses it for the screen metrics and for the
        // request callbacks.
        pctx = VideoIscDetailActivity.this;
        initView();
        navigationBarShow = CommonXUtil.isNavigationBarShow(pctx);
        Log.e(TAG, "onCreate: 虚拟操作拦（home等）是否显示      " + navigationBarShow);
    }

    private void initView() {
        textureView = findViewById(R.id.textureView);
        rlView = findViewById(R.id.rlView);
        ivZoomIn = findViewById(R.id.ivZoomIn);
        ivZoomOut = findViewById(R.id.ivZoomOut);
        zoomContainer = findViewById(R.id.zoomContainer);
        ctrlContainer = findViewById(R.id.ctrlContainer);
        bg = findViewById(R.id.bg);
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        hZoomContainer = findViewById(R.id.hZoomContainer);
        hIvZoomOut = findViewById(R.id.hIvZoomOut);
        hIvZoomIn = findViewById(R.id.hIvZoomIn);
        hCtrlContainer = findViewById(R.id.hCtrlContainer);
        hBg = findViewById(R.id.hBg);
        hUp = findViewById(R.id.hUp);
        hDown = findViewById(R.id.hDown);
        hLeft = findViewById(R.id.hLeft);
        hRight = findViewById(R.id.hRight);
        playHintText = findViewById(R.id.result_hint_text);
        imFullScreenH = findViewById(R.id.imFullScreenH);
        imSnapH = findViewById(R.id.imSnapH);
        imFullScreen = findViewById(R.id.imFullScreen);
        linOperation = findViewById(R.id.linOperation);
        progressBar = findViewById(R.id.progress_bar);
        textureView.setSurfaceTextureListener(this);

        DisplayMetrics dm = CommonXUtil.getScreenPixels(pctx);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
        getStateBar();
        // An UNSPECIFIED spec lets rlView report its content height before any layout pass has
        // run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rlView.measure(w, h);
        rlHeiht = rlView.getMeasuredHeight();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCameraData = (MonitorVideoData) extras.getSerializable("CONSTANT_DATA");
            if (mCameraData == null) {
                mCameraData = new MonitorVideoData();
            }
            cameraType = mCameraData.getCameraType();

            previewUrl = mCameraData.getPreviewParam();
            // In project mode mPjId is never set and stays null, so playback() passes null under
            // "CONSTANT_ID".
            if (!ContactApplicationLogic.isProjectMode()) {
                mPjId = extras.getString("CONSTANT_ID");
            }
            // The title uses the camera name, so with an empty fallback MonitorVideoData it shows
            // whatever getCameraName returns for that instance.
            sharedTitleView.initTopBanner(String.format("视频监控-%s", mCameraData.getCameraName()));
        }

        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();


        if (controlHandler == null) {
            // Each delayed message re-sends control() as a STOP for the command carried in
            // msg.arg1. msg.what is only logged.
            controlHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Log.e(TAG, "callbackHandler msg.what:" + msg.what);
                    // Every message becomes a STOP. Only START responses post messages, so each
                    // tap produces exactly one STOP.
                    action = ActionEnum.STOP.getType();
                    command = msg.arg1;
                    control();
                    return false;
                }
            });
        }
        // One listener serves the portrait controls and their landscape "h" counterparts; the
        // tvRecord branch in the listener does nothing.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvRecord, R.id.imFullScreen, R.id.imSnap, R.id.imFullScreenH,
                R.id.imSnapH, R.id.ivPlayback, R.id.ivZoomOut, R.id.ivZoomIn, R.id.up, R.id.down, R.id.left, R.id.right,
                R.id.hIvZoomOut, R.id.hIvZoomIn, R.id.hUp, R.id.hDown, R.id.hLeft, R.id.hRight);
        // Applies the control layout for the starting orientation; onConfigurationChanged repeats
        // this after each rotation.
        controlShow();
    }

    //根据摄像机类型显示控制按钮：2（云台）显示方向和缩放按钮，其他类型禁用
    private void controlShow() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (2 == cameraType) {//云台
            //竖屏显示小按钮，横屏显示大按钮
            up.setVisibility(View.VISIBLE);
            down.setVisibility(View.VISIBLE);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            bg.setImageResource(R.drawable.ic_video_monitor_ctl_bg);

            // In portrait, the small zoom buttons are the only zoom controls; landscape adds the
            // larger ones in the h containers.
            ivZoomOut.setClickable(true);
            ivZoomIn.setClickable(true);

            if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏显示大云台大缩放
                hZoomContainer.setVisibility(View.VISIBLE);
                hCtrlContainer.setVisibility(View.VISIBLE);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏显示小云台小缩放
                hZoomContainer.setVisibility(View.GONE);
                hCtrlContainer.setVisibility(View.GONE);
                // The icons are assigned crosswise (icon_zoomin on ivZoomOut), in line with the
                // click listener, where ivZoomOut sends ZOOM_IN.
                ivZoomOut.setImageResource(R.drawable.icon_zoomin);
                ivZoomIn.setImageResource(R.drawable.icon_zoomout);

            }
        } else {
            up.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);

            // For a camera without pan/tilt, the large controls are hidden in both orientations,
            // so landscape shows no control buttons at all.
            hZoomContainer.setVisibility(View.GONE);
            hCtrlContainer.setVisibility(View.GONE);
            bg.setImageResource(R.drawable.control_disabled);

            ivZoomOut.setClickable(false);
            ivZoomIn.setClickable(false);

            if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏显示不可用的小缩放
                ivZoomOut.setImageResource(R.drawable.icon_zoomin_disabled);
                ivZoomIn.setImageResource(R.drawable.icon_zoomout_disabled);
            }
        }
    }

    /**
     * Requests the orientation opposite to the current one; neither branch runs when the
     * orientation is undefined.
     */
    private void fullscreen() {
        if (pctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (pctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The branches below read the activity's resources after super has run, rather than
        // newConfig.
        super.onConfigurationChanged(newConfig);
        // 切换到横屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏actionbar和statusbar
            sharedTitleView.getRlBanner().setVisibility(View.GONE);
            Log.e(TAG, "onConfigurationChanged: 虚拟操作拦（home等）是否显示      " + navigationBarShow);
            // navigationBarShow was read in onCreate and is not refreshed here.
            CommonXUtil.hideStatusbar(pctx, navigationBarShow);
            imFullScreen.setVisibility(View.GONE);
            linOperation.setVisibility(View.GONE);
            imFullScreenH.setVisibility(View.VISIBLE);
            imSnapH.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlView.getLayoutParams();
            // The video area fills the rotated screen: with portrait metrics of 1080×1920 and a 72
            // px status bar, it becomes 1992 px wide and 1080 px high.
            layoutParams1.width = screenH + stateBarH;
            layoutParams1.height = screenW;
            rlView.setLayoutParams(layoutParams1);
        }

        //切换为竖屏
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //显示actionbar和statusbar
            sharedTitleView.getRlBanner().setVisibility(View.VISIBLE);
            CommonXUtil.showStatusbar(pctx);
            imFullScreen.setVisibility(View.VISIBLE);
            linOperation.setVisibility(View.VISIBLE);
            imFullScreenH.setVisibility(View.GONE);
            imSnapH.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rlView.getLayoutParams();
            layoutParams2.width = screenW;
            layoutParams2.height = rlHeiht;
            rlView.setLayoutParams(layoutParams2);
        }
        // Re-runs the camera-type visibility rules, because the large controls depend on the new
        // orientation.
        controlShow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (null != mCameraData) {
            if (!isInitPlayback) {
                initData();
            } else {
                //从播放回放返回
                if (mPlayerStatus == PlayerStatus.STOPPING) {
                    // 开始播放
                    startRealPlay(textureView.getSurfaceTexture());
                    Log.d(TAG, "onSurfaceTextureAvailable: startRealPlay");
                }
            }
        }
    }

    private void control() {
        // Builds one control request: the camera's uuid, the action and command chosen by the
        // caller, and a fixed speed of 45.
        PjIdBaseParam baseParam = new PjIdBaseParam(ConstructionRequestType.VIDEO_ISC_PREVIEW.order());
        baseParam.put("deviceVideoUuid", mCameraData.getCameraUuid());

        baseParam.put("action", action);
        baseParam.put("command", command);
        baseParam.put("speed", 45);//速度
        // The shared fields are copied so the response uses the values from this request, even if
        // another tap or a handler message changes them before the server answers.
        final Integer sentAction = action;
        final Integer sentCommand = command;
        final Long sentDelay = dealyMillis;
        UserService.getDataFromServer(true,
                baseParam, new ServiceRequester(pctx) {
                    @Override
                    public void onResult(ResultEx result) {
                        // Only a START response schedules the follow-up STOP. For example, tapping
                        // up sends START with UP, and 1500 ms after the reply the handler sends
                        // STOP with UP.
                        if (sentAction == ActionEnum.START.getType() && controlHandler != null) {
                            //开始则延时停止
                            Message message = Message.obtain();
                            message.what = 101;
                            // The handler sets action and command before control() runs.
                            message.arg1 = sentCommand;
                            controlHandler.sendMessageDelayed(message, sentDelay);
                        }
                    }

                    @Override
                    public void onError(Integer ret) {
                        super.onError(ret);
                    }
                });
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 停止播放，释放资源
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
            Log.d(TAG, "onSurfaceTextureDestroyed: stopPlay");

        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 截图 点击事件
     */
    private void snap() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            L.toastShort("没有视频在播放");
            return;
        }
        String capturePath = FileUtils.getCaptureImagePath(this);
        boolean bSuccess = mPlayer.capturePicture(capturePath);
        if (bSuccess) {
            L.toastShort("图片存储位置：" + capturePath);
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // Prevents a second start when the surface callback repeats while a stream is already
        // playing.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            return;
        }
        // 开始播放
        startRealPlay(textureView.getSurfaceTexture());

    }

    /**
     * Runs on a worker thread. A false return from startRealPlay is reported as a FAILED status
     * with the player's last error, so the UI handles it like an asynchronous failure.
     */
    Runnable realPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // 开始播放视频
            if (!mPlayer.startRealPlay(previewUrl, VideoIscDetailActivity.this)) {
                onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, mPlayer.getLastError());
            }
        }
    };

    /**
     * LOADING is set and the spinner shown before the stream starts. The surface is bound again on
     * every start because the player was stopped when the surface was last destroyed.
     */
    private void startRealPlay(SurfaceTexture surfaceTexture) {
        mPlayerStatus = PlayerStatus.LOADING;
        progressBar.setVisibility(View.VISIBLE);
        playHintText.setVisibility(View.GONE);
        // 重新设置SurfaceTexture (从onPause状态返回时)
        mPlayer.setSurfaceTexture(surfaceTexture);

        // With no preview URL, the state becomes FAILED without any worker task; a toast reports
        // it, and the hint text stays hidden.
        if (!StringUtil.isNotEmpty(previewUrl)) {
            L.toastShort(R.string.Video_get_message_fail);
            progressBar.setVisibility(View.GONE);
            mPlayerStatus = PlayerStatus.FAILED;
        } else {
            ThreadUtil.INST.excute(realPlayRunnable);//在子线程中开始预览
        }
    }

    @Override
    @WorkerThread
    public void onPlayerStatus(@NonNull final Status status, final int error) {
        // The callback can arrive on a player or worker thread, so every view and state change is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                switch (status) {
                    case SUCCESS:
                        // Marks that playback has succeeded, so later surface availability uses
                        // the STOPPING restart path instead of initData.
                        isInitPlayback = true;
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        playHintText.setVisibility(View.GONE);
                        textureView.setKeepScreenOn(true);
                        break;
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        playHintText.setVisibility(View.VISIBLE);
                        // The error code is shown in hexadecimal: 23 appears as "17", and -1
                        // appears as "ffffffff".
                        playHintText.setText(MessageFormat.format("预览失败，错误码：{0}",
                                Integer.toHexString(error)));

                        break;
                    case EXCEPTION:
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        // The stream is stopped here. Because the state becomes EXCEPTION rather
                        // than SUCCESS, onSurfaceTextureDestroyed will not stop it a second time.
                        mPlayer.stopPlay();
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}",
                                Integer.toHexString(error)));
                        break;
                    default:
                        break;
                }
            }
        });

    }


    private void playback() {
        if (mCameraData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("monitortitle", mCameraData.getCameraName());
            bundle.putBoolean("getRootNode", true);
            // Playback receives getDeviceVideoUuid, while the pan/tilt requests use getCameraUuid.
            bundle.putString("CONSTANT_DATA", mCameraData.getDeviceVideoUuid());
            bundle.putString("CONSTANT_ID", mPjId);
            startToActivity(VideoIscPlaybackActivity.class, bundle);
        } else
            L.toastShort("回放资源正在初始化~");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared so the next surface availability goes through initData, which restarts any
        // stream that is not SUCCESS.
        isInitPlayback = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果还没进行过初始化，说明还没进行过视频切换的初始化播放回放处理，所以这里还需要进行横屏的设置
        if (!isInitPlayback) {
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                CommonXUtil.hideStatusbar(pctx, navigationBarShow);
            }
        }

        // When the surface already exists, the TextureView may not report it again, so the
        // availability handler is called directly to restart playback.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onResume: onSurfaceTextureAvailable");
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling the destroy handler directly stops a playing stream and marks it STOPPING, while
        // the texture itself stays alive.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onPause: onSurfaceTextureDestroyed");
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    private void getStateBar() {
        // Stays 0 when the system has no "status_bar_height" dimension; landscape then sizes the
        // video area to screenH only.
        stateBarH = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            stateBarH = getResources().getDimensionPixelSize(resourceId);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each control branch sets action, command and delay, then sends the request. The
            // portrait and landscape buttons for the same movement share one branch.
            if (view.getId() == R.id.tvRecord) {

            } else if (view.getId() == R.id.imFullScreen || view.getId() == R.id.imFullScreenH) {//切换全屏
                fullscreen();
            } else if (view.getId() == R.id.imSnap || view.getId() == R.id.imSnapH) {
                snap();
            } else if (view.getId() == R.id.ivPlayback) {//回放视频
                playback();
            } else if (view.getId() == R.id.ivZoomOut || view.getId() == R.id.hIvZoomOut) {//缩小
                action = ActionEnum.START.getType();
                command = CommandEnum.ZOOM_IN.getType();
                dealyMillis = ENLARGE;
                control();
            } else if (view.getId() == R.id.ivZoomIn || view.getId() == R.id.hIvZoomIn) {//放大
                action = ActionEnum.START.getType();
                command = CommandEnum.ZOOM_OUT.getType();
                dealyMillis = ENLARGE;
                control();
            } else if (view.getId() == R.id.up || view.getId() == R.id.hUp) {//上
                action = ActionEnum.START.getType();
                command = CommandEnum.UP.getType();
                dealyMillis = DIRECTION;
                control();
            } else if (view.getId() == R.id.down || view.getId() == R.id.hDown) {//下
                action = ActionEnum.START.getType();
                command = CommandEnum.DOWN.getType();
                dealyMillis = DIRECTION;
                control();
            } else if (view.getId() == R.id.left || view.getId() == R.id.hLeft) {//左
                action = ActionEnum.START.getType();
                command = CommandEnum.LEFT.getType();
                dealyMillis = DIRECTION;
                control();
            } else if (view.getId() == R.id.right || view.getId() == R.id.hRight) {//右
                action = ActionEnum.START.getType();
                command = CommandEnum.RIGHT.getType();
                dealyMillis = DIRECTION;
                control();
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Back in landscape rotates to portrait instead of leaving. super is not called
                // for Back, so the default back handling never runs.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            } else
                finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending STOP messages. Nulling the handler makes control()'s response handler
        // skip scheduling for replies that arrive late.
        controlHandler.removeCallbacksAndMessages(null);
        controlHandler = null;
    }
}
