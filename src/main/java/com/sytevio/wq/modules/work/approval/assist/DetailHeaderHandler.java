/*
 * Builds the header shown above the approval detail list in ApprovalDetailActivity and fills it
 * from an ApprovalData record. The type given to the constructor decides which layout
 * initHeaderView inflates. APPROVAL, REIMBURSE and PUNCH get a layout with title, content,
 * punch-time and attachment rows. Every other type gets a reused layout with money, number, date,
 * applicant and department rows. initHeaderView must run before initBgData and initHeaderData,
 * because both work through the view fields it looks up. initHeaderData sends every known type
 * through initTypeData, which also picks the status icon; only the first three types also fill
 * title, content and attachments.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.WorkEnum.ApprovalTypeEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPunchData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingData;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelData;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import java.util.List;

/**
 * Holds the header view and its child views between calls, so one instance serves one detail
 * screen of a fixed type.
 */
public class DetailHeaderHandler {

	/**
	 * The header currently attached to the list; initHeaderView keeps it so a later call can
	 * detach it first.
	 */
	private View headView;
	
	/**
	 * Only the fields that belong to the inflated layout are looked up, so fields of the other
	 * layout keep whatever they held before (null on a first call).
	 */
	private LinearLayout llTitle, trContent, llApprovalPunchTime;
	private LinearLayout llPic, llMoney, llApplyDep;
	private TextView tvAPTime;
	private TextView tvTitle, tvContent, tvApplyMan, tvNumber;
	private TextView tvMoney, tvDate, tvMoneyTitle, tvNumberTitle, tvApplyManTitle;
	private ImageView ivStatus;
	private PictureGridView pictureView;

	/**
	 * Replaced by the constructor argument; the integer is compared against ApprovalTypeEnum
	 * values throughout.
	 */
	private Integer type = ApprovalTypeEnum.APPROVAL.value();
	private ApprovalDetailActivity ctx;

	public DetailHeaderHandler(ApprovalDetailActivity ctx, Integer type) {
		this.ctx = ctx;
		this.type = type;
	}

	/**
	 * Inflates the header for this handler's type, binds its child views and adds it to the
	 * activity's list as a header. It can be called again to rebuild the header.
	 */
	public void initHeaderView() {
		// Without this, each repeat call would stack one more header above the list.
		if (headView != null)
			ctx.getPlDetail().getRefreshableView().removeHeaderView(headView);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// These three types share the layout that has title, content and attachment rows;
		// setTitleContentView and setAttachView rely on it.
		if (type == ApprovalTypeEnum.APPROVAL.value() || type == ApprovalTypeEnum.REIMBURSE.value()
				|| type == ApprovalTypeEnum.PUNCH.value()) {
			headView = inflater.inflate(R.layout.view_approval_detail_header,
					null);
			if (headView != null) {
				tvTitle = (TextView) headView
						.findViewById(R.id.tv_approval_title);
				tvContent = (TextView) headView
						.findViewById(R.id.tv_approval_content);
				trContent = (LinearLayout) headView
						.findViewById(R.id.tr_approval_content);
				
				llApprovalPunchTime = (LinearLayout) headView
						.findViewById(R.id.tr_approval_punch_time);
				tvAPTime = (TextView) headView
						.findViewById(R.id.tv_approval_punch_time);

				llPic = (LinearLayout) headView.findViewById(R.id.llPic);
				// The grid starts empty inside llPic; setAttachView later hands it the parsed
				// attachments.
				pictureView = new PictureGridView(ctx, false);
				llPic.addView(pictureView);
			}
		} else {
			// All remaining types use the money/number/date layout that initTypeData fills.
			headView = inflater.inflate(R.layout.view_reused_head,
					null);
			if (headView != null) {
				llMoney = (LinearLayout) headView.findViewById(R.id.llMoney);
				tvMoneyTitle = (TextView) headView
						.findViewById(R.id.tvMoneyTitle);
				tvMoney = (TextView) headView.findViewById(R.id.tvMoney);

				tvNumberTitle = (TextView) headView
						.findViewById(R.id.tvNumberTitle);
				tvNumber = (TextView) headView.findViewById(R.id.tvNumber);
				tvDate = (TextView) headView.findViewById(R.id.tvDate);
				tvApplyManTitle = (TextView) headView
						.findViewById(R.id.tvApplyManTitle);
				tvApplyMan = (TextView) headView.findViewById(R.id.tvApplyMan);
				llApplyDep = (LinearLayout) headView
						.findViewById(R.id.llApplyDep);
			}

		}
		// Both layouts carry the title block and the status icon, so these lookups are shared. The
		// header is added with no data object and as not selectable, so list clicks ignore it.
		if (headView != null) {
			llTitle = (LinearLayout) headView
					.findViewById(R.id.ll_title_content);
			ivStatus = (ImageView) headView.findViewById(R.id.iv_approval_status);
			ctx.getPlDetail().getRefreshableView().addHeaderView(headView, null, false);
		}

	}
	
	/**
	 * Chooses the title background by record type. Null data, or a type of zero or less, leaves
	 * the background untouched. The seven listed types get bg_details_background; any other
	 * positive type, such as APPROVAL or PUNCH, gets bg_approve.
	 */
	public void initBgData(ApprovalData approvalData) {
		if (null != approvalData && approvalData.getaType() > 0) {
			if (approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()
					|| approvalData.getaType() == ApprovalTypeEnum.APPLY.value()
					|| approvalData.getaType() == ApprovalTypeEnum.COST.value()
					|| approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()
					|| approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()
					|| approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()
					|| approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
				llTitle.setBackgroundResource(R.drawable.bg_details_background);
			} else {
				llTitle.setBackgroundResource(R.drawable.bg_approve);
			}
		}
	}

	/**
	 * Fills the type-specific rows, then sets the status icon. Each branch casts the record to the
	 * subclass matching its aType, so the caller must pass an instance of that subclass.
	 */
	private void initTypeData(ApprovalData approvalData) {
		if (approvalData != null) {
			if (approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()) {
				// A reimbursement with a real amount shows both money rows; without one, only the
				// requested amount row appears. The requested amount is written in either case.
				if (StrUtil.notEmptyOrNull(approvalData.getRealAmount())) {
					ViewUtils.showViews(headView, new int[] {R.id.llMoneyReal, R.id.llMoney});
					ViewUtils.setTextView(headView, R.id.tvMoneyReal, approvalData.getRealAmount());
				} else {
					ViewUtils.showViews(headView, new int[] {R.id.llMoney});
				}
				ViewUtils.setTextView(headView, R.id.tvMoney, approvalData.getAmount());
			} else if (approvalData.getaType() == ApprovalTypeEnum.APPLY.value()) {
				ViewUtils.showViews(headView, new int[] { R.id.llApplyDep});
				tvNumberTitle.setText("付款编号");
				ApprovalApplyData approvalApplyData = (ApprovalApplyData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "打款金额（元）");
				// APPLY and COST format the amount through getMoneyFormat, while the other
				// branches write the raw value.
				ViewUtils.setTextView(headView, R.id.tvMoney, CommonXUtil.getMoneyFormat(approvalApplyData.getApplyMoney()));
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalApplyData.getBillCode());
				ViewUtils.setTextView(headView, R.id.tvApplyDep, approvalApplyData.getApplyDepName());
				// The date is written only when present; otherwise tvDate keeps the text it
				// already had.
				if(approvalApplyData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalApplyData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalApplyData.getApplyPeopleName());
			} else if (approvalData.getaType() == ApprovalTypeEnum.COST.value()) {
				ViewUtils.showViews(headView, new int[] { R.id.llApplyDep});
				// COST and TRAVEL relabel the applicant title and reveal the department row, which
				// the other reused-layout types leave as the layout set it.
				tvApplyManTitle.setText("报销人");
				tvNumberTitle.setText("费用编号");
				ApprovalCostData approvalCostData = (ApprovalCostData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "打款金额（元）");
				ViewUtils.setTextView(headView, R.id.tvMoney, CommonXUtil.getMoneyFormat(approvalCostData.getActualGiveMoney()));
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalCostData.getBillCode());
				ViewUtils.setTextView(headView, R.id.tvApplyDep, approvalCostData.getExpenseDepName());
				if(approvalCostData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalCostData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalCostData.getApplyPeopleName());
			} else if (approvalData.getaType() == ApprovalTypeEnum.TEAMBUILDING.value()) {
				tvNumberTitle.setText("申请编号");
				ApprovalTeamBuildingData approvalTeamBuildingData = (ApprovalTeamBuildingData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "预算金额（元）");
				ViewUtils.setTextView(headView, R.id.tvMoney, approvalTeamBuildingData.getBudgetMoney());
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalTeamBuildingData.getBillCode());
				if(approvalTeamBuildingData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalTeamBuildingData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalTeamBuildingData.getApplyPeopleName());
			} else if (approvalData.getaType() == ApprovalTypeEnum.ENTERTAIN.value()) {
				tvNumberTitle.setText("申请编号");
				ApprovalEntertainData approvalEntertainData = (ApprovalEntertainData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "预算金额（元）");
				ViewUtils.setTextView(headView, R.id.tvMoney, approvalEntertainData.getBudgetMoney());
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalEntertainData.getBillCode());
				if(approvalEntertainData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalEntertainData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalEntertainData.getApplyPeopleName());
			} else if (approvalData.getaType() == ApprovalTypeEnum.PURCHASE.value()) {
				tvNumberTitle.setText("付款编号");
				ApprovalPurchaseData approvalPurchaseData = (ApprovalPurchaseData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "付款金额（元）");
				ViewUtils.setTextView(headView, R.id.tvMoney, approvalPurchaseData.getPayMoney());
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalPurchaseData.getBillCode());
				if(approvalPurchaseData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalPurchaseData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalPurchaseData.getApplyPeopleName());
			} else if (approvalData.getaType() == ApprovalTypeEnum.TRAVEL.value()) {
				ViewUtils.showViews(headView, new int[] { R.id.llApplyDep});
				tvApplyManTitle.setText("报销人");
				tvNumberTitle.setText("差旅编号");
				ApprovalTravelData approvalTravelData = (ApprovalTravelData)approvalData;
				ViewUtils.setTextView(headView, R.id.tvMoneyTitle, "打款金额（元）");
				ViewUtils.setTextView(headView, R.id.tvMoney, approvalTravelData.getActualGiveMoney());
				ViewUtils.setTextView(headView, R.id.tvApplyDep, approvalTravelData.getExpenseDepName());
				ViewUtils.setTextView(headView, R.id.tvNumber, approvalTravelData.getBillCode());
				if(approvalTravelData.getApplyDate() != null) {
					ViewUtils.setTextView(headView, R.id.tvDate, TimeUtils.getDateYMDFromLong(approvalTravelData.getApplyDate()));
				}
				ViewUtils.setTextView(headView, R.id.tvApplyMan, approvalTravelData.getApplyPeopleName());
			} else {
				// APPROVAL, PUNCH and unknown types have no amount, so both money rows are hidden.
				ViewUtils.hideViews(headView, new int[] { R.id.llMoney, R.id.llMoneyReal });
			}
			// Two codes map to each of the approve and reject icons, while 8 and 9 have their own
			// icons. Any code not listed hides the icon; for example, status 13 shows icon_tongyi,
			// and status 5 shows nothing.
			switch (approvalData.getaStatus()) {
			case 3:
			case 13:// 通过
				ViewUtils.showView(ivStatus);
				ivStatus.setImageResource(R.drawable.icon_tongyi);
				break;
			case 4:
			case 14:// 不通过
				ViewUtils.showView(ivStatus);
				ivStatus.setImageResource(R.drawable.icon_bohui);
				break;

			case 8:// 撤回
				ViewUtils.showView(ivStatus);
				ivStatus.setImageResource(R.drawable.icon_chehui);
				break;
			case 9:// 已付款
				ViewUtils.showView(ivStatus);
				ivStatus.setImageResource(R.drawable.icon_yifukuan);
				break;
			default: {
				ViewUtils.hideView(ivStatus);
				break;
			}
			}
		}

	}

	/**
	 * Dispatches by the handler's type, not the record's type. Only the detailed-layout types also
	 * get title, content and attachments, since only that layout has those rows. An unmatched type
	 * leaves the header unfilled.
	 */
	public void initHeaderData(ApprovalData approvalData) {
		if (type == ApprovalTypeEnum.APPROVAL.value() || type == ApprovalTypeEnum.REIMBURSE.value()
				|| type == ApprovalTypeEnum.PUNCH.value()) {
			initTypeData(approvalData);
			setTitleContentView(approvalData);
			setAttachView(approvalData);
		} else if (type == ApprovalTypeEnum.APPLY.value()) {
			initTypeData(approvalData);
		} else if (type == ApprovalTypeEnum.COST.value()) {
			initTypeData(approvalData);
		} else if (type == ApprovalTypeEnum.TEAMBUILDING.value()) {
			initTypeData(approvalData);
		} else if (type == ApprovalTypeEnum.ENTERTAIN.value()) {
			initTypeData(approvalData);
		} else if (type == ApprovalTypeEnum.PURCHASE.value()) {
			initTypeData(approvalData);
		} else if (type == ApprovalTypeEnum.TRAVEL.value()) {
			initTypeData(approvalData);
		}
	}

	/**
	 * Sets the title line and the content row.
	 */
	private void setTitleContentView(ApprovalData approvalData) {

		if (approvalData != null) {
			if (approvalData.getaType() == ApprovalTypeEnum.PUNCH.value()) {
				String asct = "事由：";
				// For a punch record, the attendance JSON is parsed and its reason is looked up by
				// string key. The matching item's name is appended after the prefix. If the
				// attendance is empty or the lookup fails, the title shows only the prefix.
				if (StrUtil.notEmptyOrNull(approvalData.getAttendance())) {
					ApprovalPunchData punchData = JSON.parseObject(
							approvalData.getAttendance(),
							ApprovalPunchData.class);
					if (punchData != null && punchData.getReason() != null) {
						CustomerInfoItem item = ApprovalPunchUtil
								.getCustomInfoByKey(punchData.getReason().toString());
						if (item != null) {
							asct += item.getInfoItemName();
							// Only the leave reason reveals the punch-time row; a duration of 4
							// shows as "请假：4小时".
							if(item.getInfoItemName().equalsIgnoreCase("请假")) {
								ViewUtils.showView(llApprovalPunchTime);
								tvAPTime.setText("请假：" + punchData.getDuration() + "小时");
							}
						}
					}
				}
				tvTitle.setText(asct);
			} else if (approvalData.getaType() == ApprovalTypeEnum.APPROVAL.value()
					|| approvalData.getaType() == ApprovalTypeEnum.REIMBURSE.value()) {
				tvTitle.setText("标题：" + approvalData.getTitle());
			}
			// The row is shown only for non-empty content. The copy and double-tap helpers receive
			// the raw content, without the label prefix that tvContent displays.
			if (StrUtil.notEmptyOrNull(approvalData.getContent())) {
				ViewUtils.showView(trContent);
				tvContent.setText("内容：" + approvalData.getContent());
				CommonXUtil.copyTextView(ctx, tvContent, approvalData.getContent());
				CommonModuleUtil.doubleTextPre(ctx, tvContent, approvalData.getContent());
			} else {
				ViewUtils.hideView(trContent);
			}
		}
	}

	/**
	 * Shows the attachment row and divider when the record has a files JSON array. It then parses
	 * the array into AttachmentData and passes a non-empty list to the picture grid. An empty
	 * files string hides the attachment row.
	 */
	private void setAttachView(ApprovalData approvalData) {
		if (approvalData != null) {
			if (StrUtil.notEmptyOrNull(approvalData.getFiles())) {
				ViewUtils.showViews(headView, new int[] { R.id.tr_approval_attach,
						R.id.v_attach_dv });
				List<AttachmentData> attachmentDatas = JSON.parseArray(
						approvalData.getFiles(), AttachmentData.class);
				if (!StrUtil.listIsNull(attachmentDatas)) {
					GlobalUtil.setFileView(attachmentDatas, pictureView);
				}
			} else {
				ViewUtils.hideViews(headView, new int[] { R.id.tr_approval_attach });
			}
		}
	}

}
