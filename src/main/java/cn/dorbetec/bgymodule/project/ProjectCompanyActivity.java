/*
 * Paged picker for construction or supervision companies, where the type comes from an int extra.
 * Each load asks the company-list request for one page, using the company id, the type and the
 * inherited pageIndex. Pull-to-refresh resets pageIndex to 1, and load-more increments it. Tapping
 * a row returns its team id and name to the caller. The add button opens CommonInputActivity, and
 * any RESULT_OK reply reloads from page 1.
 */
package cn.dorbetec.bgymodule.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.data.CommonInputEntity;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.adapter.ProjectCompanyAdapter;
import cn.dorbetec.bgymodule.project.data.ProjectCompanyData;
import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ProjectCompanyType;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectCompanyActivity extends SharedDetailTitleActivity {

	protected ZRecyclerView mRecyclerView;
	protected ImageView mEmpty;

	/**
	 * Read from the extras; it sets the title, the request's type value and the page passed to the
	 * add screen.
	 */
	ProjectCompanyType mType;
	ProjectCompanyAdapter mAdapter;
	/**
	 * Builds up every page loaded since the last page-1 load, and the whole list goes to the
	 * adapter after each page.
	 */
	List<ProjectCompanyData> mList;
	static final int COMPANYADD_REQUEST = 1000;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_project_company);
		initView();
		initData();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Falls back to 0 when the extra is missing.
			mType = ProjectCompanyType.getVauleOf(bundle.getInt(
					"CONSTANT_ID", 0));
			// Any type other than BUILD gets the supervision title.
			String title = mType == ProjectCompanyType.BUILD ? "施工单位"
					: "监理单位";
			sharedTitleView.initTopBanner(title, R.drawable.title_btn_add);
		}

		mRecyclerView = (ZRecyclerView) findViewById(R.id.recyclerview);
		// The listener's refresh and load-more callbacks set pageIndex before each initData()
		// call.
		mRecyclerView.setLoadingListener(loadingListener);
		mEmpty = (ImageView) findViewById(R.id.ivEmpty);
		mList = new ArrayList<ProjectCompanyData>();
		mAdapter = new ProjectCompanyAdapter(R.layout.bgy_project_company_item);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(onItemClickListener);

		ViewUtils.bindClickListenerOnViews(this, onClickListener,
				R.id.topbanner_button_right);
	}

	private void initData() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.BGY_WORKER_PROJECT_BUILD_COMPANY.order());
		params.put("mCoId", SytevioApplication.getgMCoId());
		params.put("type", mType.value());
		// pageIndex is an inherited field, sent as a string.
		params.put("page", String.valueOf(pageIndex));
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				List<ProjectCompanyData> list = resultEx
						.getDataArray(ProjectCompanyData.class);
				// Page 1 clears what has built up, ends the refresh spinner, and decides the empty
				// image on that page's data alone.
				if (pageIndex == 1) {
					mList.clear();
					mRecyclerView.refreshComplete();
					mEmpty.setVisibility(StrUtil.listIsNull(list) ? View.VISIBLE
							: View.GONE);
				}

				// A null reply is swapped for an empty list, so the size check and addAll below
				// still work.
				list = StrUtil.listIsNull(list) ? new ArrayList<ProjectCompanyData>()
						: list;
				// a full page of 15 means more may follow
				if (list.size() == 15) {
					mRecyclerView.setNoMore(false);
					mRecyclerView.setLoadingMoreEnabled(true);
				} else {
					mRecyclerView.setNoMore(true);
					mRecyclerView.setLoadingMoreEnabled(false);
					mRecyclerView.loadMoreComplete();
				}
				mList.addAll(list);
				// The adapter is handed the full built-up list, not just the new page.
				mAdapter.setItems(mList);
			}
		});
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.topbanner_button_right) {
				// Sets up the shared input screen for a new company name, including its
				// empty-input message and the type and page that say which kind of company it is.
				CommonInputEntity entity = new CommonInputEntity();
				entity.setTitle("新增单位");
				entity.setHint("单位名称");
				entity.setMsg("单位名称不能为空");
				entity.setType(mType.value());
				entity.setPage(mType == ProjectCompanyType.BUILD ? PageEnum.BUILD
						: PageEnum.MONITOR);
				Bundle bundle = new Bundle();
				bundle.putParcelable("CONSTANT_DATA",
						entity);
				startToActivity(CommonInputActivity.class, bundle,
						COMPANYADD_REQUEST);
			}
		}
	};

	RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(RvBaseAdapter baseAdapter, View view,
				int position) {
			ProjectCompanyData item = (ProjectCompanyData) baseAdapter
					.getItem(position);
			Intent intent = new Intent();
			// The team id goes under CONSTANT_ID and the name under CONSTANT_TYPE, the keys
			// ProjectBidQueryActivity reads back.
			intent.putExtra("CONSTANT_ID",
					item.getTeamId());
			intent.putExtra("CONSTANT_TYPE",
					item.getName());
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

		@Override
		public void onRefresh() {
			// A refresh starts again from page 1, so the callback clears the list.
			pageIndex = 1;
			initData();
		}

		@Override
		public void onLoadMore() {
			// Load-more asks for the next page, and the callback appends it to mList.
			pageIndex++;
			initData();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever its request code, reloads from page 1 so a newly added company
		// appears.
		if (resultCode == RESULT_OK) {
			pageIndex = 1;
			initData();
		}
	}

}
