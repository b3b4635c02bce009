/*
 * Shows one consulting project as five pager pages (communication, progress, record, worth,
 * detail), with a row of bottom tabs kept in step with the current page. The project arrives as
 * dataParam and is replaced by the stored row from the local database when one has the same pjId.
 * An optional "target" extra picks the opening page and tab. On open, message-center entries of
 * business type 26 for this project are passed to TalkListUtil to be marked read. Pushes about
 * this project's communication reload the communication fragment from the database.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.assist.DetailPagerAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailCommunicatFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailProgerssFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailRecordFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailWorthFt;

import java.util.ArrayList;
import java.util.List;

public class CsProjectDetailActivity extends SharedDetailTitleActivity {
	
	private CsProjectDetailActivity ctx;
	
	private BottomLinesNumView bnCommunication;		// 沟通
	private BottomLinesNumView bnProgress;			// 进度
	private BottomLinesNumView bnRecord;			// 纪录
	private BottomLinesNumView bnWorth;
	private BottomLinesNumView bnDetail;			// 详情
	private List<BottomLinesNumView> numViews;
	
	private CustomViewPager detailPager;
	private DetailPagerAdapter mPagerAdapter;
	private List<Fragment> fragments;
	
	private CsFtChaXunData proData;
	private String target;
	
	private CsProDetailCommunicatFt ftCommuntcation;			//沟通Fragment
	private CsProDetailProgerssFt ftProgress;
	private CsProDetailRecordFt ftRecord;						//记录Fragment
	private CsProDetailWorthFt ftWorth;
	private CsProDetailFt ftDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs_project_detail);
		setbReceivePushNotification(true);
		initView();
	}

	private void initView() {
		ctx = this;
		sharedTitleView.initTopBanner("项目详情", R.drawable.title_btn_add);
		
		// proData can be null; each later use checks for null first.
		proData = (CsFtChaXunData) dataParam;
		target = getIntent().getStringExtra("target");
		
		if (proData != null && StrUtil.notEmptyOrNull(proData.getPjId())) {
			// Quotes are doubled so the pjId stays inside the SQL literal. The stored row, when
			// found, replaces the passed object before the fragments are built, so the detail
			// fragment's arguments get the database copy.
			CsFtChaXunData projectData = ctx.getDbUtil().findByWhere(CsFtChaXunData.class,
					"pjId = '" + proData.getPjId().replace("'", "''") + "'");
			if (projectData != null) {
				proData = projectData;
			}
		}
		
		// initViewPager must run first, because initListener uses detailPager. setCurrentItem runs
		// before the listener is set, so no setSelectView call happens before initBotNumView
		// creates numViews.
		initViewPager();
		initListener();
		initBotNumView();
		readCsProjectCenterDo("26");
	}
	
	//读取咨询项目各类消息中心
	public void readCsProjectCenterDo(String readId) {
		if (proData == null) {
			return;
		}
		StringBuilder itypes = new StringBuilder("business_type in (");

		// Builds "business_type in (26) and cId = '<pjId>' AND readed = 1"; readId is inserted as
		// is, so it must be a comma-separated list of numbers.
		itypes.append(readId).append(") and cId = '").append(String.valueOf(proData.getPjId()).replace("'", "''"))
				.append("' AND readed = 1");

		// Paging arguments 0 and 15 and ordering by gmtCreate are passed to the helper.
		List<MsgCenterData> tempMsgs = ctx.getDbUtil()
				.findAllByKeyWhereNoCoOrderBy(MsgCenterData.class,
						itypes.toString(), 0, 15,
						"gmtCreate");

		if (StrUtil.listNotNull(tempMsgs)) {

			StringBuffer readIds = new StringBuffer();
			ArrayList<String> list = new ArrayList<String>();

			if (StrUtil.listNotNull(tempMsgs)) {
				int size = tempMsgs.size();
				// Joins the send numbers with commas and no trailing comma, e.g. send numbers 7
				// and 9 give "7,9". The ids are collected in the same loop for mcRead.
				for (int i = 0; i < tempMsgs.size(); i++) {
					list.add(tempMsgs.get(i).getId());
					if (i == size - 1) {
						readIds.append(tempMsgs.get(i).getSendNo());
					} else {
						readIds.append(tempMsgs.get(i).getSendNo()).append(",");
					}
				}

				TalkListUtil.getInstance().netRead(readIds.toString());
				TalkListUtil.getInstance().mcRead(null, list);
			}
		}
	}
	
	/**
	 * 初始化底部View
	 */
	private void initBotNumView() {
		bnCommunication = (BottomLinesNumView) findViewById(R.id.bn_communication);
		bnProgress = (BottomLinesNumView) findViewById(R.id.bn_progress);
		bnRecord = (BottomLinesNumView) findViewById(R.id.bn_record);
		bnWorth = (BottomLinesNumView) findViewById(R.id.bn_worth);
		bnDetail = (BottomLinesNumView) findViewById(R.id.bn_detail);
		
		bnCommunication.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_detail_communication));
		bnProgress.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_detail_progress));
		bnRecord.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_detail_record));
		bnWorth.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_detail_worth));
		bnDetail.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_detail_detail));
		
		numViews = new ArrayList<BottomLinesNumView>();
		numViews.add(bnCommunication);
		numViews.add(bnProgress);
		numViews.add(bnRecord);
		numViews.add(bnWorth);
		numViews.add(bnDetail);
		
		// Tab choice must match the page chosen in initViewPager: "2" or "6" selects progress, "3"
		// record, "5" detail, and anything else, or no target, selects communication. No target
		// value selects the worth tab.
		if (StrUtil.notEmptyOrNull(target)) {			
			if (target.equalsIgnoreCase("2") || target.equalsIgnoreCase("6")) {
				bnProgress.setSelected(true);
			}else if (target.equalsIgnoreCase("3")) {
				bnRecord.setSelected(true);
			}else if(target.equalsIgnoreCase("5")) {
				bnDetail.setSelected(true);
			}else {
				bnCommunication.setSelected(true);
			}
		}else {
			bnCommunication.setSelected(true);
		}
		
		ViewUtils.bindClickListenerOnViews(this, bnCommunication, bnProgress, bnRecord, bnWorth, bnDetail);
	}
	
	/**
	 * 初始化子fragment
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		fragments.add(getFtCommuntcation());
		fragments.add(getFtProgress());
		fragments.add(getFtRecord());
		fragments.add(getFtWorth());
		fragments.add(getFtDetail());
	}
	
	private void initViewPager() {		
		detailPager = (CustomViewPager) findViewById(R.id.viewpager_cs_project_detail);
		
		initFragment();
		
		mPagerAdapter = new DetailPagerAdapter(CsProjectDetailActivity.this, fragments) {
			
			@Override
			public void selectAtPosition(Fragment fragment, Integer position) {
				// Every fragment in the list is assumed to be a TitleFragment; the cast fails
				// otherwise.
				TitleFragment fg = (TitleFragment) fragment;
				// Loads the shown fragment through btRightClick only if its flag is false. It then
				// sets the flag true for this position and false for all others. Example: going
				// from page 0 to 1 loads page 1 and clears page 0, so returning to page 0 loads it
				// again.
				if (!fg.isbLoaded()) {
					fg.btRightClick();

					for (int i = 0; i < CsProjectDetailActivity.this.fragments.size(); i++) {
						TitleFragment tmpFragment = (TitleFragment) CsProjectDetailActivity.this.fragments.get(i);
						if (tmpFragment != null) {
							if (i != position) {
								tmpFragment.setbLoaded(false);
							} else {
								tmpFragment.setbLoaded(true);
							}
						}
					}
				}
			}
		};
		
		detailPager.setAdapter(mPagerAdapter);
		
		if (StrUtil.notEmptyOrNull(target)) {			
			if (target.equalsIgnoreCase("2") || target.equalsIgnoreCase("6")) {
				detailPager.setCurrentItem(1);
			}else if (target.equalsIgnoreCase("3")) {
				detailPager.setCurrentItem(2);
			}else if(target.equalsIgnoreCase("5")) {
				detailPager.setCurrentItem(4);
			}else {
				detailPager.setCurrentItem(0);
			}
		}else {
			detailPager.setCurrentItem(0);
		}
		
		detailPager.setPageMargin(1);
	}
	
	private void initListener() {
		
		// Swiping updates the tabs; taps on a tab go through onClickDo instead.
		detailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelectView(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}
	
	// 接收推送
		@Override
		public void receivePushNotifi(PushData data) {
			super.receivePushNotifi(data);
			// No push is handled until proData is set.
			if (proData != null) {
				// Matches the push's pjId to this project, ignoring case, before anything is
				// reloaded.
				if (data.getMsgType() == ProjectPushEnum.CS_PROJECT_COMMUNICAT_REPLY.order()) {
					CsProjectProgress ppData = JSON.parseObject(data.getMessage(), CsProjectProgress.class);
					if (ppData != null && ppData.getPjId() != null
							&& ppData.getPjId().equalsIgnoreCase(proData.getPjId())) {
						
						if (ftCommuntcation != null) {
							String ppKey = null;

							// The cache key is chosen in order: parentId, then upId, then
							// dynamicId. That key is cleared so getAllDb rebuilds the list for it.
							if (StrUtil.notEmptyOrNull(ppData.getParentId()))
								ppKey = ppData.getParentId();
							else if (StrUtil.notEmptyOrNull(ppData.getUpId()))
								ppKey = ppData.getUpId();
							else
								ppKey = ppData.getDynamicId();

							MsgListViewUtils.clearKey(ppKey, 1);
							ftCommuntcation.getAllDb();
						}
					}
				}else if (data.getMsgType() == EnumData.SendErrorType.PROJECT_PROGRESS.value()
						&& ftCommuntcation != null) {
					ftCommuntcation.getAllDb();
				}
			}
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// ftDetail is created during onCreate through initFragment, so it exists by the time
		// onResume runs.
		ftDetail.onResume();
	}
	
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		
		if (v == bnCommunication) {
			// Tapping the tab that is already selected does nothing. Otherwise the tab is marked
			// and the page is moved to the same index.
			if (!bnCommunication.isSelected()) {  
				setSelectView(0);
				detailPager.setCurrentItem(0);
			} 
		}else if (v == bnProgress) {
			if (!bnProgress.isSelected()) {
				setSelectView(1);
				detailPager.setCurrentItem(1);
			} 
		}else if (v == bnRecord) {
			if (!bnRecord.isSelected()) {
				setSelectView(2);
				detailPager.setCurrentItem(2);
			} 
		}else if (v == bnWorth) {
			if (!bnWorth.isSelected()) {
				setSelectView(3);
				detailPager.setCurrentItem(3);
			} 
		}else if (v == bnDetail) {
			if (!bnDetail.isSelected()) {
				setSelectView(4);
				detailPager.setCurrentItem(4);
			} 
		}else if (v == sharedTitleView.getButtonLeft()) {
			
		}else if (v == sharedTitleView.getButtonRight()) {
			
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (ftDetail != null) {
			// Forwards every result to the detail fragment, because its requests are delivered to
			// this activity.
			ftDetail.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * 设置选中的按钮
	 * @param position
	 */
	public void setSelectView(Integer position) {
		// Exactly one tab ends up selected, the one whose list index equals position. An index
		// outside 0 to 4 clears all five.
		for (int i = 0; i < numViews.size(); i++) {
			BottomLinesNumView bottomNumView = numViews.get(i);
			if (position == i) {
				bottomNumView.setSelected(true);
			}else {
				bottomNumView.setSelected(false);
			}
		}
	}
	
	
	public CustomViewPager getDetailPager() {
		return detailPager;
	}
	
	public CsProDetailCommunicatFt getFtCommuntcation() {
		// Fragments are built lazily and then kept, so initFragment and later callers share the
		// same instances.
		if (ftCommuntcation == null) {
			ftCommuntcation = new CsProDetailCommunicatFt();
		}
		return ftCommuntcation;
	}
	
	public CsProDetailProgerssFt getFtProgress() {
		if (ftProgress == null) {
			ftProgress = new CsProDetailProgerssFt();
		}
		return ftProgress;
	}
	
	public CsProDetailRecordFt getFtRecord() {
		if (ftRecord == null) {
			ftRecord = new CsProDetailRecordFt();
		}
		return ftRecord;
	}
	
	public CsProDetailWorthFt getFtWorth() {
		if (ftWorth == null) {
			ftWorth = new CsProDetailWorthFt();
		}
		return ftWorth;
	}
	
	public CsProDetailFt getFtDetail() {
		if (ftDetail == null) {
			ftDetail = new CsProDetailFt();
			// The arguments are set once, on first creation, with proData as it is then. A later
			// setProData does not change what this fragment got.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isProjectReported", false);
			bundle.putSerializable("CsFtChaXunData", proData);
			ftDetail.setArguments(bundle);
		}
		return ftDetail;
	}

	public CsFtChaXunData getProData() {
		return proData;
	}
	
	@Override
	public CsProjectDetailActivity getCtx() {
		return ctx;
	}

	public void setProData(CsFtChaXunData proData) {
		this.proData = proData;
	}

	public BottomLinesNumView getBnDetail() {
		return bnDetail;
	}

	public void setBnDetail(BottomLinesNumView bnDetail) {
		this.bnDetail = bnDetail;
	}
	
}
