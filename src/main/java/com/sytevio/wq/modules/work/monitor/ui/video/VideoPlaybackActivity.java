/*
 * Plays back one camera's recorded video for the current day through the VMS SDK and keeps a
 * 24-hour draggable ruler in step with it. Startup runs as a chain of main-thread Handler
 * messages: camera info is fetched, then the day's record segments are queried, then playback
 * starts on a worker thread. A one-second Timer then posts UI_UPDATE so the ruler follows the
 * on-screen timestamp. Releasing a drag on the ruler turns the scroll offset into a clock time,
 * writes it into mStartTime and restarts playback from there. Portrait and landscape use separate
 * copies of the ruler, time label and controls, and the code swaps which set is visible on a
 * configuration change.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.FileUtils;
import com.hikvision.sdk.utils.SDKUtil;
import com.huawei.android.hms.agent.common.ThreadUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.RulerData;
import com.sytevio.wq.modules.work.monitor.view.CustomHorizontalScrollView;
import com.sytevio.wq.modules.work.monitor.view.CustomSurfaceView;
import com.sytevio.wq.modules.work.monitor.view.RulerUtil;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the surface callback in initView. Playback is drawn by the SDK into mSurfaceView.
 */
public class VideoPlaybackActivity extends SharedDetailSecondTitleActivity implements SurfaceHolder.Callback {

    private RelativeLayout rlPlay;

    private CustomSurfaceView mSurfaceView = null;

    private SubResourceNodeBean mCamera = null;

    /**
     * Set by the play/pause button and the handler. It picks whether the next press on the play
     * button calls pause or resume.
     */
    private boolean mIsPause;

    /**
     * Window index passed to every SDK playback call. Capture, pause, resume, stop and OSD time
     * must all use this same index.
     */
    private int PLAY_WINDOW_ONE = 1;

    private Handler mHandler = null;

    private CameraInfo mCameraInfo;

    private RecordInfo mRecordInfo;

    private RecordSegment mRecordSegment;

    /**
     * Base instant for turning the OSD time into a ruler offset in handlePlayProgress. It is
     * today's midnight unless a cascaded camera's first segment replaces it.
     */
    private Calendar mFirstStartTime;

    /**
     * Start and end handed to the SDK on each playback start. A ruler release overwrites
     * mStartTime, and the end is reset to today's 23:59:59.
     */
    private Calendar mStartTime;

    private Calendar mEndTime;

    /**
     * Taken from the first entries SDKUtil returns for mCameraInfo. Both are passed unchanged to
     * the segment query.
     */
    private int mStorageType;

    private String mGuid;

    private Calendar queryStartTime;

    private Calendar queryEndTime;

    private Dialog dialog;

    private ImageView imPlay;

    private ImageView imFullScreen;

    private ImageView imSnap;

    private TextView tvTime;

    private View vProgress;

    private View v1;

    private View vLeftdeviation;

    private View vRightdeviation;

    private LinearLayout linScale;

    private CustomHorizontalScrollView hsRuler;

    private RelativeLayout rlProgress;

    private View vCursorH;

    private TextView tvTimeH;

    private CustomHorizontalScrollView hsRulerH;

    private TextView tvFullScreen;

    private DisplayMetrics screenPixels;

    private View vBackground;

    private View vScale;

    private int screenW;

    private int screenH;

    private boolean navigationBarShow;

    /**
     * Latest ruler scroll offset in pixels, shared by the scroll and touch listeners. It is
     * replaced by downX when the scroll goes past progressw.
     */
    private float currentSCrollX;

    /**
     * Scroll offset saved on ACTION_DOWN. It is used as a fallback when the user drags beyond the
     * elapsed part of the day.
     */
    private float downX;

    /**
     * Ruler width in pixels that corresponds to the time already elapsed today, as computed in
     * initDeviation.
     */
    private int progressw;

    private boolean isGlide;

    private RelativeLayout rlPlayleft;

    private TextView tvCurrentTime;

    private ImageView imPlayCenter;

    /**
     * Natural height of the player area, measured once in portrait. It is restored when the screen
     * goes back to portrait.
     */
    private int viewH;

    private String monitorTitle;

    private String mPjId;

    /**
     * Gate read by the timer thread. It is false while a finger is down on the ruler, so playback
     * progress does not scroll the ruler under the user.
     */
    private boolean isUpdate;

    /**
     * True only for the first start from initData. onResume checks it so playback is not restarted
     * twice; onStop clears it, so later resumes restart playback.
     */
    private boolean isInitPlayback;

    private View vLeftdeviationH;

    private Timer mUpdateTimer = null;

    private TimerTask mUpdateTimerTask = null;

    public static final int UI_UPDATE = 10;

    /**
     * Orientation saved in onStop and compared with 2 (landscape) in onResume. Until the first
     * onStop, it holds a value that matches no orientation.
     */
    private int screenDirection = -66;

    /**
     * The what codes that MyHandler dispatches on. SDK callbacks and the timer thread never touch
     * views directly; they post one of these codes.
     */
    private static final int GET_CAMERA_INFO_SUCCESS = 1;

    private static final int GET_CAMERA_INFO_FAILURE = 2;

    private static final int QUERY_SUCCESS = 6;

    private static final int QUERY_FAILURE = 7;

    public static final int START_SUCCESS = 8;

    public static final int START_FAILURE = 9;

    public static final int PLAYBACK_END = 11;

    public static final int QUERY_PROGRESS_CHANGE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_video_playback);
        pctx = this;
        // initView must run first, because it reads the camera from the intent extras and initData
        // immediately starts fetching that camera's info.
        initView();
        initData();
    }

    private void initView() {
        findViews();
        // RulerUtil keeps static layout values (deviation, horizontalLine, totalRuler) that
        // initDeviation overwrites for this screen size before the scale views are built.
        RulerUtil.clean();
        Calendar startCalendar = Calendar.getInstance();
        int startYear = startCalendar.get(Calendar.YEAR);
        int month = startCalendar.get(Calendar.MONTH) + 1;
        int dayofMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
        String currentTime1 = getcurrentTime(month);
        String currentTime2 = getcurrentTime(dayofMonth);
        // Both time labels start at today's midnight. getcurrentTime zero-pads month and day, so
        // March 5 shows as 03-05.
        tvTime.setText(startYear + "-" + currentTime1 + "-" + currentTime2 + " " + "00:00:00");
        tvTimeH.setText(startYear + "-" + currentTime1 + "-" + currentTime2 + " " + "00:00:00");
        tvCurrentTime.setText("00:00");
        initProgressView();
        mSurfaceView = (CustomSurfaceView) super.findViewById(R.id.surfaceView);
        mSurfaceView.getHolder().addCallback(this);
        DisplayMetrics pixels = CommonXUtil.getScreenPixels(pctx);
        screenW = pixels.widthPixels;
        screenH = pixels.heightPixels;
        // Measuring with UNSPECIFIED specs gives the layout's natural height before the first
        // layout pass. That value is saved in viewH for portrait restores.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rlPlay.measure(widthSpec, heightSpec);
        viewH = rlPlay.getMeasuredHeight();
        navigationBarShow = CommonXUtil.isNavigationBarShow(pctx);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mCamera = (SubResourceNodeBean) extras.getSerializable("CONSTANT_DATA");
            monitorTitle = extras.getString("monitortitle");
            // The project id extra is read only outside project mode. Otherwise mPjId stays null.
            if (!ContactApplicationLogic.isProjectMode()) {
                mPjId = extras.getString("CONSTANT_ID");
            }
            if (!TextUtils.isEmpty(monitorTitle)) {
                sharedTitleView.initTopBanner(String.format("视频监控-%s", monitorTitle));
            }
        }

        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.imPlay, R.id.imPlayCenter, R.id.imSnap,
                R.id.imFullScreen, R.id.imSnapH, R.id.imFullScreenH);
    }

    private void findViews() {
        rlPlay = (RelativeLayout) findViewById(R.id.rlPlay);
        imPlay = (ImageView) findViewById(R.id.imPlay);
        imPlayCenter = (ImageView) findViewById(R.id.imPlayCenter);
        imFullScreen = (ImageView) findViewById(R.id.imFullScreen);
        tvFullScreen = (TextView) findViewById(R.id.tvFullScreen);
        imSnap = (ImageView) findViewById(R.id.imSnap);
        tvTime = (TextView) findViewById(R.id.tvTime);
        vProgress = findViewById(R.id.vProgress);
        v1 = findViewById(R.id.v1);
        vLeftdeviation = findViewById(R.id.vLeftdeviation);
        vRightdeviation = findViewById(R.id.vRightdeviation);
        linScale = (LinearLayout) findViewById(R.id.linScale);
        hsRuler = (CustomHorizontalScrollView) findViewById(R.id.hsRuler);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        vCursorH = findViewById(R.id.vCursorH);
        tvTimeH = (TextView) findViewById(R.id.tvTimeH);
        vBackground = findViewById(R.id.vBackground);
        vScale = findViewById(R.id.vScale);
        vLeftdeviationH = findViewById(R.id.vLeftdeviationH);
        hsRulerH = (CustomHorizontalScrollView) findViewById(R.id.hsRulerH);
        rlPlayleft = (RelativeLayout) findViewById(R.id.rlPlayleft);
        tvCurrentTime = (TextView) findViewById(R.id.tvCurrentTime);
    }

    /**
     * Shared by both rulers. Any scroll, whether from a drag or from handlePlayProgress, refreshes
     * the time labels.
     */
    View.OnScrollChangeListener scrollChangeListener = new View.OnScrollChangeListener() {

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            currentSCrollX = scrollX;
            // An offset past progressw would mean a time later than now today. The label falls
            // back to the time at touch-down instead.
            if (currentSCrollX > progressw) {
                currentSCrollX = downX;
            }
            if (currentSCrollX >= 0) {
                uPdataTime();
            }
        }
    };

    /**
     * Turns currentSCrollX into a time of day on today's date. It then writes that time to the
     * portrait and landscape labels and to the short HH:mm label.
     */
    private void uPdataTime() {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.setMaximumFractionDigits(3);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The ratio is rounded to three decimals before scaling, so label steps are 86.4 s. For
        // example, with totalRuler 6529 and scroll 3264, the ratio 0.49992 becomes 0.5, which is
        // 43200 s and gives 12:00:00.
        double x = (double) currentSCrollX / RulerUtil.totalRuler;
        String format = df.format(x);
        long ps = 0;
        if (!TextUtils.isEmpty(format)) {
            ps = (long) (Double.valueOf(format) * (24 * 60 * 60));
        }
        // The modulo wraps a full-length ratio of 1.0 (86400 s) back to 00:00:00.
        ps = ps % (24 * 60 * 60);
        long h = ps / (60 * 60);
        ps = ps % (60 * 60);
        long min = ps / 60;
        ps = ps % 60;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.set(year, month, day, (int) h, (int) min, (int) ps);
        Date curDate = calendar.getTime();
        String time = formatter.format(curDate);
        tvTime.setText(time);
        tvTimeH.setText(time);
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
        String currentTime = formatter1.format(curDate);
        tvCurrentTime.setText(currentTime);
    }

    /**
     * Controls the handover between user dragging and automatic progress. Down stops the update
     * timer. Up picks the new start time and requests a restart.
     */
    View.OnTouchListener hsOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The current offset is saved here so onScrollChange can fall back to it if
                    // the drag overshoots progressw.
                    downX = currentSCrollX;
                    isGlide = false;
                    isUpdate = false;
                    stopUpdateTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    // Orientation value 2 is landscape. The status bar is hidden again after a
                    // touch there.
                    if (getResources().getConfiguration().orientation == 2) {
                        CommonXUtil.hideStatusbar(pctx, navigationBarShow);
                    }
                    isGlide = false;
                    isUpdate = true;
                    if (currentSCrollX >= 0) {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        df.setMaximumFractionDigits(3);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double x = (double) currentSCrollX / RulerUtil.totalRuler;
                        String format = df.format(x);
                        long ps = 0;
                        if (!TextUtils.isEmpty(format)) {
                            ps = (long) (Double.valueOf(format) * (24 * 60 * 60));
                        }
                        ps = ps % (24 * 60 * 60);
                        long h = ps / (60 * 60);
                        ps = ps % (60 * 60);
                        long min = ps / 60;
                        ps = ps % 60;
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Uses the same three-decimal conversion as uPdataTime. Playback is then
                        // asked to run from the chosen time to today's 23:59:59, and the restart
                        // goes through the handler on the main thread.
                        mStartTime.set(year, month, day, (int) h, (int) min, (int) ps);
                        mEndTime.set(year, month, day, 23, 59, 59);
                        mHandler.sendEmptyMessage(QUERY_PROGRESS_CHANGE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    isGlide = true;
                    break;
            }

            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return false;
        }
    };

    /**
     * Sizes the ruler from the screen width. Each hour gets two units of width/8, and vProgress
     * and vScale are set to the elapsed part of the day.
     */
    private void initDeviation() {
        screenPixels = CommonXUtil.getScreenPixels(pctx);
        RulerUtil.deviation = screenPixels.widthPixels / 8;
        RulerUtil.horizontalLine = screenPixels.widthPixels / 8;
        // For a 1080-pixel-wide screen, deviation is 135 and totalRuler is 135*2*24+49 = 6529.
        RulerUtil.totalRuler = (screenPixels.widthPixels / 8) * 2 * 24 + 49;
        RelativeLayout.LayoutParams deviationLp = (RelativeLayout.LayoutParams) v1.getLayoutParams();
        deviationLp.width = RulerUtil.deviation;
        v1.setLayoutParams(deviationLp);
        // The padding views take half the screen width minus one deviation. On a 1080-pixel screen
        // that is 540-135 = 405 px.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(screenPixels.widthPixels / 2
                - RulerUtil.deviation, CommonXUtil.dip2px(50));
        vLeftdeviation.setLayoutParams(leftParams);
        vRightdeviation.setLayoutParams(leftParams);
        // Seconds since RulerUtil.getinitialTime() become a fraction of a day and then a pixel
        // width. If that call returns today's midnight, then at 06:00 the fraction is 0.25 and
        // progressw is 1632 for totalRuler 6529.
        long l1 = RulerUtil.getinitialTime().getTimeInMillis();
        long l2 = Calendar.getInstance().getTimeInMillis();
        long l3 = l2 - l1;
        l3 = l3 / 1000;
        double x = l3 / (double) (24 * 60 * 60);
        double v = x * RulerUtil.totalRuler;
        int w = (int) v;
        progressw = w;
        RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) vProgress.getLayoutParams();
        progressLp.width = w;
        vProgress.setLayoutParams(progressLp);
        RelativeLayout.LayoutParams backgroundLp = (RelativeLayout.LayoutParams) vBackground.getLayoutParams();
        backgroundLp.width = (int) RulerUtil.totalRuler;
        vBackground.setLayoutParams(backgroundLp);
        RelativeLayout.LayoutParams scaleLp = (RelativeLayout.LayoutParams) vScale.getLayoutParams();
        scaleLp.width = w;
        vScale.setLayoutParams(scaleLp);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23 onward, so the annotation marks this
     * method as targeting that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initProgressView() {
        hsRuler.setOnScrollChangeListener(scrollChangeListener);
        hsRuler.setOnTouchListener(hsOnTouchListener);
        hsRulerH.setOnScrollChangeListener(scrollChangeListener);
        hsRulerH.setOnTouchListener(hsOnTouchListener);
        initDeviation();
        // Builds 25 hour marks, 00:00 through 24. The first mark hides its left part, and the last
        // is labelled 23:59 and hides its right parts, so the ruler has no outer edges.
        for (int i = 0; i < 25; i++) {
            RulerData rulerData = new RulerData();
            String time;
            if (i < 10) {
                time = "0" + String.valueOf(i) + ":00";
            } else {
                time = String.valueOf(i) + ":00";
            }
            rulerData.setTime(time);
            rulerData.setLeftVIiShow(false);
            rulerData.setLeftHisShow(true);
            rulerData.setRightHisShow(true);
            rulerData.setRightVisShow(true);
            if (i == 0) {
                rulerData.setLeftHisShow(false);
            }
            if (i == 24) {
                rulerData.setTime("23:59");
                rulerData.setRightHisShow(false);
                rulerData.setRightVisShow(false);
            }
            View view = RulerUtil.createScale(pctx, rulerData, i);
            linScale.addView(view);
        }
    }

    /**
     * Zero-pads to two digits. For example, 7 gives "07" and 12 stays "12".
     */
    public String getcurrentTime(int sg) {
        String currentTime;
        if (sg < 10) {
            currentTime = "0" + sg;
        } else {
            currentTime = String.valueOf(sg);
        }
        return currentTime;
    }

    /**
     * Only requests the opposite orientation. All the layout changes happen in
     * onConfigurationChanged.
     */
    private void fullscreen() {
        if (pctx.getResources().getConfiguration().orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (pctx.getResources().getConfiguration().orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Saves the current playback frame to the SDK's picture directory under a name based on the
     * current time in milliseconds.
     */
    private void snap() {
        String fileName = "Picture" + System.currentTimeMillis() + ".jpg";
        int capturePlaybackOpt = VMSNetSDK.getInstance().capturePlaybackOpt(PLAY_WINDOW_ONE,
                 FileUtils.getPictureDirPath()
                        .getAbsolutePath(), fileName);
        // The return codes 1005, 1006 and 1008 each show an error toast. Code 1009 takes the path
        // that files the picture. Any other code is ignored.
        switch (capturePlaybackOpt) {
            case 1005:
                L.toastShort(R.string.sd_card_fail);
                break;
            case 1006:
                L.toastShort(R.string.sd_card_not_enough);
                break;
            case 1008:
                L.toastShort(R.string.capture_fail);
                break;
            case 1009:
                // The picture is inserted into MediaStore, and a scan broadcast for the picture
                // directory is sent. A failed insert is only printed, and the scan and the toast
                // still happen.
                String path = FileUtils.getPictureDirPath().getAbsolutePath() + "/" + fileName;
                try {
                    MediaStore.Images.Media.insertImage(pctx.getContentResolver(),
                            path, fileName, null);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + FileUtils.getPictureDirPath())));
                L.toastShort("图片存储位置：" + path);
                break;

            default:
                break;
        }
    }

    /**
     * A single listener serves both orientation sets of buttons. Portrait and landscape ids map to
     * the same actions.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imFullScreen || v.getId() == R.id.imFullScreenH) {
                fullscreen();
            } else if (v.getId() == R.id.imSnap || v.getId() == R.id.imSnapH) {
                snap();
            } else if (v.getId() == R.id.imPlay || v.getId() == R.id.imPlayCenter) {
                // Pausing also stops the update timer, so the ruler freezes. Resuming restarts the
                // timer.
                if (!mIsPause) {
                    boolean pausePlayBackOpt = VMSNetSDK.getInstance().pausePlayBackOpt(PLAY_WINDOW_ONE);
                    if (pausePlayBackOpt) {
                        imPlay.setImageResource(R.drawable.icon_bofang3x);
                        imPlayCenter.setVisibility(View.VISIBLE);
                        imPlayCenter.setImageResource(R.drawable.icon_bofang3x);
                        mIsPause = true;
                        stopUpdateTimer();
                    } else {
                        L.e("暂停回放失败");
                        imPlay.setImageResource(R.drawable.icon_stop);
                        imPlayCenter.setVisibility(View.GONE);
                        mIsPause = false;
                    }
                } else {
                    boolean resumePlayBackOpt = VMSNetSDK.getInstance().resumePlayBackOpt(PLAY_WINDOW_ONE);
                    if (resumePlayBackOpt) {
                        imPlay.setImageResource(R.drawable.icon_stop);
                        imPlayCenter.setVisibility(View.GONE);
                        mIsPause = false;
                        startUpdateTimer();
                    } else {
                        L.e("开启回放失败");
                        imPlay.setImageResource(R.drawable.icon_bofang3x);
                        imPlayCenter.setVisibility(View.VISIBLE);
                        imPlayCenter.setImageResource(R.drawable.icon_bofang3x);
                        mIsPause = true;

                    }
                }
            }
        }
    };

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The Handler is created here on the main thread, so every message it handles runs on the UI
     * thread. The start and end default to the whole of today, 00:00:00.000 to 23:59:59.
     */
    private void initData() {
        mHandler = new MyHandler(this);

        Calendar start = Calendar.getInstance();
        int year = start.get(Calendar.YEAR);
        int month = start.get(Calendar.MONTH);
        int day = start.get(Calendar.DAY_OF_MONTH);
        mFirstStartTime = Calendar.getInstance();
        mStartTime = Calendar.getInstance();
        mEndTime = Calendar.getInstance();
        mFirstStartTime.set(year, month, day, 0, 0, 0);
        mFirstStartTime.set(Calendar.MILLISECOND, 0);
        mStartTime.set(year, month, day, 0, 0, 0);
        mStartTime.set(Calendar.MILLISECOND, 0);
        mEndTime.set(year, month, day, 23, 59, 59);
        // Marks this start as the first one, so the onResume that follows onCreate does not queue
        // a second playback start.
        isInitPlayback = true;
        startCamera();
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive. A
     * message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<VideoPlaybackActivity> mActivityReference;

        MyHandler(VideoPlaybackActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            final VideoPlaybackActivity activity = mActivityReference.get();
            if (null != activity) {
                switch (msg.what) {
                    case GET_CAMERA_INFO_SUCCESS:
                        // Only the first storage type and GUID are used. With no storage type, the
                        // chain goes straight to QUERY_FAILURE.
                        int[] mRecordPos = SDKUtil.processStorageType(activity.mCameraInfo);
                        String[] mGuids = SDKUtil.processGuid(activity.mCameraInfo);
                        if (null != mRecordPos && mRecordPos.length > 0) {
                            activity.mStorageType = mRecordPos[0];
                        }
                        if (null != mGuids && mGuids.length > 0) {
                            activity.mGuid = mGuids[0];
                        }
                        if (null != mRecordPos && mRecordPos.length > 0) {
                            activity.queryRecordSegment();
                        } else {
                            sendEmptyMessage(QUERY_FAILURE);
                        }
                        break;
                    case GET_CAMERA_INFO_FAILURE:
                        L.toastShort("获取监控点信息失败");
                        activity.dialogDismiss(activity);

                        break;
                    // Sent after a ruler release or on resume. The current playback and timer are
                    // stopped before a new start with the updated mStartTime.
                    case QUERY_PROGRESS_CHANGE:
                        if (activity.getResources().getConfiguration().orientation == 2) {
                            CommonXUtil.hideStatusbar(activity.pctx, activity.navigationBarShow);
                        }
                        VMSNetSDK.getInstance().stopPlayBackOpt(activity.PLAY_WINDOW_ONE);
                        activity.stopUpdateTimer();
                        activity.startPlayBackOpt();
                        break;
                    // The first query's outcome colours the elapsed-time bars: the title colour on
                    // success, the other colour on failure. isFirstquery then stops later queries
                    // from recolouring them.
                    case QUERY_SUCCESS:
                        if (activity.isFirstquery) {
                            activity.vProgress.setBackgroundColor(activity.getResources().getColor(R.color.wq_title_bg));
                            activity.vScale.setBackgroundColor(activity.getResources().getColor(R.color.wq_title_bg));
                        }
                        activity.isFirstquery = false;
                        VMSNetSDK.getInstance().stopPlayBackOpt(activity.PLAY_WINDOW_ONE);
                        activity.stopUpdateTimer();
                        activity.startPlayBackOpt();
                        break;
                    case QUERY_FAILURE:
                        L.toastShort( R.string.Video_file_query_failed);
                        activity.dialogDismiss(activity);
                        if (activity.isFirstquery) {
                            activity.vProgress.setBackgroundColor(activity.getResources().getColor(R.color.color_black_5b383737));
                            activity.vScale.setBackgroundColor(activity.getResources().getColor(R.color.color_black_5b383737));
                        }
                        activity.isFirstquery = false;
                        break;
                    // Playback is running. isUpdate is turned back on and the timer starts polling
                    // the OSD time.
                    case START_SUCCESS:
                        if (activity.getResources().getConfiguration().orientation == 2) {
                            CommonXUtil.hideStatusbar(activity.pctx, activity.navigationBarShow);
                        }
                        activity.mIsPause = false;
                        activity.isUpdate = true;
                        activity.imPlay.setImageResource(R.drawable.icon_stop);
                        activity.imPlayCenter.setVisibility(View.GONE);
                        activity.startUpdateTimer();
                        activity.dialogDismiss(activity);
                        break;
                    // mRecordInfo is missing or the SDK start failed. The dialog is dismissed, and
                    // the play icons are left as they were.
                    case START_FAILURE:
                        activity.mIsPause = false;
                        L.toastShort("开启回放失败");
                        if (activity.getResources().getConfiguration().orientation == 2) {
                            CommonXUtil.hideStatusbar(activity.pctx, activity.navigationBarShow);
                        }
                        activity.dialogDismiss(activity);
                        break;
                    case UI_UPDATE:
                        activity.updateRemotePlayUI();
                        break;
                    // Sent when the SDK reports status 256. The RTSP session and playback are
                    // stopped, and playback restarts with the same mStartTime and mEndTime, so it
                    // plays again from that point.
                    case PLAYBACK_END:
                        activity.mIsPause = false;
                        L.toastShort(R.string.playback_end);
                        RtspClient.getInstance().stopRtspProc(activity.PLAY_WINDOW_ONE);
                        activity.dialogDismiss(activity);
                        if (activity.getResources().getConfiguration().orientation == 2) {
                            CommonXUtil.hideStatusbar(activity.pctx, activity.navigationBarShow);
                        }
                        VMSNetSDK.getInstance().stopPlayBackOpt(activity.PLAY_WINDOW_ONE);
                        activity.stopUpdateTimer();
                        activity.startPlayBackOpt();

                        break;
                }
            }
        }

    }

    /**
     * Takes the activity as a parameter so the static handler can call it. It does nothing when no
     * dialog exists or the dialog is hidden.
     */
    private void dialogDismiss(VideoPlaybackActivity activity) {
        if (null != activity.dialog && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * In landscape, Back only returns to portrait. Otherwise it finishes the activity. In both
     * cases super is not called for Back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == 2) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 还原成竖屏
            } else {
                this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps between the portrait control set (rlProgress, hsRuler, imSnap, imFullScreen) and the
     * landscape one (the H views).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == 2) {
            sharedTitleView.getRlBanner().setVisibility(View.GONE);
            CommonXUtil.hideStatusbar(pctx, navigationBarShow);
            rlProgress.setVisibility(View.GONE);
            imSnap.setVisibility(View.GONE);
            ViewUtils.showViews(pctx, R.id.imFullScreenH, R.id.imSnapH);
            vCursorH.setVisibility(View.VISIBLE);
            tvFullScreen.setVisibility(View.VISIBLE);
            hsRulerH.setVisibility(View.VISIBLE);
            tvCurrentTime.setVisibility(View.VISIBLE);
            vCursorH.setVisibility(View.VISIBLE);
            tvTimeH.setVisibility(View.VISIBLE);
            imFullScreen.setVisibility(View.GONE);
            // screenPixels was read in portrait, so heightPixels is the long side, and half of it
            // is the landscape centre. For example, with 1920 px and a 200-pixel rlPlayleft, the
            // left pad is 760.
            int w = screenPixels.heightPixels / 2;
            int width = 0;
            int height = 0;
            int widthSpec = 0;
            int heightSpec = 0;
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            rlPlayleft.measure(widthSpec, heightSpec);
            int measuredWidth = rlPlayleft.getMeasuredWidth();
            RelativeLayout.LayoutParams deviationLps = (RelativeLayout.LayoutParams) vLeftdeviationH.getLayoutParams();
            deviationLps.width = w - measuredWidth;
            vLeftdeviationH.setLayoutParams(deviationLps);

            //画面横屏
            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            ViewGroup.LayoutParams rlParams = rlPlay.getLayoutParams();
            // screenW and screenH were captured in portrait, so swapping them fills the landscape
            // screen.
            rlParams.width = params.width = screenH;
            rlParams.height = params.height = screenW;
            rlPlay.setLayoutParams(rlParams);
            mSurfaceView.setLayoutParams(params);
        } else if (this.getResources().getConfiguration().orientation == 1) {
            //画面竖屏mSurfaceView
            sharedTitleView.getRlBanner().setVisibility(View.VISIBLE);
            CommonXUtil.showStatusbar(pctx);
            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            ViewGroup.LayoutParams rlParams = rlPlay.getLayoutParams();
            //设定固定宽高使其竖屏显示
            rlParams.width = params.width = screenW;
            // Restores the full width and the natural height measured in initView.
            rlParams.height = params.height = viewH;
            rlPlay.setLayoutParams(rlParams);
            mSurfaceView.setLayoutParams(params);
            rlProgress.setVisibility(View.VISIBLE);
            ViewUtils.showViews(pctx, R.id.imSnap);
            ViewUtils.hideViews(pctx, R.id.imFullScreenH, R.id.imSnapH);
            vCursorH.setVisibility(View.GONE);
            tvFullScreen.setVisibility(View.GONE);
            hsRulerH.setVisibility(View.GONE);
            tvCurrentTime.setVisibility(View.GONE);
            vCursorH.setVisibility(View.GONE);
            tvTimeH.setVisibility(View.GONE);
            imFullScreen.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        boolean valid = holder.getSurface().isValid();
        L.e("surface   有效的" + valid);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean stopLiveResult = VMSNetSDK.getInstance().stopLiveOpt(1);
        if (stopLiveResult) {
            L.e("surface   停止成功");
        }
    }

    /**
     * Only after an onStop: the landscape status bar is hidden again if the activity was stopped
     * in landscape, and playback restarts from mStartTime through QUERY_PROGRESS_CHANGE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInitPlayback) {
            getResources().getConfiguration();
            if (screenDirection == 2) {
                CommonXUtil.hideStatusbar(pctx, navigationBarShow);
            }
            mHandler.sendEmptyMessage(QUERY_PROGRESS_CHANGE);
        }
    }

    /**
     * Records the orientation and clears isInitPlayback, so the next onResume restarts playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Configuration mConfiguration = this.getResources().getConfiguration();
        screenDirection = mConfiguration.orientation;
        isInitPlayback = false;
        VMSNetSDK.getInstance().stopPlayBackOpt(PLAY_WINDOW_ONE);
        stopUpdateTimer();
    }

    @Override
    protected void onDestroy() {
        // The timer and the playback thread's Looper are both stopped, so neither keeps running
        // after the activity is gone.
        stopUpdateTimer();
        quitPlayBackLooper();
        super.onDestroy();
    }

    /**
     * Without a camera in the extras, the chain ends at GET_CAMERA_INFO_FAILURE. Otherwise a
     * non-cancelable loading dialog stays up until a later step dismisses it.
     */
    private void startCamera() {
        if (null == mCamera) {
            mHandler.sendEmptyMessage(GET_CAMERA_INFO_FAILURE);
        } else {
            if (null == mHandler) {
                mHandler = new MyHandler(this);
            }
            if (null == dialog) {
                dialog = DialogUtil.commonLoadingDialog(pctx, "");
            }
            dialog.setCancelable(false);
            dialog.show();
            getCameraInfo();
        }
    }

    private void getCameraInfo() {
        // The SDK answers through a callback. Each result is posted to mHandler, so the next step
        // runs on the main thread.
        VMSNetSDK.getInstance().getPlayBackCameraInfo(PLAY_WINDOW_ONE, mCamera.getSysCode(), new OnVMSNetSDKBusiness() {

            @Override
            public void onFailure() {
                mHandler.sendEmptyMessage(GET_CAMERA_INFO_FAILURE);
            }

            @Override
            public void onSuccess(Object msg) {
                if (msg instanceof CameraInfo) {
                    mCameraInfo = (CameraInfo) msg;
                    mHandler.sendEmptyMessage(GET_CAMERA_INFO_SUCCESS);
                }
            }
        });
    }

    /**
     * True until the first segment query finishes, whether it succeeds or fails.
     */
    private boolean isFirstquery = true;

    private void queryRecordSegment() {
        if (null == mCameraInfo) {
            mHandler.sendEmptyMessage(QUERY_FAILURE);
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            queryStartTime = Calendar.getInstance();
            queryEndTime = Calendar.getInstance();
            // The query always covers today from 00:00:00.000 to 23:59:59, whatever time was
            // picked on the ruler.
            queryStartTime.set(year, month, day, 0, 0, 0);
            queryStartTime.set(Calendar.MILLISECOND, 0);
            queryEndTime.set(year, month, day, 23, 59, 59);

            dialogShow();
            VMSNetSDK.getInstance().queryRecordSegment(PLAY_WINDOW_ONE, mCameraInfo, queryStartTime, queryEndTime,
                    mStorageType, mGuid, new OnVMSNetSDKBusiness() {

                        @Override
                        public void onFailure() {
                            mHandler.sendEmptyMessage(QUERY_FAILURE);
                        }

                        @Override
                        public void onSuccess(Object msg) {
                            if (msg instanceof RecordInfo) {
                                mRecordInfo = (RecordInfo) msg;
                                // Only the first segment is used. Its own begin and end replace
                                // the playback window only for a cascaded camera, one with cascade
                                // flag 1.
                                if (null != mRecordInfo.getSegmentList() && mRecordInfo.getSegmentList().size() > 0) {
                                    mRecordSegment = mRecordInfo.getSegmentList().get(0);
                                    if (1 == mCameraInfo.getCascadeFlag()) {
                                        mEndTime = SDKUtil.convertTimeString(mRecordSegment.getEndTime());
                                        mStartTime = SDKUtil.convertTimeString(mRecordSegment.getBeginTime());
                                        // mFirstStartTime is a separate copy, so a later
                                        // mStartTime.set() from a ruler drag does not move the
                                        // base that handlePlayProgress measures progress from.
                                        mFirstStartTime = (Calendar) mStartTime.clone();
                                    }
                                    // 获取回放成功,根据片段刷新相关组件状态
                                    mHandler.sendEmptyMessage(QUERY_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(QUERY_FAILURE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Each start runs on a new thread. Any previous playback thread's Looper is quit first, so the
     * old thread can end.
     */
    private void startPlayBackOpt() {
        if (null == mRecordInfo) {// 没有片段
            mHandler.sendEmptyMessage(START_FAILURE);
        } else {
            dialogShow();
            quitPlayBackLooper();
            new Thread(playBackRunnable).start();
        }
    }

    /**
     * volatile because the playback thread writes it and the main thread reads and quits it.
     */
    private volatile Looper mPlayBackLooper;

    /**
     * Reads the field into a local once, so the null check and quit() act on the same Looper.
     */
    private void quitPlayBackLooper() {
        Looper looper = mPlayBackLooper;
        if (null != looper) {
            looper.quit();
            mPlayBackLooper = null;
        }
    }

    /**
     * Reuses one dialog for the whole screen. It creates it on first use and reshows it if it was
     * dismissed.
     */
    private void dialogShow() {
        if (null == dialog) {
            dialog = DialogUtil.commonLoadingDialog(pctx, "");
            dialog.setCancelable(false);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 开启回放
    Runnable playBackRunnable = new Runnable() {

        @Override
        public void run() {
            // The worker thread gets its own message loop and publishes its Looper. The loop keeps
            // the thread alive after playBack returns, until quitPlayBackLooper stops it.
            Looper.prepare();
            mPlayBackLooper = Looper.myLooper();
            playBack();
            Looper.loop();
        }
    };

    // 开启回放
    private void playBack() {

        // Plays the segment list URL from mRecordInfo between mStartTime and mEndTime. Success,
        // failure and end-of-stream are all passed to the main thread as messages.
        VMSNetSDK.getInstance().startPlayBackOpt(PLAY_WINDOW_ONE, mSurfaceView, mRecordInfo.getSegmentListPlayUrl(),
                mStartTime, mEndTime, new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        mHandler.sendEmptyMessage(START_FAILURE);
                    }

                    @Override
                    public void onSuccess(Object msg) {
                        mHandler.sendEmptyMessage(START_SUCCESS);
                    }

                    @Override
                    public void onStatusCallback(int value) {
                        // Of all the status values, only 256 is acted on here.
                        if (value == 256) {
                            mHandler.sendEmptyMessage(PLAYBACK_END);
                        }
                    }
                });
    }

    /**
     * The SDK returns -1 when it has no OSD time, and then the ruler and labels are left
     * unchanged.
     */
    private void updateRemotePlayUI() {
        long time = VMSNetSDK.getInstance().getOSDTimeOpt(PLAY_WINDOW_ONE);
        if (time != -1) {
            handlePlayProgress(time);
        }
    }

    /**
     * Maps the frame's OSD time onto the ruler. Both rulers scroll, which in turn fires
     * onScrollChange.
     */
    private void handlePlayProgress(long osdTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(osdTime);
        long mLongStartTime = mFirstStartTime.getTimeInMillis();
        long mLongEndTime = mEndTime.getTimeInMillis();
        // The offset is measured from mFirstStartTime as a share of the window up to mEndTime. For
        // a midnight-to-23:59:59 window and OSD time 06:00, the share is 21600000/86399000 ≈ 0.25,
        // or about 1632 px on a 6529-pixel ruler.
        long value = osdTime - mLongStartTime;
        double d = value / (double) (mLongEndTime - mLongStartTime);
        double d1 = d * RulerUtil.totalRuler;
        int progress = (int) d1;
        hsRuler.scrollTo(progress, 0);
        hsRulerH.scrollTo(progress, 0);
        // The offset in seconds is shown as a clock time on today's date. The label equals the
        // real clock time only when mFirstStartTime is midnight.
        value = value / 1000;
        value = value % (24 * 60 * 60);
        long h = value / (60 * 60);
        value = value % (60 * 60);
        long min = value / 60;
        value = value % 60;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.set(year, month, day, (int) h, (int) min, (int) value);
        Date curDate = cal.getTime();
        String time = formatter.format(curDate);
        tvTime.setText(time);
        tvTimeH.setText(time);
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
        String currentTime = formatter1.format(curDate);
        tvCurrentTime.setText(currentTime);
    }

    /**
     * Safe to call repeatedly. Both fields are nulled, so a later start builds a fresh Timer.
     */
    private void stopUpdateTimer() {
        if (null != mUpdateTimer) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if (null != mUpdateTimerTask) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so any old one is stopped first and a new Timer and
     * task are created.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();

        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's thread. It only posts a message, and the view work happens
                // in updateRemotePlayUI on the main thread.
                if (isUpdate) {
                    mHandler.sendEmptyMessage(UI_UPDATE);
                }
            }
        };

        // First run is immediate, then once per second.
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

}
