/*
 * Shows the current project's blacklisted workers as a paged list that supports pull-to-refresh
 * and load-more. Every reload clears the shared datas list and sets page to 1, and every
 * successful response appends its rows to datas and hands the whole list to the adapter. A
 * response shorter than size switches load-more off. Tapping a row opens the worker's detail
 * screen. Two RefreshEvent types from the event bus also trigger a reload, and the subscription is
 * opened in initView and closed in onDestroyView.
 */
package com.sytevio.wq.modules.work.roster.project.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.roster.project.BlacklistWorkerActivity;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.roster.project.data.BlackListData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistFragment extends BaseFragment{

	private static final String TAG = "BlacklistFragment";

	/**
	 * Row adapter; after each successful response it is given the whole accumulated datas list
	 * through setItems.
	 */
	private RvAdapter blacklistAdapter;
	/**
	 * Holds every page loaded since the last reset, so load-more appends to it rather than
	 * replacing it.
	 */
	private List<BlackListData> datas = new ArrayList<>();
	private XRecyclerView rvBlacklist;
	/**
	 * Page number starting at 1; it is reset to 1 by initData, refresh and events and raised by
	 * load-more.
	 */
	private int page;
	/**
	 * Page size sent to the server, and also the threshold that decides whether more pages may
	 * exist.
	 */
	private int size = 15;
	private ImageView ivEmpty;
	private SharedDetailTitleActivity ctx;
	/**
	 * Set only by setCtx; bindingData uses it for any row with a photo, so setCtx must run before
	 * such rows bind.
	 */
	private BitmapUtil bitmapUtil;
	

	/**
	 * Configures the vertical list, row binding, tap handling and refresh/load-more callbacks;
	 * initView calls it after the views are looked up.
	 */
	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		rvBlacklist.setLayoutManager(manager);
		rvBlacklist.setHasFixedSize(true);
		rvBlacklist.setPullRefreshEnabled(true);
		rvBlacklist.setLoadingMoreEnabled(true);
		rvBlacklist.setRefreshProgressStyle(0);
		rvBlacklist.setLoadingMoreProgressStyle(0);
		blacklistAdapter = new RvAdapter<BlackListData>(R.layout.item_black) {
			@Override
			public void bindingData(RvBaseViewHolder holder, BlackListData item, int position) {
				CommonImageView imTitle = (CommonImageView) holder.getView(R.id.iv_attachment_icon);
				TextView tvTitle = (TextView) holder.getView(R.id.tv_attachment_name);
				TextView tvContent = (TextView) holder.getView(R.id.tv_attachment_size);
				if (item != null) {
					if (!TextUtils.isEmpty(item.getWorkerPhoto())) {
						bitmapUtil.load(imTitle, item.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL
								.value());
					} else {
						// Rows with no photo URL show the default people drawable.
						imTitle.setImageResource(R.drawable.people);
					}
					tvTitle.setText(item.getWorkerName());
					String idCard = item.getIdCard();
					// Mask the ID number, keeping only the first 3 and last 4 characters
					if (!TextUtils.isEmpty(idCard) && idCard.length() >= 15) {
						// The mask is always nine asterisks whatever the length, so an
						// 18-character number shows as 3+9+4 = 16 characters; numbers shorter than
						// 15 characters leave the line blank.
						idCard = idCard.substring(0, 3) + "*********"
								+ idCard.substring(idCard.length() - 4, idCard.length());
						tvContent.setText("身份证：" + idCard);
					} else {
						tvContent.setText("");
					}

				}
			}
		};

		blacklistAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RvBaseAdapter adapter, View view, int position) {
				BlackListData item = (BlackListData) adapter.getItem(position);
				if (item != null) {
					Intent intent = new Intent(getActivity(), BlacklistWorkerActivity.class);
					// The extra key is black_id, but the value sent is the worker id.
					intent.putExtra("black_id",item.getWorkerId());
					startActivity(intent);
				}
			}
		});
		rvBlacklist.setLoadingListener(new XRecyclerView.LoadingListener(){
			@Override
			public void onRefresh() {
				// Clearing before the request makes the new page 1 replace the old rows instead of
				// being appended.
				datas.clear();
				page = 1;
				initBlackList();
				rvBlacklist.refreshComplete();
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request, so the call asks for the next page.
				page ++;
				initBlackList();
				rvBlacklist.loadMoreComplete();
			}
		});
		rvBlacklist.setAdapter(blacklistAdapter);
	}

	/**
	 * Runs on the main thread; the two event types handled here both reload from page 1, and any
	 * other type is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (10081 == event.type) {
			datas.clear();
			page = 1;
			initBlackList();
		} else if (10082 == event.type) {
			datas.clear();
			page = 1;
			initBlackList();
		}
	}

	/**
	 * Sends an asynchronous request for the current page and size. Only a successful result
	 * changes the list, the load-more flag or the empty image.
	 */
	private void initBlackList() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.BLACKLIST_LIST.order());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.put("page", page);
		params.put("size", size);
		UserService.getDataFromServer(false, params, new ServiceRequester(getActivity()) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {

					List<BlackListData> blistData = result.getDataArray(BlackListData.class);

					// A page shorter than the page size means there is nothing more to load
					if(blistData == null || blistData.size() < size){
						rvBlacklist.setLoadingMoreEnabled(false);
					}else {
						rvBlacklist.setLoadingMoreEnabled(true);
					}

					if (blistData != null) {
						datas.addAll(blistData);
						blacklistAdapter.setItems(datas);
					} else {
						blacklistAdapter.notifyDataSetChanged();
					}

					// The empty image depends on the whole accumulated list, not just this page.
					ivEmpty.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_blacklist;
	}

	@Override
	protected void initView(View rootView) {
		// This registration in initView pairs with the unregister call in onDestroyView.
		EventBus.getDefault().register(this);
		rvBlacklist = (XRecyclerView) rootView.findViewById(R.id.rv_Blacklist);
		ivEmpty = (ImageView) rootView.findViewById(R.id.ivEmpty);
		initRecyclerView();
	}

	@Override
	protected void viewCreated(View view, Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		// datas is cleared here and loading restarts at page 1.
		datas.clear();
		page = 1;
		initBlackList();
	}

	/**
	 * Stores the activity and takes its bitmap helper, which row binding needs for photos.
	 */
	public void setCtx(PersonnelProjectActivity ctx) {
		this.ctx = ctx;
		this.bitmapUtil = ctx.getBitmapUtil();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
