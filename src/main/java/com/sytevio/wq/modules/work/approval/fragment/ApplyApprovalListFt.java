/*
 * Lets the user tick applications from a server-supplied list, starting from the creator, source
 * and earlier selection held by the host activity. For travel or cost approvals opened for the
 * first time, it also fetches the applications already linked to the source. Any row whose
 * business apply id appears in that selection is pre-checked while being bound. The checked state
 * lives on the ApprovalApplyData objects themselves, and tapping a row flips it.
 */
package com.sytevio.wq.modules.work.approval.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.approval.ApplyApprovalListActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择申请列表Fragment
 * 
 *
 */
public class ApplyApprovalListFt extends BaseListFragment {
	
	private FastAdapter<ApprovalApplyData> adapter;
	
	private ApplyApprovalListActivity ctx;
	
	/**
	 * Rows shown by the adapter; a server response replaces them only when it is non-empty, so an
	 * empty reply keeps the previous rows.
	 */
	public List<ApprovalApplyData> items = new ArrayList<ApprovalApplyData>();
	
	/**
	 * Applications already chosen; binding marks a row checked when its bussnessApplyId equals one
	 * of these, and rows with no match keep whatever flag they already had.
	 */
	public List<ApprovalApplyData> datas = new ArrayList<ApprovalApplyData>();
	
	/**
	 * Left empty when the activity supplies none, in which case getData sends the current user's
	 * mid as createId.
	 */
	private String createId = "";
	private String sourceId = "";
	/**
	 * 1 for travel, 2 for cost, otherwise null; null stops getSelected from being called.
	 */
	private Integer sourceType;
	
	public Boolean isFirst = true;
	
	@Override
    public void initCustomView() {
		
		
		ctx = (ApplyApprovalListActivity) getActivity();
		
		if(StrUtil.notEmptyOrNull(ctx.createId)) {
			createId = ctx.createId;
		}
		
		// Maps the activity's approval type to the numeric code sent as "type" in getSelected,
		// e.g. a TRAVEL source becomes 1.
		if(ctx.sourceType != null) {
			if(ctx.sourceType == WorkEnum.ApprovalTypeEnum.TRAVEL.value()) {
				sourceType = 1;
			}else if(ctx.sourceType == WorkEnum.ApprovalTypeEnum.COST.value()) {
				sourceType = 2;
			}
		}
		
		if(StrUtil.notEmptyOrNull(ctx.sourceId)) {
			sourceId = ctx.sourceId;
		}
		
		// Keeps the empty default list when the activity has nothing, so the binding loop always
		// has a list to scan.
		if(StrUtil.listNotNull(ctx.datas)) {
			datas = ctx.datas;
		}
		
		isFirst = ctx.isFirst;
		
		adapter = new FastAdapter<ApprovalApplyData>(ctx, R.layout.cell_lv_apply_approval) {
			@Override
			public void bindingData(BaseAdapterHelper helper, final ApprovalApplyData item, final int position) {
				LinearLayout llBase = (LinearLayout)helper.getView(R.id.ll_base);
				TextView tvCode = (TextView)helper.getView(R.id.tv_code);
				TextView tvMoney = (TextView)helper.getView(R.id.tv_money);
				TextView tvMoneyBackUp = (TextView)helper.getView(R.id.tv_money_backup);
				final CheckBox cbChoose = (CheckBox)helper.getView(R.id.cb_choose);
				// Binding also writes to the item: a match in datas sets its checked flag, and
				// that flag then drives the checkbox.
				if(item!=null) {
					if(StrUtil.listNotNull(datas)) {
    					for (ApprovalApplyData applyData : datas) {
    						if(applyData!=null && StrUtil.notEmptyOrNull(applyData.getBussnessApplyId()) && StrUtil.notEmptyOrNull(item.getBussnessApplyId())) {
        						if(applyData.getBussnessApplyId().equals(item.getBussnessApplyId())) {
        							item.setChecked(true);
        							break;
        						}
    						}
						}
					}
					if(StrUtil.notEmptyOrNull(item.getBillCode())) {
						tvCode.setVisibility(View.VISIBLE);
						tvCode.setText(item.getBillCode());
					}else {
						tvCode.setVisibility(View.GONE);
					}
					if(item.getApplyMoney() != null) {
						tvMoney.setVisibility(View.VISIBLE);
						tvMoney.setText("￥" + CommonXUtil.getMoneyFormat(item.getApplyMoney()));
					}else {
						tvMoney.setVisibility(View.GONE);
					}
					if(item.getOffsetAlready() != null) {
						tvMoneyBackUp.setVisibility(View.VISIBLE);
						tvMoneyBackUp.setText("￥" + CommonXUtil.getMoneyFormat(item.getOffsetAlready()));
					}else {
						tvMoneyBackUp.setVisibility(View.GONE);
					}
					// The checkbox is set explicitly in both branches because recycled row views
					// keep the state of the row they showed before.
					if(item.getChecked()) {
						cbChoose.setChecked(true);
					}else {
						cbChoose.setChecked(false);
					}
					// The whole row acts as the toggle, flipping the checkbox and the item flag
					// together so the two never disagree.
					llBase.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cbChoose.isChecked()) {
								cbChoose.setChecked(false);
								item.setChecked(false);
							}else {
								cbChoose.setChecked(true);
								item.setChecked(true);
							}
							// Copies the new flag onto the entry at the same position in items,
							// the list last given to the adapter.
							refresh(position, item.getChecked());
						}
					});
				}
			}
		};
		
		listView.setAdapter(adapter);
		
		// getData and getSelected run at the same time; whichever finishes later re-feeds items to
		// the adapter, so rows get pre-checked once datas has arrived.
		getData();
		
		// 如果是差旅费申请 或是 费用报销 且 isFirst为true  则调用已选服务接口
		if(sourceType != null && StrUtil.notEmptyOrNull(sourceId) && isFirst) {
			getSelected();
		}
	}
	
	/**
	 * position must be within items, which holds as long as the adapter was last given items.
	 */
	private void refresh(int position, boolean checked) {
		ApprovalApplyData applyData = items.get(position);
		applyData.setChecked(checked);
	}

	private void getData() {
		ServiceParams params = new ServiceParams(RequestType.APPROVAL_SELECT_LIST.order());
			// 差旅费申请和费用报销用的其他人的申请人ID
		if(StrUtil.notEmptyOrNull(createId)) {
			params.put("createId", createId);
		}else {
			params.put("createId", ctx.getMid());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Called before the success check so the loading indicator stops even when the
				// request fails.
				loadComplete();
				if(result.isSuccess()) {
					List<ApprovalApplyData> dataList = result.getDataArray(ApprovalApplyData.class);
					if(StrUtil.listNotNull(dataList)) {
						items = dataList;
					}
					adapter.setItems(items);
				}
			}
		});
	}
	
	/**
	 * The caller only invokes this when sourceType is non-null, so intValue cannot hit a null. The
	 * result is not checked for success: an empty or failed reply leaves datas as it was. Even so,
	 * the adapter is handed items again so that the rows are re-bound against the current datas.
	 */
	private void getSelected() {
		ServiceParams params = new ServiceParams(RequestType.APPROVAL_SELECTED_LIST.order());
		params.put("type", sourceType.intValue());
		params.put("sourceId", sourceId);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				List<ApprovalApplyData> dataList = result.getDataArray(ApprovalApplyData.class);
				if(StrUtil.listNotNull(dataList)) {
					datas = dataList;
				}
				adapter.setItems(items);
			}
		});
	}
	
	/**
	 * This list has no paging, so both pull and load-more just end the loading indicator.
	 */
	@Override
    public void onPullMore() {
		loadComplete();
	}

	@Override
    public void onLoadMore() {
		loadComplete();
	}

	@Override
    public Boolean canAdd() {
		return null;
	}
}
