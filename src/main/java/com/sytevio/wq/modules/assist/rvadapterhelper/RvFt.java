/*
 * Adds page-by-page loading to the list fragment. onRefresh resets pageIndex to 1 and loadMore
 * advances it, unless the last page was short. getData puts the page number into the subclass's
 * request params and calls UserService. A successful reply is parsed into a list of getTClass
 * items and appended, and page 1 starts a new list. A failed reply rolls the page back.
 */
package com.sytevio.wq.modules.assist.rvadapterhelper;

import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: recyclerView base
 */
public abstract class RvFt<T> extends RvBaseFt<T> {

	/**
	 * One-based page counter sent as the "page" parameter.
	 */
	public int pageIndex = 1;
	private ServiceParams params;
	public List<T> items = new ArrayList<T>();
	private GetDataFromServer getDataFromServer;
	private boolean isNoMore = false;

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	@Override
	public void loadMore() {
		// With no more pages, the spinner is stopped without sending a request.
		if (isNoMore){
			mRecyclerView.loadMoreComplete();
		}else {
			pageIndex++;
			getData();
		}
	}

	@Override
	public void initCustomView() {
	}

	/**
	 * 请求参数
	 */
	public abstract ServiceParams getParams();

	@Override
	public boolean canAdd() {
		return false;
	}

	protected void getData() {
		// getParams is called fresh for every request; returning null skips the request.
		params = getParams();
		if (params != null) {
			params.put("page", String.valueOf(pageIndex));
			UserService.getDataFromServer(params, new ServiceRequester() {
				@Override
				public void onResult(ResultEx data) {
					// Only successful replies are used. getDataFromServer sees the raw result
					// before it is parsed.
					if (data.isSuccess()) {
						if (getDataFromServer != null) {
							getDataFromServer.onResult(data);
						}
						List<T> mPageDatas = data.getDataArray(getTClass());
						RvFt.this.getDataSuccess(mPageDatas);
					}
				}

				@Override
				public void onError(Integer errCode) {
					// A failed later page rolls pageIndex back: if page 3 fails, pageIndex returns
					// to 2 and the next loadMore asks for 3 again.
					if (pageIndex == 1) {
						mRecyclerView.refreshComplete();
					} else {
						pageIndex--;
						mRecyclerView.loadMoreComplete();
					}
				}
			});
		}
	}

	abstract public Class<T> getTClass();

	protected void getDataSuccess(List<T> mPageDatas) {
		// Page 1 replaces the list, so a refresh discards earlier pages.
		if (pageIndex == 1) {
			items = new ArrayList<T>();
		}
		// 判断是否还有更多数据 为空 or size != 15 ---> 无更多
		if (!StrUtil.listNotNull(mPageDatas) || mPageDatas.size() != 15) {
			// With 15 items the load-more footer stays on; 14, 0 or even 20 items all mark the
			// end, since the test is != 15.
			mRecyclerView.setNoMore(true);
			isNoMore = true;
		} else {
			mRecyclerView.setNoMore(false);
			isNoMore = false;
		}
		// 添加返回的数据
		if (StrUtil.listNotNull(mPageDatas))
			items.addAll(mPageDatas);
		// The same growing list is passed back each time, and the adapter redraws all rows.
		mAdapter.setItems(items);
		if (pageIndex == 1) {
			mRecyclerView.refreshComplete();
		} else {
			mRecyclerView.loadMoreComplete();
		}
		// 显示无数据时的布置
		loadComplete();
	}

	@Override
	public void loadComplete() {
		super.loadComplete();
		// With no items, both pull gestures are switched off and the empty view is shown.
		if (StrUtil.listIsNull(items)) {
			mRecyclerView.setPullRefreshEnabled(false);
			mRecyclerView.setLoadingMoreEnabled(false);
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mRecyclerView.setPullRefreshEnabled(true);
			mRecyclerView.setLoadingMoreEnabled(true);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	public interface GetDataFromServer {
		void onResult(ResultEx result);
	}

	public GetDataFromServer getGetDataFromServer() {
		return getDataFromServer;
	}

	public void setGetDataFromServer(GetDataFromServer getDataFromServer) {
		this.getDataFromServer = getDataFromServer;
	}

	public boolean isNoMore() {
		return isNoMore;
	}

	/**
	 * Changes only the flag, not the list's footer state.
	 */
	public void setNoMore(boolean isNoMore) {
		this.isNoMore = isNoMore;
	}

}
