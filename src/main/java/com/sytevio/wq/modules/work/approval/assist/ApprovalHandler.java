/*
 * Manages the approver and notify-person choices on the approval form hosted by
 * ApprovalNewActivity. initView wires a draggable grid of approvers and fills it either from an
 * existing ApprovalData (JSON member lists) or from a server request for defaults; it also loads
 * punch-record pictures up to the image limit. Approver ids are kept as the comma-joined string
 * paramMid, which is updated by drag reordering, removals and picker results; notify ids go to
 * lNMans. Picker results return through onActivityResult with request codes 3 and 4 and are read
 * from, then cleared in, the shared ContactApplicationLogic holder. sendInit copies the ids into
 * the parameter object for the current category, and modifyMem sends them to the server.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.draggrid.DragCallback;
import com.sytevio.wq.component.view.draggrid.DragGridView;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalManData;
import com.sytevio.wq.data.net.work.task.AllMansData;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.workermodule.adapter.ApprovalMemGridadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the grid's item click listener, so one handler owns both the approver list and
 * how taps on its cells are interpreted.
 */
public class ApprovalHandler implements AdapterView.OnItemClickListener {
	
	private ApprovalNewActivity ctx;
	private ApprovalData approvalData;
	private TextView tvChat;//"选择知会人" 内容
	private List<SelData> contacts;//审批人员
	private DragGridView gvMem;//审批人员grid view
	private ApprovalMemGridadapter gvAdapter;//审批人员grid view adapter
	
	/**
	 * Starts as an empty string so the length()==0 checks below add the first id without a leading
	 * comma, giving for example "a,b,c".
	 */
	private String paramMid = "";//筛选好的审批人员传值
	/**
	 * Stays null until notify people are loaded or picked; modifyMem and chooseChatMan read it as
	 * is.
	 */
	private String lNMans;//选择的知会人员
	/**
	 * Holds the ids of approvers whose status is already pass or not-pass; in modify mode these
	 * cannot be removed.
	 */
	private ArrayList<String> notDell = new ArrayList<String>();
	/**
	 * Holds the subset of notDell that passed; used to detect when a removal would leave only
	 * approvers who have agreed.
	 */
	private ArrayList<String> allPass = new ArrayList<String>();
	
	private List<ApprovalManData> appMans = new ArrayList<ApprovalManData>();
	/**
	 * Caps the grid and both contact pickers at 9 people.
	 */
	private static int maxMan = 9;
	
	/**
	 * Only stores references; initView must run before the other instance methods, because
	 * contacts, gvAdapter and tvChat are created there.
	 */
	public ApprovalHandler(ApprovalNewActivity ctx, ApprovalData approvalData){
		this.ctx = ctx;
		this.approvalData = approvalData;
	}
	
	public void initView() {
		tvChat = (TextView) ctx.findViewById(R.id.tv_approval_chat);
		contacts = new ArrayList<SelData>();
		gvMem = (DragGridView) ctx.findViewById(R.id.gv_appro_man);
		gvAdapter = new ApprovalMemGridadapter(ctx);
		gvAdapter.setMaxMan(maxMan);
		gvMem.setAdapter(gvAdapter);
		gvMem.setOnItemClickListener(this);
		
		gvMem.setDragCallback(new DragCallback() {
			
			@Override
			public void startDrag(int position) {
				// Stops the scrolling parent from taking over the touch stream while a cell is
				// being dragged.
				gvMem.getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			@Override
			public void endDrag(int position) {
				gvMem.getParent().requestDisallowInterceptTouchEvent(false);
				
				// After a reorder, paramMid is rebuilt from the adapter's current order so the
				// submitted approver order follows the grid; null entries are skipped and an empty
				// list leaves paramMid as it was.
				List<SelData> selDataList = gvAdapter.getContacts();
				if (StrUtil.listNotNull(selDataList)) {
					paramMid = "";
					for (SelData selData : selDataList) {
						if (selData != null) {
							if (paramMid.length() == 0) {
								paramMid += selData.getsId();
							} else {
								paramMid += "," + selData.getsId();
							}
						}
					}
				}
			}
		});
		gvMem.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// onItemClick treats the two positions after the people as the add and delete
				// cells, so only positions below count-2 are real approvers that may be dragged.
				if (position < gvAdapter.getCount() - 2) {
					gvAdapter.notifyDataSetChanged();
					gvMem.startDrag(position);
				}
				return false;
			}
		});
		
		// An existing approval is shown from its own data; a new one asks the server for default
		// members, which arrive asynchronously.
		if (approvalData != null) {
			setApprovalManView();
			setLnMemView();
			
			//如果不是从模块进入，就显示审批下面的图片内容
			if (ctx.getPictrueView() != null && ctx.getEnterMode() != WorkEnum.ApprovalEnterEnum.MODULES.value()) {
				GlobalUtil.setFileView(approvalData.getFiles(), ctx.getPictrueView());
			}
		} else {
			getDefaultApprovalMen();
		}
		
		// getEntIndex is a comma list of punch kinds; for each kind that matches, that slot's
		// attachment JSON is appended. The loop stops as soon as IMAGE_MAX items are collected, so
		// earlier kinds in the list take priority. This runs after the branch above, so when both
		// apply, these pictures are set last.
		if (ctx.getPictrueView() != null && ctx.getPunchRecord() != null) {
			String[] tmp = ctx.getEntIndex().split(",");
			if (tmp != null && tmp.length != 0) {
				ArrayList<AttachmentData> atDatas = new ArrayList<AttachmentData>();
				for (String intStr : tmp) {
					// Checked at the top as well, so a list already full from a previous kind
					// stops before any further matching.
					if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
						break;
					}
					if (intStr.equalsIgnoreCase(WorkEnum.PunchWorkEnum.WORK_START.value() + "")) {
						String tmpSrt = ctx.getPunchRecord().getFilesOn();
						atDatas = addPic(tmpSrt, atDatas);
						if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
							break;
						}
					}
					if (intStr.equalsIgnoreCase(WorkEnum.PunchWorkEnum.WORK_OFF_NOON.value() + "")) {
						String tmpSrt = ctx.getPunchRecord().getFilesOffNoon();
						atDatas = addPic(tmpSrt, atDatas);
						if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
							break;
						}
					}
					if (intStr.equalsIgnoreCase(WorkEnum.PunchWorkEnum.WORK_ON_NOON.value() + "")) {
						String tmpSrt = ctx.getPunchRecord().getFilesOnNoon();
						atDatas = addPic(tmpSrt, atDatas);
						if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
							break;
						}
					}
					if (intStr.equalsIgnoreCase(WorkEnum.PunchWorkEnum.WORK_END.value() + "")) {
						String tmpSrt = ctx.getPunchRecord().getFilesOff();
						atDatas = addPic(tmpSrt, atDatas);
						if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
							break;
						}
					}
				}
				
				GlobalUtil.setFileView(atDatas, ctx.getPictrueView());
			}
		}
		
		// The notify row opens the notify picker; the approver grid handles its own taps through
		// onItemClick.
		ViewUtils.bindClickListenerOnViews(ctx, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tr_approval_chat:
						chooseChatMan();
						break;
				}
			}
		}, R.id.tr_approval_chat);
	}
	
	/**
	 * Appends the attachments parsed from one JSON array until the list reaches IMAGE_MAX; the
	 * same list is mutated and returned, and it is left unchanged when the parse yields nothing.
	 */
	private ArrayList<AttachmentData> addPic(String tmpSrt, ArrayList<AttachmentData> atDatas) {
		List<AttachmentData> tmpDatas = JSON.parseArray(tmpSrt, AttachmentData.class);
		if (StrUtil.listNotNull(tmpDatas)) {
			for (AttachmentData attachmentData : tmpDatas) {
				atDatas.add(attachmentData);
				if (atDatas.size() == ComponentContstants.IMAGE_MAX) {
					break;
				}
			}
		}
		
		return atDatas;
	}
	
	private void setApprovalManView() {
		// Resolves each approver mid in the current company; resolved people are appended to
		// contacts and paramMid in JSON order, and unresolved ones are only logged.
		if (approvalData != null && StrUtil.notEmptyOrNull(approvalData.getlMans())) {
			appMans = JSON.parseArray(approvalData.getlMans(), ApprovalManData.class);
			if (StrUtil.listNotNull(appMans)) {
				for (ApprovalManData partInData : appMans) {
					SelData selData = ContactUtil.getCMByMid(partInData.getMid(),
							ctx.getCoIdParam(), false, true);
					if (selData != null) {
						if (paramMid.length() == 0) {
							paramMid += selData.getsId();
						} else {
							paramMid += "," + selData.getsId();
						}
						contacts.add(selData);
					} else {
						L.e("错误啦，需要修改");
					}
				}
				// The adapter is set in both branches so the grid shows its add and delete cells
				// even when there are no approvers.
				gvAdapter.setContacts(contacts);
			} else {
				gvAdapter.setContacts(contacts);
			}

			// A second pass records which approvers have already decided, so that onItemClick can
			// block or confirm removals in modify mode.
			for (ApprovalManData partInData : appMans) {
				SelData selData = ContactUtil.getCMByMid(partInData.getMid(),
						ctx.getCoIdParam(), false, true);
				if (selData != null) {
					if (partInData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_PASS
							.value()
							|| partInData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_NOTPASS
									.value()) {
						notDell.add(selData.getsId());
						if (partInData.getdStatus() == WorkEnum.ApprovalStatusEnum.A_PASS
								.value()) {
							allPass.add(selData.getsId());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Replaces the activity's shared notify selection with the ids from lNMans and shows the
	 * resolved names joined with commas. Ids that cannot be resolved are still kept in the
	 * selection but are left out of the label.
	 */
	public void setLnMemView() {
		if (approvalData != null && StrUtil.notEmptyOrNull(approvalData.getlNMans())) {
			ctx.getSelectData().getSelMids().clear();
			List<String> lnMans = JSON.parseArray(approvalData.getlNMans(), String.class);
			if (StrUtil.listNotNull(lnMans)) {
				StringBuffer buffer = new StringBuffer();
				for (String string : lnMans) {
					ctx.getSelectData().getSelMids().add(string);
					SelData chatSelData = ContactUtil.getCMByMid(string,
							ctx.getCoIdParam(), false, true);
					if (chatSelData != null) {
						if (buffer.length() == 0) {
							buffer.append(chatSelData.getmName());
						} else {
							buffer.append("," + chatSelData.getmName());
						}
					} else {
						L.e("错误啦，没有这个人::" + string);
					}
				}
				
				//保存知会成员到参数
				lNMans = ctx.getSelectData().getParamMidStr("", false);
				// PUNCH, REIMBURSE and APPROVAL share getApprovalParams, and each other category
				// has its own params object; a category not listed here leaves all params
				// untouched.
				if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH.value()
						|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
						|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
					ctx.getApprovalParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.COST.value()) {
					ctx.getApprovalCostParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
					ctx.getTravelParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
					ctx.getApprovalApplyParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
					ctx.getPurchaseParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
					ctx.getApprovalTeamBuildingParams().setlNMans(lNMans);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
					ctx.getApprovalEntertainParams().setlNMans(lNMans);
				}
				tvChat.setText(buffer.toString());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map as follows: 0..size-1 are people, size is add and size+1 toggles delete
		// mode. For example, with 3 approvers, 0-2 are people, 3 is add and 4 is delete. When the
		// list is at its maximum, the add cell toggles delete mode instead of opening the picker.
		if (position == contacts.size()) {
			//审批员增加
			if ((gvAdapter.getMaxMan() != null && gvAdapter.getMaxMan() == contacts
					.size())) {
				gvAdapter.setShowDelete(!gvAdapter.isShowDelete());
			} else {
				chooseApprovalMan();
			}
		} else if (position == contacts.size() + 1) {
			// 点击-删除审批员
			gvAdapter.setShowDelete(!gvAdapter.isShowDelete());
		} else {// 点击条目
			final SelData contact = contacts.get(position);
			if (contact != null) {
				if (gvAdapter.isShowDelete()) {// 正在删除
					// The last remaining approver cannot be removed.
					if (contacts.size() == 1) {
						L.toastLong("至少需要一位审批人");
					} else if (!StrUtil.listNotNull(contacts)
							|| !ctx.isModifyMode()) {
						// Outside modify mode, any approver can be removed without further checks.
						removeDo(contact);
					} else {
						if (notDell.contains(contact.getsId())) {
							L.toastShort("审核已通过或者被驳回，不可删除此审批人~");
						} else {
							// flag stays true only if every other approver has passed. For
							// example, with A and B passed and C pending, removing C leaves all
							// approvers passed, so the user must confirm.
							boolean flag = true;
							for (SelData tmp : contacts) {
								if (!tmp.getsId().equalsIgnoreCase(
										contact.getsId())
										&& !allPass.contains(tmp.getsId())) {
									flag = false;
								}
							}
							
							if (flag == true) {
								Dialog mDialog = DialogUtil.initCommonDialog(
										ctx, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case Dialog.BUTTON_POSITIVE:
													removeDo(contact);
													break;
												}
												dialog.dismiss();
											}

										}, "所有审批人已同意，此项审批将会通过，确定修改？");
								mDialog.show();
							} else {
								removeDo(contact);
							}
						}
					}
				} else {
					// 员工查看
					Intent newIntent = new Intent(ctx,
							ContactDetailActivity.class);
					newIntent.putExtra("contact", contact);
					newIntent.putExtra("contact_no_talk", false);
					newIntent.putExtra("param_coid", ctx.getCoIdParam());
					ctx.startActivity(newIntent);
				}
			}
		}
	}

	/**
	 * Keeps the list, the grid and paramMid in step; StrUtil.removeId drops the id from the comma
	 * string.
	 */
	private void removeDo(SelData contact){
		contacts.remove(contact);
		gvAdapter.setContacts(contacts);
		paramMid = StrUtil.removeId(paramMid, contact.getsId());
	}
	
	//	判断是否只有修改审核成员
	public static boolean isOnlyModifyMem(ApprovalData approvalData, String mid){
		
		// True for APPROVAL or PUNCH types, or when mid matches the creator id ignoring case; null
		// data gives false.
		if (approvalData != null
				&& (approvalData.getaType() == WorkEnum.ApprovalTypeEnum.APPROVAL
				.value()
				|| approvalData.getaType() == WorkEnum.ApprovalTypeEnum.PUNCH
				.value() || approvalData.getcId().equalsIgnoreCase(mid)))
			return true;

		return false;
	}
	
	//	只修改审批人接口
	public void modifyMem() {
		// Without an existing approval there is nothing to update.
		if (approvalData == null) {
			return;
		}
		
		// Clears any leftover picker result so that it is not applied later.
		ContactApplicationLogic.getInstance().setmAtData(null);

		ServiceParams serviceParams = new ServiceParams(
				RequestType.APPROVAL_MAN_UPDATE.order());
		serviceParams.put("aId", approvalData.getaId());
		// The company id is given explicitly through setmCoId instead of the default.
		serviceParams.setHasCoId(false);
		serviceParams.setmCoId(ctx.getCoIdParam());
		// Empty approver or notify strings are not sent.
		if (StrUtil.notEmptyOrNull(paramMid)) {
			serviceParams.put("lMans", paramMid);
		}
		if (StrUtil.notEmptyOrNull(lNMans)) {
			serviceParams.put("lNMans", lNMans);
		}
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// On success, the approval status refresh is flagged for other modules and the
				// screen closes; on failure the screen stays open and nothing is done here.
				if (result.isSuccess()) {
					ContactApplicationLogic
							.addRf(ModuleRefreshKey.APPROVAL_STATUS);
					ctx.finish();
				}
			}
		});
	}
	
	/**
	 * Opens the picker preloaded with the current approvers, the cap, the company and a hidden
	 * creator. paramMid is recomputed from these contacts before the picker opens, and request
	 * code 3 routes the result back to chooseApprovalManReslut.
	 */
	private void chooseApprovalMan() {
		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle("添加审批人");
		intentData.setCanDelete(true);
		intentData.setContacts(contacts);
		paramMid = intentData.getParamMidStr("", false);
		intentData.setSelCoId(ctx.getCoIdParam());
		intentData.setMaxMan(maxMan);
		intentData.setCanSelDep(false);
		addHideMan(intentData);
		intentData.setPassType("tag");
		ContactUtil.chooseOthers(ctx, intentData, 3, true);
	}
	
	/**
	 * Hides the approval's creator from the picker; both branches add an id equal, ignoring case,
	 * to getcId. New approvals hide nobody.
	 */
	private void addHideMan(ContactIntentData intentData) {
		if (approvalData != null) {
			ArrayList<String> hideStrs = new ArrayList<String>();
			if (approvalData.getcId().equalsIgnoreCase(ctx.getMid())) {
				hideStrs.add(ctx.getMid());
			} else {
				hideStrs.add(approvalData.getcId());
			}
			intentData.setHiddenMids(hideStrs);
		}
	}
	
	private void chooseChatMan() {
		// Reuses the activity's shared selection so the current notify people appear preselected;
		// request code 4 routes the result to chooseChatManResult.
		ContactIntentData intentData = ctx.getSelectData();
		intentData.setAtTitle("添加知会人");
		intentData.setCanDelete(true);
		intentData.setContact(lNMans);
		intentData.setSelCoId(ctx.getCoIdParam());
		intentData.setMaxMan(maxMan);
		intentData.setCanSelDep(false);
		addHideMan(intentData);
		intentData.setPassType("tag");
		ContactUtil.chooseOthers(ctx, intentData, 4, true);
	}
	
	// 审批人选择结果
	private void chooseApprovalManReslut() {
		ContactReturnData returnData = ContactApplicationLogic
				.getInstance().getmAtData();
		if (returnData != null) {
			// Replaces the approver list wholesale with the picker's result and recomputes
			// paramMid from it; a null result leaves the current selection.
			contacts = returnData.getParamSelDatas(null, ctx.getCoIdParam());
			gvAdapter.setContacts(contacts);
			paramMid = returnData.getParamMidStr("", false);
		}

		// Clears the holder so that the same result is not applied twice.
		ContactApplicationLogic.getInstance().setmAtData(null);
	}
	
	protected void chooseChatManResult() {
		ContactReturnData returnData = ContactApplicationLogic
				.getInstance().getmAtData();

		List<EnterpriseContact> chatMans = returnData.getParamContacts(
				null, ctx.getCoIdParam());
		// The new notify ids are dispatched to the params object for the current category, as in
		// setLnMemView.
		lNMans = returnData.getParamMidStr("", false);
		
		if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPROVAL.value()
				|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
				|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH.value()) {
			ctx.getApprovalParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
			ctx.getApprovalApplyParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.COST.value()) {
			ctx.getApprovalCostParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
			ctx.getApprovalTeamBuildingParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
			ctx.getApprovalEntertainParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
			ctx.getPurchaseParams().setlNMans(lNMans);
		} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
			ctx.getTravelParams().setlNMans(lNMans);
		}

		// An empty selection clears the label; otherwise the names are joined with spaces, unlike
		// the commas used when loading.
		if (StrUtil.listIsNull(chatMans)) {
			tvChat.setText("");
		} else {
			StringBuffer nameBuffer = new StringBuffer();
			for (EnterpriseContact enterpriseContact : chatMans) {
				if (enterpriseContact != null) {
					if (nameBuffer.length() == 0) {
						nameBuffer.append(enterpriseContact
								.getmName());
					} else {
						nameBuffer.append(
								" " + enterpriseContact.getmName());
					}
				}
			}
			tvChat.setText(nameBuffer.toString());
		}

		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves all state unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 3) { // 选择人员
			chooseApprovalManReslut();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
			// 选择知会人
			chooseChatManResult();
		}
	}
	
	/**
	 * Requests the default approver and notify members for the current category; punch approvals
	 * also send the rule id of the punch record.
	 */
	public void getDefaultApprovalMen() {
		ServiceParams params = new ServiceParams(
				RequestType.APPROVAL_DEFAULT_MEM_ALL.order());
		params.put("aType", ctx.getCatetype() + "");
		if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH.value()
				&& ctx.getPunchRecord() != null) {
			params.put("ruId", ctx.getPunchRecord().getRuId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

					@Override
					public void onResult(ResultEx result) {
						AllMansData allMansDatas = result
								.getDataObject(AllMansData.class);
						// Setting the adapter even when no data comes back makes the add and
						// delete cells appear; onError does the same.
						if (allMansDatas == null) {
							gvAdapter.setContacts(contacts);
							return;
						}
						List<PartInData> partInDatas = JSON
								.parseArray(allMansDatas.getApprovalMans(),
										PartInData.class);
						List<PartInData> lnMans = JSON
								.parseArray(allMansDatas.getApprovalNotifyMans(),
										PartInData.class);
						if (StrUtil.listNotNull(partInDatas)) {
							// Default approvers are appended to contacts and paramMid by mid, and
							// unresolved ones are logged and skipped.
							for (PartInData partInData : partInDatas) {
								EnterpriseContact enterpriseContact = ContactUtil
										.getContactByMid(partInData.getMid(),
												ctx.getCoIdParam());
								if (enterpriseContact != null) {
									if (paramMid.length() == 0) {
										paramMid += enterpriseContact.getMid();
									} else {
										paramMid += "," + enterpriseContact.getMid();
									}
									contacts.add(enterpriseContact);
								} else {
									L.e("错误啦，需要修改");
								}
							}
							gvAdapter.setContacts(contacts);
						} else {
							gvAdapter.setContacts(contacts);
						}

						// The shared selection is cleared even when the defaults contain no notify
						// people.
						ctx.getSelectData().getSelMids().clear();
						if (StrUtil.listNotNull(lnMans)) {
							StringBuffer buffer = new StringBuffer();
							for (PartInData partInData : lnMans) {
								ctx.getSelectData().getSelMids().add(partInData.getMid());
								SelData chatSelData = ContactUtil
										.getCMByMid(partInData.getMid(),
												ctx.getCoIdParam(), false, true);
								if (chatSelData != null) {
									if (buffer.length() == 0) {
										buffer.append(chatSelData.getmName());
									} else {
										// Names here are joined with a full-width comma.
										buffer.append("，" + chatSelData.getmName());
									}
								}
							}
							// The notify row is shown only when the defaults include notify
							// people.
							ViewUtils.showViews(ctx, R.id.tr_approval_chat);
							if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH.value()
									|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()
									|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
								ctx.getApprovalParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.COST.value()) {
								ctx.getApprovalCostParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
								ctx.getTravelParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
								ctx.getApprovalApplyParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
								ctx.getPurchaseParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TEAMBUILDING.value()) {
								ctx.getApprovalTeamBuildingParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.ENTERTAIN.value()) {
								ctx.getApprovalEntertainParams().setlNMans(ctx.getSelectData().getParamMidStr("", false));
							}
							tvChat.setText(buffer.toString());
						}
					}

					@Override
					public void onError(Integer errCode) {
						super.onError(errCode);
						gvAdapter.setContacts(contacts);
					}
				});
	}
	
	//	保存当前审核的参数
	public boolean sendInit() {
		boolean isTransFers = true;
		if (contacts.size() == 0) {
			L.toastShort(ctx.getString(R.string.tip_approval_man_null));
			isTransFers = false;
		} else {
			if (StrUtil.notEmptyOrNull(paramMid)) {
				if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPROVAL
						.value()
						|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.REIMBURSE
								.value()
						|| ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PUNCH
								.value()) {
					ctx.getApprovalParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.APPLY
						.value()) {
					ctx.getApprovalApplyParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.COST
						.value()) {
					ctx.getApprovalCostParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TEAMBUILDING
						.value()) {
					ctx.getApprovalTeamBuildingParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.ENTERTAIN
						.value()) {
					ctx.getApprovalEntertainParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.PURCHASE
						.value()) {
					ctx.getPurchaseParams().setlMans(paramMid);
				} else if (ctx.getCatetype() == WorkEnum.ApprovalTypeEnum.TRAVEL
						.value()) {
					ctx.getTravelParams().setlMans(paramMid);
				}
			}
		}

		return isTransFers;
	}
}
