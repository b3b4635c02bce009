/*
 * Builds an emergency details screen: a header card naming the responsible member or the
 * publisher, with contact details and message status, above a list of emergency measures.
 * initCustomView casts the host activity into ctx, fills the header from whichever of the
 * activity's actionData or emergencyData is set, and installs a row adapter with paging turned
 * off. refTitle and getListData later read the activity's detailsData to adjust the header text
 * and to load the measures from a JSON string. Both read ctx and the header views, so they need
 * initCustomView to have run first.
 */
package com.sytevio.wq.modules.work.emergency.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.emergency.EmergencyMsgActivity;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionOnData;

import java.util.List;

public class EmergencyMsgFt extends RvFt<EmergencyActionData> {
	
	public RvAdapter<EmergencyActionData> adapter;

	/**
	 * Host activity, set in initCustomView; every other method reads its actionData, emergencyData
	 * or detailsData through this field.
	 */
	private EmergencyMsgActivity ctx;
	
	private View mViewHead;
	
	private LinearLayout llMan;

	private TextView tvRole;
	private CommonImageView ivAvatar;
	/**
	 * Resolved by whichever branch below runs; stays null when neither actionData nor
	 * emergencyData is set, and then name, phone and avatar keep their layout defaults.
	 */
	private EnterpriseContact contact;
	private TextView tvSms;
	private TextView tvMsg;
	private TextView tvTitle;
	private TextView tvPhone;
	private TextView tvAction;

	@Override
	public void initCustomView() {

		ctx = (EmergencyMsgActivity) getActivity();
		
		mViewHead = LayoutInflater.from(ctx).inflate(R.layout.oke_head_action_details, null);
		llMan = (LinearLayout) mViewHead.findViewById(R.id.llMan);
		tvRole = (TextView) mViewHead.findViewById(R.id.tvRole);
		ivAvatar = (CommonImageView) mViewHead.findViewById(R.id.ivAvatar);
		tvSms = (TextView) mViewHead.findViewById(R.id.tvSms);
		tvMsg = (TextView) mViewHead.findViewById(R.id.tvMsg);
		tvTitle = (TextView) mViewHead.findViewById(R.id.tvTitle);
		tvPhone = (TextView) mViewHead.findViewById(R.id.tvPhone);
		tvAction = (TextView) mViewHead.findViewById(R.id.tvAction);
		
		// actionData is checked first, so when both are set the responsible-member view wins over
		// the publisher view.
		if (ctx.actionData != null) {
			// 负责人看到的
			tvRole.setText("负责人");
			tvAction.setText("负责人执行应急措施");
			// The member is looked up in the application's current company, while the publisher
			// branch uses the emergency's own coId.
			contact = ContactUtil.getContactByMid(ctx.actionData.getMemberId(), SytevioApplication.getgMCoId());

			tvSms.setText("短信已发送");
			tvSms.setTextColor(getResources().getColor(R.color.gray));
			
			// A null status leaves tvMsg as laid out; only a status equal to the YES value shows
			// the gray "viewed" text, and any other value shows red.
			if (ctx.actionData.getStatus() != null) {
				if (ctx.actionData.getStatus() == EmergencyActionOnData.enumType.YES.value()) {
					tvMsg.setText("站内信已查看");
					tvMsg.setTextColor(getResources().getColor(R.color.gray));
				} else {
					tvMsg.setText("站内信未查看");
					tvMsg.setTextColor(getResources().getColor(R.color.red_customer));
				}
			}

		} else if (ctx.emergencyData != null) { 
			// 发布者看到的
			tvRole.setText("发布人");
			tvAction.setText("你要执行应急措施");
			tvSms.setVisibility(View.GONE);
			tvMsg.setVisibility(View.GONE);
			contact = ContactUtil.getContactByMid(ctx.emergencyData.getCreateId(), ctx.emergencyData.getCoId());
		}

		if (contact != null) {
			if (StrUtil.notEmptyOrNull(contact.getmName())) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(contact.getmName());
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			
			if (StrUtil.notEmptyOrNull(contact.getMobile())) {
				// The listener reads contact.getMobile() when clicked, so it dials whatever
				// contact the field holds at that moment.
				tvPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonXUtil.callPhoneNumber(ctx, contact.getMobile());
					}
				});
				tvPhone.setVisibility(View.VISIBLE);
				tvPhone.setText(contact.getMobile());
			} else {
				tvPhone.setVisibility(View.GONE);
			}

			// Loads a very small thumbnail of the logo, or falls back to the default people icon
			// when there is no logo.
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) 
				ctx.getBitmapUtil().load(ivAvatar, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			else 
				ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
		}
		
		// The header container is emptied before adding, so running this again replaces the card
		// instead of stacking a second one.
		if (mViewHead != null) {
			headerView.removeAllViews();
			headerView.setVisibility(View.VISIBLE);
			headerView.addView(mViewHead);
		}
		
		initTitle();
		
		// Each row shows the measure's comment in tvTitle through setTextIfNullSetGone; rows with
		// a null item are left unbound.
		adapter = new RvAdapter<EmergencyActionData>(R.layout.oke_ft_cell) {
			@Override
			public void bindingData(RvBaseViewHolder holder, EmergencyActionData item,	int position) {
				if (item != null) {
					holder.setTextIfNullSetGone(R.id.tvTitle, item.getComment()).setGone(R.id.tvContent, false);
				}
			}
		};
		setAdapter(adapter);
		// Rows come from getListData rather than from paged requests, and getParams returns null,
		// so pull-to-refresh and load-more are switched off.
		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setLoadingMoreEnabled(false);
	}
	
	public void initTitle() {
	}
	
	
	/**
	 * Does nothing until detailsData is set. With actionData it only reveals llMan. Otherwise a
	 * false flag hides llMan and shows the no-emergency notice, and a true flag restores the
	 * publisher label and action text.
	 */
	public void refTitle() {
		if (ctx.detailsData != null) {
			if (ctx.actionData != null) { //负责人执行
				llMan.setVisibility(View.VISIBLE);
				
			} else {
				if (!ctx.detailsData.isFlag()) { //无紧急情况
					llMan.setVisibility(View.GONE);
					tvAction.setText("当前项目处于正常状态，无紧急情况发生。\n一旦发生紧急情况，你应该执行以下任务。");
					
				} else { 	//发布者看到的
					llMan.setVisibility(View.VISIBLE);
					tvRole.setText("发布人");
					tvAction.setText("你要执行应急措施");
				}
			}
		}
	}
	
	/**
	 * Requires ctx.detailsData to be non-null. An empty JSON string, or one that parses to an
	 * empty list, leaves the current rows unchanged.
	 */
	public void getListData() {
		String measuresList = ctx.detailsData.getMeasuresVoList();
		if (StrUtil.notEmptyOrNull(measuresList)) {
			List<EmergencyActionData> list = JSON.parseArray(measuresList, EmergencyActionData.class);
			if (StrUtil.listNotNull(list))
				mAdapter.setItems(list);
		}
	}

	@Override
	public ServiceParams getParams() {
		return null;
	}

	@Override
	public Class<EmergencyActionData> getTClass() {
		return EmergencyActionData.class;
	}
}
