/*
 * Base for list fragments that load rows from the server and show them through a FastAdapter.
 * initCustomView calls haveToConfig so the subclass can set ctx, iType, cellLayoutId and the
 * paging flags, then builds the adapter, wires the click listeners and starts the first load.
 * initData builds ServiceParams from either a page number or prev/next ids and lets configParams
 * add more. On success it clears baseTypeLists for a first page or an id reset, then
 * handleNetDataType appends rows and the adapter is refreshed. Pull-to-refresh resets the cursor
 * and load-more advances it, and neither shows the title progress bar.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;

public abstract class BaseListFt<T> extends BaseListFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener  {

	protected SharedDetailTitleActivity ctx;
	
	protected FastAdapter<T> mAdapter;
	
	protected ServiceParams params;
	
	/**
	 * initData shows the title progress bar while this is true; each pull sets it false for one
	 * request, and initData sets it back to true afterwards.
	 */
	private boolean bTopProgress = true;
	
	protected ArrayList<T> baseTypeLists = new ArrayList<T>();
	
	/**
	 * Cursor used when isPage is false; with both ids null, a successful result replaces the list
	 * instead of extending it.
	 */
	protected Integer prevId = null;
	protected Integer nextId = null;
	protected int page = 1;
	protected boolean isPage = true; //是否分页加载
	protected boolean isNextId = false; //是否id加载
	
	/**
	 * Request type for ServiceParams; while it is -1, initData disables pulling and sends no
	 * request.
	 */
	protected int iType = -1;
	/**
	 * Row layout id; -1 falls back to fragment_chaxun_list_item.
	 */
	protected int cellLayoutId = -1;
	
	protected boolean bFirstReqNetData = true;

	
	public abstract void haveToConfig();
	public abstract void configParams();
	//加载之后需要判断解析返回的数据
	public abstract void handleNetDataType(ResultEx result);
	public abstract void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) ;
	public abstract void bindData(BaseAdapterHelper helper, T item, int position);
	public abstract void onItemLongClickAction(AdapterView<?> parent,
			View view, int position, long id);
	public abstract void setLoadMoreNextId(T t);

	/**
	 * haveToConfig must run first, because the adapter reads ctx and cellLayoutId and the request
	 * reads iType.
	 */
	@Override
	public final void initCustomView() {
		super.initCustomView();
		haveToConfig();
		mAdapter = new FastAdapter<T>(ctx, 
				cellLayoutId != -1 ? cellLayoutId : R.layout.fragment_chaxun_list_item){
			@Override
			public void bindingData(BaseAdapterHelper helper, T item, int position) {
				bindData(helper, item, position);
			}
		};
		
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		requestDataFromNet();
	}
	
	/**
	 * Subclasses override this to reload; the base version loads only while bFirstReqNetData is
	 * true.
	 */
	public void requestDataFromNet() {
		if (bFirstReqNetData)
			initData();
	}
	
	public final void initData() {
		if (iType == -1){
			plListView.setMode(PullToRefreshBase.Mode.DISABLED);
			L.e("接口参数错误，请配置正确接口参数！");
		}else {
			if (this.ctx != null && bTopProgress)
				this.ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
	
			bTopProgress = true;
			params = new ServiceParams(iType);
			// Page mode sends the page as a string; id mode puts prevId and nextId on the params
			// instead.
			if (isPage)
				params.put("page", "" + page);
			else {
				params.setPrevId(prevId);
				params.setNextId(nextId);
			}
			configParams();
			
			L.e(params.toString());
			UserService.getDataFromServer(params, new ServiceRequester() {
	
				@Override
				public void onResult(ResultEx result) {
					// Runs before the success check, so the loading state ends even when the
					// result is not a success.
					loadComplete();
					if(result.isSuccess()) {
						// A page-1 result replaces the list rather than appending to it.
						if (isPage && page == 1 && StrUtil.listNotNull(baseTypeLists)) //具体实体类列表
							baseTypeLists.clear();
						
						if (isNextId && prevId == null && nextId == null 
								&& StrUtil.listNotNull(baseTypeLists)) {
							baseTypeLists.clear();
						}
						
						handleNetDataType(result);
						mAdapter.setItems(baseTypeLists);
					}
				}

				@Override
				public void onError(Integer errCode) {
					super.onError(errCode);
					// A failed load-more takes its page back, so the next one asks for it again.
					if (isPage && page > 1)
						page--;
				}
			});
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onItemClickAction(parent, view, position, id);
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		onItemLongClickAction(parent, view, position, id);
		// Returning true consumes the long press, so the list does not handle it any further.
		return true;
	}
	
	@Override
	public final void onPullMore() {
		// Pull-to-refresh restarts from page 1, or clears both ids in id mode.
		bTopProgress = false;
		if (isPage) 
			page = 1;
		else{
			prevId = null;
			nextId = null;
		}
			
		initData();
	}
	
	@Override
	public final void onLoadMore() {
		bTopProgress = false;
		if (isPage) 
			page++;
		else {
			prevId = null;
			// In id mode the next id comes from the last item. With no loaded rows this is a
			// full reload.
			if (!baseTypeLists.isEmpty()) {
				// Example: with 20 rows loaded, row index 19 is handed to setLoadMoreNextId, which
				// sets the cursor.
				T t = baseTypeLists.get(baseTypeLists.size()-1);
				setLoadMoreNextId(t);
			} else {
				nextId = null;
			}
		}
		
		initData();
	}

	@Override
	public Boolean canAdd() {
		return null;
	}
	
	public ServiceParams getParams() {
		return params;
	}

}
