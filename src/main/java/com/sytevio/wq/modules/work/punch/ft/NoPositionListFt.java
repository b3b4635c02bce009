/*
 * Shows the members handled by automatic positioning, fetched from the server for the current
 * company and mirrored into the local database. getData loads the whole list in one request,
 * replaces the cached rows, stores the server list in notPunchs and calls initData. initData turns
 * each member into a SettingRowData row (contact, adder summary, autoMid as number), keeps it in
 * datas and gives it to the adapter. When the request fails, cached rows fill the list instead. A
 * long press opens a confirmation dialog; confirming sends a delete request and, on its result,
 * drops the member from datas, notPunchs and the cache before refreshing the view.
 */
package com.sytevio.wq.modules.work.punch.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.SettingRowData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.punch.NoPositionListActivity;
import com.sytevio.wq.modules.work.punch.data.NoPositionMan;

import java.util.ArrayList;
import java.util.List;

public class NoPositionListFt extends BaseListFragment{
	
	private SettingRowAdapter mAdapter;
	private NoPositionListActivity ctx;
	private List<SettingRowData> datas = null;
	/**
	 * Raw member list from the server or the cache; initData derives datas from it.
	 */
	private List<NoPositionMan> notPunchs = new ArrayList<NoPositionMan>();

	
	@Override
	public void onLoadMore() {
		
	}


	@Override
	public void onPullMore() {
		getData(null, null);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void initCustomView() {

		ctx = (NoPositionListActivity)getActivity();
		
		this.datas = new ArrayList<SettingRowData>();
		this.mAdapter = new SettingRowAdapter(ctx) {

			@Override
			public void setData(int position, SRViewHolder holder) {
				// Rows are read from datas by position, so datas must hold the same rows the
				// adapter was given.
				SettingRowData data = datas.get(position);
				if(data != null) {
					// Only rows whose data is an EnterpriseContact get a name, avatar and
					// department; other rows are blanked so recycled views show no stale text.
					if(data.getData() != null && data.getData() instanceof EnterpriseContact) {
						EnterpriseContact contact = (EnterpriseContact)data.getData();
						holder.ivAvatar.setVisibility(View.VISIBLE);
						if(contact != null) {
							if (StrUtil.notEmptyOrNull(contact.getmName())) {
								holder.tvTitle.setText(contact.getmName());
							} else {
								holder.tvTitle.setText("");
							}
							
							if(StrUtil.notEmptyOrNull(contact.getmLogo())) {
								ctx.getBitmapUtil().load(holder.ivAvatar, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
							} else {
								holder.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
							}
							if(contact.getDepartment_name() != null) {
								holder.tvContent.setText(contact.getDepartment_name());
								ViewUtils.showView(holder.tvContent);
							} else {
								holder.tvContent.setText("");
								ViewUtils.hideView(holder.tvContent);
							}
						} else {
							holder.tvTitle.setText("");
							holder.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
							ViewUtils.hideView(holder.tvContent);
						}
						if (data.getSummary() != null) {
							holder.tvSummary.setText(data.getSummary());
						} else {
							holder.tvSummary.setText("");
						}
						
					} else {
						holder.tvTitle.setText("");
						holder.tvSummary.setText("");
						holder.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
						ViewUtils.hideView(holder.tvContent);
					}
				}
			}
		};
		this.listView.setAdapter(mAdapter);
		this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				SettingRowData rowData = (SettingRowData) parent.getItemAtPosition(position);
				if (rowData != null)
					confirmDlg(rowData);
				return true;
			}
		});
		initData();
		getData(null, null);
	}
	
	public List<NoPositionMan> getNotPunchs(){
		return this.notPunchs;
	}
	
	private void confirmDlg(final SettingRowData rowData){
		// The row title is used as the member id for the contact lookup; when no contact is found,
		// the id itself is shown in the prompt.
		final String mid = rowData.getTitle().toString();
		final SelData contact = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
		final String autoMid = rowData.getNumber();
		// Rows built without an autoMid have no number, so long-pressing them opens no dialog.
		if(autoMid != null){
			Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button deletes; every button dismisses the dialog.
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						delteNoPunchMem(rowData, autoMid);
						break;
					default:
						break;
					}
					dialog.dismiss();
				}
			}, "确定要删除'" + (contact != null ? contact.getmName() : mid) + "'吗?");
			mDialog.show();
		}
	}
	
	private void delteNoPunchMem(final SettingRowData rowData , final String mid){
		if(!StrUtil.isEmptyOrNull(mid)){
			ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.AUTOMATIC_POSITION_DELETE_PEOPLE.order()));
			params.put("autoMid", mid);
			UserService.getDataFromServer(params, new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					if(datas != null){
						datas.remove(rowData);
						removePunchMan(mid);
						if(ctx.getDbUtil() != null){
							// Cached rows are removed by autoMid so the deleted member does not
							// come back from the cache after a failed reload.
							ctx.getDbUtil().deleteByWhere(NoPositionMan.class, "autoMid='"+mid+"'");
						}
						mAdapter.notifyDataSetChanged();
					}
					L.toastShort("删除成功");
				}
			});
		}
	}
	
	private void removePunchMan(String mid){
		if(!StrUtil.listIsNull(getNotPunchs())){
			for (NoPositionMan punchMan : getNotPunchs()) {
				// Matched case-insensitively; the break ends the loop right after the removal, so
				// only the first match is removed and the iterator is not advanced over the
				// changed list.
				if(mid.equalsIgnoreCase(punchMan.getAutoMid())){
					getNotPunchs().remove(punchMan);
					break;
				}
			}
		}
	}

	public void getData(final Integer prevId, final Integer nextId) {

		// Null prevId and nextId with size Integer.MAX_VALUE request every member in one page,
		// with the company id set on the params.
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.AUTOMATIC_POSITION_PEOPLE.order()), prevId, nextId);
		params.setHasCoId(false);
		params.setmCoId(SytevioApplication.getgMCoId());
		params.setSize(Integer.MAX_VALUE);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {

				// loadComplete runs first so the refresh indicator stops even when the result is
				// not successful.
				loadComplete();

				if (result.isSuccess()) {
					if (ctx.getDbUtil() != null) {
						// Cached rows for the company are deleted on every successful result.
						ctx.getDbUtil().deleteByWhere(NoPositionMan.class , "gCoId='" + ctx.getCoIdParam() + "'");
					}
					List<NoPositionMan> tmpArr = result.getDataArray(NoPositionMan.class);
					if (StrUtil.listNotNull(tmpArr)) {
						if (ctx.getDbUtil() != null) {
							ctx.getDbUtil().saveAll(tmpArr);
						}
						notPunchs = tmpArr;
						initData();
					} else {
						// An empty reply clears the list only when a database helper exists;
						// otherwise the previous rows stay shown.
						if (ctx.getDbUtil() != null) {
							notPunchs = new ArrayList<NoPositionMan>();
							initData();
						}
					}
					plListView.setmListLoadMore(false);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// The cache fallback applies only to the unpaged load; an empty cache leaves the
				// current rows in place.
				if (nextId == null && prevId == null) {
					if (ctx.getDbUtil() != null) {
						List<NoPositionMan> tmpMans = ctx.getDbUtil().findAllByCo(NoPositionMan.class);
						if (StrUtil.listNotNull(tmpMans)) {
							notPunchs = tmpMans;
							initData();
						}
					}
				}
				loadComplete();
			}
		});
	}
	
	private void initData(){
		this.datas = new ArrayList<SettingRowData>();
		if(StrUtil.listNotNull(notPunchs)){
			for(NoPositionMan data : notPunchs){
				SettingRowData settingRowData = new SettingRowData(data.getMid());
				// Summary example: a creator whose contact name is A gives 添加人:A, while a missing
				// creator id or contact leaves the summary empty.
				String summ = "";
				if (StrUtil.notEmptyOrNull(data.getCreateMid())) {
					SelData selData = ContactUtil.getCMByMid(data.getCreateMid(), SytevioApplication.getgMCoId(), false, true);
					if (selData != null)
						summ = selData.getmName();
				}
				SelData setData = ContactUtil.getCMByMid(data.getMid(),SytevioApplication.getgMCoId(),false,true);
				settingRowData.setData(setData);
				if(StrUtil.notEmptyOrNull(summ)) {
					summ = "添加人:"+summ;
				}
				settingRowData.setSummary(summ);
				if(data.getAutoMid() != null){
					settingRowData.setNumber(data.getAutoMid());
				}
				this.datas.add(settingRowData);
			}
		}
		this.mAdapter.setItems(datas);
	}
	
	public Boolean emptyCanAdd() {
		return true;
	}
	
	@Override
	public Boolean canAdd() {
		return null;
	}

}
