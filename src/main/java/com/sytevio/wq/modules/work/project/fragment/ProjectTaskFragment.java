/*
 * Hosts a task list limited to the current project, built from ProjectDetailActivity's project
 * data once the activity exists. The shared title bar's right button adds a task; each time the
 * tab is activated it shows that button, binds it to this fragment and reloads the list when the
 * task refresh flag is set.
 */
package com.sytevio.wq.modules.work.project.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.task.assist.TaskListView;

@SuppressLint("UseSparseArrays")
public class ProjectTaskFragment extends TitleFragment {

	protected TaskListView taskListView;
	protected ProjectDetailActivity ctx;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ctx = (ProjectDetailActivity) ProjectTaskFragment.this.getActivity();
		
		// The list is bound to the project's company id, switched into project mode and given its
		// view before the type filter and project are set; initData runs only after all of these.
		taskListView = new TaskListView(ctx, ctx.getPjData().getgCoId());
		taskListView.setbProject(true);
		taskListView.initView();
		taskListView.setCurrentBtype(EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value());
		taskListView.setProjectData(ctx.getPjData());
		taskListView.taskDetail = false;
		taskListView.initData();
		// The fifth count view is marked selected to match the all-types filter set above.
		taskListView.getFifthNumView().setSelected(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_task, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	public TaskListView getTaskListView() {
		return taskListView;
	}

	public void setTaskListView(TaskListView taskListView) {
		this.taskListView = taskListView;
	}

	public ProjectDetailActivity getCtx() {
		return ctx;
	}

	@Override
	public void onClick(View v) {
		if (v == ctx.sharedTitleView.getButtonRight()) {
			// A null argument starts adding a task with no preset data, within the project the
			// list was given.
			taskListView.addTask(null);
		}
	}

	@Override
	public void btRightClick() {
		showBt();
	}
	
	protected void showBt() {
		if (ctx != null) {
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			// The right button is shared with the other project tabs, so it is shown and rebound
			// to this fragment each time the tab is activated.
			ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
		}
		if(ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_TASK, true)) {
			if (taskListView != null) {
				taskListView.getRefeshData();
			}
		}
	}

}
