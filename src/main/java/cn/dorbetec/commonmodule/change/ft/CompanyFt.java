/*
 * Lists the user's companies in a RecyclerView-based RvFt fragment. getParams and getTClass give
 * the base the request and the row class, and onRefresh starts the first load. Tapping a pending
 * company (status "2") opens a dialog offering to cancel the application. Tapping any other
 * company makes it current in company mode and closes the activity. changeStyle is set in
 * itemClick when the mode switches to company mode, and selectCo reads it to decide between
 * opening the welcome screen and calling JurisdictionUtil.getAll.
 */
package cn.dorbetec.commonmodule.change.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.ChangeCoProjectActivity;
import cn.dorbetec.commonmodule.jurisdiction.JurisdictionUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;

import org.greenrobot.eventbus.EventBus;

public class CompanyFt extends RvFt<CompanyInfoData> {

	/**
	 * Public so that the cancelApply callback can reload rows through CompanyFt.this.adapter.
	 */
	public RvAdapter<CompanyInfoData> adapter;
	private ChangeCoProjectActivity ctx;

	/**
	 * Set true only by itemClick when switching from another mode into company mode, and never set
	 * back to false in this fragment.
	 */
	private boolean changeStyle = false;

	@Override
	public void initCustomView() {
		ctx = (ChangeCoProjectActivity) getActivity();
		adapter = new RvAdapter<CompanyInfoData>(R.layout.cell_lv_co) {

			@Override
			public void bindingData(RvBaseViewHolder holder,
					final CompanyInfoData item, final int position) {
				if (item!=null) {
					CommonImageView ivCo = (CommonImageView) holder.getView(R.id.iv_co);
					TextView coName = (TextView) holder.getView(R.id.coName);
					ImageView coCheck = (ImageView) holder.getView(R.id.coCheck);
					ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
					ImageView ivStatusRight = (ImageView) holder.getView(R.id.iv_status_right);
					
					
					// In project mode no company shows a check mark. Otherwise the company whose
					// id equals the global company id gets the check mark, and its right-side
					// status icon is hidden.
					if (ContactApplicationLogic.isProjectMode()) {
						coCheck.setVisibility(View.GONE);
					}else{
						if(SytevioApplication.getgMCoId()!=null&&SytevioApplication.getgMCoId().equals(item.getCoId())){
							coCheck.setVisibility(View.VISIBLE);
							ivStatusRight.setVisibility(View.GONE);
						}else{
							ivStatusRight.setVisibility(View.VISIBLE);
							coCheck.setVisibility(View.GONE);
						}
					}

					coName.setText(item.getCoName());

					if (StrUtil.notEmptyOrNull(item.getCoLogo())) {
						ctx.getBitmapUtil().load(
								ivCo,
								item.getCoLogo(),
								Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL
										.value()));
					}else{
						ivCo.setImageResource(R.drawable.enterprise_default);
					}
					
					// status "2": application still pending review
					if(item.getStatus().equalsIgnoreCase("2")){
						// For a pending company, the status icon sits beside the check mark when
						// the row is checked. When the check is GONE, the icon moves to the right
						// side. The last branch covers an INVISIBLE check.
						if(coCheck.getVisibility()==View.VISIBLE){
							ViewUtils.showView(ivStatus);
							ViewUtils.hideView(ivStatusRight);
						}else  if(coCheck.getVisibility()==View.GONE){
							ViewUtils.hideView(ivStatus);
							ViewUtils.showView(ivStatusRight);
						}else{
							ViewUtils.showView(ivStatus);
							ViewUtils.hideView(ivStatusRight);
						}
					} else{
						ViewUtils.hideView(ivStatus);
						ViewUtils.hideView(ivStatusRight);
					}
					
				}
			}
		};
		setAdapter(adapter);

		setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
			@Override
			public void onItemClick(Object obj) {
				itemClick((CompanyInfoData) obj);
			}
		});

		// Long presses are consumed and do nothing.
		setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {

			@Override
			public boolean onItemLongClick(Object obj) {
				return true;
			}
		});
		onRefresh();
	}
	
	@Override
	public ServiceParams getParams() {
		return new ServiceParams(ContactRequestType.FIND_ALL_CO_INFO.order());
	}

	@Override
	public Class<CompanyInfoData> getTClass() {
		return CompanyInfoData.class;
	}



	private void itemClick(final CompanyInfoData infoData) {
		boolean needRef = false;

		// A pending company only gets the dialog, and the current selection is left unchanged.
		if (infoData != null && infoData.getStatus().equalsIgnoreCase("2")) {
			onApplyDialog(infoData);
			return;
		}

		// The current worker project is cleared before switching company.
		ContactApplicationLogic.setgWorkerPjId(null);

		// Switching into company mode from any other set mode marks changeStyle. selectCo then
		// opens the welcome screen instead of calling JurisdictionUtil.getAll.
		if (ContactApplicationLogic.currentMode() != null
				&& ContactApplicationLogic.currentMode() != LoginUserData.ModeType.CO
						.value()) {
			ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.CO.value());
			changeStyle = true;
		}

		selectCo(infoData, true);

		if (needRef) {
			EventBus.getDefault().post(
					new RefreshEvent(59));
		}
	}

	/**
	 * Re-checks the pending status, then makes the company current with changeCoDo, calls
	 * getNeedToMsg, flags the plug-in refresh and redraws the rows so the check mark moves. With
	 * wantBack the activity closes first. Then either the welcome screen opens, or
	 * JurisdictionUtil.getAll runs with the new company id and the now-cleared project id.
	 */
	private void selectCo(CompanyInfoData infoData, boolean wantBack) {
		if (infoData != null) {

			if(infoData.getStatus().equalsIgnoreCase("2")){
				onApplyDialog(infoData);
			}else{
				ContactDataUtil.changeCoDo(infoData);
				
				RouterUtil.router().getNeedToMsg();
				ContactApplicationLogic.addRf(RefreshKey.PLUG_IN_UNIT);
				
				adapter.notifyDataSetChanged();
				if (wantBack) {
					ctx.finish();
					if (changeStyle) {
						ContactRouterUtil.router().toWelComeActivity(ctx);
					} else {
						JurisdictionUtil.getAll(
								ContactApplicationLogic.getgMCoId(),
								ContactApplicationLogic.gWorkerPjId());
					}
				}
			}
			
			
		}
	}
	
	

	/**
	 * The dialog cannot be dismissed by back or an outside tap. The positive button dismisses it
	 * and cancels the application; the negative button only dismisses it.
	 */
	private void onApplyDialog(final CompanyInfoData infoData) {
		Dialog applyDialog = DialogUtil.initCommonDialog(ctx,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							cancelApply(infoData);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
						}
					}
				}, "您申请的企业:" + "\"" + infoData.getCoName() + "\"" + "还在审核中,请耐心等待!",
				"取消申请", "继续等待");
		applyDialog.setCancelable(false);
		applyDialog.show();
	}
	
	
	/**
	 * Asks the server to cancel the application for this company, identified by mCoId and coNo.
	 * The request is made with false as its first argument and a ServiceRequester bound to the
	 * activity.
	 */
	private void cancelApply(final CompanyInfoData infoData) {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.CANCEL_APPLY.order());
		serviceParams.put("mCoId", infoData.getCoId());
		serviceParams.put("coNo", infoData.getCoNo());
		UserService.getDataFromServer(false, serviceParams,
				new ServiceRequester(ctx) {
					@Override
					public void onResult(ResultEx result){
						if (result.isSuccess()) {
							ContactApplicationLogic
							.addRf(RefreshKey.ENTERPRISE_INFO);
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
							
							if (StrUtil.listNotNull(ContactApplicationLogic.getInstance().getCos())) {


								// Removes the company at most once: on the first entry whose coNo
								// matches ignoring case, removeCo is called with the tapped object
								// and the loop stops.
								for (int i = 0; i < ContactApplicationLogic.getInstance().getCos().size(); i++) {
									if (ContactApplicationLogic.getInstance().getCos().get(i)
											.getCoNo().equalsIgnoreCase(infoData.getCoNo())) {
										ContactApplicationLogic.getInstance().removeCo(infoData);
										break;
									}
								}
								
								// If the cancelled company was the current one, the first
								// remaining company in getCos becomes current, or changeCoDo(null)
								// runs when none remain.
								if(infoData.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())){
									if (ContactApplicationLogic.getInstance().getCos().size() > 0) {
										ContactDataUtil.changeCoDo(ContactApplicationLogic.getInstance().getCos().get(0));
									} else {
										ContactDataUtil.changeCoDo(null);

									}
								}

								// The rows are reloaded from getCos only inside this branch, which
								// runs only when the company list was non-empty before the
								// removal.
								CompanyFt.this.adapter.setItems(ContactApplicationLogic
										.getInstance().getCos());
							}
						}
					}
				});
	}
	
	
}
