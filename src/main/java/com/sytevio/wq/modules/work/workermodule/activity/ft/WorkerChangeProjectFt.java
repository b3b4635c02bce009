/*
 * Lists the projects a worker can switch to and makes the chosen one the current worker project.
 * getData picks a source by mode: in project mode myProjectList pages through the worker's
 * projects and caches them in the local database, otherwise coProjectList loads the company's
 * active projects in one request. Tapping a row that is not already current updates the team role,
 * the stored project and the global project id, tells the server the new last project, may return
 * the project to the caller, and closes the activity. Paging state is shared by both loaders and
 * by the pull and load-more callbacks.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerChangeProjectActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkerChangeProjectFt extends BaseListFragment {
	private WorkerChangeProjectActivity ctx;
	private FastAdapter<WorkerProject> adapter;

	private List<WorkerProject> items = new ArrayList<WorkerProject>();

	/**
	 * Page sent by myProjectList; coProjectList sends no page but still reads it to decide whether
	 * to start a fresh list.
	 */
	private int pageIndex = 1;
	/**
	 * When false, the next load skips showing the title progress bar; each loader sets it back to
	 * true at once, so only the gesture-driven call is affected.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("切换项目");
	}

	@Override
	public void initCustomView() {

		ctx = (WorkerChangeProjectActivity) getActivity();

		initTitle();

		adapter = new FastAdapter<WorkerProject>(ctx, R.layout.worker_work_changeproject_cell) {
			@SuppressLint("SetTextI18n")
			@Override
			public void bindingData(BaseAdapterHelper helper, WorkerProject item, int position) {
				if (item != null) {

					ImageView ivCheck = helper.getView(R.id.ivCheck);
					TextView tvName = helper.getView(R.id.tvName);
					TextView tvAdmin = helper.getView(R.id.tvAdmin);

					if (StrUtil.notEmptyOrNull(item.getTitle())) {
						tvName.setVisibility(View.VISIBLE);
						tvName.setText(item.getTitle());
					}else {
						tvName.setVisibility(View.GONE);
					}
					if (StrUtil.notEmptyOrNull(item.getPrinName())) {
						tvAdmin.setVisibility(View.VISIBLE);
						tvAdmin.setText("负责人："+item.getPrinName());
					}else {
						tvAdmin.setVisibility(View.GONE);
					}
					// The check mark goes on the row whose pjId equals the current global worker
					// project id; with no current project, no row is marked.
					if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()) && ContactApplicationLogic.gWorkerPjId().equals(item.getPjId())) {
						ivCheck.setVisibility(View.VISIBLE);
					} else {
					    ivCheck.setVisibility(View.GONE);
					}

				}

			}
		};
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorkerProject item = (WorkerProject) parent.getItemAtPosition(position);
				if (item != null && StrUtil.notEmptyOrNull(item.getPjId())) {
					
					// Picking the project that is already current changes nothing and just closes
					// the screen.
					if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()) && StrUtil.notEmptyOrNull(item.getPjId()) && ContactApplicationLogic.gWorkerPjId().equals(item.getPjId())) {
						ctx.finish(); 
						return;
					}
					
				    // A project without a team role resets the stored role to 0 rather than
				    // keeping the previous project's role.
				    if (item.getTeamRoleId()!=null) {
						SytevioApplication.setTeamRoleId(item.getTeamRoleId());
					}else {
						SytevioApplication.setTeamRoleId(0);
					}
					
					// The request is sent and its reply ignored, so the switch below goes ahead
					// whatever the server answers.
					changeLastPjId(item.getPjId());
					
					// The stored project and the global id are both set before WorkHander is
					// called and the activity finishes.
					WPf.getInstance().put(CommonHks.worker_project, item);
				    ContactApplicationLogic.setgWorkerPjId(item.getPjId());
					
					// Only the COMMON type hands the chosen project back as the activity result
					// under PARAM_PROJECT_DETAIL; other types finish without a result set here.
					if (ctx.type == ToChangeProjectEnumType.COMMON.value()) {
						Intent back_intent = new Intent();
						back_intent.putExtra("PARAM_PROJECT_DETAIL", item);
						ctx.setResult(Activity.RESULT_OK, back_intent);
					}
					WorkHander.getInstance().projectListClick(ctx, ctx.type);
					ctx.finish();
				}
			}
			
			
		});
		getData();

	}

	public void getData() {
		if (ContactApplicationLogic.isProjectMode()) {
			myProjectList();
		}else {
			coProjectList();
		}
	}

	public void myProjectList() {

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("authType", String.valueOf(1));
		params.setHasCoId(true);

		// Type 3 adds an extra mSourceType value to the request.
		if (ctx.type == 3) {
			params.put("mSourceType", String.valueOf(2));
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// The progress bar is hidden on every reply, whether it succeeded or not.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					if (pageIndex == 1) {
						items = new ArrayList<WorkerProject>();
					}
					List<WorkerProject> tmpArr = resultEx.getDataArray(WorkerProject.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// A non-empty first page replaces every cached WorkerProject row for the
						// current company. Later pages are added to the cache.
						if (pageIndex == 1) {
							ctx.getDbUtil().deleteByWhere(WorkerProject.class, "gCoId='" + SytevioApplication.getgMCoId() + "'");
						}
						ctx.getDbUtil().saveAll(tmpArr);

						// A full page of 15 rows keeps load-more on; a shorter page or an empty
						// reply turns it off.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}

						items.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				// On failure the page steps back, so the next load-more asks for the same page
				// again: a failure on page 2 leaves pageIndex at 1, and the retry sends 2.
				if (pageIndex > 1) {
					pageIndex = pageIndex - 1;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}

		});

	}

	public void coProjectList() {
		// Load-more ends up off, since this list arrives in one request with no page parameter.
		plListView.setmListLoadMore(true);
		plListView.setmListLoadMore(false);
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(ContactRequestType.PM_LIST_SEARCH.order(), 1000);
		params.put("type", WorkerProject.enumActionType.ON.value());

		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {

				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

				if (resultEx.isSuccess()) {
					if (pageIndex == 1) {
						items = new ArrayList<WorkerProject>();
					}
					List<WorkerProject> tmpArr = resultEx.getDataArray(WorkerProject.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// Rows are added to items but, unlike in myProjectList, not saved to the
						// database.
						items.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}

					adapter.setItems(items);
				}

			}

			@Override
			public void onError(Integer errCode) {
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Reports pjId to the server as the worker's last project, sent with the company id; the
	 * callback does nothing with the reply.
	 */
	public void changeLastPjId(String pjId) {
		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_LASTPROJECTID.order());
		params.put("lastProjectId", pjId);
		params.setHasCoId(true);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {

			}
		});

	}

	@Override
	public void onPullMore() {

		bTopProgress = false;
		pageIndex = 1;
		getData();

	}

	@Override
	public void onLoadMore() {

		bTopProgress = false;
		// Load-more only runs once some rows are loaded; with none, pageIndex stays put.
		if (StrUtil.listNotNull(items)) {
			pageIndex = pageIndex + 1;
			getData();
		}

	}

	@Override
	public Boolean canAdd() {

		return false;
	}


}
