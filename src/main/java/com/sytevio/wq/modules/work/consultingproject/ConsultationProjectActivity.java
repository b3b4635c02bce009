/*
 * Shows a consulting-project screen with four tab fragments (contract list, query, statistics and
 * output) in a view pager, switched by four bottom tab views. selectBottonLine keeps the bottom
 * tabs, the title-bar search/filter icon, the add button and the pager page in step, whether a tab
 * is tapped or the pager is swiped. The title popup starts creation screens for a result, and
 * onActivityResult forwards each successful result to the fragment that owns its request code. An
 * EventBus refresh event reloads the contract list, and onDestroy unregisters from the bus and
 * removes stored contract filter choices.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.consultingproject.adaper.CsProjecetViewPagerAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProContractListFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProjectTabChaXunFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProjectTabChanZhiFt;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProjectTabTongJiFt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultationProjectActivity extends SharedDetailTitleActivity {

	/**
	 * Set to this in initView, so anonymous listeners can reach the activity's methods.
	 */
	private ConsultationProjectActivity ctx;
	private String isProjectReported;
	private CustomViewPager mViewPager;
	private CsProjecetViewPagerAdapter mAdapter;
	private FragmentManager mManager;

	private BottomLinesNumView blContract;
	private BottomLinesNumView blChanxun;
	private BottomLinesNumView blTongji;
	private BottomLinesNumView blCanzhi;

	/**
	 * These indexes double as pager positions, so they must match the order in which fragments are
	 * added to mFragmentList.
	 */
	private final int TAB_CONTRACT_INDEX = 0;
	private final int TAB_CHAXUN_INDEX = 1;
	private final int TAB_TONGJI_INDEX = 2;
	private final int TAB_CHANZHI_INDEX = 3;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	private CsProjectTabChaXunFt mChaXunFt;
	private CsProjectTabTongJiFt mTongJiFt;
	private CsProjectTabChanZhiFt mChanZhiFt;
	private CsProContractListFt mContractFt;

	private TitlePopup titlePopup = null;
    private TitlePopup.OnItemOnClickListener mListener;

	/**
	 * True when the caller asked to pick a project; the query-tab search then returns its pick
	 * through this activity.
	 */
	private boolean bSelect = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only refresh events of type 49 reload the contract list; the fragment is asked to update
		// its list before its data is reloaded.
		if (event.type == 49) {
            if (mContractFt != null) {
                mContractFt.setUpDateTalkList(true);
                mContractFt.initData();
            }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zz_cs_project_view);
		// Registration here is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		initListener();
	}

	private void initView() {
		ctx = this;
		isProjectReported = getIntent().getStringExtra("isProjectReported");
		bSelect = getIntent().getBooleanExtra("KEY_SELECT_PROJECT_LIST", false);
		// The right title button shows an add icon; tapping it opens titlePopup from onClickDo.
		sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.CSPROJECT.getKey()), R.drawable.title_btn_add);
		sharedTitleView.getIvSer().setVisibility(View.VISIBLE);

		mViewPager = (CustomViewPager) findViewById(R.id.vp_cs_project);
		blContract = (BottomLinesNumView) findViewById(R.id.bn_cs_project_contract);
		ViewUtils.showView(blContract);
		ViewUtils.showViews(ctx, R.id.divLineContract);

		blChanxun = (BottomLinesNumView) findViewById(R.id.bn_cs_project_chaxun);
		blTongji = (BottomLinesNumView) findViewById(R.id.bn_cs_project_tongji);
		blCanzhi = (BottomLinesNumView) findViewById(R.id.bn_cs_project_chanzhi);

		blContract.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_tab_contract));
		blContract.getTvBottomTitle().setTextSize(15);
		blChanxun.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_tab_chaxun));
		blChanxun.getTvBottomTitle().setTextSize(15);
		blTongji.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_tab_tongji));
		blTongji.getTvBottomTitle().setTextSize(15);
		blCanzhi.getTvBottomTitle().setText(getResources().getString(R.string.cs_project_tab_chanzhi));
		blCanzhi.getTvBottomTitle().setTextSize(15);

		mContractFt = new CsProContractListFt();
		mChaXunFt = new CsProjectTabChaXunFt();
		mTongJiFt = new CsProjectTabTongJiFt();
		mChanZhiFt = new CsProjectTabChanZhiFt();
		mFragmentList.add(mContractFt);
		mFragmentList.add(mChaXunFt);
		mFragmentList.add(mTongJiFt);
		mFragmentList.add(mChanZhiFt);

		mManager = this.getSupportFragmentManager();
		mAdapter = new CsProjecetViewPagerAdapter(mManager, mFragmentList);
		mViewPager.setAdapter(mAdapter);
		// With four pages and a limit of four, every fragment stays alive, so the fragment fields
		// stay usable even when their tab is not visible.
		mViewPager.setOffscreenPageLimit(mFragmentList.size());
		// The extra is a string: "1" opens the query tab (index 1), while null, empty or any other
		// value opens the contract tab (index 0).
		if (StrUtil.notEmptyOrNull(isProjectReported) && isProjectReported.equals("1")) {
			selectBottonLine(TAB_CHAXUN_INDEX);
		} else {
			selectBottonLine(TAB_CONTRACT_INDEX);
		}
		initTitle();
	}

	private void initTitle() {
		titlePopup = new TitlePopup(ctx, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        mListener = new TitlePopup.OnItemOnClickListener() {
            @Override
			public void onItemClick(TitleItem item, int position) {
				// Each popup item id selects a target screen and a request code; the code decides
				// which fragment receives the result in onActivityResult.
				if (item.id == 1) {// 新建
					ctx.startToActivityForResult(NewConsultProjectActivity.class, null,
							getCoIdParam(), 503);

				} else if (item.id == 2) {// 资料库
					ctx.startToActivityForResult(NewCsProjectFile.class, null,
                            getCoIdParam(), 504);
				} else if (item.id == 3) {// 权限分组
					ctx.startToActivityForResult(PowerListActivity.class, null,
							getCoIdParam(), 505);

				} else if (item.id == 4) {// 合同
					ctx.startToActivityForResult(NewCsContractActivity.class, null,
							getCoIdParam(), 606);

				} else if (item.id == 5) {// 项目填报
					// Opens the same creation screen as item 1, but with a boolean flag and an
					// explicit co-id extra; request code 503 sends its result to the query
					// fragment.
					Intent intent = new Intent(ctx, NewConsultProjectActivity.class);
                    intent.putExtra("isProjectReported", true);
                    intent.putExtra("param_coid", getCoIdParam());
                    startActivityForResult(intent, 503);
				}
			}
		};
		// XUtil fills the popup with its items and attaches mListener to them.
		XUtil.initCsProjectPopData(ctx, titlePopup, mListener);
	}

	private void initListener() {
		ViewUtils.bindClickListenerOnViews(ctx, blContract, blChanxun, blTongji, blCanzhi);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
			public void onPageSelected(int position) {
				// Uses the pager's current item rather than the position argument;
				// selectBottonLine then sets that same page again while updating the tab and
				// title-bar state.
				int index = mViewPager.getCurrentItem();
				selectBottonLine(index);
			}

            @Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

            @Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled or failed results are dropped without
		// reaching any fragment.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 606:
				mContractFt.onActivityResult(requestCode, resultCode, data);
				break;
			case 503:
				mChaXunFt.onActivityResult(requestCode, resultCode, data);
				break;
			// Picking mode: the project chosen in the search screen is put into a new intent,
			// returned to this activity's caller as RESULT_OK, and this screen closes.
			case 514:
				// Pass the selected project back to the caller
				CsFtChaXunData chaXunData = (CsFtChaXunData) data
						.getSerializableExtra("CsFtChaXunData");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("CsFtChaXunData", chaXunData);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case 2323:
				mChaXunFt.onActivityResult(requestCode, resultCode, data);
				break;
			case 524:
				mChanZhiFt.onActivityResult(requestCode, resultCode, data);
				break;
			case 1212:
				mContractFt.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

    @Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		// Tab taps go through selectBottonLine, which also moves the pager, so tapping and swiping
		// leave the same state.
		if (v == blChanxun) {
			selectBottonLine(TAB_CHAXUN_INDEX);
		} else if (v == blTongji) {
			selectBottonLine(TAB_TONGJI_INDEX);
		} else if (v == blCanzhi) {
			selectBottonLine(TAB_CHANZHI_INDEX);
		} else if (v == blContract){
            selectBottonLine(TAB_CONTRACT_INDEX);
        } else if (v == sharedTitleView.getButtonRight()) {
			titlePopup.show(v);
		} else if (v == sharedTitleView.getIvSer()) {
			// The search icon acts on whichever bottom tab selectBottonLine last marked as
			// selected.
			if (blChanxun.isSelected()) {
				// In picking mode the search screen is started for result 514, so its selection
				// comes back through onActivityResult.
				if (bSelect) {
					Intent intent = new Intent(ctx, CsSerachProjectActivity.class);
					intent.putExtra("isbSelect", bSelect);
                    intent.putExtra("isProjectReported", mChaXunFt.getProjectReported());
					startActivityForResult(intent, 514);
				} else {
                    Intent intent = new Intent(ctx, CsSerachProjectActivity.class);
                    intent.putExtra("isProjectReported", mChaXunFt.getProjectReported());
                    startActivity(intent);
				}
			} else if (blTongji.isSelected()) {
				if (mTongJiFt != null) {
					// The statistics fragment reports which of its own sub-tabs is showing;
					// sub-tab 1 uses its screen view filter popup, any other value uses the
					// finance filter popup.
					if (mTongJiFt.getBottomIndex() == 1) {
						mTongJiFt.getScreenView().showPopSaixuan(v);
					} else {
						mTongJiFt.getFinanceScreenView().showPopSaixuan(v);
					}
				}
			} else if (blContract.isSelected()){
                Intent intent = new Intent(ctx, CsContractSearchActivity.class);
                intent.putExtra("isShowSelectBox", false);
                startActivityForResult(intent, 1314);
            }
		}
	}

	public void selectBottonLine(int index) {
		// All four tabs are cleared first so that exactly one tab ends up selected.
		tabDefultStyle();
		switch (index) {
            case TAB_CONTRACT_INDEX:
                // The contract and query tabs show the search icon and the add button.
                sharedTitleView.getIvSer().setImageResource(R.drawable.topbanner_search);
                ViewUtils.showView(sharedTitleView.getIvSer());
                ViewUtils.showView(sharedTitleView.getButtonRight());
                blContract.setSelected(true);
                break;
			case TAB_CHAXUN_INDEX:
				sharedTitleView.getIvSer().setImageResource(R.drawable.topbanner_search);
				ViewUtils.showView(sharedTitleView.getIvSer());
				ViewUtils.showView(sharedTitleView.getButtonRight());
				blChanxun.setSelected(true);
				break;
			case TAB_TONGJI_INDEX:
				// On the statistics tab the icon becomes a filter icon, shown only when the
				// fragment's member type is not NORMAL; the add button is hidden.
				sharedTitleView.getIvSer().setImageResource(R.drawable.icon_zusx);
				if (mTongJiFt.getType() != CsProjectTabTongJiFt.MemberType.NORMAL) {
					ViewUtils.showView(sharedTitleView.getIvSer());
				} else {
					ViewUtils.hideView(sharedTitleView.getIvSer());
				}
				ViewUtils.hideView(sharedTitleView.getButtonRight());
				if (mTongJiFt != null) {
					// Calls the fragment's onResume directly so it can refresh when its tab is
					// chosen, since the pager keeps it alive and does not resume it again.
					mTongJiFt.onResume();
				}
				blTongji.setSelected(true);
				break;
			case TAB_CHANZHI_INDEX:
				// The output tab hides both title-bar buttons.
				ViewUtils.hideView(sharedTitleView.getIvSer());
				ViewUtils.hideView(sharedTitleView.getButtonRight());
				blCanzhi.setSelected(true);
				break;
		}
		// Moving the pager last makes the visible page match the tab just styled.
		mViewPager.setCurrentItem(index);
	}

	/**
	 * Unselects every bottom tab; onClickDo reads these selected states to decide what the search
	 * icon does.
	 */
	public void tabDefultStyle() {
        blContract.setSelected(false);
		blChanxun.setSelected(false);
		blTongji.setSelected(false);
		blCanzhi.setSelected(false);
	}

	/**
	 * Lets other classes check whether this screen was opened to pick a project.
	 */
	public boolean isbSelect() {
		return bSelect;
	}

	public CsProjectTabChaXunFt getChaXunFt() {
		return mChaXunFt;
	}

    public CsProContractListFt getmContractFt() {
        return mContractFt;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
        // Filter choices stored under these keys are removed, so the next opening of this screen
        // starts without remembered contract filters.
        clearScreenSelectMemory();
	}

    /**
     * Removes four contract filter entries from the WPf store; it is called when the activity is
     * destroyed.
     */
    public void clearScreenSelectMemory() {
        WPf.getInstance().remove(Hks.contract_bfStyle);
        WPf.getInstance().remove(Hks.contract_bfStatus);
        WPf.getInstance().remove(Hks.contract_bfDep);
        WPf.getInstance().remove(Hks.contract_departmentView);
    }
}
