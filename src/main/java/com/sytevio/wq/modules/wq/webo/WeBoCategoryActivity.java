/*
 * Shows the share categories in a pull-to-refresh list and opens a category's posts when a row is
 * tapped. On start it shows categories stored in the local database, and it asks the server only
 * if none are stored. A pull always asks the server. A successful, non-empty reply replaces the
 * current company's stored categories and the displayed list, while a failure or an empty reply
 * leaves both unchanged. The adapter reads rows from the same categoryDatas field that the loaders
 * replace, so setItems is called after each replacement.
 */
package com.sytevio.wq.modules.wq.webo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.modules.wq.webo.assist.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeBoCategoryActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {
	private WeBoCategoryActivity ctx;
	private PullToRefreshListView plWebo;
	private ListView lvWebo;
	private CategoryAdapter categoryAdapter;
	
	
	private List<WeBoCategoryData> categoryDatas = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		this.setContentView(R.layout.activity_webo);
		
		sharedTitleView.initTopBanner("分类");
		initView();
		initData();
		
	}

	/**
	 * True shows the title-bar progress for a fetch. A pull sets it false so only the pull
	 * indicator shows, and each fetch sets it back to true.
	 */
	private boolean bTopProgress = true;
	private void initView() {
		
		plWebo = (PullToRefreshListView) findViewById(R.id.webo_list_lv01);
	
		lvWebo = plWebo.getRefreshableView();
		lvWebo.setOnItemClickListener(this);
		
		initListView();
	}

	private void initData() {

		// The adapter must exist before any load, because both loaders call setItems on it.
		initCategoryAdapter();

		
		categoryDatas = SytevioApplication.getInstance().getDbUtil().findAllByKeyASC(WeBoCategoryData.class);
		if(!StrUtil.listNotNull(categoryDatas)){
			// The stored list was empty, so getCategoryDb usually finds nothing and the server is
			// asked.
			if(!getCategoryDb()){
				getCategoryDataFromNet();
			}
		}else {
			categoryAdapter.setItems(categoryDatas);
		}
	}

	public void initListView() {
		plWebo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				bTopProgress = false;
				getCategoryDataFromNet();
			}
		});
		plWebo.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}

			@Override
			public void onLastItemFast() {
			}
		});
	}

	/**
	 * Returns true only when the database helper exists and holds at least one category, in which
	 * case the list and adapter are filled from it.
	 */
	private boolean getCategoryDb() {

		boolean flag = false;
		SytevioDbUtil dbUtil = getDbUtil();
		if (dbUtil != null) {
			List<WeBoCategoryData> tmp = dbUtil.findAllByKeyASC(WeBoCategoryData.class);
			if (StrUtil.listNotNull(tmp)) {
				categoryDatas = new ArrayList<WeBoCategoryData>();
				categoryDatas.addAll(tmp);
				categoryAdapter.setItems(categoryDatas);
				flag = true;
			}
		}

		return flag;
	}

	public void initCategoryAdapter() {
		categoryAdapter = new CategoryAdapter(this) {
			@Override
			public void setDatas(int position, final ViewHolder holder) {
				// Reads the activity's categoryDatas by position, so the adapter's items must be
				// that same list in the same order.
				final WeBoCategoryData data = categoryDatas.get(position);
				if (data != null) {
					// Row 0 gets the top divider. The last row hides its bottom divider; other
					// rows alternate by parity. For example, with 4 rows, rows 0 and 2 get
					// div_center, row 1 gets div_full and row 3 has none.
					if (position == 0) {
						holder.viewTopDiv.setVisibility(View.VISIBLE);
						holder.viewTopDiv.setBackgroundResource(R.drawable.div_top);
					} else {
						holder.viewTopDiv.setVisibility(View.GONE);
					}
					if (position == categoryDatas.size() - 1) {
						ViewUtils.hideView(holder.viewDiv);
						holder.viewDiv.setBackgroundResource(R.drawable.div_bottom);
					} else {
						if (position % 2 == 0) {
							ViewUtils.showView(holder.viewDiv);
							holder.viewDiv.setBackgroundResource(R.drawable.div_center);
						} else {
							ViewUtils.showView(holder.viewDiv);
							holder.viewDiv.setBackgroundResource(R.drawable.div_full);
						}
					}

                    if (StrUtil.notEmptyOrNull(data.getIcon())) {
                        SytevioApplication.getInstance().getBitmapUtil().load(holder.pvIcon.getIvIcon(), data.getIcon(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    } else {
                        // Rows without an icon URL fall back to the generic people icon.
                        holder.pvIcon.setIcon(GlobalUtil.getPeopleRes(ctx));
                    }

					holder.pvIcon.setVisibility(View.VISIBLE);
					holder.pvIcon.getTvCount().setText("");
					holder.pvIcon.getTvCount().setVisibility(View.GONE);
					if (StrUtil.notEmptyOrNull(data.getTitle())) {
						holder.tvTitle.setVisibility(View.VISIBLE);
						holder.tvTitle.setText(data.getTitle());
					} else {
						holder.tvTitle.setVisibility(View.GONE);
					}
				}
			}
		};
		lvWebo.setAdapter(categoryAdapter);
	}
	private void updateCategoryData(){
		loadComplete();
		categoryAdapter.setItems(categoryDatas);
	}
	
	private void getCategoryDataFromNet() {

		// categoryDatas is only replaced on a non-empty success.
		if (categoryDatas == null) {
			categoryDatas = new ArrayList<WeBoCategoryData>();
		}
		// The progress bar is shown only for fetches not started by a pull.
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams cdParams = new ServiceParams(RequestType.WEBO_CATEGORY_LIST.order());
		UserService.getDataFromServer(cdParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<WeBoCategoryData> tmpArr = result.getDataArray(WeBoCategoryData.class);

					if (StrUtil.listNotNull(tmpArr)) {
						// Deletes only the current company's stored categories, and only once the
						// server reply is non-empty, so an empty reply never wipes the cache.
						getDbUtil().deleteByWhere(WeBoCategoryData.class, "gCoId = '" + SytevioApplication.getgMCoId() + "'");
						getDbUtil().saveAll(tmpArr);
						categoryDatas = new ArrayList<WeBoCategoryData>(tmpArr);
						updateCategoryData();
						return;
					}
				}
				// On failure or an empty reply, the refresh indicator is stopped and the previous
				// list stays.
				loadComplete();
			}

			@Override
			public void onError(Integer tag) {
				loadComplete();
			}
		});
	}
	public void loadComplete(){
		GlobalUtil.loadComplete(plWebo, ctx, true);
	}

	public void onClick(View v) {
		super.onClick(v);

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Header rows shift positions; with one header, a tap at position 3 maps to category index
		// 2.
		int i = position - lvWebo.getHeaderViewsCount();
		WeBoCategoryData data = categoryDatas.get(i);
		if (data != null) {
			Intent intent = new Intent(this, WeBoActivity.class);
			// Passes the list type, title, category id and company id that the post list uses to
			// filter by this category.
			intent.putExtra("type", EnumData.WeboListTypeEnum.CATEGORY.value());
			intent.putExtra("title", data.getTitle());
			intent.putExtra("cId", data.getcId());
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			startActivity(intent);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	

}
