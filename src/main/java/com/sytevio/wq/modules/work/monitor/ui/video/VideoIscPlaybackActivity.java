/*
 * Plays back one camera's recorded video for a single day on a TextureView and ties it to a
 * horizontally scrolling 24-hour ruler. When the surface becomes available, the device uuid and
 * the start and end calendars are sent to the server, which answers with a playback URL.
 * startPlayback hands that URL and the time range to the player through ThreadUtil, and
 * onPlayerStatus brings results back onto the UI thread. While playing, a handler reads the
 * player's OSD time once per second to scroll both rulers and update the time labels; releasing a
 * dragged ruler turns its offset into a new start time for today and restarts playback.
 * mPlayerStatus, mPausing and isInitPlayback are shared state that gates pause, snapshot and
 * restart, while portrait and landscape each use their own ruler, buttons and labels.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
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
import com.sytevio.wq.modules.work.monitor.data.RulerData;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.monitor.util.FileUtils;
import com.sytevio.wq.modules.work.monitor.util.PlayerStatus;
import com.sytevio.wq.modules.work.monitor.view.CustomHorizontalScrollView;
import com.sytevio.wq.modules.work.monitor.view.RulerUtil;

import hik.common.isms.hpsclient.AbsTime;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own player callback and its own surface listener, so player status changes
 * and surface lifecycle events both land in the methods below.
 */
public class VideoIscPlaybackActivity extends SharedDetailSecondTitleActivity
        implements HikVideoPlayerCallback, TextureView.SurfaceTextureListener {

    /**
     * Becomes true only after mPlayer.pause() reports success; it is cleared by a successful
     * resume or when the surface is torn down in onSurfaceTextureDestroyed.
     */
    private boolean mPausing = false;
    private HikVideoPlayer mPlayer;

    /**
     * 下面几个参数主要是用来实现水平滚动ruler 的刻度
     */
    private float downX;
    /**
     * Last ruler scroll offset in pixels, capped at progressw; both the drag-release handler and
     * uPdataTime turn it into a clock time.
     */
    private float currentSCrollX;
    private boolean isGlide;
    private boolean isUpdate;
    protected ProgressBar progressBar;
    /** 回放的 url */
    private String playBackUrl = null;
    private RelativeLayout rlVideo;
    private TextureView textureView;
    private TextView playHintText;
    /**
     * Set on the first SUCCESS status and cleared in onStop. playBack uses it to choose between a
     * first start through initData and a restart from the STOPPING state.
     */
    private boolean isInitPlayback;
    private RelativeLayout rlProgress;
    private LinearLayout linScale;
    private LinearLayout linVideoArea;
    private LinearLayout linProgress;
    private CustomHorizontalScrollView hsRuler;
    private CustomHorizontalScrollView hsRulerH;
    private ImageView imPlayCenter;
    private TextView tvTime;
    private LinearLayout linVideoAreaH;
    private RelativeLayout rlPlayleft;
    private View vCursorH;
    private TextView tvTimeH;
    private View vBg;
    private RelativeLayout rlProgressH;


    private static final String TAG = "isc回放";

    /**
     * The activity's own view of the player state. Pause is stored as STOPPING, the same value
     * used after the surface is destroyed, so both cases are restarted the same way by playBack.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    // 初始第一次开始、结束时间, 用于对比第一次开始和当前时间的差值
    private Calendar mFirstStartTime;

    /**
     * Filled by initDeviation; onConfigurationChanged later reads heightPixels from it to centre
     * the landscape ruler.
     */
    private DisplayMetrics screenPixels;
    private int screenW;
    private int screenH;
    /**
     * Status bar height in pixels from getStateBar; it is added to the landscape video width.
     */
    private int stateBarH;
    private boolean navigationBarShow;
    private Handler mHandler;

    /**
     * Start and stop times in the player's AbsTime form; startPlayback rebuilds them from
     * mStartCalendar and mEndCalendar before each start.
     */
    private AbsTime startTimeST;
    private AbsTime stopTimeST;

    private ImageView imPlay;// 播放按钮
    private ImageView imSnap;// 截图按钮
    private ImageView imFullScreen;// 旋转
    private ImageView imSnapH;// 横屏截图按钮
    private ImageView imFullScreenH;// 横屏旋转
    private TextView tvFullScreen;
    private TextView tvCurrentTime;// 当前时间

    /**
     * Natural height of the video area, measured in initView; it is restored when the screen turns
     * back to portrait.
     */
    private int rlHeiht;
    private String deviceVideoUuid;

    private String monitorTitle;
    /**
     * Ruler pixel offset for the current time of day, computed once in initDeviation; scrolling
     * past it is capped at this value.
     */
    private int progressw;
    private String mPjId;

    /**
     * Reposts itself through startUpdateTime after each run, which gives a one-second polling loop
     * that lasts until cancelUpdateTime removes it. A negative OSD time skips the ruler update but
     * keeps the loop going.
     */
    private final Runnable mGetOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            long osdTime = mPlayer.getOSDTime();
            if (osdTime > -1) {
                handlePlayProgress(osdTime);
            }
            startUpdateTime();
        }
    };

    /**
     * Maps an OSD timestamp onto the ruler as a fraction of the span from mFirstStartTime to
     * mEndCalendar. Example: with a span of midnight to 23:59:59 and osd six hours after begin,
     * currentSs is 21600000, the ratio is about 0.25, and both rulers scroll to a quarter of
     * totalRuler.
     */
    private void handlePlayProgress(long osd) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(osd);

        long begin = mFirstStartTime.getTimeInMillis();
        long end = mEndCalendar.getTimeInMillis();
        //当前毫秒数
        long currentSs = osd - begin;
        //在播放时间段中的比例
        double ratio = (double) (currentSs) / (end - begin);
        double progressValue = RulerUtil.totalRuler * ratio;
        int progress = (int) progressValue;
        // scrollTo fires scrollChangeListener, which writes the labels from the scroll offset. The
        // labels set below then replace them with the time derived from the OSD value.
        hsRuler.scrollTo(progress, 0);
        hsRulerH.scrollTo(progress, 0);

        // Splits the elapsed milliseconds into hours, minutes and seconds, wrapping at a day. For
        // 21600000 ms, ss is 21600, hh is 6, mm is 0 and ss is 0.
        long ss = (currentSs / 1000) % 86400;
        long hh = (ss / 3600);
        ss = ss % 3600;
        long mm = ss / 60;
        ss = ss % 60;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The label shows today's date with the elapsed offset from mFirstStartTime as the clock
        // time, not the date of the OSD value itself.
        calendar.set(year, month, day, (int) hh, (int) mm, (int) ss);
        Date startDate = calendar.getTime();
        String startDateString = sdf.format(startDate);
        tvTime.setText(startDateString);
        tvTimeH.setText(startDateString);

        SimpleDateFormat sdfH = new SimpleDateFormat("HH:mm");
        String startDateStringHm = sdfH.format(startDate);
        tvCurrentTime.setText(startDateStringHm);

    }


    // 刻度尺滚动时同步显示对应时间
    View.OnScrollChangeListener scrollChangeListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Capping at progressw keeps the shown time from passing the "now" mark; negative
            // offsets leave the labels untouched.
            currentSCrollX = scrollX;

            if (currentSCrollX > progressw) {
                currentSCrollX = progressw;
            }

            if (currentSCrollX >= 0) {
                uPdataTime();
            }
        }
    };
    /**
     * Shared by the portrait and landscape rulers. A touch-down stops the polling so the finger's
     * position is not overwritten, and lifting the finger seeks playback to the chosen time.
     */
    View.OnTouchListener hsOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 点击 设置为不是自动滑动状态
                    downX = currentSCrollX;
                    isGlide = false;
                    isUpdate = false;

                    // Hides the spinner and the centre play button while the user drags.
                    progressBar.setVisibility(View.GONE);
                    imPlayCenter.setVisibility(View.GONE);
                    cancelUpdateTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isGlide = true;
                    break;
                case MotionEvent.ACTION_UP:
                    //如果是全屏
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // 隐藏底部按钮
                        CommonXUtil.hideStatusbar(pctx, navigationBarShow);
                    }
                    // In landscape the status bar is hidden again on release, since touching may
                    // bring it back.
                    isGlide = false;
                    //抬起之后自动联动
                    isUpdate = true;

                    if (currentSCrollX >= 0) {

                        // A US-locale formatter guarantees a '.' decimal separator, so
                        // Double.valueOf can parse the result. The ratio is rounded HALF_UP to 3
                        // decimals, giving steps of 86.4 seconds. Example: an offset of 540 on a
                        // ruler of 6529 gives 0.08271, which becomes "0.083", so ss is 7171 and
                        // the time is 01:59:31.
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        df.setMaximumFractionDigits(3);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double ratio = (double) currentSCrollX / RulerUtil.totalRuler;
                        String format = df.format(ratio);
                        long ss = 0;
                        if (!TextUtils.isEmpty(format)) {
                            ss = (long) (86400 * Double.valueOf(format));
                        }
                        ss = ss % 86400;
                        long hh = (ss / 3600);
                        ss = ss % 3600;
                        long mm = ss / 60;
                        ss = ss % 60;

                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        // The seek range runs from today at the chosen clock time to today at
                        // 23:59:59. startPlayback reuses the URL already fetched rather than
                        // asking the server again.
                        mStartCalendar.set(year, month, day, (int) hh, (int) mm, (int) ss);
                        mEndCalendar.set(year, month, day, 23, 59, 59);

                        startTimeST = DateUtil.calendarToABS(mStartCalendar);
                        stopTimeST = DateUtil.calendarToABS(mEndCalendar);
                        startPlayback(textureView.getSurfaceTexture());
                        // Restarts the OSD polling that the touch-down cancelled.
                        startUpdateTime();

                    }

                    break;
            }
            // Returning false leaves the scroll view to handle the drag itself.
            return false;
        }
    };



    /**
     * initView runs first because it finds the views, reads the intent extras and registers the
     * surface listener that later fetches the URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_isc_playback);
        pctx = this;
        initView();

        final boolean ShowOSD = true;
        // Initialises the player library with the OSD flag set to true, then obtains the single
        // player instance used for the activity's whole lifetime.
        HikVideoPlayerFactory.initLib(null, ShowOSD);
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();

        // 初始化固定时间为今天0~24点的时间段
        // 获取初始时间和结束时间
        Calendar defaultStart = DateUtil.getDefaultStartCalendar();
        Date startDate = defaultStart.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvTime.setText(sdf.format(startDate));
        tvTimeH.setText(sdf.format(startDate));

        mHandler = new Handler();
        // Fixed baseline for handlePlayProgress; unlike mStartCalendar it is not moved by
        // dragging.
        mFirstStartTime = defaultStart;
        // 回放的开始和结束时间
        long startLongTime = DateUtil.getDefaultStartCalendar().getTimeInMillis();
        // Both calendars start as the default start time and the end of that same day;
        // getPlayBackUrl sends them to the server as startTime and endTime.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        // 获取当天结束时间
        long endTime = DateUtil.getCurDayEndTime(startLongTime);

        // 设置播放时间段
        mStartCalendar.setTimeInMillis(startLongTime);
        mEndCalendar.setTimeInMillis(endTime);

        // Read once here and reused every time the status bar is hidden in landscape.
        navigationBarShow = CommonXUtil.isNavigationBarShow(pctx);

    }

    /**
     * Uses the same 3-decimal offset-to-time conversion as the drag release, but only updates the
     * labels. It runs on every scroll change, including scrolls made by handlePlayProgress.
     */
    private void uPdataTime() {

        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.setMaximumFractionDigits(3);
        df.setRoundingMode(RoundingMode.HALF_UP);
        double ratio = (double) currentSCrollX / RulerUtil.totalRuler;
        String format = df.format(ratio);
        long ss = 0;
        if (!TextUtils.isEmpty(format)) {
            ss = (long) (86400 * Double.valueOf(format));
        }
        ss = ss % 86400;
        long hh = (ss / 3600);
        ss = ss % 3600;
        long mm = ss / 60;
        ss = ss % 60;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.set(year, month, day, (int) hh, (int) mm, (int) ss);
        Date startDate = calendar.getTime();
        String startDateString = sdf.format(startDate);
        tvTime.setText(startDateString);
        tvTimeH.setText(startDateString);

        SimpleDateFormat sdfH = new SimpleDateFormat("HH:mm");
        String startDateStringHm = sdfH.format(startDate);
        tvCurrentTime.setText(startDateStringHm);

    }

    /**
     * Starts playback only when the player is not already in SUCCESS.
     */
    private void initData() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            startPlayback(textureView.getSurfaceTexture());
        }
    }


    /**
     * Binds the portrait and landscape views, reads the screen size and the intent extras, and
     * wires up the listeners.
     */
    private void initView() {
        pctx = this;
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        textureView = (TextureView) findViewById(R.id.texture_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        imPlay = (ImageView) findViewById(R.id.imPlay);
        imPlayCenter = (ImageView) findViewById(R.id.imPlayCenter);
        tvCurrentTime = (TextView) findViewById(R.id.tvCurrentTime);
        hsRulerH = (CustomHorizontalScrollView) findViewById(R.id.hsRulerH);
        imSnap = (ImageView) findViewById(R.id.imSnap);
        imFullScreen = (ImageView) findViewById(R.id.imFullScreen);
        imSnapH = (ImageView) findViewById(R.id.imSnapH);
        imFullScreenH = (ImageView) findViewById(R.id.imFullScreenH);
        tvFullScreen = (TextView) findViewById(R.id.tvFullScreen);
        vCursorH = findViewById(R.id.vCursorH);
        tvTimeH = (TextView) findViewById(R.id.tvTimeH);
        vBg = findViewById(R.id.vBg);
        linVideoAreaH = (LinearLayout) findViewById(R.id.linVideoAreaH);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        tvTime = (TextView) findViewById(R.id.tvTime);
        linScale = (LinearLayout) findViewById(R.id.linScale);
        linVideoArea = (LinearLayout) findViewById(R.id.linVideoArea);
        hsRuler = (CustomHorizontalScrollView) findViewById(R.id.hsRuler);
        linProgress = (LinearLayout) findViewById(R.id.linProgress);
        playHintText = (TextView) findViewById(R.id.result_hint_text);
        rlPlayleft = (RelativeLayout) findViewById(R.id.rlPlayleft);
        vBg = findViewById(R.id.vBg);
        linVideoAreaH = (LinearLayout) findViewById(R.id.linVideoAreaH);
        rlProgressH = (RelativeLayout) findViewById(R.id.rlProgressH);


        // 手机屏幕参数
        DisplayMetrics screenPixels = CommonXUtil.getScreenPixels(pctx);
        screenW = screenPixels.widthPixels;
        screenH = screenPixels.heightPixels;

        // getStateBar runs here so stateBarH is ready before any orientation change needs it.
        getStateBar();
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the video area's natural height before layout;
        // that height is kept for the portrait restore.
        rlVideo.measure(w, h);
        rlHeiht = rlVideo.getMeasuredHeight();
        initProgressView();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // CONSTANT_DATA is the device uuid sent to the server. The project id is read only
            // outside project mode; otherwise mPjId stays null and is sent as such.
            deviceVideoUuid = bundle.getString("CONSTANT_DATA");
            monitorTitle = bundle.getString("monitortitle");

            if (!ContactApplicationLogic.isProjectMode()) {
                mPjId = bundle.getString("CONSTANT_ID");
            }
            if(!TextUtils.isEmpty(monitorTitle)){
                sharedTitleView.initTopBanner(String.format("视频监控-%s", monitorTitle));
            }
        }

        // Surface availability starts the URL request. The click listener covers the play,
        // snapshot and fullscreen buttons of both orientations.
        textureView.setSurfaceTextureListener(this);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.imPlay, R.id.imPlayCenter, R.id.imSnap, R.id.imFullScreen, R.id.imSnapH, R.id.imFullScreenH);
    }

    /**
     * setOnScrollChangeListener needs API 23, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initProgressView() {

        hsRuler.setOnScrollChangeListener(scrollChangeListener);
        hsRuler.setOnTouchListener(hsOnTouchListener);
        hsRulerH.setOnScrollChangeListener(scrollChangeListener);
        hsRulerH.setOnTouchListener(hsOnTouchListener);

        // Sets RulerUtil's static sizes before any scale view is created below.
        initDeviation();

        // Builds 25 marks, 00:00 to 23:00 plus a final mark labelled 23:59. The first mark has no
        // left line and the last has no right lines, so the ruler ends cleanly.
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

            if (i == 0) {// 初始第一个不显示左侧水平线
                rulerData.setLeftHisShow(false);
            }
            if (i == 24) {// 23:59
                rulerData.setTime("23:59");
                rulerData.setRightHisShow(false);
                rulerData.setRightVisShow(false);
            }

            View scale = RulerUtil.createScale(pctx, rulerData, i);
            linScale.addView(scale);

        }
    }

    /**
     * Sizes the ruler from the screen width. Example: at 1080 px, deviation and horizontalLine are
     * 135, totalRuler is 270 × 24 + 49 = 6529, and the side padding is 540 − 136 = 404. That
     * padding lets both ends of the ruler scroll under the screen centre.
     */
    private void initDeviation() {
        screenPixels = CommonXUtil.getScreenPixels(pctx);
        //手机屏幕宽度 / 8 = 0点距离屏幕左端的距离
        RulerUtil.deviation = screenPixels.widthPixels / 8;
        RulerUtil.horizontalLine = screenPixels.widthPixels / 8;
        //24个刻度总跨度
        RulerUtil.totalRuler = (screenPixels.widthPixels / 4) * 24 + 49;

        //左右各占一半，减去 RulerUtil.deviation 的距离作为左右两侧的留白
        int deviation = screenPixels.widthPixels / 2 - (RulerUtil.deviation + 1);
        linProgress.setPadding(deviation, 0
                , deviation, 0);

        linVideoArea.setPadding(RulerUtil.deviation - 1, 0
                , 0, 0);


        // Seconds since the default start, as a fraction of a day, give the pixel offset of now.
        // At 12:00 the ratio is 0.5, so progressw is 3264 on a 6529-pixel ruler.
        long timeInMillis = DateUtil.getDefaultStartCalendar().getTimeInMillis();
        long currentMillis = Calendar.getInstance().getTimeInMillis();
        long millis = (currentMillis - timeInMillis) / 1000;
        double ratio = millis / 86400.0;
        double progressValue = RulerUtil.totalRuler * ratio;
        int progress = (int) progressValue;
        progressw = progress;

        // A coloured bar as wide as progressw fills the portrait ruler up to the current time;
        // linVideoAreaH gets the same width for landscape, and vBg spans the whole ruler.
        View view = new View(pctx);
        view.setBackgroundColor(pctx.getResources().getColor(R.color.wq_title_bg));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(progress, CommonXUtil.dip2px(26));
        view.setLayoutParams(layoutParams);
        linVideoArea.addView(view);

        RelativeLayout.LayoutParams layoutParamsVBg = (RelativeLayout.LayoutParams) vBg.getLayoutParams();
        layoutParamsVBg.width = (int) RulerUtil.totalRuler;
        vBg.setLayoutParams(layoutParamsVBg);

        RelativeLayout.LayoutParams layoutParamsLinVideoAreaH = (RelativeLayout.LayoutParams) linVideoAreaH.getLayoutParams();
        layoutParamsLinVideoAreaH.width = progress;
        linVideoAreaH.setLayoutParams(layoutParamsLinVideoAreaH);

    }

    /**
     * The fullscreen, snapshot and play buttons of both orientations share this handler and are
     * told apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imFullScreen || v.getId() == R.id.imFullScreenH) {
                fullscreen();
            } else if (v.getId() == R.id.imSnap || v.getId() == R.id.imSnapH) {
                snap();
            } else if (v.getId() == R.id.imPlay || v.getId() == R.id.imPlayCenter) {
                executePauseEvent();
            }

        }
    };

    /**
     * Only requests the new orientation; the layout changes happen in onConfigurationChanged. Any
     * orientation that is neither landscape nor portrait is left as it is.
     */
    private void fullscreen() {
        if (pctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (pctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Allowed only in SUCCESS, so a paused player, whose status is STOPPING, is refused. The saved
     * path is shown only when capturePicture returns true.
     */
    private void snap() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            L.toastShort("没有视频在播放");
            return;
        }
        String captureImagePath = FileUtils.getCaptureImagePath(VideoIscPlaybackActivity.this);
        if (mPlayer.capturePicture(captureImagePath)) {
            L.toastShort("图片存储位置：" + captureImagePath);
        }
    }

    /**
     * Error, finish and loading states only show their status text, and IDLE shows the loading
     * text. Otherwise it toggles pause and resume, and the flags and icons change only when the
     * player call returns true.
     */
    private void executePauseEvent() {
        if (mPlayerStatus == PlayerStatus.FAILED) {
            L.toastShort(PlayerStatus.FAILED.getStatusStr());
        } else if (mPlayerStatus == PlayerStatus.EXCEPTION) {
            L.toastShort(PlayerStatus.EXCEPTION.getStatusStr());
        } else if (mPlayerStatus == PlayerStatus.FINISH) {
            L.toastShort(PlayerStatus.FINISH.getStatusStr());
        } else if (mPlayerStatus == PlayerStatus.LOADING || mPlayerStatus == PlayerStatus.IDLE) {
            L.toastShort(PlayerStatus.LOADING.getStatusStr());
        } else if (!mPausing) {
            if (mPlayer.pause()) {
                pauseState(true);
                mPausing = true;
                mPlayerStatus = PlayerStatus.STOPPING;
            }
        } else {
            if (mPlayer.resume()) {
                pauseState(false);
                mPausing = false;
                mPlayerStatus = PlayerStatus.SUCCESS;
            }
        }
    }

    /**
     * Runs each time a surface becomes available and also from onResume, so every return to the
     * screen fetches a fresh URL with the current calendars.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        getPlayBackUrl();
        Log.d(TAG, "onSurfaceTextureAvailable:");
    }

    /**
     * Sends the device uuid, project id and the current time range. A non-empty data string
     * becomes playBackUrl and goes to playBack; an empty one only shows a toast.
     */
    private void getPlayBackUrl() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.VIDEO_ISC_PLAYBACK.order());
        params.put("deviceVideoUuid", deviceVideoUuid);
        params.put("pjId", mPjId);
        params.put("startTime", mStartCalendar.getTimeInMillis());
        params.put("endTime", mEndCalendar.getTimeInMillis());
        L.e("MONITOR_VIDEO_DEVICE_INFO  41   pjId           " + mPjId);
        UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx result) {
                try {
                    if (StringUtil.isNotEmpty(result.getDataObjectStr())) {
                        playBackUrl = result.getDataObjectStr();
                        playBack();
                    } else {
                        L.toastShort(R.string.Video_get_message_fail);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Before the first success it goes through initData. After that it restarts only from
     * STOPPING, whether paused or after the surface was torn down; any other state is left alone.
     */
    private void playBack() {

        if (!isInitPlayback) {
            initData();
        } else if (mPlayerStatus == PlayerStatus.STOPPING) {
            pauseState(false);
            startPlayback(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Stops only while playing or paused, then sets STOPPING and clears mPausing so a later
     * playBack restarts from scratch. Returning false leaves the SurfaceTexture for the app to
     * release.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayerStatus == PlayerStatus.SUCCESS || (mPausing && mPlayerStatus == PlayerStatus.STOPPING)) {
            mPausing = false;
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
            cancelUpdateTime();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Called from the player's thread, and from PlayBackRunnable when a start fails. Every branch
     * touches views, so the work is moved onto the UI thread.
     */
    @Override
    @WorkerThread
    public void onPlayerStatus(@NonNull final Status status, final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any status ends the loading spinner. Error codes are shown in hexadecimal.
                progressBar.setVisibility(View.GONE);
                switch (status) {
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        pauseState(true);
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("回放失败，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    case FINISH:
                        mPlayerStatus = PlayerStatus.FINISH;
                        pauseState(true);
                        L.toastShort("没有录像片段了");
                        break;
                    case SUCCESS:
                        // The first success sets isInitPlayback, which switches playBack to its
                        // restart path, and starts the OSD polling.
                        isInitPlayback = true;
                        mPlayerStatus = PlayerStatus.SUCCESS; // 取流成功
                        playHintText.setVisibility(View.GONE);
                        textureView.setKeepScreenOn(true);
                        startUpdateTime();
                        pauseState(false);
                        break;
                    case EXCEPTION:
                        mPlayerStatus = PlayerStatus.EXCEPTION; // 取流异常
                        mPlayer.stopPlay();
                        pauseState(true);
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the spinner and refreshes the player's start and stop times from the calendars. The
     * blocking startPlayback call runs on a background thread. Without a URL it only shows a
     * toast and hides the spinner again.
     */
    private void startPlayback(SurfaceTexture surfaceTexture) {
        progressBar.setVisibility(View.VISIBLE);
        playHintText.setVisibility(View.GONE);
        // The surface is given to the player before the start call; onResume and the drag release
        // pass the TextureView's current texture.
        mPlayer.setSurfaceTexture(surfaceTexture);
        startTimeST = DateUtil.calendarToABS(mStartCalendar);
        stopTimeST = DateUtil.calendarToABS(mEndCalendar);
        if (!StringUtil.isNotEmpty(playBackUrl)) {
            L.toastShort(R.string.Video_get_message_fail);
            progressBar.setVisibility(View.GONE);
        } else {
            ThreadUtil.INST.excute(PlayBackRunnable);

        }
    }

    /**
     * Reads playBackUrl and the AbsTime fields when it runs, not when it is queued. A false return
     * reports FAILED with the player's last error through the same callback path.
     */
    Runnable PlayBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mPlayer.startPlayback(playBackUrl, startTimeST, stopTimeST, VideoIscPlaybackActivity.this)) {
                onPlayerStatus(Status.FAILED, mPlayer.getLastError());
            }

        }
    };

    /**
     * Posts a single run one second later; the task reposts itself. The handler is recreated here
     * because onDestroy sets it to null.
     */
    private void startUpdateTime() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mGetOSDTimeTask, 1000);
    }

    /**
     * Removes every pending run of the OSD task, which stops the polling loop.
     */
    private void cancelUpdateTime() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(mGetOSDTimeTask);
    }

    /**
     * Before the first success, landscape hides the status bar again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        imPlayCenter.setVisibility(View.GONE);
        if (!isInitPlayback) {
            Configuration mConfiguration = getResources().getConfiguration();
            // 判断屏幕方向是否为横屏
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                CommonXUtil.hideStatusbar(pctx, navigationBarShow);
            }
        }

        // The listener is not called again for a surface that already exists, so the call is made
        // by hand to fetch the URL and restart.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }

    }

    /**
     * Stops playback through the same path as a destroyed surface, even though the texture itself
     * still exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (textureView.isAvailable()) {
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    /**
     * Clearing the flag makes the next playBack take the first-start path through initData.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isInitPlayback = false;
    }

    /**
     * Drops every pending callback, including the OSD polling, before the handler is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * In landscape the video area takes the portrait screen size swapped, with the status bar
     * height added to the width. rlProgressH gets a left padding of half the long side minus the
     * measured width of rlPlayleft, which offsets the landscape ruler. Portrait restores the full
     * width and the measured rlHeiht.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sharedTitleView.getRlBanner().setVisibility(View.GONE);
            // 隐藏底部按钮
            CommonXUtil.hideStatusbar(pctx, navigationBarShow);


            rlProgress.setVisibility(View.GONE);
            imSnap.setVisibility(View.GONE);
            imFullScreen.setVisibility(View.GONE);
            tvCurrentTime.setVisibility(View.VISIBLE);
            tvFullScreen.setVisibility(View.VISIBLE);

            tvTimeH.setVisibility(View.VISIBLE);
            vCursorH.setVisibility(View.VISIBLE);
            imSnapH.setVisibility(View.VISIBLE);
            imFullScreenH.setVisibility(View.VISIBLE);

            hsRulerH.setVisibility(View.VISIBLE);

            // 横屏
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
            layoutParams.width = screenH + stateBarH;
            layoutParams.height = screenW;
            rlVideo.setLayoutParams(layoutParams);

            int halfWidth = screenPixels.heightPixels / 2;
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            rlPlayleft.measure(w, h);
            int width = rlPlayleft.getMeasuredWidth();

            rlProgressH.setPadding(halfWidth - width, 0
                    , 0, 0);


        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            sharedTitleView.getRlBanner().setVisibility(View.VISIBLE);

            // 显示状态栏
            CommonXUtil.showStatusbar(pctx);

            rlProgress.setVisibility(View.VISIBLE);
            imSnap.setVisibility(View.VISIBLE);
            imFullScreen.setVisibility(View.VISIBLE);

            tvCurrentTime.setVisibility(View.GONE);
            tvFullScreen.setVisibility(View.GONE);
            tvTimeH.setVisibility(View.GONE);
            hsRulerH.setVisibility(View.INVISIBLE);

            vCursorH.setVisibility(View.GONE);
            imSnapH.setVisibility(View.GONE);
            imFullScreenH.setVisibility(View.GONE);

            // 竖屏
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
            layoutParams.width = screenW;
            layoutParams.height = rlHeiht;
            rlVideo.setLayoutParams(layoutParams);
        }
    }


    /**
     * stateBarH stays 0 when the platform has no status_bar_height resource.
     */
    private void getStateBar() {
        // 获取status_bar_height资源的ID
        stateBarH = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            stateBarH = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * In landscape, Back returns to portrait instead of leaving; in portrait it finishes the
     * activity. The event counts as handled either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true shows the play icon and the centre play button and hides the hint and the spinner;
     * false shows the stop icon and hides the centre button.
     */
    private void pauseState(boolean isPause) {
        if (isPause) {
            imPlay.setImageResource(R.drawable.icon_bofang3x);
            imPlayCenter.setVisibility(View.VISIBLE);
            playHintText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            imPlay.setImageResource(R.drawable.icon_stop);
            imPlayCenter.setVisibility(View.GONE);
        }
    }
}
