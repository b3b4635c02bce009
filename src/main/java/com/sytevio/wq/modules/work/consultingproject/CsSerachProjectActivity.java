/*
 * Searches consulting projects on the server and lists them with pull-to-refresh and load-more
 * paging. A CsProjectSerachView header reports keyword searches through pslistener. The listener
 * fills exactly one of title, client, partMebId or memberId and reloads. When bSaixan is true,
 * initData instead reads the category, state and department filters from that view's filter panel.
 * Each request goes through initData, whose callback replaces or extends mData and hands it to the
 * adapter. Tapping an item either returns it to the caller in select mode or opens the matching
 * detail page. The stored filter values are erased when the activity is destroyed.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.consultingproject.adaper.FtChaXunListAdapter;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.view.CsProjectSerachView;
import com.sytevio.wq.modules.work.project.assist.ProjectSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 项目列表页面
 */
public class CsSerachProjectActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private PullToRefreshListView plSerach;
	private ListView mList;
	private List<CsFtChaXunData> mData = new ArrayList<CsFtChaXunData>();
	private FtChaXunListAdapter mAdapter;
	private CsSerachProjectActivity ctx;
	//搜索页面 
	private CsProjectSerachView mSerachView;
	private FrameLayout flSerView;
	private InputMethodManager imm;
	/**
	 * When true (extra "isbSelect"), a tapped project is returned to the caller instead of being
	 * opened.
	 */
	private boolean bSelect = false;
	
	private String title;// 项目名称
	private String memberId;// 负责人
	private String partMebId;// 参与成员
	private String client;// 委托单位
	
	/*
	 * 筛选字段值
	 */
	private Integer classifyId;
	private Byte status;
	private String departmentId;
	/**
	 * Chooses between keyword search (false) and filter search (true) in initData. The keyword
	 * listener always resets it to false.
	 */
	private boolean bSaixan = false;
	
	/**
	 * Sent as "isProjectReported" = "1" when true and "2" when false. It also picks which detail
	 * page an item opens, and defaults to true when the extra is absent.
	 */
	private boolean isProjectReported = true;//是否为申报项目
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs_search_view);
		initView();
		initListener();
	}

	private void initView() {
		ctx = this;
		bSelect = getIntent().getBooleanExtra("isbSelect", false);
		isProjectReported = getIntent().getBooleanExtra("isProjectReported", true);
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		sharedTitleView.initTopBanner("搜索项目");
		flSerView =(FrameLayout)findViewById(R.id.ll_search_header);
		plSerach = (PullToRefreshListView) findViewById(R.id.pl_cs_list);
		mList = plSerach.getRefreshableView();
		mList.setOnItemClickListener(this);
		mList.setOnItemLongClickListener(this);
		mSerachView=new CsProjectSerachView(ctx,null,pslistener,false);
		flSerView.addView(mSerachView);
		// Each row shows the title, the department of the project's principal looked up in local
		// contacts, and the status text from settingStatus.
		mAdapter=new FtChaXunListAdapter(ctx, mData) {
			@Override
			public void configView(int position, FtChaXunListAdapter.FtChaXunViewHolder holder) {
				CsFtChaXunData data = (CsFtChaXunData) this.getItem(position);
				if (data != null) {
					holder.mTitle.setText(data.getTitle());
					holder.mDepartment.setText(getDepName(data.getPrinId()));
					holder.mState.setText(settingStatus(data));
				}

			}
		};
		plSerach.setAdapter(mAdapter);
	}
	
	public String settingStatus(CsFtChaXunData data){
		String status="";
		if(data.getStatus()!=null){
			// The numeric status is mapped to its enum name. An in-progress project with a last
			// plan instead shows that plan: a last plan titled "Survey" gives "进展：Survey". A null
			// status leaves the text empty.
			EnumData.CsProjectStatusEnum typeEnum=EnumData.CsProjectStatusEnum.valueOf(data.getStatus().intValue());
			status=typeEnum.getStrName();
			if(typeEnum==EnumData.CsProjectStatusEnum.GOGOING && data.getLastPlan()!=null){
				status="进展："+data.getLastPlan().getTitle();
			}
		}
	    return status;
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plSerach, ctx, false);
	}


	/**
	 * Looks up mid among the current company's contacts. It returns null when no contact is found,
	 * which a TextView shows as empty text.
	 */
	public String getDepName(String mid) {
		EnterpriseContact contact = ContactUtil.getContactByMid(mid, SytevioApplication.getgMCoId());
		if (null == contact) {
			L.e("没有查找到任何数据！");
			return null;
		} else {
			return contact.getDepartment_name();
		}
	}
	
	/**
	 * Each filter is added only when its buffer text is not empty. Category and state must then be
	 * numeric, since Integer.valueOf and Byte.valueOf throw NumberFormatException otherwise. The
	 * fields keep their previous value when a filter is empty and are read again only by the log
	 * line in initData.
	 */
	public void configScreenParam(ServiceParams params) {
		// 业务类别筛选
		if (StrUtil.notEmptyOrNull(mSerachView.mSaixuanView.getBfStyle().toString())) {
			classifyId=Integer.valueOf(mSerachView.mSaixuanView.getBfStyle().toString());
			params.put("classifyId", "" + classifyId);
		}
		// 状态筛选
		if (StrUtil.notEmptyOrNull(mSerachView.mSaixuanView.getBfState().toString())) {
			status=Byte.valueOf(mSerachView.mSaixuanView.getBfState().toString());
			params.put("status", "" + status);
		}
		// 部门筛选
		if (StrUtil.notEmptyOrNull(mSerachView.mSaixuanView.getBfDep().toString())) {
			departmentId = mSerachView.mSaixuanView.getBfDep().toString();
			params.put("departmentId",departmentId);
		}
	}
	
	/**
	 * prevId and nextId are the paging anchors. With both null this is a fresh first page, so on
	 * success the old rows are cleared before the new ones are added. Keyword fields are still
	 * null before the first search and are put into the request as they are.
	 */
	public void initData(final Integer prevId, final Integer nextId) {
		ServiceParams params = new ServiceParams(RequestType.LOOK_CS_PROJECT.order());
		if(!this.bSaixan){
			params.put("title", this.title);
			params.put("memberId", this.memberId);
			params.put("part", this.partMebId);
			params.put("client", this.client);
			L.e("项目名称-title:" + this.title+"负责人员工Id-memberId:" + this.memberId+"参与人员工Id-partMebId:" + this.partMebId+"委托单位-client:" + this.client);
		}else{
			this.configScreenParam(params);
			L.e("业务类别Id-classifyId:" +this.classifyId+"项目状态-status:" + this.status+"部门Id-departmentId:" + this.departmentId);
		}
		
		params.setPrevId(prevId);
		params.setNextId(nextId);
		if(isProjectReported){//申报项目带参数区分
			params.put("isProjectReported", "1");
		}else{
			params.put("isProjectReported", "2");
		}
		
		L.e("项目搜索参数：" + params.toString());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// The refresh indicator is stopped before the result is checked, so it also ends
				// on a failed result.
				loadComplete();
				if (result.isSuccess()) {
					if (null == prevId && null == nextId && StrUtil.listNotNull(mData)) {
						mData.clear();
					}
					List<CsFtChaXunData> list = result.getDataArray(CsFtChaXunData.class);
					if (StrUtil.listNotNull(list)) {
						// A page shorter than 15 rows is taken as the last one and turns load-more
						// off; pull-to-refresh and new searches turn it back on. For example, 15
						// rows leave load-more on and 9 rows switch it off.
						if (list.size() < 15) {// 如果少于15条，设置不能加载更多
							plSerach.setmListLoadMore(false);
						}
						mData.addAll(list);
					}

					// The adapter gets mData even when nothing was added, so a first page with no
					// results shows an empty list.
					mAdapter.setList(mData);
				}

			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});
	}

	private void initListener() {
		plSerach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Re-enables load-more, since an earlier short page may have turned it off.
				plSerach.setmListLoadMore(true);
				initData(null, null);
			}
		});

		plSerach.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The pjId of the last loaded project, parsed as an integer, is sent as nextId to
				// page past it. mData must hold at least one item here.
				CsFtChaXunData lastData = mData.get(mData.size() - 1);
				if (null != lastData) {
					initData(null, Integer.valueOf(lastData.getPjId()));
				}
			}

			@Override
			public void onLastItemFast() {
				// Only ends the loading state; no request is made.
				loadComplete();
			}

		});
	}
	
	/**
	 * 搜索事件,对应  pslistener 监听器
	 */
	ProjectSearchView.ProjectSearchListener pslistener=new ProjectSearchView.ProjectSearchListener()  {
		
		@Override
		public void searchProject(WorkEnum.ProjectCatelogEnums enums, String searchText,String adminCoId) {
			// The keyboard is hidden first, then the page switches to keyword mode.
			imm.hideSoftInputFromWindow(mSerachView.getEtReused().getWindowToken(), 0);
			setbSaixan(false);
			// The catalog value decides which single field gets the text: name, client or
			// participant, with anything else treated as the principal. The other three fields are
			// blanked so an earlier search term does not carry over.
			if (enums.value() == WorkEnum.ProjectCatelogEnums.PROJECT_NAME.value()) {
				title = searchText;
				client = "";
				memberId = "";
				partMebId="";
			} else if (enums.value() == WorkEnum.ProjectCatelogEnums.PROJECT_ENDP.value()) {
				client = searchText;
				title = "";
				memberId = "";
				partMebId="";
			} else if (enums.value() == WorkEnum.ProjectCatelogEnums.PROJECT_PART.value()) {
				partMebId = searchText;
				memberId = "";
				title ="";
				client="";
			}else {
				memberId = searchText;
				partMebId = "";
				title = "";
				client = "";
			}
			plSerach.setmListLoadMore(true);
			initData(null, null);
		}
		
		@Override
		public void clearSearch() {
			// Clearing empties the list locally without any request and resets the filter button
			// text to "筛选".
			mData.clear();
			mSerachView.getSureSearch().setText("筛选");
			mAdapter.setList(mData);
			loadComplete();
		}
	} ;
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CsFtChaXunData data = (CsFtChaXunData) parent.getItemAtPosition(position);
		if(data != null){
			// The edit popup opens only when CsProjectHandle.canEditList allows this row. The
			// admin flag is judged from the project's gCoId. Returning true consumes the press, so
			// no item click follows.
			if(CsProjectHandle.canEditList(ctx, data)){
				CsProjectHandle.showEditPopup(ctx, data, ContactDataUtil.judgeCanAdmin(data.getgCoId()));
			}
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the first page when wantRf returns true for the CS_PROJECT key.
		if(ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_PROJECT, true)){
			initData(null, null);
		}
	}
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 506 returns a department choice through the shared ContactIntentData held by
			// ContactApplicationLogic. Its values are read before the shared data is cleared.
			// Selected ids take priority; with none selected but the all-contacts flag set, the
			// department is set to "-1".
			case 506:
				String scDpIds=getSelectData().getParamDepIdStr();
				String dpName=getSelectData().getParamDepartNameStr();
				boolean isAll=getSelectData().isAllContacts();
				ContactApplicationLogic.getInstance().setmAtData(null);
				if(StrUtil.notEmptyOrNull(scDpIds)){
					mSerachView.mSaixuanView.setTvDep(scDpIds,dpName,false);
				}else if(isAll){
					mSerachView.mSaixuanView.setTvDep("-1",dpName,false);
				}
				break;
			// Request 2 is passed on to the search header.
			case 2:
				if (mSerachView != null) {
					mSerachView.onActivityResult(data);
				}
				break;
			}
		}else{
			// A non-OK result also drops the shared selection data so it does not carry into the
			// next pick.
			ContactApplicationLogic.getInstance().setmAtData(null);
		}
	}
	
	/**
	 * Creates the shared ContactIntentData on demand, so this never returns null.
	 */
	public ContactIntentData getSelectData(){
		if(ContactApplicationLogic.getInstance().getmAtData()==null){
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CsFtChaXunData data = (CsFtChaXunData) parent.getItemAtPosition(position);
		// In select mode the project goes back as the "CsFtChaXunData" extra with RESULT_OK.
		// Otherwise declared projects open CsReportProjectDetailActivity and the rest open
		// CsProjectDetailActivity, with the project passed as the data parameter.
		if (bSelect) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("CsFtChaXunData", data);
			intent.putExtras(bundle);
			ctx.setResult(RESULT_OK, intent);
			ctx.finish();
		}else if (isProjectReported) { //申报项目
			ctx.startToActivity(CsReportProjectDetailActivity.class, null, ctx.getCoIdParam(), data);
		}else {	//非申报项目
			ctx.startToActivity(CsProjectDetailActivity.class, null, ctx.getCoIdParam(), data);
		}
	}

	public boolean isbSaixan() {
		return bSaixan;
	}

	public void setbSaixan(boolean bSaixan) {
		this.bSaixan = bSaixan;
	}

	public PullToRefreshListView getPlSerach() {
		return plSerach;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.e("清除项目筛选记忆");
		// Removes the three stored filter values for category, state and department kept in WPf.
		WPf.getInstance().remove(Hks.styleView_bfStyle);
		WPf.getInstance().remove(Hks.stateView_bfState);
		WPf.getInstance().remove(Hks.departmentView_bfDep);
	}
	
	public boolean isProjectReported() {
		return isProjectReported;
	}
}
