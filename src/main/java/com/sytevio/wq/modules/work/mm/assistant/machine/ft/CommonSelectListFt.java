/*
 * Shows a paged list of server items for whatever request type the host CommonSelectListActivity
 * puts in its commonData, and hands the tapped item back to the caller as an activity result.
 * initCustomView sets up the title, the row binding and the tap handler. onResume, onPullMore and
 * onLoadMore set pageIndex and then call getData. getData sends the page request. Its callback
 * rebuilds items on page 1 or appends to it on later pages, then pushes the list to the adapter. A
 * failed request steps pageIndex back, so the next load asks for the same page again.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.ft;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralEventData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonSelectListFt extends BaseListFragment {

	private CommonSelectListActivity ctx;
	/**
	 * Page number sent to the server, starting at 1; onLoadMore raises it and onError lowers it
	 * again after a failure past page 1.
	 */
	private int pageIndex = 1;
	private boolean bTopProgress = true;
	public FastAdapter<BaseData>adapter ;
	/**
	 * Accumulated rows across pages, replaced by a new list whenever a page-1 result arrives.
	 */
	private List<BaseData> items = new ArrayList<BaseData>();

	
	public void initTitle() {
		// The banner, and so the add button, is set up only when a title is given; the button is
		// then hidden unless commonData allows adding.
		if(StrUtil.notEmptyOrNull(ctx.commonData.getTitle())) {
			String title = ctx.commonData.getTitle();
			ctx.sharedTitleView.initTopBanner(title , R.drawable.title_btn_add);
			if(!ctx.commonData.getShowAdd()) {
				ctx.sharedTitleView.getButtonRight().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initCustomView() {
		ctx = (CommonSelectListActivity) getActivity();
		
		initTitle();

		// Each row binds by itype: MACHINE_MODE_LIST shows the model, PI_EVENT_LIST shows the
		// event text, and the factory, labor, worker-group and profession types show the name; any
		// other type leaves name empty, so the title is hidden. The casts rely on the items
		// matching the request type.
		adapter = new FastAdapter<BaseData>(ctx,R.layout.inspect_typelist) {

			@Override
			public void bindingData(BaseAdapterHelper helper, BaseData item, int position) {
				if(item != null ){
					
					ImageView ivCheck  =  helper.getView(R.id.ivCheck);
					TextView tvTitle = helper.getView(R.id.tvTitle);
				
					String name="";
					if(ctx.commonData.getItype() == ConstructionRequestType.MACHINE_MODE_LIST.order()) {
						ProductModeData modeData = (ProductModeData) item;
						name = modeData.getModel();
					} else if(ctx.commonData.getItype() == ConstructionRequestType.MACHINE_FACTORY_LIST.order()) {
						ProductModeData productData = (ProductModeData) item;
						name = productData.getName();
					}else if(ctx.commonData.getItype() == ConstructionRequestType.LABOR_LIST_LS.order()) {
						ProductModeData productData = (ProductModeData) item;
						name = productData.getName();
					}

					else if (ctx.commonData.getItype() == ContactRequestType.WORKER_GROUP_SYNC.order()) {// 获取分组
						ProductModeData productData = (ProductModeData) item;
						name = productData.getName();
					}

					else if (ctx.commonData.getItype() == ConstructionRequestType.WORKER_PROFESSION.order()) {// 获取工种列表
						ProductModeData productData = (ProductModeData) item;
						name = productData.getName();
					}

					else if (ctx.commonData.getItype() == ConstructionRequestType.PI_EVENT_LIST.order()) {// 获取行为类型
						BehavioralEventData eventData = (BehavioralEventData) item;
						if(eventData != null){
							if(StrUtil.notEmptyOrNull(eventData.getEvent())){
								name = eventData.getEvent();
							}
						}
					}
					if(StrUtil.notEmptyOrNull(name)){
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(name);
					}
					else {
						tvTitle.setVisibility(View.GONE);
					}
					// The check icon is never shown in this picker.
					ivCheck.setVisibility(View.GONE);
				}
			}
		};
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions include header rows, so they are shifted to an adapter index; for
				// example, with one header, position 3 is item 2, and a tap on a header gives a
				// negative index and is ignored.
				int index = position-listView.getHeaderViewsCount();
				if (index >= 0) {
					BaseData data = adapter.getItem(index);
					if (data != null) {
						Intent back_intent = new Intent();
						// Every item type is returned under the "productModeData" key, whatever
						// its class; the caller reads it back under that key.
						back_intent.putExtra("productModeData", data);
						ctx.setResult(Activity.RESULT_OK, back_intent);
						ctx.finish();
					}
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page, so the result replaces the list.
		pageIndex = 1;
		getData();
	}


	public void getData() {
		
		if(bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		// The request type comes from commonData, any extra business parameters are merged in, and
		// the page number is added last.
		ServiceParams params = new ServiceParams(ctx.commonData.getItype());
		if(ctx.commonData.getBusinessMap() != null) {
			params.put(ctx.commonData.getBusinessMap());
		}
		params.put("page", String.valueOf(pageIndex));
		
		UserService.getDataFromServer(params, new ServiceRequester(){

			@Override
			public void onResult(ResultEx data) {
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				
				// A page-1 result starts a fresh list. For the worker-group picker with this exact
				// title, a ProductModeData with code ALL_GROUP is put first as an extra option
				// ahead of the server rows.
				if(pageIndex==1){
					items  = new ArrayList<BaseData>();
					if(ctx.tClass != null &&  StrUtil.notEmptyOrNull(ctx.commonData.getTitle())  && "选择班组".equals(ctx.commonData.getTitle()) && ctx.commonData.getItype() == ContactRequestType.WORKER_GROUP_SYNC.order()) {
						ProductModeData modeData = new ProductModeData("不限", "ALL_GROUP");
						items.add(modeData);
					}
				}

				List<?> tmpArr = data.getDataArray(ctx.tClass);
				if(StrUtil.listNotNull(tmpArr)){
					// A page of exactly 15 rows turns load-more on; any other count, such as 7,
					// marks the end of the list.
					if(tmpArr.size() == 15 ){
						plListView.setmListLoadMore(true);
					}else 
					{
						plListView.setmListLoadMore(false);
					}
					// The unchecked cast depends on ctx.tClass being a BaseData subclass.
					items.addAll((Collection<? extends BaseData>) tmpArr);
				}
				else {
					// An empty or null page also ends paging, but the rows already loaded stay in
					// place.
					plListView.setmListLoadMore(false);
				}
				
				adapter.setItems(items);
			}
			
			@Override
			public void onError(Integer errCode ){
				super.onError(errCode);
				// This undoes the increment made by onLoadMore, so a retry asks for the same page;
				// page 1 stays at 1.
				if (pageIndex > 1) {
					pageIndex -= 1;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void onPullMore() {
		// Reloading from page 1 makes the result replace the whole list instead of appending to
		// it.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		pageIndex += 1;
		getData();
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	
}
