/*
 * Lists the user's companies and switches the current one. onResume shows the cached list from
 * ContactApplicationLogic, then reloads it from the server when the cache is empty or its refresh
 * key asks for it. Tapping a row calls selectCo, which either switches company and closes the
 * screen, or, for status "2", opens a dialog that can cancel the pending join request through
 * cancelApply. Footer buttons open the join and create flows. The title's right button swaps this
 * screen for ChangeProjectActivity.
 */
package cn.dorbetec.commonmodule.change;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.dorbetec.commonmodule.change.assist.CoListAdapter;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.CoAddActivity;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeCoActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener{

	private ListView lvCo;
	private CoListAdapter coAdapter;
	private ChangeCoActivity ctx;
	private Button btJoinCo,btNewCo;
	/**
	 * Set true in onItemClick when the stored mode was something other than CO; selectCo then
	 * opens the welcome screen after finishing.
	 */
	private boolean changeStyle = false;
	/**
	 * Holds isConstruction of the company matched in the server refresh callback.
	 */
	private Integer lastIsConstruction;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_co);
		ctx = ChangeCoActivity.this;
		
		// The right title button ("项目模式") exists only when a current company id is set; onClick
		// matches it with getButtonStringRight.
		if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId()))
			sharedTitleView.initTopBanner("我的企业",
					"项目模式");
		else 
			sharedTitleView.initTopBanner("我的企业");
		
		initView();
		initData();
	}

	private void initView() {
		PullToRefreshListView plCo = (PullToRefreshListView) findViewById(R.id.pl_co);
		lvCo = plCo.getRefreshableView();
		// Pull-to-refresh is off, so the list only reloads through onResume.
		plCo.setMode(PullToRefreshBase.Mode.DISABLED);
		plCo.setmListHeadView(false, null);
		plCo.setmListLoadMore(false);
		
		View fView = LayoutInflater.from(ctx).inflate(R.layout.view_join_new_co, null);
		// The footer is added before initData sets the adapter, which older ListView versions
		// require.
		lvCo.addFooterView(fView);
		btJoinCo = (Button) fView.findViewById(R.id.bt_join_co);
		btNewCo = (Button) fView.findViewById(R.id.bt_new_co);
		ViewUtils.bindClickListenerOnViews(this, btJoinCo, btNewCo);
	}

	private void initData() {
		coAdapter = new CoListAdapter(ctx){
			@Override
			public  void setData(int position , CoListAdapter.CoViewHolder holder){
				// Rows are left unbound while the cached company list is empty.
				if (StrUtil.listNotNull(ContactApplicationLogic.getInstance().getCos())) {
					CompanyInfoData coInfo = (CompanyInfoData) getItem(position);
					if (coInfo != null) {
						// The current company (gMCoId) gets the check mark, and other rows get the
						// right-hand status icon.
						if (SytevioApplication.getgMCoId() != null
								&& SytevioApplication.getgMCoId().equals(coInfo.getCoId())) {
							holder.coCheck.setVisibility(View.VISIBLE);
							holder.ivStatusRight.setVisibility(View.GONE);
						} else {
							holder.ivStatusRight.setVisibility(View.VISIBLE);
							holder.coCheck.setVisibility(View.GONE);
						}
						holder.coName.setText(coInfo.getCoName());
						if (StrUtil.notEmptyOrNull(coInfo.getCoLogo())) {
							ChangeCoActivity.this.getBitmapUtil().load(holder.ivCo, coInfo.getCoLogo(),ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
						} else {
							holder.ivCo.setImageResource(R.drawable.enterprise_default);
						}
						// Status "2" rows (pending review, per the dialog text) show ivStatus when
						// current and ivStatusRight otherwise. Every other status hides both, so
						// ivStatusRight stays visible only on pending, non-current rows.
						if (coInfo.getStatus().equalsIgnoreCase("2")) {
							if (holder.coCheck.getVisibility() == View.VISIBLE) {
								ViewUtils.showView(holder.ivStatus);
								ViewUtils.hideView(holder.ivStatusRight);
							} else if (holder.coCheck.getVisibility() == View.GONE) {
								ViewUtils.hideView(holder.ivStatus);
								ViewUtils.showView(holder.ivStatusRight);
							} else {
								ViewUtils.showView(holder.ivStatus);
								ViewUtils.hideView(holder.ivStatusRight);
							}
						} else {
							ViewUtils.hideView(holder.ivStatus);
							ViewUtils.hideView(holder.ivStatusRight);
						}
					}
				}
			}
		};
		lvCo.setAdapter(coAdapter);
		lvCo.setOnItemClickListener(this);
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(ctx);
    	// Shows the cached list at once, before any network reload.
    	coAdapter.setItems(ContactApplicationLogic.getInstance().getCos());
		if (StrUtil.listIsNull(ContactApplicationLogic.getInstance().getCos())
				|| ContactApplicationLogic.wantRf(RefreshKey.ENTERPRISE_INFO,
						true)) {
			ServiceParams serviceParams = new ServiceParams(
					ContactRequestType.FIND_ALL_CO_INFO.order());
			UserService.getDataFromServer(false, serviceParams,
					new ServiceRequester(ctx) {

						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								List<CompanyInfoData> tpmDatas = result
										.getDataArray(CompanyInfoData.class);
								boolean havCo = false;
								// With no current company, the first row whose status isn't "2" is
								// auto-selected. Otherwise the loop stops at the row matching the
								// current id. Example: current id null, rows [A pending, B
								// approved]: A fails both checks, so B is selected with wantBack
								// false.
								for (int i = 0; i < tpmDatas.size(); i++) {
									CompanyInfoData infoData = tpmDatas.get(i);
									if (StrUtil.isEmptyOrNull(SytevioApplication.getgMCoId())
											&& !infoData.getStatus().equalsIgnoreCase("2")) {
										//为进企业首页选择
										selectCo(infoData, false);
										havCo = true;
										lastIsConstruction = infoData.getIsConstruction();
										break;
									}
									if (infoData.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())) {
										havCo = true;
										lastIsConstruction = infoData.getIsConstruction();
										break;
									}
								}
								// When nothing matched, it falls back to the first row; if that
								// row is pending, selectCo shows the review dialog instead.
								if (!havCo && StrUtil.listNotNull(tpmDatas))
									selectCo(tpmDatas.get(0), false);
								
								// Unchanged data is detected by comparing the lists' toString
								// output. The early return also skips the addRf calls below.
								if (ContactApplicationLogic.getInstance().getCos() != null
										&& tpmDatas.toString().equalsIgnoreCase(ContactApplicationLogic.getInstance().getCos().toString())) {
									if (L.D) {
										L.e("企业信息没有变化，退出");
									}
									return;
								}
								
								ContactApplicationLogic.getInstance().setCos(
										tpmDatas);
								coAdapter.setItems(ContactApplicationLogic.getInstance().getCos());
								
								// The cached company map is cleared only after a changed list has
								// been stored.
								ContactUtil.getCoMaps().clear();

							} else {
								// A failed request empties both the cache and the list.
								ContactApplicationLogic.getInstance()
										.setCos(null);
								coAdapter.setItems(null);
							}
							// Both refresh keys are re-registered after a failure or a changed
							// list.
							ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
							ContactApplicationLogic.addRf(RefreshKey.MEMBER);
						}
					});
		}

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ctx);
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btJoinCo) {
			Intent intent = new Intent(ctx, CoAddActivity.class);
			startActivity(intent);
		} else if (v == btNewCo) {
			ContactRouterUtil.router().toNewCoCommon(ctx);
		} else if (v == sharedTitleView.getButtonStringRight()) {
			// Passes the COMMON type, the same default ChangeProjectActivity uses when no extra is
			// given.
			Intent newIntent = new Intent(this, ChangeProjectActivity.class);
			newIntent.putExtra("type", ToChangeProjectEnumType.COMMON.value());
			startActivity(newIntent);
			// Finishing makes the project screen replace this one; its own right button does the
			// reverse.
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean needRef = false;
		CompanyInfoData infoData = (CompanyInfoData) parent.getItemAtPosition(position);
		// Picking a company clears the worker project id. It also forces CO mode when another mode
		// was stored; a null mode leaves changeStyle false.
		ContactApplicationLogic.setgWorkerPjId(null);
		Integer lastMode = ContactApplicationLogic.currentMode();
		if (lastMode != null && lastMode.intValue() != LoginUserData.ModeType.CO.value()) {
			ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.CO.value());
			changeStyle = true;
		}
		selectCo(infoData,true);
		if (needRef) {
			EventBus.getDefault().post(new RefreshEvent(59));
		}
	}
	
	/**
	 * wantBack is true only for a user tap; the auto-selection in onResume passes false, so the
	 * screen stays open. Pending companies go to the review dialog; others are switched via
	 * changeCoDo, PLUG_IN_UNIT is registered and the check marks are redrawn.
	 */
	private void selectCo(CompanyInfoData infoData, boolean wantBack){
		if (infoData != null) {
			if (infoData.getStatus().equalsIgnoreCase("2")) {
				onApplyDialog(infoData);
			} else {
				ContactDataUtil.changeCoDo(infoData);
				RouterUtil.router().getNeedToMsg();
				ContactApplicationLogic.addRf(RefreshKey.PLUG_IN_UNIT);
				coAdapter.notifyDataSetChanged();
				if (wantBack) {
					finish();
					// Runs after finish(), so the welcome screen opens as this activity closes,
					// and only after a mode change.
					if (changeStyle) {
						ContactRouterUtil.router().toWelComeActivity(ctx);
					}
				}
			}
		}
	}

	//如果未审核则提示未审核状态
	private void onApplyDialog(final CompanyInfoData infoData) {
        // The positive button dismisses the dialog and cancels the request; the negative button
        // only dismisses it.
        Dialog applyDialog =DialogUtil.initCommonDialog(this,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				case Dialog.BUTTON_POSITIVE:
					dialog.dismiss();
					cancelApply(infoData);
					break;
				}
			}
		}, "您申请的企业:\"" + infoData.getCoName() + "\"还在审核中,请耐心等待!","取消申请", "继续等待");
        // Not cancelable, so the user must press one of the two buttons.
        applyDialog.setCancelable(false);
        applyDialog.show();
	}
	
	//取消企业加入申请
	private void cancelApply(final CompanyInfoData infoData){
		// The server identifies the request by both the company id (mCoId) and coNo.
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.CANCEL_APPLY.order());
		serviceParams.put("mCoId", infoData.getCoId());
		serviceParams.put("coNo", infoData.getCoNo());
		UserService.getDataFromServer(false, serviceParams, new ServiceRequester(this) {
			
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
					// When the cache is empty, the list isn't redrawn and the current company
					// stays unchanged.
					if (StrUtil.listNotNull(ContactApplicationLogic.getInstance().getCos())) {
						// Searches the cache by coNo and calls removeCo once a match is found.
						for (int i=0; i<ContactApplicationLogic.getInstance().getCos().size(); i++) {
							if(ContactApplicationLogic.getInstance().getCos().get(i).getCoNo().equalsIgnoreCase(infoData.getCoNo())){
								ContactApplicationLogic.getInstance().removeCo(infoData);
								break;
							}
						}
						// Cancelling the current company's request switches to the first remaining
						// company, or to null when none remain.
						if(infoData.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())){
							if(ContactApplicationLogic.getInstance().getCos().size()>0){
								ContactDataUtil.changeCoDo(ContactApplicationLogic.getInstance().getCos().get(0));
							}else{
								ContactDataUtil.changeCoDo(null);
							}
						}
						coAdapter.setItems(ContactApplicationLogic.getInstance().getCos());
					}
				}
			}
		});
	}
}
