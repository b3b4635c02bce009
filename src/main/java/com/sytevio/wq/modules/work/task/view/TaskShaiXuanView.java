/*
 * Shows a task filter popup with three sections (state, person in charge, project) and a checkbox
 * that hides the project section. Saved choices are read from WPf when the popup is built and
 * again on each showPopSaixuan, and are used to mark items as checked. The sure button collects
 * the selected ids into buffers and writes them back to WPf, along with the admin and project item
 * lists as JSON. It then calls the abstract SureButtonClickListener and dismisses. setTvAdmin and
 * setTvProject merge picked ids into the lists, capped at nine entries, and the bMemory flag
 * decides whether a dismiss keeps or clears unconfirmed picks. The window that is shown is the
 * inner mPopupWindow, not this object.
 */
package com.sytevio.wq.modules.work.task.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.project.ProjectActivity;
import com.sytevio.wq.modules.work.task.TaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply SureButtonClickListener, which runs after the filter values have been stored
 * and the getters return the new buffers.
 */
public abstract class TaskShaiXuanView extends FixPopupWindow implements View.OnClickListener {
	private TaskActivity ctx;
	private FixPopupWindow mPopupWindow;
	private LinearLayout checkLayout;
	private TextView tvReset;
	private TextView tvSure;
	private CheckBox cbproTask;
	/**
	 * The project and admin lists are persisted as JSON, so picked entries reappear as chips; the
	 * state list is rebuilt from fixed options every time.
	 */
	private List<CommonSaiXuanData> mProDatas = new ArrayList<CommonSaiXuanData>();
	private List<CommonSaiXuanData> mStateDatas = new ArrayList<CommonSaiXuanData>();
	private List<CommonSaiXuanData> mAdminDatas = new ArrayList<CommonSaiXuanData>();
	/**
	 * These hold the ids confirmed by the last sure click and stay empty until then; the getters
	 * return these objects.
	 */
	private StringBuffer bfAdmin = new StringBuffer(),
			bfState = new StringBuffer(), bfProject = new StringBuffer();
	private String filterProject = "1";

	private LinearLayout llState;
	private LinearLayout llAdmin;
	private LinearLayout llProject;
	private CommonSaixuanView stateView;
	private CommonSaixuanView adminView;
	private CommonSaixuanView projectView;

	/**
	 * Comma-joined saved ids, possibly bracketed; getBCheck tests item ids against them to set
	 * each item's check flag.
	 */
	private String admin = "", state = "", project = "";
	private String proView = "", admView = "";
	private LayoutInflater mInflater;
	private boolean isProHave = false, isAdminHave = false;
	/**
	 * Set true only by the sure button; the dismiss listener clears unconfirmed selections while
	 * it is false.
	 */
	private boolean bMemory = false;// 判断是否是意外返回的,还是clear按钮清空的内存数据

	/**
	 * Builds every section immediately, so stateView, adminView and projectView exist before
	 * showPopSaixuan touches them.
	 */
	public TaskShaiXuanView(TaskActivity context,String coId) {

		this.ctx = context;
		mInflater = LayoutInflater.from(ctx);
		initDefaultView();
	}

	/**
	 * 初始化view
	 */
	private void initDefaultView() {
		View popView = mInflater.inflate(R.layout.crm_customer_filter_saixuan,
				null);
		mPopupWindow = new FixPopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		checkLayout = (LinearLayout) popView.findViewById(R.id.ll_task_project);
		cbproTask = (CheckBox) popView.findViewById(R.id.cb_task_project);
		tvSure = (TextView) popView.findViewById(R.id.tvSure);
		tvReset = (TextView) popView.findViewById(R.id.tvReset);

		llState = (LinearLayout) popView.findViewById(R.id.llPeople);
		llAdmin = (LinearLayout) popView.findViewById(R.id.llProgress);

		checkLayout.setOnClickListener(this);

		checkLayout.setVisibility(View.VISIBLE);
		llProject = (LinearLayout) popView.findViewById(R.id.llMore);
		
		admin = WPf.getInstance().get(Hks.admin_, String.class);//普通筛选
		state = WPf.getInstance().get(Hks.state_, String.class);//普通筛选
		project = WPf.getInstance().get(Hks.project_, String.class);//普通筛选
		// An empty or missing stored value falls back to "1".
		filterProject = WPf.getInstance().get(Hks.filterProject, String.class);//普通筛选
		if (StrUtil.isEmptyOrNull(filterProject)) {
			filterProject = "1";
		}
		// A stored NOT_ALL shows as the checked box with the project section hidden.
		if (filterProject.equals(String.valueOf(EnumData.TaskSaixuanType.NOT_ALL.value()))) {
			cbproTask.setChecked(true);
			llProject.setVisibility(View.GONE);
		}
		
		proView = WPf.getInstance().get(Hks.projectView, String.class);//普通筛选
		admView = WPf.getInstance().get(Hks.adminView, String.class);//普通筛选
		// If parsing throws, the trace is printed and a list keeps what it already had, so a bad
		// stored value leaves that section starting empty.
		try {
			if(StrUtil.notEmptyOrNull(proView))
				mProDatas = JSONArray.parseArray(proView,CommonSaiXuanData.class);
			if(StrUtil.notEmptyOrNull(admView))
				mAdminDatas = JSONArray.parseArray(admView,CommonSaiXuanData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These must run after admin, state and project are loaded above, because the init methods
		// read them to set check flags.
		initFirmStyleView("状态");
		initAdminView("负责人");
		initDepView("项目");

		// 重置按钮事件监听
		tvReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearView();
			}
		});

		// 确定按钮事件监听
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// stateView is always built, so it needs no null check; if adminView or
				// projectView were null, its buffer would keep its previous value.
				bfState = CommonXUtil.getBufferParams(stateView.getTypeDatas());
				if(adminView != null)
					bfAdmin = CommonXUtil.getBufferParams(adminView.getTypeDatas());
				if(projectView != null)
					bfProject = CommonXUtil.getBufferParams(projectView.getTypeDatas());
				
				WPf.getInstance().put(Hks.admin_, bfAdmin.toString());
				WPf.getInstance().put(Hks.state_, bfState.toString());
				WPf.getInstance().put(Hks.project_, bfProject.toString());
				WPf.getInstance().put(Hks.filterProject, filterProject.toString());
				// The full item lists are saved, not just the ids, so picked names survive to the
				// next construction.
				WPf.getInstance().put(Hks.adminView, JSON.toJSONString(mAdminDatas));
				WPf.getInstance().put(Hks.projectView, JSON.toJSONString(mProDatas));

				SureButtonClickListener();
				L.e("admin_:" + bfAdmin.toString() + "state_:"
						+ bfState.toString() + "project_:" + bfProject.toString());
				// Set before dismiss so the dismiss listener does not clear the just-confirmed
				// selections.
				bMemory = true;
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 清空各筛选项的选中数据
	 */
	public void clearView() {
		// Only view selections are cleared; the values stored in WPf are untouched until the next
		// sure click.
		stateView.clearDatas();
		if(adminView != null)
			adminView.clearDatas();
		if(projectView != null)
			projectView.clearDatas();
	}

	/**
	 * 状态View
	 * 
	 * @param name
	 */
	private void initFirmStyleView(String name) {
		// Removing old children lets the section be rebuilt without stacking duplicate views.
		llState.removeAllViews();
		mStateDatas = new ArrayList<CommonSaiXuanData>();
		initStateData();

		stateView = new CommonSaixuanView(ctx, mStateDatas, name) {

			// State has a fixed set of options, so its header click opens no picker.
			@Override
			public void clickView() {

			}
		};

		llState.addView(stateView.rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化状态
	 */
	public void initStateData() {
		// Clearing first keeps repeated calls from showPopSaixuan from duplicating the three
		// entries; each entry is checked when its id appears in the saved state string.
		mStateDatas.clear();
		String normal = String.valueOf(EnumData.TaskStatusEnum.TK_STATE_NORMAL.index());
		String receive = String.valueOf(EnumData.TaskStatusEnum.TK_STATE_RECEIVE.index());
		String complete = String.valueOf(EnumData.TaskStatusEnum.TK_STATE_COMPLETE.index());
		mStateDatas.add(new CommonSaiXuanData("待接收", receive, getBCheck(state, receive)));
		mStateDatas.add(new CommonSaiXuanData("待完成", normal, getBCheck(state, normal)));
		mStateDatas.add(new CommonSaiXuanData("待验收", complete, getBCheck(state, complete)));
	}

	/**
	 * 负责人View
	 * 
	 * @param smartCarerStyle
	 */
	private void initAdminView(String smartCarerStyle) {
		llAdmin.removeAllViews();
		initAdmin();

		adminView = new CommonSaixuanView(ctx, mAdminDatas, smartCarerStyle,
				true, false, 6) {

			@Override
			public void clickView() {
				// Opens the contact chooser with request code 106 for the current company.
				ContactUtil.chooseAdmin(ctx, null, 106,
						SytevioApplication.getgMCoId());
			}
		};
		llAdmin.addView(adminView.rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化负责人
	 */
	public void initAdmin() {
		// When saved ids and a list both exist, the flags are recomputed; when both are empty, the
		// logged-in user is seeded unchecked. In any other mix, the list and its flags are left
		// unchanged.
		if (StrUtil.notEmptyOrNull(admin)
				&& StrUtil.listNotNull(mAdminDatas)) {
			for (CommonSaiXuanData data : mAdminDatas) {
				if (getBCheck(admin, data.getTypeId())) {
					data.setbCheck(true);
				} else {
					data.setbCheck(false);
				}
			}
		}else if(StrUtil.isEmptyOrNull(admin) && StrUtil.listIsNull(mAdminDatas)){
			LoginUserData user = SytevioApplication.getInstance().getLoginUser();
			mAdminDatas.add(new CommonSaiXuanData(user.getmName(), user.getMid(), false));
		}
	}

	/**
	 * dpName must split into at least as many parts as scDpIds, or the indexing throws. For
	 * example, "a,b" gives calls with i=0 and i=1, and size=1.
	 */
	public void setTvAdmin(String scDpIds, String dpName, boolean isMoreSelect) {
		if (scDpIds.contains(",")) {
			String scDpIdArr[] = scDpIds.split(",");
			String dpNameArr[] = dpName.split(",");
			for (int i = 0; i < scDpIdArr.length; i++) {
				setAdminViewfromSelect(scDpIdArr[i], dpNameArr[i], isMoreSelect,true,i,scDpIdArr.length-1);
			}
		} else {
			setAdminViewfromSelect(scDpIds, dpName, isMoreSelect,false,null,null);
		}
	}

	/**
	 * 更新负责人显示
	 * 
	 * @param scDpIds
	 * @param dpName
	 */
	public void setAdminViewfromSelect(String scDpIds, String dpName,
			boolean isMoreSelect,boolean isMore, Integer i,Integer size) {
		// Reset per id so each call only reports whether this id is already listed.
		isAdminHave = false;
		// A name found in contacts replaces the passed name for both the header text and a new
		// entry.
		SelData selData = ContactUtil.getCMByMid(scDpIds, SytevioApplication.getgMCoId(),false,true);
		if(selData!=null){
			dpName = selData.getmName();
		}
		adminView.textView.setText(dpName);
		// A matching entry is checked; in single-select mode every other entry is unchecked.
		for (CommonSaiXuanData data : mAdminDatas) {
			if (data.getTypeId().equals(scDpIds)) {
				data.setbCheck(true);
				isAdminHave = true;
			} else {
				if (!isMoreSelect) {
					data.setbCheck(false);
				}
			}
		}
		// The list is capped at nine: when full and the id is new, the entry at index 0 is dropped
		// before adding, so the size stays nine.
		if (mAdminDatas.size() == 9 && !isAdminHave) {
			mAdminDatas.remove(0);
			if (isMoreSelect) {
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if(isMore && i != size){
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			}else{
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}
		} else if (!isAdminHave) {
			if (isMoreSelect) {
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if(isMore && i != size){
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			}else{
				mAdminDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}
		}

		// In single-select mode typeDatas is cleared on each call, so for "a,b" it ends as just
		// [b]; every path then adds the id.
		if (!isMoreSelect) {
			adminView.typeDatas.clear();
		}

		if (isMoreSelect) {
			adminView.typeDatas.add(scDpIds);
		} else {
			if(isMore && i == size){
				adminView.typeDatas.add(scDpIds);
			}else{
				adminView.typeDatas.add(scDpIds);
			}
		}
		// The grid is made visible and the adapter is handed the updated list so the chips redraw.
		ViewUtils.showView(adminView.getGvContent());
		adminView.getAdapter().setItem(mAdminDatas);
	}

	/**
	 * 初始化项目View
	 */
	private void initDepView(String department) {
		llProject.removeAllViews();
		initDepartment();
		projectView = new CommonSaixuanView(ctx, mProDatas, department, true,
				false, 6) {

			@Override
			public void clickView() {
				// Starts the project list screen in selection mode with request code 401.
				Intent intent = new Intent(ctx, ProjectActivity.class);
				intent.putExtra("KEY_SELECT_PROJECT_LIST", true);
				ctx.startActivityForResult(intent, 401);

			}
		};
		llProject.addView(projectView.rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化项目选中状态
	 */
	public void initDepartment() {
		// Unlike initAdmin, there is no seed entry, and when project is empty the existing flags
		// are left as they were.
		if (StrUtil.notEmptyOrNull(project)
				&& StrUtil.listNotNull(mProDatas)) {
			for (CommonSaiXuanData data : mProDatas) {
				if (getBCheck(project, data.getTypeId())) {
					data.setbCheck(true);
				} else {
					data.setbCheck(false);
				}
			}
		}
	}

	public void setTvProject(String scDpIds, String dpName, boolean isMoreSelect) {
		if (scDpIds.contains(",")) {
			String scDpIdArr[] = scDpIds.split(",");
			String dpNameArr[] = dpName.split(",");
			for (int i = 0; i < scDpIdArr.length; i++) {
				setProjectViewfromSelect(scDpIdArr[i], dpNameArr[i], isMoreSelect,true,i,scDpIdArr.length-1);
			}
		} else {
			setProjectViewfromSelect(scDpIds, dpName, isMoreSelect,false,null,null);
		}
	}

	/**
	 * 更新项目显示
	 * 
	 * @param scDpIds
	 * @param dpName
	 */
	public void setProjectViewfromSelect(String scDpIds, String dpName,
			boolean isMoreSelect,boolean isMore, Integer i,Integer size) {
		// Same merge as for admins, but the passed name is shown as given, with no contact lookup.
		isProHave = false;
		projectView.textView.setText(dpName);
		for (CommonSaiXuanData data : mProDatas) {
			if (data.getTypeId().equals(scDpIds)) {
				data.setbCheck(true);
				isProHave = true;
			} else {
				if (!isMoreSelect) {
					data.setbCheck(false);
				}
			}
		}
		// Same nine-entry cap: the oldest entry at index 0 makes room for a new id.
		if (mProDatas.size() == 9 && !isProHave) {
			mProDatas.remove(0);
			if (isMoreSelect) {
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if(isMore && i != size){
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			}else{
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}

		} else if (!isProHave) {
			if (isMoreSelect) {
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if(isMore && i != size){
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			}else{
				mProDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}
		}

		if (!isMoreSelect) {
			projectView.typeDatas.clear();
		}

		if (isMoreSelect) {
			projectView.typeDatas.add(scDpIds);
		} else {
			if(isMore && i == size){
				projectView.typeDatas.add(scDpIds);
			}else{
				projectView.typeDatas.add(scDpIds);
			}
		}
		ViewUtils.showView(projectView.getGvContent());
		projectView.getAdapter().setItem(mProDatas);
	}

	/**
	 * 确定按钮监听
	 */
	public abstract void SureButtonClickListener();

	@Override
	public void onClick(View v) {

		// The box is toggled by hand because the click lands on the surrounding layout. Checking
		// it sets NOT_ALL, hides the project section and clears its picks; unchecking sets ALL and
		// shows it again. Either value is stored only on the next sure click.
		if (v == checkLayout || v == cbproTask) {
			cbproTask.setChecked(!cbproTask.isChecked());
			if (cbproTask.isChecked()) {
				filterProject = String.valueOf(EnumData.TaskSaixuanType.NOT_ALL.value());
				llProject.setVisibility(View.GONE);
				projectView.clearDatas();
			} else {
				filterProject = String.valueOf(EnumData.TaskSaixuanType.ALL.value());
				llProject.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 判断 buffer 中是否包含 stye
	 * 
	 * @param buffer
	 * @param stye
	 * @return
	 */
	public boolean getBCheck(String buffer, String stye) {
		// For example, "[a, b]" is stripped to "a, b", split and trimmed, so "B" matches. Any
		// bracket removes both the first and last character. A buffer without a comma is compared
		// whole, ignoring case.
		boolean bCheck = false;
		if (StrUtil.isEmptyOrNull(buffer)) {
			return bCheck;
		} else {
			if(buffer.contains("[") || buffer.contains("]")){
				buffer = buffer.substring(1,buffer.length()-1);
			}
			if (buffer.contains(",")) {
				String strs[] = buffer.split(",");
				for (int i = 0; i < strs.length; i++) {
					if (stye.equalsIgnoreCase(strs[i].trim())) {
						bCheck = true;
						break;
					}
				}
			} else {
				bCheck = buffer.equalsIgnoreCase(stye);
			}
			return bCheck;
		}
	}

	/**
	 * @return the bfAdmin
	 */
	public StringBuffer getBfAdmin() {
		return bfAdmin;
	}

	/**
	 * @return the bfState
	 */
	public StringBuffer getBfState() {
		return bfState;
	}

	/**
	 * @return the bfProject
	 */
	public StringBuffer getBfProject() {
		return bfProject;
	}

	/**
	 * @return the filterProject
	 */
	public String getFilterProject() {
		return filterProject;
	}

	public void showPopSaixuan(View parent) {

		// Reset on every show so that closing without pressing sure discards the picks made in
		// this session.
		bMemory = false;//弹出的时候初始化意外返回标志位
		admin = WPf.getInstance().get(Hks.admin_, String.class);//普通筛选
		state = WPf.getInstance().get(Hks.state_, String.class);//普通筛选
		project = WPf.getInstance().get(Hks.project_, String.class);//普通筛选
		
		// Clearing first drops unconfirmed picks from earlier sessions before the saved ids are
		// added back.
		clearView();

		// Each saved id, such as "1" and "3" from "1,3", is added as its own entry. The check flags
		// on the items are recomputed from the same strings just below.
		if(StrUtil.notEmptyOrNull(admin) ){
			for (String id : admin.split(","))
				adminView.getTypeDatas().add(id);
		}
		if(StrUtil.notEmptyOrNull(state))
			for (String id : state.split(","))
				stateView.getTypeDatas().add(id);
		if(StrUtil.notEmptyOrNull(project))
			for (String id : project.split(","))
				projectView.getTypeDatas().add(id);
		L.e("state："+state + "admin:"+admin+ "project:"+project);
		
		// The flags are recomputed from the strings just reloaded, and each adapter is refreshed.
		if(adminView != null){
			initAdmin();
			adminView.getAdapter().setItem(mAdminDatas);
		}
		if(stateView != null){
			initStateData();
			stateView.getAdapter().setItem(mStateDatas);
		}
		if(projectView != null){
			initDepartment();
			projectView.getAdapter().setItem(mProDatas);
		}

		// Setting a background lets the window close on an outside touch on platforms where
		// PopupWindow needs one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The popup opens 6 dp below the anchor view.
		mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(6));
		// The listener is replaced on each show.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				L.e("admin_:" + bfAdmin.toString() + "state_:"
						+ bfState.toString() + "project_:" + bfProject.toString());
				// Unless sure was pressed, the views are cleared; the values saved in WPf remain
				// and are restored on the next show.
				if(!bMemory)
				clearView();
			}
		});
		mPopupWindow.update();
	}
}
