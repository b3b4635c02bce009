/*
 * Shows one project's bid sections as an expandable list, where each section row can hold child
 * rows for its construction team and its supervisor team. The project id and an int page type
 * arrive as intent extras, and the page type sets both the title and how taps behave. On the
 * member-company page, tapping a row hands the team id, name, stage id and section id back to the
 * caller. On the stage-detail page, the add button opens ProjectBidQueryActivity, and a RESULT_OK
 * reply triggers a fresh initData() load.
 */
package cn.dorbetec.bgymodule.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.adapter.ExpandAdapter;
import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.project.data.ProjectBidData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

public class ProjectBidCompanyListActivity extends
		SharedDetailSecondTitleActivity {

	RecyclerView mRecyclerView;

	ImageView mEmpty;
	String mPjId;
	PageEnum mPageType;
	ExpandAdapter mAdapter;
	/**
	 * Backs the adapter directly: it holds level-0 section rows, with team rows as their
	 * sub-items, and initData() clears and refills it on every load.
	 */
	ArrayList<MultiItemEntity> mList;
	ArrayList<ProjectBidData> dList;
	/**
	 * Request code for the add-section screen; onActivityResult reloads only when this code comes
	 * back with RESULT_OK.
	 */
	static final int REQUEST_CODE = 1000;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_project_bid_company_list);
		// The views, list and adapter must exist before initData() runs, because its callback
		// writes to mEmpty, mList and mAdapter.
		initView();
		initData();
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mEmpty = (ImageView) findViewById(R.id.ivEmpty);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPjId = bundle.getString("CONSTANT_ID");
			// The int extra is mapped to a PageEnum, and that value chooses the title, whether the
			// add button exists and what row taps do.
			mPageType = PageEnum.getVauleOf(bundle
					.getInt("CONSTANT_TYPE"));
		}
		// Only the stage-detail page gets the add icon, and it starts hidden; projectAuth() may
		// show it later.
		if (mPageType == PageEnum.PAGE_PROJECT_DETAIL_STAGE) {
			sharedTitleView.initTopBanner(mPageType.strName(), R.drawable.title_btn_add);
			sharedTitleView.getButtonRight().setVisibility(View.GONE);
		} else {
			sharedTitleView.initTopBanner(mPageType.strName());
		}

		mList = new ArrayList<MultiItemEntity>();
		dList = new ArrayList<ProjectBidData>();
		// The adapter holds the same mList instance, so the refills in initData() show up after
		// notifyDataSetChanged().
		mAdapter = new ExpandAdapter(mList,2);
		mAdapter.setOnItemClickListener(onItemClickListener);
		// A one-column grid where every position spans one cell, so it lays out as a plain
		// vertical list.
		GridLayoutManager manager = new GridLayoutManager(this, 1);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addItemDecoration(RecyclerViewUtil
				.getItemDecoration(this));

		if (mList.size() > 0) {
			mAdapter.expand(0, true);
		}
		ViewUtils.bindClickListenerOnViews(this, onClickListener,
				R.id.topbanner_button_right);

		// The right button becomes visible only in project mode, through projectAuth().
		if (ContactApplicationLogic.isProjectMode()) {
			projectAuth();
		}
	}

	@Permission(funType = 2, functionCode = "p_ProjectSetup")
	private void projectAuth() {
		sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	}

	private void initData() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.BGY_WORKER_PROJECT_BID_LIST.order());
		params.put("pjId", mPjId);
		// Sends the bid-list request for mPjId; the callback rebuilds mList from scratch every
		// time, so repeated loads never stack up.
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				List<ProjectBidData> list = resultEx
						.getDataArray(ProjectBidData.class);

				// A null or empty reply shows the empty image and clears the rows, so a reload can
				// also empty the list.
				if (StrUtil.listIsNull(list)) {
					mEmpty.setVisibility(View.VISIBLE);
					mList.clear();
					mAdapter.notifyDataSetChanged();
				} else {
					mEmpty.setVisibility(View.GONE);
					mList.clear();
					// Each bid becomes one parent row titled with its section name, plus one child
					// for each non-empty team name; for example, a bid with both names gets two
					// children, and a bid with neither gets none.
					for (ProjectBidData item : list) {
						ExpandData entity = new ExpandData();
						entity.setTitle(item.getSectionName());
						entity.setItemType(0);
						entity.setLevel(0);
						if(!StringUtil.isEmpty(item.getConstructionName())) {
							getChild(entity, item.getConstructionTeamId(), item.getConstructionName(), item.getStageId(), item.getSectionId());
						}
						if(!StringUtil.isEmpty(item.getSupervisorName())) {
							getChild(entity, item.getSupervisorTeamId(), item.getSupervisorName(), item.getStageId(), item.getSectionId());
						}
						mList.add(entity);
					}
					mAdapter.notifyDataSetChanged();
					
				}

			}
		});
	}
	
	// The stage id and section id are carried in the cooperator and group id fields
	private void getChild(ExpandData parent,String id,String name,int stageId, int sectionId) {
		ExpandData entity1 = new ExpandData();
		// Child rows use item type 1 at level 1, while parents use type 0 at level 0, which is how
		// the adapter tells them apart.
		entity1.setItemType(1);
		entity1.setLevel(1);
		entity1.setTitle(name);
		entity1.setId(id);
		entity1.setCooperatorId(String.valueOf(stageId));
		entity1.setGroupId(String.valueOf(sectionId));
		parent.addSubItem(entity1);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The add button acts only on the stage-detail page.
			if (v.getId() == R.id.topbanner_button_right
					&& mPageType == PageEnum.PAGE_PROJECT_DETAIL_STAGE) {
				Bundle bundle = new Bundle();
				bundle.putString("CONSTANT_ID", mPjId);
				// Passes the project id under CONSTANT_ID; the result comes back through
				// onActivityResult with REQUEST_CODE.
				startToActivity(ProjectBidQueryActivity.class, bundle, REQUEST_CODE);
			}
		}
	};

	BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			ExpandData item = (ExpandData) adapter.getItem(position);
			// Only the member-company page returns a selection; on every other page type, taps do
			// nothing.
			if (mPageType == PageEnum.PAGE_MEMBER_COMPANY) {
				Intent intent = new Intent();
				intent.putExtra("CONSTANT_ID", item.getId());
				intent.putExtra("CONSTANT_DATA", item.getTitle());
				// The stage id and section id, stored as strings in getChild(), go back under the
				// getRootNode and getChildNode keys.
				intent.putExtra("getRootNode", item.getCooperatorId());
				intent.putExtra("getChildNode", item.getGroupId());
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			initData();
		}
	}
}
