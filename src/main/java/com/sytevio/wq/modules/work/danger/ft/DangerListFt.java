/*
 * Shows a paged list of danger records for the current worker project inside a DangerListActivity
 * and opens a details screen when a row is tapped. initCustomView wires the adapter and the click
 * handler, then fetches page 1. onPullMore and onLoadMore set pageIndex and call getData, which
 * sends the page request and, on success, replaces or extends items before handing the list to the
 * adapter. The items list, pageIndex and bTopProgress are shared by these callbacks, so each
 * request depends on what the previous one left in them.
 */
package com.sytevio.wq.modules.work.danger.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.danger.DangerDetailsActivity;
import com.sytevio.wq.modules.work.danger.DangerListActivity;
import com.sytevio.wq.modules.work.danger.data.DangerData;

import java.util.ArrayList;
import java.util.List;

public class DangerListFt extends BaseListFragment {

	/**
	 * Rows gathered over all pages loaded so far; a page-1 result replaces the list and later
	 * pages append to it.
	 */
	public List<DangerData> items;
	public FastAdapter<DangerData> adapter;

	/**
	 * Whether the next getData call shows the title bar progress indicator; getData resets it to
	 * true, so only the call made from onPullMore or onLoadMore skips the indicator.
	 */
	private boolean bTopProgress = true;
	/**
	 * One-based page number sent as the page parameter.
	 */
	public int pageIndex = 1;
	private DangerListActivity ctx;
	

	@Override
	public void initCustomView() {
		// The host must be a DangerListActivity, because this cast fails otherwise; its title view
		// and dangerSourceType are read later.
		ctx = (DangerListActivity) getActivity();
		adapter = new FastAdapter<DangerData>(ctx, R.layout.cell_notice) {

			@Override
			public void bindingData(BaseAdapterHelper helper, DangerData item, int position) {
				if(null != item) {
					TextView tvTime = (TextView) helper.getView(R.id.notice_item_tv_show_time);
					CommonImageView ivIcon = (CommonImageView) helper.getView(R.id.notice_item_iv_pic);
					TextView tvTitle = (TextView) helper.getView(R.id.notice_item_tv_title);
					TextView tvSummary = (TextView) helper.getView(R.id.notice_item_tv_summary);
					
					if(StrUtil.notEmptyOrNull(item.getGmtCreate())) {
						tvTime.setVisibility(View.VISIBLE);
						tvTime.setText(TimeUtils.getChineseShow(item.getGmtCreate(), true));
					} else {
						tvTime.setVisibility(View.GONE);
					}
					if(StrUtil.notEmptyOrNull(item.getName())) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(item.getName());
					} else {
						tvTitle.setVisibility(View.GONE);
					}
					
					// Both branches set the image, so a reused row view does not keep the previous
					// item's picture; only the first attachment's URL is loaded.
					if(StrUtil.listNotNull(item.getFileList())) {
						ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						SytevioApplication.getInstance().getBitmapUtil()
								.load(ivIcon, item.getFileList().get(0).getUrl(),
										ImageThumbTypeEnums.THUMB_BIG.value());
					}else {
						ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ivIcon.setImageResource(R.drawable.notice_default_bg);
					}
					
					if(StrUtil.notEmptyOrNull(item.getContent())) {
						tvSummary.setVisibility(View.VISIBLE);
						tvSummary.setText(item.getContent());
					} else {
						tvSummary.setVisibility(View.GONE);
					}
				}
				
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DangerData dangerData = (DangerData) parent.getItemAtPosition(position);
            	if(null != dangerData) {
					Intent intent = new Intent(ctx, DangerDetailsActivity.class);
					// Without a source id, the details screen starts with no dangerId extra.
					if(StrUtil.notEmptyOrNull(dangerData.getSourceId())){
						intent.putExtra("dangerId", dangerData.getSourceId());
					}
					startActivity(intent);
            	}
            }

        });
		getData();
	}
	
	@Override
	public Boolean canAdd() {
		return null;
	}
	
	

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		ServiceParams params = new ServiceParams(RequestType.DANGER_LIST.order());

		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.setHasCoId(true);
		// Zero means no filter, so the parameter is left out.
		if(ctx.dangerSourceType != 0) {
			params.put("dangerSourceType", ctx.dangerSourceType);
		}
		params.put("page", pageIndex);

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					loadComplete();
					if (result.isSuccess()) {
						// Page 1 starts a new list, so a refresh drops rows from earlier pages.
						if (pageIndex == 1)
							items = new ArrayList<DangerData>();
						List<DangerData> temp = result
								.getDataArray(DangerData.class);
						if (StrUtil.listNotNull(temp)) {
							// a full page means more data may follow
							if (temp.size() == 15) {
								plListView.setmListLoadMore(true);
							} else {
								plListView.setmListLoadMore(false);
							}
							// For example, pages of 15 and then 7 rows leave 22 items and turn
							// load-more off after the second page.
							items.addAll(temp);
						}else{
							plListView.setmListLoadMore(false);
						}
						adapter.setItems(items);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				loadComplete();
				// a failed load-more asks for the same page next time
				if (pageIndex > 1) {
					// For example, an error on page 3 sets pageIndex back to 2, so the next
					// onLoadMore requests page 3 again.
					pageIndex--;
				}
			}
		});
	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		// A refresh always starts again from page 1, without the title bar indicator.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// The page only advances once some rows exist, so an empty or unloaded list never asks for
		// page 2.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}
}
