/*
 * Hosts the task list. A TaskListView supplies the list and its tab views, and a TaskShaiXuanView
 * filter popup writes its chosen state, project and admin into that list before reloading page 1.
 * A title popup offers creating a task or opening the deleted-task list. onCreate reads the coop
 * extra before initView so that initView can decide whether to pass the company id, and it builds
 * the list before the filter view that writes into it. Reloads come from push messages, onResume
 * and results from the deleted-task screen; the received flag keeps getReceiveData from reloading
 * twice without a reset.
 */
package com.sytevio.wq.modules.work.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.work.task.assist.TaskListView;
import com.sytevio.wq.modules.work.task.view.TaskShaiXuanView;

public class TaskActivity extends SharedDetailTitleActivity implements TitlePopup.OnItemOnClickListener {

	private TaskListView taskListView;
	private TaskShaiXuanView saiXuanView;
	private TitlePopup mTitlePopup;
	private TaskActivity ctx;
	private LinearLayout mAllTask;
	private EditText check;
	private TextView tvFilter;
	private PopupWindow popPaixu;
	/**
	 * Set when getReceiveData reloads the list, and cleared by onResume and the publish-task push
	 * handler. A call from onActivityResult therefore reloads only if no reload has happened since
	 * the last reset.
	 */
	private boolean received = false;
	/**
	 * Read from the intent extras in onCreate; when true, initView passes a null company id to
	 * TaskListView.
	 */
	public boolean coop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_newui);
		if (this.getIntent().getExtras() != null)
			coop = this.getIntent().getExtras().getBoolean("coop");
		sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.TASK.getKey()), R.drawable.title_btn_add);
		// 若为企业外部人员则隐藏右上方+号按钮
		if (CommonXUtil.isEnterpriseExternalStaff())
			ViewUtils.hideView(sharedTitleView.getButtonRight());
		this.setbReceivePushNotification(true);
		ctx = this;
		initView();
		initShaixuan();
	}

	private void initShaixuan() {
		saiXuanView = new TaskShaiXuanView(this, SytevioApplication.getgMCoId()) {
			@Override
			public void SureButtonClickListener() {
				// Each empty selection buffer falls back to a default: "0" for state and project,
				// and null for admin. This happens before saixuan is set and page 1 is reloaded.
				if (StrUtil.notEmptyOrNull(saiXuanView.getBfState().toString()))
					taskListView.taskStaste = saiXuanView.getBfState().toString();
				else
					taskListView.taskStaste = "0";
				if (StrUtil.notEmptyOrNull(saiXuanView.getBfProject().toString()))
					taskListView.proBuffer = saiXuanView.getBfProject().toString();
				else
					taskListView.proBuffer = "0";
				if (StrUtil.notEmptyOrNull(saiXuanView.getBfAdmin().toString()))
					taskListView.adminMid = saiXuanView.getBfAdmin().toString();
				else
					taskListView.adminMid = null;
				taskListView.saixuan = true;
				// Integer.parseInt throws NumberFormatException for a null or non-numeric string,
				// which would end the handler before the reload.
				taskListView.filterProject = Integer.parseInt(saiXuanView.getFilterProject());
				// Applying a filter switches to the all-types btype and moves the selection from
				// the second and third tab views to the fifth.
				taskListView.currentBtype = EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value();
				taskListView.getFifthNumView().setSelected(true);
				taskListView.getSecondNumView().setSelected(false);
				taskListView.getThirdNumView().setSelected(false);
				taskListView.getDefaultData(1);
			}
		};
	}

	private void initView() {
		String pjCoId = null;
		// For a coop list no company id is given, so pjCoId stays null.
		if(!coop){
			pjCoId = SytevioApplication.getgMCoId();
		}
		mAllTask = (LinearLayout) findViewById(R.id.ll_task);
		check = (EditText) findViewById(R.id.etInput_task);
		// With focus disabled the search box never raises the keyboard; a tap reaches onClick,
		// which opens TaskSearchActivity.
		check.setFocusable(false);
		check.setFocusableInTouchMode(false);
		tvFilter = (TextView) findViewById(R.id.tvFilter_task);
		tvFilter.setOnClickListener(this);
		check.setOnClickListener(this);
		taskListView = new TaskListView(this, pjCoId);
		taskListView.setbProject(false);
		taskListView.initView();
		// When the screen was opened with a TaskData as its parameter, the list is set to the
		// state channel before initData runs.
		if (dataParam != null && dataParam instanceof TaskData) {
			TaskData tkData = (TaskData) dataParam;
			if (tkData != null) {
				taskListView.setCurrentChannel(EnumData.TaskTypeEnum.TK_TYPE_STATE.value());
			}
		}
		taskListView.initData();
		// 初始化默认点击
		taskListView.getSecondNumView().setSelected(true);

		// The order of the popup items fixes the positions that onItemClick reads: 0 creates a
		// task and 1 opens the deleted list.
		mTitlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTitlePopup.setItemOnClickListener(this);
		mTitlePopup.addAction(new TitleItem(this, "新建任务", null));
		mTitlePopup.addAction(new TitleItem(this, "已删除任务", null));
	}

	public TaskListView getTaskListView() {
		return taskListView;
	}

	public void setTaskListView(TaskListView taskListView) {
		this.taskListView = taskListView;
	}

	@Override
	public void onClick(View v) {
		// The title's right button, the search box and the filter label are all routed here, and
		// the base class onClick still runs afterwards for every view.
		if (v.getId() == R.id.topbanner_button_right) {
			mTitlePopup.show(v);
		} else if (v.getId() == R.id.etInput_task) {
			clickToSearch();
		} else if (v.getId() == R.id.tvFilter_task) {
			saiXuanView.showPopSaixuan(v);
		}

		super.onClick(v);
	}

	/**
	 * 计算筛选弹窗的高度
	 */
	@SuppressWarnings("unused")
	private int getWantHeight() {//屏幕高-(底部navigation高+标题高+筛选高)
		//获取bottom navigation高度
		Resources resources = getResources();
		// getIdentifier returns 0 when the system resource is absent, so the navigation bar height
		// stays 0 unless the flag exists and is true.
		int rid = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		int bottomHeight = 0;
		if (rid > 0)
		{
			boolean isShow = resources.getBoolean(rid);
			if(isShow){
				int bottomId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
				if (bottomId > 0) {
					bottomHeight = resources.getDimensionPixelSize(bottomId);
				}
			}
		}
		//获取状态栏高度
		int navId = resources.getIdentifier("status_bar_height", "dimen","android");
		int navHeight = resources.getDimensionPixelSize(navId);
		//计算actionBar + 筛选条件的高
		int wantHeight = DeviceUtil.getDeviceHeight()-(bottomHeight + navHeight + CommonXUtil.dip2px(90));
		return wantHeight;
	}

	@SuppressLint("NewApi")
	public void getssss()
	{
		int wantHeight = getWantHeight();
		LayoutInflater mInflater = LayoutInflater.from(this);
		View popView = mInflater.inflate(R.layout.view_shaixuan, null);
		// The popup fills the width and takes the computed height, and the final true makes it
		// focusable.
		popPaixu = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, wantHeight, true);
		View llBottom = popView.findViewById(R.id.llBottom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// Tapping the bottom strip, drawn at 0.6 alpha, dismisses the popup.
			if(llBottom!=null){
				llBottom.setAlpha(0.6f);
			}
			llBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popPaixu.dismiss();
				}
			});
		}
	}

	/**
	 * 搜索
	 */
	public void clickToSearch() {
		Intent newIntent = new Intent(this, TaskSearchActivity.class);
		// The search screen is always opened with coop false, whatever coop this list was opened
		// with.
		newIntent.putExtra("coop", false);
		startActivity(newIntent);
	}

	@Override
	public void receivePushNotifi(final PushData data) {
		super.receivePushNotifi(data);
		// The push is handled after a 1000 ms delay on a new Handler, and only a PUBLISH_TASK
		// message reloads the list.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					if (data.getMsgType() == TaskPushEnum.PUBLISH_TASK.order()) {
						if (L.D) {
							L.e("got task publish message");
						}
						// Clearing the flag just before the call means a publish push always
						// reloads, whatever earlier reloads set.
						received = false;
						getReceiveData();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		}, 1000);

	}

	protected void getReceiveData() {
		// Only the first call after a reset reloads; later calls do nothing until onResume or a
		// publish push clears received.
		if (!received) {
			received = true;
			if (taskListView != null) {
				taskListView.getRefeshData();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen clears the flag and runs inDo on the list, but a full reload
		// happens only when wantRf reports a pending TASK refresh.
		received = false;
		MobclickAgent.onResume(this);
		if (taskListView != null) {
			taskListView.inDo();
		}
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.TASK, true)) {
		    if (taskListView != null) {
                taskListView.getRefeshData();
            }
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 108 is the deleted-task screen opened from the title popup. The list reloads
			// 500 ms later whether that screen returned OK or was cancelled, since tasks can be
			// restored there before either kind of exit.
			if (requestCode == 108) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						getReceiveData();

					}
				}, 500);
			}else if (requestCode == 106) {
				// A result with code 106 takes the contact from ContactUtil.chooseOneReslut() as
				// the admin filter.
				saiXuanView.setTvAdmin(ContactUtil.chooseOneReslut(), null, false);
			} else if (requestCode == 401) {
				// Code 401 reads the picked project from the projectData extra; if the extra is
				// missing, the project filter stays as it was.
				ProjectData projectData = (ProjectData) data.getSerializableExtra("projectData");
				if (projectData != null) {
					saiXuanView.setTvProject(projectData.getProjectId(), projectData.getProjectTitle(), false);
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == 108) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						getReceiveData();

					}
				}, 500);
			}
		}
	}

	@Override
	public void onItemClick(TitleItem item, int position) {
		if (position == 0) {
			taskListView.addTask(null);
		} else {
			Intent intent = new Intent(ctx, TaskDeleteActivity.class);
			ctx.startActivityForResult(intent, 108);
		}

	}

	public LinearLayout getAllTask() {
		return mAllTask;
	}
}
