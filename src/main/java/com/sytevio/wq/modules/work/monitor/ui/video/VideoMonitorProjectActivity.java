/*
 * Shows a project's video cameras in a two-column grid, with a banner whose look reflects one
 * summary state for all cameras. initData fetches the camera list, turns each camera into a
 * VideoMonitorEntity for VideoMonitorAdapter, and derives a DeviceStateEnum that picks the banner
 * colours and starts a blinking timer for the description text. Tapping a camera branches on its
 * platform type: one path fetches an account and logs in through VMSNetSDK before opening
 * VideoDetailActivity, the other fetches preview data and opens VideoIscDetailActivity. The list
 * reloads when the device management screen returns RESULT_OK or a RefreshEvent of type 155
 * arrives, and onDestroy releases the timers and the EventBus registration.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.SDKUtil;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoMonitorAdapter;
import com.sytevio.wq.modules.work.monitor.data.MonitorUserAccountData;
import com.sytevio.wq.modules.work.monitor.data.MonitorVideoData;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorEntity;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorProjectData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceStateEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.MonitorVideoStateEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.PlatformEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称 : VideoMonitorProjectActivity
 * 内容摘要: 视频监控首页
 *
 */
public class VideoMonitorProjectActivity extends SharedDetailSecondTitleActivity {

	/**
	 * Request code for the device management screen; onActivityResult reloads only when this code
	 * comes back with RESULT_OK.
	 */
	final int REQUEST_MONITOR_LIST = 1000;

	ImageView mEmpty;
	RecyclerView mRecyclerView;
	TextView tvMore;
	TextView tvDesc;
	/**
	 * Backing list handed to the adapter by setNewData; the span lookup reads it by position, so
	 * it must stay the adapter's data after each load.
	 */
	List<VideoMonitorEntity> mList;
	VideoMonitorAdapter mAdapter;
	/**
	 * Blinks tvDesc while the state is not ONLINE; only one is kept, and it is cancelled before
	 * being replaced and in onDestroy.
	 */
	CountDownTimer mTimer;
	/**
	 * Text colours and backgrounds are captured once in initView so the normal look can be
	 * restored when a reload finds no abnormal state.
	 */
	ColorStateList mDescColors;
	Drawable mBannerBg, mLeftBg, mRightBg;

	/**
	 * Set by the VMSNetSDK login callbacks in initLogin.
	 */
	boolean isSdkLogin;
	/**
	 * Summary state of all cameras, recomputed from ONLINE on every load.
	 */
	DeviceStateEnum mStateEnum;
	/**
	 * Index 0 is used for the WARN and OFFLINE text colour, index 1 for ALARM.
	 */
	final int[] colors = new int[] { R.color.color_f6b03c, R.color.color_e60d15 };
	/**
	 * Banner button backgrounds: index 0 for WARN, 1 for ALARM, 2 for OFFLINE.
	 */
	final int[] themeArr = new int[] { R.drawable.top_bar_monitor_warm, R.drawable.top_bar_alerm, R.drawable.top_bar_normal };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.monitor_video_project);
		sharedTitleView.initTopBanner("视频监控", R.drawable.icon_menu_setting);
		// The right banner button stays hidden unless showMenuAuth runs, which is called only in
		// project mode.
		sharedTitleView.getButtonRight().setVisibility(View.GONE);
		if (ContactApplicationLogic.isProjectMode()) {
			showMenuAuth();
		}
		initView();
		initData();
	}

	private void initView() {
		pctx = this;
		mRecyclerView = findViewById(R.id.recyclerview);
		mEmpty = findViewById(R.id.ivEmpty);
		tvDesc = findViewById(R.id.tvDesc);
		tvMore = findViewById(R.id.tvMore);

		mList = new ArrayList<>();
		// The adapter starts empty and receives mList in initData's callback.
		mAdapter = new VideoMonitorAdapter(new ArrayList<>());
		mAdapter.setOnItemClickListener(itemClickListener);
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		mRecyclerView.setAdapter(mAdapter);

		tvMore.setText("监控抓拍记录");
		tvDesc.setText("当前未发生异常");
		mDescColors = tvDesc.getTextColors();
		mBannerBg = sharedTitleView.getRlBanner().getBackground();
		mLeftBg = sharedTitleView.getButtonLeft().getBackground();
		mRightBg = sharedTitleView.getButtonRight().getBackground();
		// One listener serves all three views and tells them apart by id.
		ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.container, R.id.tvMore, R.id.topbanner_button_right);

		// The first camera spans both columns of the two-column grid and the rest take one each;
		// positions match because mList is the adapter's data after setNewData.
		mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
			@Override
			public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
				return mList.get(position).getSpanSize();
			}
		});
		// Registered here and unregistered in onDestroy, so onMessageEvent can trigger reloads
		// while the screen exists.
		EventBus.getDefault().register(this);
	}

	@Permission(funType = 2, functionCode = "p_VideoMonitor_maintain")
	public void showMenuAuth() {
		sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.topbanner_button_right) {
				// Opened for a result so that a RESULT_OK return reloads the camera list.
				startToActivity(VideoDeviceManageListActivity.class, null, REQUEST_MONITOR_LIST);
			} else if (v.getId() == R.id.container) {
				// isBindCenter starts as true, so before the first response arrives the
				// capture-record screen opens without the toast.
				if (!isBindCenter) {
					DialogUtil.toastShort(VideoMonitorProjectActivity.this, "当前项目未接入AI监控");
				} else {
					startToActivity(VideoCatchActivity.class);
				}
			}
		}
	};

	private void initData() {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO.order());
		L.e("MONITOR_VIDEO  39   pjId           " + params.getPjId());
		UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
			@Override
			public void onResult(ResultEx data) {
				// Clears the list that is also the adapter's data from the previous load, then
				// refills it below.
				mList.clear();
				//设置默认状态为在线
				mStateEnum = DeviceStateEnum.ONLINE;
				int startIndex = 0;
				// A null response becomes an empty project, which leads to the empty view and the
				// normal banner.
				VideoMonitorProjectData projectData = data.getDataObject(VideoMonitorProjectData.class);
				if (projectData == null) {
					projectData = new VideoMonitorProjectData();
					projectData.setDeviceVideoVOS(new ArrayList<>());
				}
				// Drives the container click: false shows a toast instead of opening the
				// capture-record screen.
				isBindCenter = projectData.isIsAIProject();

				List<MonitorVideoData> list = projectData.getDeviceVideoVOS();
				if (StrUtil.listIsNull(list)) {
					list = new ArrayList<>();
					mEmpty.setVisibility(View.VISIBLE);
					ViewUtils.hideViews(pctx, R.id.container);
				} else {
					//根据平台显示分类页面
					MonitorVideoData monitorVideoData = list.get(startIndex);
					// Only the first camera's platform decides whether the capture-record
					// container is shown; a type matching neither enum leaves its visibility
					// unchanged.
					if (PlatformEnum.PLATFORM_8700.getType().equals(monitorVideoData.getPlatformType())) {
						ViewUtils.showViews(pctx, R.id.container);
					} else if (PlatformEnum.PLATFORM_ISC.getType().equals(monitorVideoData.getPlatformType())) {
						ViewUtils.hideViews(pctx, R.id.container);
					}
					mEmpty.setVisibility(View.GONE);
				}

				// list is never null here, so an empty response skips the loop and leaves the
				// state ONLINE.
				for (MonitorVideoData itemData : list) {
					MonitorVideoStateEnum moniterStateEnum = MonitorVideoStateEnum.getVauleOf(itemData.getExceptionType());
					// Example: three cameras give span sizes 2, 1, 1, and only the first
					// description carries the [主] prefix.
					int spanSize = startIndex == 0 ? 2 : 1;
					String desc = String.format("%s视频监控-%s", startIndex == 0 ? "[主]" : "", itemData.getCameraName());
					// Item types given to the entity: 3 for an offline camera, 4 for one without a
					// picture URL, 2 otherwise.
					if (moniterStateEnum != null && moniterStateEnum == MonitorVideoStateEnum.OFFLINE) {
						mList.add(new VideoMonitorEntity(3, spanSize, itemData, desc));
					} else {
						//正常状态下判断有没有视频oss对象
						if (StringUtil.isEmpty(itemData.getPicUrl())) {
							mList.add(new VideoMonitorEntity(4, spanSize, itemData, desc));
						} else {
							mList.add(new VideoMonitorEntity(2, spanSize, itemData, desc));
						}
					}

					// Across the loop, FIRE or SMOKE sets ALARM, which no later camera replaces;
					// OFFLINE and the four warning types set their state only while ALARM is not
					// set, so between OFFLINE and WARN the later camera in the list wins.
					if (moniterStateEnum != null) {
						//离线优先级高于可预警
						if (moniterStateEnum == MonitorVideoStateEnum.OFFLINE && mStateEnum != DeviceStateEnum.ALARM) {
							tvDesc.setText("有探头离线");
							mStateEnum = DeviceStateEnum.OFFLINE;
						}

						if (moniterStateEnum == MonitorVideoStateEnum.NOHAT || moniterStateEnum == MonitorVideoStateEnum.BREAKIN || moniterStateEnum == MonitorVideoStateEnum.GATHER || moniterStateEnum == MonitorVideoStateEnum.MOVEING) {
							if (mStateEnum != DeviceStateEnum.ALARM) {
								mStateEnum = DeviceStateEnum.WARN;
							}
							tvDesc.setText("监控预警");
						}

						if (moniterStateEnum == MonitorVideoStateEnum.FIRE || moniterStateEnum == MonitorVideoStateEnum.SMOKE) {
							mStateEnum = DeviceStateEnum.ALARM;
							tvDesc.setText("监控报警");
						}
					}
					startIndex++;
				}
				// Hands the refilled list to the adapter so the grid and the span lookup see the
				// same entities.
				mAdapter.setNewData(mList);

				// Both values stay 0 while the state is still ONLINE, so the banner and timer are
				// reset to the normal state. The check below relies on resource ids never being 0.
				int color = 0;
				int themeColor = 0;
				if (mStateEnum == DeviceStateEnum.WARN) {
					//预警
					color = colors[0];
					themeColor = themeArr[0];

				} else if (mStateEnum == DeviceStateEnum.ALARM) {
					//报警
					color = colors[1];
					themeColor = themeArr[1];
				} else if (mStateEnum == DeviceStateEnum.OFFLINE) {
					//离线
					color = colors[0];
					themeColor = themeArr[2];
				}

				if (color > 0) {
					//相应状态改变背景
					if (mStateEnum == DeviceStateEnum.OFFLINE) {
						// OFFLINE uses a fixed banner colour instead of colors[0], though the text
						// below still takes colors[0].
						sharedTitleView.getRlBanner().setBackgroundColor(getResources().getColor(R.color.color_21a5b2));
						sharedTitleView.getButtonLeft().setBackground(getResources().getDrawable(themeColor));
						sharedTitleView.getButtonRight().setBackground(getResources().getDrawable(themeColor));
					} else {
						sharedTitleView.getRlBanner().setBackgroundColor(getResources().getColor(color));
						sharedTitleView.getButtonLeft().setBackground(getResources().getDrawable(themeColor));
						sharedTitleView.getButtonRight().setBackground(getResources().getDrawable(themeColor));
					}
					tvDesc.setTextColor(getResources().getColor(color));
					//设置定时器
					if (mTimer != null) {
						// Cancelling first keeps a reload from leaving two timers toggling the
						// same view.
						mTimer.cancel();
					}
					// Integer.MAX_VALUE ms is about 24.8 days, so in practice the 500 ms
					// visibility toggle runs until it is cancelled.
					mTimer = new CountDownTimer(Integer.MAX_VALUE, 500) {
						@Override
						public void onTick(long millisUntilFinished) {
							tvDesc.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
						}

						@Override
						public void onFinish() {
						}
					};
					mTimer.start();
				} else {
					// Back to normal: the blinking stops, and tvDesc is made visible again because
					// the timer may have left it GONE.
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					sharedTitleView.getRlBanner().setBackground(mBannerBg);
					sharedTitleView.getButtonLeft().setBackground(mLeftBg);
					sharedTitleView.getButtonRight().setBackground(mRightBg);
					tvDesc.setText("当前未发生异常");
					tvDesc.setTextColor(mDescColors);
					tvDesc.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Fetches the platform account for a PLATFORM_8700 camera; login starts only when the host,
	 * user name and password are all non-empty, otherwise a toast is shown.
	 */
	private void initAccount(VideoMonitorEntity item) {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_ACCOUNT.order());
		UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
			@Override
			public void onResult(ResultEx data) {
				MonitorUserAccountData accountData = data.getDataObject(MonitorUserAccountData.class);
				if (accountData == null) {
					// A null response is replaced by an empty object, so it falls through to the
					// error toast.
					accountData = new MonitorUserAccountData();
				}
				//验证用户名密码是否为空
				if (StrUtil.notEmptyOrNull(accountData.getHost()) && StrUtil.notEmptyOrNull(accountData.getUserName()) && StrUtil.notEmptyOrNull(accountData.getPassword())) {
					initLogin(item, accountData.getHost(), accountData.getUserName(), accountData.getPassword());
				} else {
					L.toastShort("中心平台账号配置错误");
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
			}
		});
	}

	private void preview(VideoMonitorEntity item) {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_DEVICE_INFO.order());
		// The camera UUID is sent under the key deviceVideoUuid.
		params.put("deviceVideoUuid", item.getMonitorVideoData().getCameraUuid());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
			@Override
			public void onResult(ResultEx data) {
				try {
					MonitorVideoData monitorVideoData = data.getDataObject(MonitorVideoData.class);
					// The preview parameter is written into the list item's own data object before
					// it is passed on. If the response holds no device data, the exception is
					// caught, a message is shown and no screen opens.
					MonitorVideoData currentData = item.getMonitorVideoData();
					currentData.setPreviewParam(monitorVideoData.getPreviewParam());
					Bundle bundle = new Bundle();
					bundle.putBoolean("getRootNode", true);
					bundle.putSerializable("CONSTANT_DATA", currentData);
					bundle.putString("CONSTANT_ID", ContactApplicationLogic.gWorkerPjId());
					VideoMonitorProjectActivity.this.startToActivity(VideoIscDetailActivity.class, bundle);
				} catch (Exception e) {
					L.toastShort("获取预览信息失败");
				}
			}
		});
	}

	private void initLogin(VideoMonitorEntity item, String ip, String account, String passWord) {
		if (ip.startsWith("http://")) {
			ip = ip.replace("http", "https");
			if (ip.lastIndexOf(":") > 8) {
				ip = ip.substring(0, ip.lastIndexOf(":"));
			}
		}

		VMSNetSDK.getInstance().Login(ip, account, passWord, getMacAddress(), new OnVMSNetSDKBusiness() {
			@Override
			public void onFailure() {
				isSdkLogin = false;
				L.toastShort("授权登录失败");
			}

			@Override
			public void onSuccess(Object obj) {
				isSdkLogin = true;
				// A success result that is not LoginData opens nothing.
				if (obj instanceof LoginData) {
					String version = ((LoginData) obj).getVersion();
					SDKUtil.analystVersionInfo(version);
					Bundle bundle = new Bundle();
					// A fresh object carries only these four fields, unlike preview, which passes
					// the item's own data object.
					MonitorVideoData data = new MonitorVideoData();
					data.setCameraUuid(item.getMonitorVideoData().getCameraUuid());
					data.setCameraName(item.getMonitorVideoData().getCameraName());
					data.setCameraType(item.getMonitorVideoData().getCameraType());
					data.setDeviceVideoUuid(item.getMonitorVideoData().getDeviceVideoUuid());
					bundle.putBoolean("getRootNode", true);
					bundle.putSerializable("CONSTANT_DATA", data);
					bundle.putString("CONSTANT_ID", ContactApplicationLogic.gWorkerPjId());
					startToActivity(VideoDetailActivity.class, bundle);
				}
			}
		});

	}

	/**
	 * Returns a fixed value that initLogin passes to VMSNetSDK Login.
	 */
	public String getMacAddress() {
		//固定返回默认MAC地址
		return "02:00:00:00:00:00";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the device management screen started with REQUEST_MONITOR_LIST reports
		// RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == REQUEST_MONITOR_LIST) {
			initData();
		}
	}

	/**
	 * 当前项目是否接入AI监控
	 */
	boolean isBindCenter = true;

	/**
	 * Chooses the preview path by the tapped camera's platform type; a type matching neither enum
	 * does nothing.
	 */
	BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			VideoMonitorEntity item = (VideoMonitorEntity) adapter.getItem(position);
			//根据平台类型选择预览方式
			MonitorVideoData monitorVideoData = item.getMonitorVideoData();
			if (PlatformEnum.PLATFORM_8700.getType().equals(monitorVideoData.getPlatformType())) {
				initAccount(item);
			} else if (PlatformEnum.PLATFORM_ISC.getType().equals(monitorVideoData.getPlatformType())) {
				preview(item);
			}
		}
	};

	/**
	 * Delivered on the main thread; only events of type 155 reload the list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		//监听状态并刷新当前状态
		if (event.type == 155) {
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner blink and the adapter's own timers so none keeps changing views after
		// the screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mAdapter != null) {
			mAdapter.cancelAllTimers();
		}
		// Matches the registration in initView.
		EventBus.getDefault().unregister(this);
	}
}
