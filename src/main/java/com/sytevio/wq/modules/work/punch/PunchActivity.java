/*
 * Runs the attendance punch screen, passing most of the punch work to a PunchTimeView that it
 * creates and exposes through getPunchView. onCreate registers on EventBus and fetches today's
 * punch detail for local storage. It then sets the admin filters and builds the views, which
 * starts a once-per-second clock, and loads the auto-punch setting. Each onResume asks
 * PunchTimeView for the server time. That request returns through getSysTimeSuccess or
 * getSystimeError, and whichever arrives first triggers the single initial punch load. onDestroy
 * unregisters, stops the clock and clears the static instance.
 */
package com.sytevio.wq.modules.work.punch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.http.HttpUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshScrollView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.checkin.CheckInListActivity;
import com.sytevio.wq.modules.work.checkin.CheckNewActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.punch.assist.PunchTimeView;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;
import com.sytevio.wq.modules.work.punch.data.PunchAutoSetting;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：考勤
 */
public class PunchActivity extends SharedDetailTitleActivity {

	/**
	 * Its pull-down refresh reloads the punch data through PunchTimeView, and loadComplete ends
	 * the refresh animation.
	 */
	private PullToRefreshScrollView plsPunch;

	/**
	 * Set in onCreate and returned by getInstance; it is null before any instance is created and
	 * after that instance is destroyed.
	 */
	private static PunchActivity ctx;
	/**
	 * Message code for the clock handler; mTicker sends it and onDestroy removes any still queued.
	 */
	private final int TIME_SEC = -1; // 更新时间
	private ImageView ivAuto,ivPaiHang;

	/**
	 * Filled from the server in initData and replaced by the result of PunchAutoSettingActivity,
	 * which also receives it.
	 */
	private PunchAutoSetting autoSetting; // 是否自动打卡
	private static final int REQ_AUTO_SETTING = 50; // 自动打卡设置
	private PunchTimeView punchTimeView;
	private TextView tvTime;
	private Date selDate = new Date();
	/**
	 * Starts as the device clock at creation and becomes the server time in getSysTimeSuccess; the
	 * rank screen's date is derived from it.
	 */
	private long sysTime = System.currentTimeMillis(); // 系统时间
	private long value = -1; // 系统时间戳 上一次
	private boolean showRank = false;
	
	public static PunchActivity getInstance() {
		return ctx;
	}
	
	/**
	 * True until the first punch load. Both the success and error callbacks clear it, so
	 * loadPunch(false, false) runs once per instance. Later server-time replies from onResume only
	 * update the date.
	 */
	private boolean bgetTime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punch);
		EventBus.getDefault().register(this);
		ctx = this;
		
		// Skipped for callers without a company id and for workers.
		getTodayPunchDetailData(); // 拉取当天的考勤详情数据
		
		// 如果是管理员 不过滤
		if (ContactDataUtil.judgeSuperAdmin(getCoIdParam())) {
			PunchPeopleUtil.setPunchAdmin(null);
			PunchPeopleUtil.setPunchCanSee(null);
			WPf.getInstance().remove("is_punch_admin");
			sharedTitleView.getTvRight().setText("管理");
			ViewUtils.showView(sharedTitleView.getTvRight());
		} else {
			PunchPeopleUtil.judgePunchAdmin(sharedTitleView);
			PunchPeopleUtil.judgePunchCansee();
		}

		// Opening from the notification passes from="notice", compared without case, which
		// re-initialises punching before the views are built.
		if (getIntent().getExtras() != null) {
			String fromStr = getIntent().getExtras().getString("from");
			if (StrUtil.notEmptyOrNull(fromStr)) {
				if (fromStr.equalsIgnoreCase("notice")) {// 来自点击通知栏
					PunchUtil.getInstance().initPunch();
				}
			}
		}

		sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.CHECK_IN.getKey()), R.drawable.selector_btn_details);

		ViewUtils.bindClickListenerOnViews(ctx, sharedTitleView.getTvRight());

		// initView must run before initData, because the setting callback updates ivAuto, which
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * Returns early when there is no company id or when the team role id is positive. Otherwise it
	 * requests today's detail and saves a non-null record to the local database, if one is
	 * available.
	 */
	private void getTodayPunchDetailData() {
		if (StrUtil.isEmptyOrNull(getCoIdParam())) {
			return;
		}
		// 工人没有权限去拉取考勤详情
		if (null != SytevioApplication.getTeamRoleId()
				&& SytevioApplication.getTeamRoleId() > 0) {
			L.d("工人不需要拉去考勤详情");
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.GET_TODAY_PUNCH_DETAIL.order());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
					PunchRecord tmpRecord = resultEx.getDataObject(PunchRecord.class);
					if (tmpRecord != null) {
						if (null != getDbUtil()) {
							getDbUtil().save(tmpRecord, true);
						}
					}
			}
		});
	}
	
	private void initView() {

		// getPunchView returns this object, so any call through it before this point would see
		// null.
		punchTimeView = new PunchTimeView(ctx);

		NotificationHelper.clearNotificationById(45451);

		tvTime = (TextView) findViewById(R.id.ch_punch_time_tv);
		
		// 排行榜
		showRank = WPfMid.getInstance().get("key_sr_open" + SytevioApplication.getgMCoId(), Boolean.class, false);
		ivPaiHang = (ImageView) findViewById(R.id.iv_paihang);
		// The company's "close_atte_rank" plug writes key_sr_open as true, so true hides the ranking.
		if (showRank) {
			ivPaiHang.setVisibility(View.GONE);
		}

		// Removing pending ticks first keeps a second ticker chain from starting; run() then shows
		// the time at once and schedules the next tick.
		handler.removeCallbacks(mTicker);
		mTicker.run();

		tvTime.setVisibility(View.VISIBLE);
		tvTime.setText(CommonXUtil.getDateHMS(new Date().getTime()));

		ivAuto = (ImageView) findViewById(R.id.iv_auto);

		ViewUtils.setTextView(ctx, R.id.tv_punch_date, TimeUtils.getelDate());

		ViewUtils.bindClickListenerOnViews(ctx, ctx,
				R.id.bt_outting_checkin,R.id.iv_paihang, R.id.tr_outting_checkin, R.id.iv_auto);

		// The pull label, release label, refreshing label and last-updated label all show the same
		// text.
		plsPunch = (PullToRefreshScrollView) findViewById(R.id.pls_punch);

		plsPunch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		String labelText = "刷新当天考勤规则";
		plsPunch.getLoadingLayoutProxy().setLastUpdatedLabel(labelText);
		plsPunch.getLoadingLayoutProxy().setPullLabel(labelText);
		plsPunch.getLoadingLayoutProxy().setRefreshingLabel(labelText);
		plsPunch.getLoadingLayoutProxy().setReleaseLabel(labelText);

		// 加载打卡界面的数据
		plsPunch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getPunchView().loadPunch(true, true);

			}
		});

	}

	private void initData() {

		// Only a result whose auto value is non-null changes the auto button image.
		PunchUtil.getInstance().getPunchSetting(false, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				autoSetting = resultEx.getDataObject(PunchAutoSetting.class);
				if(null != autoSetting && null != autoSetting.getAuto()){
					setAutoView(autoSetting.getAuto());
				}
			}
		});

	}

	/**
	 * Returns the server time once it has been received, otherwise the device time captured when
	 * the activity was created.
	 */
	public long getSysTime() {
		return sysTime;
	}

	/**
	 * 考勤规则加载完成
	 */
	public void loadComplete() {
		if (plsPunch != null) {
			plsPunch.onRefreshComplete();
		}

	}
	
	/** 获取系统时间成功后加载打卡信息 */
	public void getSysTimeSuccess(String locationTime) {// 成功了
		// The server time arrives as a millisecond string; selDate and the shown date follow it.
		sysTime = Long.parseLong(locationTime);
		selDate.setTime(sysTime);
		value = 0;
		String strTime = TimeUtils.getelDate(new Date(sysTime));
		ViewUtils.setTextView(this, R.id.tv_punch_date, strTime);
		if(bgetTime){
			L.e("获取打卡的信息---------------------------------------");
			getPunchView().loadPunch(false, false);
			bgetTime = false;
		}
	}

	/**
	 * On failure the first load still happens, using the device-based sysTime.
	 */
	public void getSystimeError() {// 失败了
		if(bgetTime){
			L.e("获取时间失败啦，------");
			 getPunchView().loadPunch(false, false);
			 bgetTime = false;
		}
		}
	
	public boolean isBgetTime() {
		return bgetTime;
	}

	
	/**
	 * Created on the main thread, so the time text is changed on that thread; it shows the
	 * device's current time, not sysTime.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case TIME_SEC:
				tvTime.setText(CommonXUtil.getDateHMS(new Date().getTime()));
				break;
			}
		}
	};

	/**
	 * Reschedules itself on each whole second of uptime until onDestroy removes it. For example,
	 * now = 12345 gives next = 12345 + (1000 - 345) = 13000.
	 */
	private final Runnable mTicker = new Runnable() {
		public void run() {
			try {
				long now = SystemClock.uptimeMillis();

				long next = now + (1000 - now % 1000);

				Message message = new Message();
				message.what = TIME_SEC;
				handler.sendMessage(message);

				handler.postAtTime(mTicker, next);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public Date getSelDate() {
		return selDate;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the server time and device info are refreshed each time the
		// screen returns.
		getPunchView().getSysTime();
		PunchUtil.getInstance().getDeviceInfo();

	}

	@Override
	public void onClick(View v) {
		if (v == sharedTitleView.getButtonLeft()) {
			getPunchView().backDo();
			finish();
		} else if (v.getId() == R.id.bt_outting_checkin) { //外出签到
			
			// Passes true only when the device's new-device value equals the YES value.
			checkIn(PunchUtil.getInstance().getNewDevice() == WorkEnum.DeviceNewEnum.YES.value());
			
		} else if (v.getId() == R.id.iv_auto) { // 自动
			// "1" when PunchTimeView reports a single punch, otherwise "2"; either is passed on to
			// the settings screen.
			String s = "";
			if (getPunchView().isOnce()) {
				s = "1";
			} else {
				s = "2";
			}

			startToActivityForResult(PunchAutoSettingActivity.class, s, getCoIdParam(), autoSetting, REQ_AUTO_SETTING);

		} else if (v.getId() == R.id.tr_outting_checkin) {// 考勤列表
			startToActivity(CheckInListActivity.class, null, getCoIdParam());
		}else if (v.getId() == R.id.iv_paihang) {// 排行榜单
			Intent intent = new Intent(this, PunchRankActivity.class);
			// The rank screen receives the start of the day of the server time, or of the device
			// time if the server time has not arrived yet.
			intent.putExtra("date", TimeUtils.getTimesMorning(getSysTime()));
			intent.putExtra("param_coid", ctx.getCoIdParam());
			this.startActivity(intent);
		}
		else if (v == sharedTitleView.getButtonRight()) {
			showTopPop(v);

		} else if (v == sharedTitleView.getTvRight()) { // 管理
			startToActivity(PunchRuleSettingActivity.class, null, getCoIdParam());
		}
	}

	/**
	 * Positions depend on permission. Without report rights, "外出记录" is at position 1 and case 1
	 * falls to its else branch, which opens the same list as case 2. With rights, position 1 opens
	 * the report.
	 */
	private void showTopPop(View v) {
		TitlePopup titlePopup = new TitlePopup(ctx, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		titlePopup.addAction(new TitleItem(ctx, "我的考勤", null));
		if (ContactDataUtil.judgeSuperAdmin(getCoIdParam()) || PunchPeopleUtil.isPunchCanSee()) {
			titlePopup.addAction(new TitleItem(ctx, "查看报表", null));
		}
		titlePopup.addAction(new TitleItem(ctx, "外出记录", null));
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(TitleItem item, int position) {
				switch (position) {
				case 0:
					// 我的考勤
					ctx.startToActivity(PunchRecordActivity.class, "我的考勤", getCoIdParam());

					break;
				case 1:
					// 查看报表

					if (ContactDataUtil.judgeSuperAdmin(getCoIdParam()) || PunchPeopleUtil.isPunchCanSee()) {
						//有权限.查看报表
						ctx.startToActivity(PunchReportActivity.class, null, getCoIdParam());

					} else {
						ctx.startToActivity(CheckInListActivity.class, null, getCoIdParam());
					}

					break;
				case 2:
					// 外出记录
					ctx.startToActivity(CheckInListActivity.class, null, getCoIdParam());

					break;
				default:

					break;
				}
			}
		});
		titlePopup.show(v);

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, pending HTTP state is reset and PunchTimeView does its
		// own back cleanup.
		super.onBackPressed();
		HttpUtil.getInstance().resetHttp();
		getPunchView().backDo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stopping the ticker and dropping queued messages keeps the handler from updating tvTime
		// after destruction.
		handler.removeCallbacks(mTicker);
		handler.removeMessages(TIME_SEC);
		// Clears the static reference only if no newer instance has replaced it.
		if (ctx == this) {
			ctx = null;
		}
		getPunchView().onDestory();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		getPunchView().onEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches PunchTimeView first, whatever its request code.
		getPunchView().onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_AUTO_SETTING) {
				if (null != data) {
					// The returned "auto" extra replaces the current setting, and the button image
					// is updated only when its auto value is non-null.
					autoSetting = (PunchAutoSetting) data.getSerializableExtra("auto");
					if (null != autoSetting.getAuto()) {
						setAutoView(autoSetting.getAuto());
					}
				}
			} 
		}

	}

	/** 签到 */
	private void checkIn(boolean newDevice){
		// Opens the outing check-in screen with its title, the new-device flag, wantBack=false and
		// the company id.
		Intent intent = new Intent(ctx, CheckNewActivity.class);
		intent.putExtra("mTitle", "外出签到");
		intent.putExtra("newDevice", newDevice);
		intent.putExtra("wantBack", false);
		intent.putExtra("param_coid", getCoIdParam());
		ctx.startActivity(intent);
	}
	
	public PunchTimeView getPunchView() {
		return punchTimeView;
	}
	
	/**
	 * Only the YES value shows the enabled auto-punch image; any other value shows the off image.
	 */
	private void setAutoView(int autoInt){
		if (autoInt == WorkEnum.PunchAutoEnum.YES.value()) {
			ivAuto.setImageResource(R.drawable.btn_yikaiqidaka);
		} else {
			ivAuto.setImageResource(R.drawable.btn_kaiqidaka);
		}
	}
}
