/*
 * Shows the projects the user has joined and switches the current project when a row is tapped.
 * The list first shows locally cached projects, then a paged server request replaces them.
 * initCustomView builds the adapter, sets the tap handlers and makes the first getData call;
 * pull-to-refresh, load-more and type-67 refresh events all call getData again after adjusting
 * pageIndex. The fields pageIndex, items and bTopProgress are shared between those callers and the
 * asynchronous server callback, which reads pageIndex only when the reply arrives. A row tap saves
 * the chosen project, flags data for refresh, may switch to project mode and closes the activity.
 */
package cn.dorbetec.commonmodule.change.ft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.ChangeProjectActivity;
import cn.dorbetec.commonmodule.change.PmDetailsAcitvity;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.commonmodule.jurisdiction.JurisdictionUtil;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeProjectFt extends BaseListFragment {

	private FastAdapter<WorkerProject> adapter;
	/**
	 * Rows received from the server so far. A page-1 reply replaces it with a new list, and later
	 * pages are appended to it.
	 */
	private List<WorkerProject> items = new ArrayList<WorkerProject>();
	/**
	 * Page number sent as the page parameter, starting at 1. Refresh events and pull-to-refresh
	 * set it back to 1, and load-more increases it.
	 */
	private int pageIndex = 1;
	private ChangeProjectActivity ctx;
	/**
	 * When true, getData shows the title-bar progress indicator. onPullMore and onLoadMore set it
	 * false so that one call skips the indicator.
	 */
	private boolean bTopProgress = true;

	/**
	 * Runs on the main thread. Only events of type 67 reload from page one; other types are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (event.type == 67) {
			pageIndex = 1;
			getData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initCustomView() {
		ctx = (ChangeProjectActivity) getActivity();
		// Registered here when not yet registered and unregistered in onDestroy, so refresh events
		// only arrive once the view is built.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Binds one project row: the logo or a default image, and the title and company lines,
		// each hidden when empty. A check mark appears on the row whose pjId equals the current
		// worker project id.
		adapter = new FastAdapter<WorkerProject>(ctx,
				R.layout.worker_changeproject_item) {
			@SuppressLint("SetTextI18n")
			@Override
			public void bindingData(BaseAdapterHelper helper,
					final WorkerProject item, int position) {
				if (item != null) {
					CommonImageView ivPro = (CommonImageView) helper
							.getView(R.id.iv_pro);
					LinearLayout llDetail = (LinearLayout) helper
							.getView(R.id.ll_pro_detail);
					ImageView ivCheck = (ImageView) helper
							.getView(R.id.ivCheck);
					TextView tvName = (TextView) helper.getView(R.id.tvName);
					TextView tvAdmin = (TextView) helper.getView(R.id.tvAdmin);

					// The logo and the detail area open the project detail screen with this row's
					// project as an extra. This is separate from the row tap, which switches the
					// project.
					View.OnClickListener onClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ctx,
									PmDetailsAcitvity.class);
							intent.putExtra(
									"PARAM_PROJECT_DETAIL", item);
							startActivity(intent);
						}
					};

					if (StrUtil.notEmptyOrNull(item.getProjectLogo())) {
						ctx.getBitmapUtil().load(
								ivPro,
								item.getProjectLogo(),
								Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL
										.value()));
					} else {
						ivPro.setImageResource(R.drawable.enterprise_default);
					}
					ViewUtils.bindClickListenerOnViews(onClickListener, ivPro,
							llDetail);

					if (StrUtil.notEmptyOrNull(item.getTitle())) {
						tvName.setVisibility(View.VISIBLE);
						tvName.setText(item.getTitle());
					} else {
						tvName.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(item.getCoName())) {
						tvAdmin.setVisibility(View.VISIBLE);
						tvAdmin.setText("所属企业：" + item.getCoName());
					} else {
						tvAdmin.setVisibility(View.GONE);
					}

					// gWorkerPjId is checked for non-empty first, so when no current id is set no
					// row shows a check mark.
					if (StrUtil.notEmptyOrNull(ContactApplicationLogic
							.gWorkerPjId())
							&& ContactApplicationLogic.gWorkerPjId().equals(
									item.getPjId())) {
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WorkerProject item = (WorkerProject) parent
						.getItemAtPosition(position);
				// Taps on rows with no item or an empty pjId are ignored.
				if (item != null && StrUtil.notEmptyOrNull(item.getPjId())) {

					// Tapping the current project only closes the screen.
					if (StrUtil.notEmptyOrNull(ContactApplicationLogic
							.gWorkerPjId())
							&& StrUtil.notEmptyOrNull(item.getPjId())
							&& ContactApplicationLogic.gWorkerPjId().equals(
									item.getPjId())) {
						ctx.finish();
						return;
					}

					// The new project is saved under CommonHks.worker_project and set as current
					// before the refresh flags are added. That way the JurisdictionUtil.getAll
					// call below receives the new id.
					changeLastPjId(item.getPjId());
					WPf.getInstance().put(CommonHks.worker_project, item);
					ContactApplicationLogic.setgWorkerPjId(item.getPjId());
					ContactApplicationLogic
							.addRf(RefreshKey.ENTERPRISE_INFO);
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);

					// If a mode is set and it is not project mode, the app switches to project
					// mode, closes this screen and routes to the welcome screen. Otherwise it
					// calls JurisdictionUtil.getAll with the row's coId and the new project id.
					if (ContactApplicationLogic.currentMode() != null
							&& !ContactApplicationLogic.isProjectMode()) {
						ContactApplicationLogic
								.setCurrentMode(LoginUserData.ModeType.PROJECT
										.value());
						ctx.finish();
						ContactRouterUtil.router().toWelComeActivity(ctx);
					} else {
						JurisdictionUtil.getAll(
								item.getCoId(),
								ContactApplicationLogic.gWorkerPjId());
					}

					// If the project's company differs from the global company id (compared
					// ignoring case), that company becomes current, but only when it is known
					// locally. For the same company, getCompanyPlugAll runs for the project
					// instead.
					if (!item.getCoId().equalsIgnoreCase(
							SytevioApplication.getgMCoId())) {
						CompanyInfoData infoData = ContactUtil
								.getCoInfoByCoId(item.getCoId());
						if (infoData != null) {
							ContactDataUtil.changeCoDo(infoData);
						}
					} else {
						CoPlugUtil.getCompanyPlugAll(item.getPjId(), true);
					}

					// Only the COMMON caller type receives the chosen project back as the activity
					// result.
					if (ctx.type == ToChangeProjectEnumType.COMMON.value()) {
						Intent back_intent = new Intent();
						back_intent.putExtra(
								"PARAM_PROJECT_DETAIL",
								item);
						ctx.setResult(Activity.RESULT_OK, back_intent);
					}

					WorkHander.getInstance().projectListClick(ctx,ctx.type);
					ctx.finish();
				}
			}
		});
		getData();

	}

	@SuppressWarnings("unchecked")
	public void getData() {
		final SytevioDbUtil dbUtil = ctx.getDbUtil();
		// For page 1, up to 20 cached joined projects are shown at once while the request runs. An
		// empty cache leaves the adapter unchanged.
		if (pageIndex == 1) {
			List<WorkerProject> dbWorkProject = ContactDataUtil
					.getJoinProjects(0, 20);
			if (StrUtil.listNotNull(dbWorkProject)) {
				adapter.setItems(dbWorkProject);
			}
		}

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		// Reset right after the check, so only the one call made from onPullMore or onLoadMore
		// skips the title progress.
		bTopProgress = true;
		ServiceParams params = new ServiceParams(
				ContactRequestType.WORKER_PROJECT_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("authType", "3");
		params.setHasCoId(false);
		// mSourceType is added only when the activity type is 3.
		if (ctx.type == 3) {
			params.put("mSourceType", String.valueOf(2));
		}
		
		UserService.getDataFromServer(params,
				new ServiceRequester() {
					@Override
					public void onResult(ResultEx resultEx) {
						// Both callbacks end the list's loading state and hide the title progress,
						// whether or not the request succeeded.
						loadComplete();
						ctx.sharedTitleView.getPbTitle().setVisibility(
								View.GONE);
						if (resultEx.isSuccess()) {
							List<WorkerProject> tmpArr = resultEx
									.getDataArray(WorkerProject.class);
							// A page-1 reply discards earlier data: a fresh items list, a cleared
							// WorkerProject table and an emptied project map, all before the new
							// rows are saved. Example: a pull-to-refresh that returns 15 rows
							// leaves items holding exactly those 15, with load-more enabled.
							if (pageIndex == 1) {
								items = new ArrayList<WorkerProject>();
								dbUtil.clear(WorkerProject.class);
								ContactUtil.getProjectMaps().clear();
							}
							if (StrUtil.listNotNull(tmpArr)) {
								for (WorkerProject tmp : tmpArr) {
									tmp.setPjSaveType(1);
									dbUtil.save(tmp, true);
								}
								// a full page of 15 means more pages may follow
								if (tmpArr.size() == 15) {
									plListView.setmListLoadMore(true);
								} else {
									plListView.setmListLoadMore(false);
								}
								items.addAll(tmpArr);
							} else {
								// A null or empty page turns load-more off and leaves items as it
								// was.
								plListView.setmListLoadMore(false);
							}
							
							ContactApplicationLogic.addRf(RefreshKey.PLUG_IN_UNIT);

							adapter.setItems(items);
						}
					}

					@Override
					public void onError(Integer errCode) {
						loadComplete();
						ctx.sharedTitleView.getPbTitle()
								.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Sends the chosen project id to the server as lastProjectId, adding loginNo only when one is
	 * available. The reply is not used.
	 */
	public void changeLastPjId(String pjId) {

		ServiceParams params = new ServiceParams(
				ContactRequestType.WORKER_LASTPROJECTID.order());
		params.put("lastProjectId", pjId);
		String loginNo = ContactRouterUtil.router().getLoginNo();
		if (StrUtil.notEmptyOrNull(loginNo)) {
			params.put("loginNo", loginNo);
		}
		params.setHasCoId(true);
		UserService.getDataFromServer(params,
				new ServiceRequester() {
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
		// Advances the page only when rows are already loaded. Example: with 15 rows shown,
		// pageIndex goes from 1 to 2 and page 2 is requested. With an empty list nothing is
		// requested.
		bTopProgress = false;
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
