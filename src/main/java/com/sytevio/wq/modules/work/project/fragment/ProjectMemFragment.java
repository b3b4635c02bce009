/*
 * Shows and manages the member list of the project held by the hosting ProjectDetailActivity,
 * whose project data, shared title bar and views it reads and updates directly. Member data flows
 * from the server list request into the project record, a preference cache, the database and the
 * shared member view, then to the dynamic tab. Adding members and transferring the principal both
 * replace the activity's project data from the server reply and then reload the list. Both follow
 * a contact chooser whose result arrives in onActivityResult keyed by request code. Nothing loads
 * unless the activity already has project data when the fragment attaches.
 */
package com.sytevio.wq.modules.work.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ProjectMemFragment extends TitleFragment {

	protected ProjectDetailActivity ctx;
	protected String paramMid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes the host is always a ProjectDetailActivity; every later method reads
		// project data through this field.
		ctx = (ProjectDetailActivity) ProjectMemFragment.this.getActivity();
		if(ctx.getPjData() != null) {
			initView();
			initData();
		}
	}

	private void initView() {
	}

	private void initData() {
		getProjectManListFromNet();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_project_mem, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void onClick(View v) {

		// The title bar's right button is shared with other project tabs, so it is told apart from
		// the admin row here.
		if (v == ctx.sharedTitleView.getButtonRight()) {
		} else {
			switch (v.getId()) {
			case R.id.tr_admin:
				transAdmin();
				break;
			default:
				break;
			}
		}

	}

	protected void transAdmin() {
		//移交给
		ContactUtil.chooseAdmin(ctx, "转交给", 2, null);
    }



	/**
	 * Each map entry becomes a string extra under its own key; a null map starts the activity with
	 * no extras.
	 */
	public void startToActivityForResult(Context ctx, Class<?> cls,
			Map<String, String> maps, int requestCode) {
		Intent newIntent = new Intent(ctx, cls);
		if (maps != null) {
			Set<String> keys = maps.keySet();
			for (String str : keys) {
				newIntent.putExtra(str, maps.get(str));
			}
		}
		startActivityForResult(newIntent, requestCode);
	}

	public void startToActivityForResult(Context ctx, Class<?> cls,
			BaseData baseData, int requestCode) {
		Intent newIntent = new Intent(ctx, cls);
		newIntent.putExtra("basedata", baseData);
		this.startActivityForResult(newIntent, requestCode);
	}

	/**
	 * midStr is the member id string returned by the chooser and is sent unchanged as "pjmans";
	 * the company id is taken from the project rather than the default.
	 */
	protected void addPjMan(String midStr) {
		ServiceParams params = new ServiceParams(
				RequestType.PROJECT_MAN_ADD.order());
		params.put("pjmans", midStr);

		params.put("pjId", ctx.getPjData().getProjectId());
		params.setHasCoId(false);
		params.setmCoId(ctx.getPjData().getgCoId());

		UserService.getDataFromServer(false, params, new ServiceRequester(
				ctx, RequestType.PROJECT_MAN_ADD.strName()) {

			@Override
			public void onResult(ResultEx result) {
				if (getId().equals(RequestType.PROJECT_MAN_ADD.strName())) {
					if (result.isSuccess()) {
						ProjectData tmp = result
								.getDataObject(ProjectData.class);
						// The reply replaces the activity's project data, so the list reload below
						// reads the updated project.
						ctx.setPjData(tmp);

						getProjectManListFromNet();
					}
				}
			}

			@Override
			public void onError(Integer ecode) {

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 3) {
				// paramMid is whatever the member view's add callback last stored, so request 3
				// depends on getPjMemSuccess having run earlier; an empty result sends no request.
				String addMid = ContactUtil.chooseManReslut(paramMid);
				if(StrUtil.notEmptyOrNull(addMid)) {
					addPjMan(addMid);
				}
				
			} else if(requestCode == 2) {
				String prinMid = ContactUtil.chooseOneReslut();
				if(StrUtil.notEmptyOrNull(prinMid)) {
					transferProjectPrincipalMan(prinMid);
				}
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true when the current user is the project's creator or principal, or is a super
	 * admin of the project's company and visibleType is 1. For example, a super admin looking at a
	 * project whose visibleType is 2, and who neither created nor leads it, gets false.
	 */
	private boolean bOperate() {
		boolean bO = false;
		if (ctx.getMid().equals(ctx.getPjData().getCreateId())
				|| ctx.getMid().equals(ctx.getPjData().getPrinId()))
			bO = true;
		if (ContactDataUtil.judgeSuperAdmin(ctx.getPjData()
				.getgCoId())
				&& ctx.getPjData().getVisibleType() == 1)
			bO = true;
		return bO;
	}

	protected void transferProjectPrincipalMan(String principalMid) {
		ServiceParams params = new ServiceParams(
				RequestType.PROJECT_MAN_TRANSFER.order());
		params.put("prin", principalMid);

		params.put("pjId", ctx.getPjData().getProjectId());
		params.setHasCoId(false);
		params.setmCoId(ctx.getPjData().getgCoId());

		UserService.getDataFromServer(false, params, new ServiceRequester(
				ctx, RequestType.PROJECT_MAN_TRANSFER.strName()) {

			@Override
			public void onResult(ResultEx result) {
				if (getId()
						.equals(RequestType.PROJECT_MAN_TRANSFER.strName())) {
					if (result.isSuccess()) {
						ProjectData tmp = result
								.getDataObject(ProjectData.class);
						ctx.setPjData(tmp);

						// Posts a refresh event so other subscribers can update after the
						// principal changes; members are reloaded here as well.
						EventBus.getDefault().post(
								new RefreshEvent(8));
						getProjectManListFromNet();
					}
				}
			}

			@Override
			public void onError(Integer ecode) {

			}
		});
	}

	/**
	 * Refreshes the header from the current project data: principal name, whether the right button
	 * and admin row are usable, and the creation line. A principal or creator missing from local
	 * contacts leaves that text unchanged.
	 */
	protected void setAdminContact() {

		SelData contact = ContactUtil.getCMByMid(
				ctx.getPjData().getPrinId(), ctx.getPjData()
						.getgCoId());
		if (contact != null) {
			TextView tvView = (TextView) ctx.findViewById(R.id.tvPrinName);
			tvView.setText(contact.getmName());
		}
		if (bOperate()) {
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ctx.findViewById(R.id.tr_admin).setEnabled(true);
		} else {
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
			ctx.findViewById(R.id.tr_admin).setEnabled(false);
		}
		// Rebinding the click each time keeps the admin row routed to this fragment's onClick.
		ViewUtils.bindClickListenerOnViews(ctx, this,
				R.id.tr_admin);
		
		//新版个人信息展示
		if (ctx.getPjData().getCreateId() != null && StrUtil.notEmptyOrNull(ctx.getPjData().getCreateId())) {
			SelData ccontact = ContactUtil.getCMByMid(ctx.getPjData().getCreateId(),
					ctx.getPjData().getgCoId());
			if (ccontact != null) {
				// Builds grey HTML text of the form "<date>，由 <name>发起" (created by name on date),
				// with the date coming from the project's createDate.
				String cData = "<font color='#b5b5b6'>"
						+ TimeUtils.getDisplayDateShow(String.valueOf(ctx
								.getPjData().getCreateDate()))
						+ "，由 </font><font color='#b5b5b6'>"
						+ ccontact.getmName() + "发起</font>";
				TextView tv = (TextView) ctx.findViewById(R.id.tv_newui_create);
				tv.setText(Html.fromHtml(cData));
			}
		}
	}

	protected void getProjectManListFromNet() {
		
		// The header is updated from the data already in memory before the request, so it shows
		// even if the request fails.
		setAdminContact();

		ServiceParams params = new ServiceParams(
				RequestType.PROJECT_MAN_LIST.order());

		params.put("pjId", ctx.getPjData().getProjectId());
		params.setHasCoId(false);
		params.setmCoId(ctx.getPjData().getgCoId());

		UserService.getDataFromServer(params, new ServiceRequester(ctx,
				RequestType.PROJECT_MAN_LIST.strName()) {

			@Override
			public void onResult(ResultEx result) {

				if (getId().equals(RequestType.PROJECT_MAN_LIST.strName())) {

					if (result.isSuccess()) {
						List<ProjectMan> tmpMans = result
								.getDataArray(ProjectMan.class);
						// The member list's string form is stored on the project, cached under
						// "tmpMans:<company id>pjId:<project id>" and saved with the project, so
						// the same text exists in all three places.
						ctx.pjData.settMans(tmpMans.toString());
						WPf.getInstance().put(
								"tmpMans:"
										+ ctx.pjData
												.getgCoId()
										+ "pjId:" + ctx.pjData.getProjectId(),
								tmpMans.toString());// 缓存
						ctx.getDbUtil().save(ctx.pjData);

						if ((ctx.getDynamicFragment()) != null) {
							ProjectDynamicFragment dynamicFragment = (ProjectDynamicFragment) ctx
									.getDynamicFragment();
							if (dynamicFragment != null) {
								// The dynamic tab's prepared data is rebuilt only when that
								// fragment exists, so it sees the new member list.
								dynamicFragment.initPreData();
							}
						}
						getPjMemSuccess(tmpMans);
					}
				}
			}
		});

	}

	protected void getPjMemSuccess(List<ProjectMan> tmpMans) {
		// A null or empty list leaves the member view untouched, so old members stay shown.
		if (StrUtil.listNotNull(tmpMans)) {
			ArrayList<String> tmpStrs = new ArrayList<String>();
			for (ProjectMan projectMan : tmpMans) {
				tmpStrs.add(projectMan.getMember_id());
			}
			// The view is titled "项目成员" (project members) and receives only member ids; the
			// callback stores the chosen ids in paramMid for the request-3 result.
			PartInParam param = new PartInParam("项目成员",
					tmpStrs, true,ctx.getPjData().getgCoId(),
					new PartInParam.PartInAddInterface() {
						@Override
						public void partInAddClick(String paramStr) {
							L.e("项目成员："+paramStr);
							 paramMid  = paramStr;
						}
					});
			param.setEntityData(ctx.getPjData());
			ContactViewUtil.setPartInView(ctx, param);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads members on resume only when the module refresh flag for project members asks for
		// it.
		if(ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_MEM, true)) {
			getProjectManListFromNet();
		}
	}
	
	@Override
	public void btRightClick() {
		showBt();
	}

	/**
	 * When this tab takes over the title bar, the shared right button is hidden rather than shown.
	 */
	private void showBt() {
		if (ctx != null) {
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
		}
	}

}
