/*
 * Shows the company's notices either as a paged list or as a list of notice categories. The mode
 * is saved under the preference key nc_catelog and restored in onCreate. In list mode,
 * initDataInfo marks local notices read, and after a delay getData fetches pages from the server
 * through one cached ServiceParams whose prevId and nextId pick newer or older items. Results land
 * in the shared notices list, which the adapter binds from. In category mode, categories come from
 * the database or the server, and tapping one switches to list mode filtered by its cId; push
 * messages, the publish screen's result and the delete dialog all edit notices in place.
 */
package com.sytevio.wq.modules.work.notice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.waitsend.WaitSendTypeData;
import cn.dorbetec.commonmodule.waitsend.WsView;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModulePushUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.net.wq.notice.NoticeCategoryData;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.modules.work.notice.assist.NoticeAdapter;
import com.sytevio.wq.modules.wq.webo.assist.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both item listeners, so one list view handles taps and long presses in either mode.
 */
public class NoticeActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private PullToRefreshListView plNotice = null;
	private ListView lvNotice;
	private NoticeAdapter lvAdapter;
	/**
	 * Shared by paging, push handling, publishing and deletion; the row binder reads this field by
	 * position at bind time, so replacing it with a new list changes what rows show.
	 */
	private List<NoticeData> notices = null;
	// true时新数据插入到列表顶部（下拉刷新）
	private boolean bUp = false;

	private boolean bCatelog = false;// false代表通知 true代表目录
	private List<NoticeCategoryData> categoryDatas = null;
	private CategoryAdapter categoryAdapter;
	/**
	 * Category filter for list mode; initCategoryIcon sets it to null when list mode comes from
	 * the toggle, so only a tap in category mode sets it.
	 */
	private String cId = "";

	/**
	 * Decides whether getCategoryDataFromNet shows the title progress bar; the pull and scroll
	 * handlers clear it, and the fetch sets it back to true.
	 */
	private boolean bTopProgress = true;

	/**
	 * Order matters: initView creates the list and its header before the saved mode is read, and
	 * initCategoryIcon may clear cId and params before initData starts loading.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_notice);
		// 设置默认的模块标题
		sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.NOTICE.getKey()), R.drawable.title_btn_add);
		sharedTitleView.getButtonRight2().setVisibility(View.VISIBLE);
		initView();
		bCatelog = WPf.getInstance().get("nc_catelog", Boolean.class,
				false);
		initCategoryIcon();
		initData();
		// 获取数据
		ReceiveMsgUtil.getMsgUnArrived("" + RequestType.GET_NOTICE_LIST.order());
	}

	/**
	 * Sets the toggle icon for the current mode; leaving category mode also drops the category
	 * filter and the cached request, so the next getParams_2 builds a new one without clId.
	 */
	private void initCategoryIcon() {
		if (bCatelog) {
			sharedTitleView.getButtonRight2().setImageResource(R.drawable.view_category);
		} else {
			cId = null;
			params = null;
			sharedTitleView.getButtonRight2().setImageResource(R.drawable.view_all);
		}

	}

	private void initView() {

		// The publish button is shown only to users the contact module counts as admins of the
		// current company.
		if (ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())) {
			sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
		} else {
			sharedTitleView.getButtonRight().setVisibility(View.GONE);
		}

		setbReceivePushNotification(true);
		plNotice = (PullToRefreshListView) findViewById(R.id.notice_list_lv01);
		lvNotice = plNotice.getRefreshableView();
		wsView = new WsView(this);
		// The waiting-to-send view sits above the rows as a list header, so click positions below
		// are offset by getHeaderViewsCount.
		lvNotice.addHeaderView(wsView);
		initListView();

	}

	/**
	 * Returns true only when the database holds at least one category, which it copies into a new
	 * list for categoryAdapter; with a null database util or an empty table it returns false and
	 * changes nothing.
	 */
	@SuppressWarnings("unchecked")
	private boolean getCategoryDb() {
		boolean flag = false;
		SytevioDbUtil dbUtil = getDbUtil();
		if (dbUtil != null) {
			List<NoticeCategoryData> tmp = dbUtil.findAllByKeyASC(NoticeCategoryData.class);
			if (StrUtil.listNotNull(tmp)) {
				this.categoryDatas = new ArrayList<NoticeCategoryData>();
				this.categoryDatas.addAll(tmp);
				categoryAdapter.setItems(categoryDatas);
				flag = true;
			}
		}
		return flag;
	}

	@SuppressWarnings("unchecked")
	private void initDataInfo() {
		// Both lists are replaced on every mode change, so old rows are dropped before new data
		// arrives.
		this.notices = new ArrayList<NoticeData>();
		categoryDatas = new ArrayList<NoticeCategoryData>();
		if (bCatelog) {
			initCategoryAdapter();
			// Categories are read from the database first; the network is asked only when both
			// reads come back empty.
			categoryDatas = SytevioApplication.getInstance().getDbUtil().findAllByKeyASC(NoticeCategoryData.class);
			if (!StrUtil.listNotNull(categoryDatas)) {
				if (!getCategoryDb()) {
					getCategoryDataFromNet();
				}
			} else {
				categoryAdapter.setItems(categoryDatas);
			}
		} else {
			StringBuffer sb = new StringBuffer();
			List<NoticeData> lastPaginationList2 = new ArrayList<NoticeData>();
			// 查询本地已读公告，并将本地公告标记为已读
			if (StrUtil.notEmptyOrNull(cId)) {
				// Single quotes are doubled before the id goes into the SQL where text, so an id
				// like a'b becomes a''b.
				String safeCId = cId.replace("'", "''");
				lastPaginationList2 = this.getDbUtil().findAllByWhere(NoticeData.class,
						"readed = 1 AND clId='" + safeCId + "'");
				// Marks the notices of this category as read in the database, or all notices when
				// no filter is set.
				this.getDbUtil().readAllByWhere(NoticeData.class, "clId='" + safeCId + "'");
			} else {
				lastPaginationList2 = this.getDbUtil().findAllByWhere(NoticeData.class, "readed = 1");
				this.getDbUtil().readAll(NoticeData.class);
			}

			// The notice adapter is recreated here, replacing the category adapter when coming
			// from category mode.
			initAdapter();

			// 延迟加载数据
			final Handler handler = new Handler();
			// The first page is fetched after ComponentContstants.DELAY_TIME with no cursor ids,
			// which asks for a first page rather than newer or older items.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getData(null, null);
				}
			}, ComponentContstants.DELAY_TIME);
		}

	}

	/**
	 * Empty time, title or summary hide their views; titles and summaries pass through
	 * ExpressionUtil, and a notice without an image URL shows notice_default_bg.
	 */
	public void initAdapter() {
		this.lvAdapter = new NoticeAdapter(NoticeActivity.this) {
			@Override
			public void setDatas(int position, NoticeViewHolder holder) {

				// A null entry leaves the recycled holder's views as they were.
				NoticeData notice = notices.get(position);
				if (notice != null) {
					if (StrUtil.notEmptyOrNull(notice.getListShowTime())) {
						holder.tv_time.setVisibility(View.VISIBLE);
						holder.tv_time.setText(notice.getListShowTime());
					} else {
						holder.tv_time.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(notice.getTitle())) {
						holder.tv_title.setVisibility(View.VISIBLE);
						holder.tv_title.setText(ExpressionUtil.getExpressionString(NoticeActivity.this, notice.getTitle()));
					} else {
						holder.tv_title.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(notice.getSummary())) {
						holder.tv_summary.setVisibility(View.VISIBLE);
						holder.tv_summary.setText(ExpressionUtil.getExpressionString(NoticeActivity.this, notice.getSummary()));
					} else {
						holder.tv_summary.setVisibility(View.GONE);
					}

					if (!StrUtil.isEmptyOrNull(notice.getImgUrl())) {
						holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

						SytevioApplication.getInstance().getBitmapUtil().load(holder.iv_icon, notice.getImgUrl(), ImageThumbTypeEnums.THUMB_MIDDLE.value());
					} else {
						holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						holder.iv_icon.setImageResource(R.drawable.notice_default_bg);
					}
				}

			}
		};
		lvNotice.setAdapter(lvAdapter);
	}

	private void initData() {

		// Listeners are attached once here; later mode changes only call initDataInfo.
		this.notices = new ArrayList<NoticeData>();
		lvNotice.setOnItemClickListener(this);
		lvNotice.setOnItemLongClickListener(this);
		initDataInfo();
	}

	private void initListView() {

		// Pull-down refreshes categories in category mode; in list mode it asks for notices newer
		// than the first one, or for a fresh first page when the list is empty.
		plNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				bTopProgress = false;
				if (bCatelog) {
					getCategoryDataFromNet();
				} else {
					if (StrUtil.listNotNull(notices)) {
						bUp = true;
						// Integer.parseInt throws NumberFormatException if a notice id is not
						// numeric.
						getData(Integer.parseInt(notices.get(0).getId()), null);
					} else {
						bUp = false;
						getData(null, null);
					}
				}

			}
		});

		// Reaching the end loads older notices after the last id, in list mode only; with nothing
		// loaded it just ends the loading state.
		plNotice.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				bTopProgress = false;
				if (!bCatelog) {
					bUp = false;
					if (StrUtil.listNotNull(notices)) {
						getData(null, Integer.parseInt(notices.get(notices.size() - 1).getId()));
					} else {
						loadComplete();
					}
				}
			}

			@Override
			public void onLastItemFast() {
				// Ends the loading state without sending a request.
				loadComplete();
			}
		});
	}

	/**
	 * Binds each category row from categoryDatas at bind time and replaces the notice adapter on
	 * the list view.
	 */
	public void initCategoryAdapter() {
		categoryAdapter = new CategoryAdapter(this) {
			@Override
			public void setDatas(int position, ViewHolder holder) {
				NoticeCategoryData data = categoryDatas.get(position);
				if (data != null) {

					if (position == 0) {
						holder.viewTopDiv.setVisibility(View.VISIBLE);
						holder.viewTopDiv.setBackgroundResource(R.drawable.div_top);
					} else {
						holder.viewTopDiv.setVisibility(View.GONE);
					}
					// With three categories, rows 0, 1 and 2 get the center piece (plus the top
					// divider), the full piece and the bottom piece.
					if (position == categoryDatas.size() - 1) {
						holder.viewDiv.setBackgroundResource(R.drawable.div_bottom);
					} else if (position % 2 == 0) {
						holder.viewDiv.setBackgroundResource(R.drawable.div_center);
					} else {
						holder.viewDiv.setBackgroundResource(R.drawable.div_full);
					}

					if (StrUtil.notEmptyOrNull(data.getIcon())) {
						SytevioApplication.getInstance().getBitmapUtil().load(holder.pvIcon.getIvIcon(), data.getIcon(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
					} else {
						holder.pvIcon.setIcon(GlobalUtil.getPeopleRes(NoticeActivity.this));
					}
					// The badge shows this category's pending count from ModulePushUtil and is
					// hidden when the count is null or zero.
					Integer unRead = ModulePushUtil.noticeClCount(data.getcId());
					holder.pvIcon.setVisibility(View.VISIBLE);
					if (unRead != null && unRead > 0) {
						holder.pvIcon.getTvCount().setVisibility(View.VISIBLE);
						holder.pvIcon.getTvCount().setBackgroundDrawable(
								NoticeActivity.this.getResources().getDrawable(R.drawable.tab_unread_bg));
						holder.pvIcon.getTvCount().setText(String.valueOf(unRead));

					} else {
						holder.pvIcon.getTvCount().setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(data.getTitle())) {
						holder.tvTitle.setVisibility(View.VISIBLE);
						holder.tvTitle.setText(data.getTitle());
					} else {
						holder.tvTitle.setVisibility(View.GONE);
					}

				}
			}
		};
		lvNotice.setAdapter(categoryAdapter);
	}

	private ServiceParams params;

	/**
	 * Builds the notice list request once and reuses it, so prevId, nextId, hasMore and any clId
	 * put into it persist between calls until params is set to null.
	 */
	public ServiceParams getParams_2() {
		if (params == null) {
			params = new ServiceParams(RequestType.GET_NOTICE_LIST.order(), getMid(), null, null);
			params.setHasCoId(true);
		}
		return params;
	}

	// --------------------------------------------------------------------------------
	// 获取公告目录
	private void getCategoryDataFromNet() {
		// 获取数据
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}

		// Reset so later fetches not started by a gesture show the title progress again.
		bTopProgress = true;
		ServiceParams cdParams = new ServiceParams(RequestType.GET_NOTICE_CATELOG.order());

		cdParams.setHasCoId(true);
		UserService.getDataFromServer(cdParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (result.isSuccess()) {
					List<NoticeCategoryData> tmpArr = result.getDataArray(NoticeCategoryData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// On a non-empty reply, the stored categories of the current company are
						// replaced before the list in memory; an empty or failed reply keeps the
						// old ones.
						NoticeActivity.this.getDbUtil().deleteByWhere(NoticeCategoryData.class,
								"gCoId = '" + SytevioApplication.getgMCoId() + "'");
						NoticeActivity.this.getDbUtil().saveAll(tmpArr);
						// A new list is handed to the adapter only on success.
						categoryDatas = new ArrayList<NoticeCategoryData>(tmpArr);
						updateCategoryData();
					}
				}

			}

			@Override
			public void onError(Integer errCode) {
				loadComplete();
			}
		});

	}

	private void updateCategoryData() {
		categoryAdapter.setItems(categoryDatas);
	}

	// ----------------------------------------------------------------------------------
	// 获取通知
	private void getData(Integer prevId, Integer nextId) {
		// Re-enables load-more before each request; a short page, or an empty reply when loading
		// older items, turns it off again.
		plNotice.setmListLoadMore(true);
		sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		this.loadComplete();
		// The cursor ids are written onto the shared params, so passing null clears ids left from
		// an earlier call.
		getParams_2().setPrevId(prevId);
		getParams_2().setNextId(nextId);
		if (StrUtil.notEmptyOrNull(cId)) {
			// While a category filter is active, the mode toggle is hidden and clId is sent;
			// backDo shows the toggle again.
			sharedTitleView.getButtonRight2().setVisibility(View.GONE);
			getParams_2().put("clId", cId);
		}

		UserService.getDataFromServer(false, getParams_2(), new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {
				NoticeActivity.this.loadComplete();
				if (result.isSuccess()) {
					List<NoticeData> tmp = result.getDataArray(NoticeData.class);
					if (!StrUtil.listNotNull(tmp)) {
						// 加载更多时返回为空，表示没有更多数据
						if (!bUp) {
							getParams_2().setHasMore(false);
							plNotice.setmListLoadMore(false);
						}
					} else {
						if (bUp) {
							// Each newer item is inserted at index 0, so a reply [a, b, c] ends up
							// as c, b, a at the top of the list.
							for (int i = 0; i < tmp.size(); i++) {
								notices.add(0, tmp.get(i));
							}
						} else {
							// A full page means more may follow; with a page size of 20, a reply
							// of 12 marks the end and stops load-more.
							if (tmp.size() == getParams_2().getSize()) {
								getParams_2().setHasMore(true);
							} else {
								getParams_2().setHasMore(false);
								plNotice.setmListLoadMore(false);
							}
							notices.addAll(tmp);
						}
					}
					// updateData also resets bUp, so later calls append unless a pull sets it
					// again.
					updateData();
				}
			}

			@Override
			public void onError(Integer errCode) {
				NoticeActivity.this.loadComplete();
			}
		});

	}

	// 更新数据
	private void updateData() {
		bUp = false;
		loadComplete();
		lvAdapter.setItems(notices);
	}

	public void loadComplete() {
		// Ends the pull-to-refresh state through GlobalUtil, passing whether the user is an admin
		// of the current company.
		GlobalUtil.loadComplete(plNotice, this,
				ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId()));
	}

	@Override
	public void receivePushNotifi(PushData data) {
		super.receivePushNotifi(data);
		if (data != null) {
			NoticeData mNotice = NoticeData.fromString(NoticeData.class, data.getMessage());
			if (mNotice != null && !bCatelog) {
				if (data.getMsgType() == PushType.PUBLISH_NOTICE.order() && mNotice.getgCoId().equals(SytevioApplication.getgMCoId())) {
					// 有新公告
					boolean flag = false;
					for (int i = 0; i < notices.size(); i++) {
						if (mNotice.getId().equals(notices.get(i).getId())) {
							flag = true;
						}
					}
					if (!flag) {
						notices.add(0, mNotice);
						lvAdapter.setItems(notices);
					}

				} else if (data.getMsgType() == PushType.DELETE_NOTICE.order()) {
					// 公告被删除
					for (int i = 0; i < notices.size(); i++) {
						if (mNotice.getId().equals(notices.get(i).getId())) {
							notices.remove(i);
							lvAdapter.setItems(notices);
						}
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The publish screen gets the last tapped category, or null if none was tapped; its result
		// comes back in onActivityResult under request code 112.
		if (v == sharedTitleView.getButtonRight()) {
			// 发布公告
			Intent intent = new Intent(this, PublishNoticeActivity.class);
			intent.putExtra("category_data", categoryData);
			startActivityForResult(intent, 112);
		} else if (v == sharedTitleView.getButtonRight2()) {
			// 切换目录形式
			if (bCatelog) {
				// Toggling saves the new mode at once, so backDo treats it as the mode to leave
				// from.
				bCatelog = false;
			} else {
				// Load-more is turned off for category mode, which has no paging.
				plNotice.setmListLoadMore(false);
				bCatelog = true;
			}
			WPf.getInstance().put("nc_catelog", bCatelog);
			initCategoryIcon();
			initDataInfo();
		} else if (v == sharedTitleView.getButtonLeft()) {
			// 返回
			backDo();
		}
	}

	private void backDo() {
		// Shows again the toggle that getData hides while a category filter is active.
		sharedTitleView.getButtonRight2().setVisibility(View.VISIBLE);
		// Finishes when the current mode matches the saved one. A mismatch comes from onItemClick,
		// which clears bCatelog without saving it, so back returns to the category list instead.
		if (String.valueOf(bCatelog).equals(
				String.valueOf((Object) WPf.getInstance().get("nc_catelog", Boolean.class, false)))) {
			finish();
		} else {
			plNotice.setmListLoadMore(false);
			bCatelog = true;
			initDataInfo();
			loadComplete();
		}
	}

	@Override
	public void onBackPressed() {
		backDo();
	}

	private NoticeCategoryData categoryData;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions are shifted by the header count, so a tap on the waiting-to-send header gives
		// a negative index and is ignored.
		int curPosition = position - lvNotice.getHeaderViewsCount();
		if (bCatelog && curPosition >= 0) {
			// In category mode a tap clears the notices and switches to list mode without saving
			// it, then reloads filtered by the tapped category's cId.
			notices.clear();
			bCatelog = false;
			// 根据点击获取cid
			if (StrUtil.listNotNull(categoryDatas)) {
				categoryData = categoryDatas.get(curPosition);
				cId = categoryData.getcId();
			}
			initDataInfo();
		} else if (curPosition >= 0 && notices.size() > 0 && notices.size() != curPosition) {
			Intent intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
			intent.putExtra("noticeId", notices.get(curPosition).getId());
			this.startActivity(intent);
		}
	}

	private Dialog longDialog;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!bCatelog) {
			// The long-click index is the clicked row minus the header count. For example, with
			// two headers, row 3 maps to notices[1].
			final int curPosition = position - lvNotice.getHeaderViewsCount();
			if (curPosition >= 0 && notices.size() > 0 && notices.size() != curPosition) {
				// Captured now so the dialog acts on the pressed notice even if the list changes
				// before a button is tapped.
				final NoticeData currentData = notices.get(curPosition);
				if (ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())) {
					// Only admins get the menu; the button tag picks the action: 0 deletes after
					// confirmation, 1 opens the publish screen with this notice passed along.
					longDialog = DialogUtil.initLongClickDialog(this, null, new String[] { "删除", "克隆" },
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									longDialog.dismiss();
									switch ((Integer) v.getTag()) {
									case 0:
										// 删除
										deleteConfirm(currentData.getId());
										break;
									case 1:
										// 克隆
										startToActivity(PublishNoticeActivity.class, currentData);
										break;

									default:
										break;
									}
								}
							});
					longDialog.show();
				}
			}
		}
		return true;
	}

	private void deleteConfirm(final String noticeId) {
		// Only the positive button sends the delete; any button closes the dialog.
		Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					delNotice(noticeId);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	private void delNotice(final String noticeId) {
		ServiceParams serviceParams = new ServiceParams(RequestType.DEL_NOTICE.order());
		serviceParams.put("noId", noticeId);

		// The list is changed only after the server reports success; otherwise it stays as it is.
		UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("删除成功");
					// After the server confirms, this removes the entry with the deleted notice's id.
					for (int i = 0; i < notices.size(); i++) {
						if (noticeId.equals(notices.get(i).getId())) {
							notices.remove(i);
							break;
						}
					}
					lvAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private WsView wsView;

	@Override
	protected void onResume() {
		super.onResume();

		// The header is set up again on each resume with the publish-notice request type.
		if (wsView != null) {
			WaitSendTypeData waitSendTypeData = new WaitSendTypeData("" + RequestType.PUBLISH_NOTICE.order(), "公告");
			wsView.initWs(waitSendTypeData);
		}
		// umeng统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		/** umeng统计 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 112:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					NoticeData noticeData = (NoticeData) bundle.getSerializable("send_notice");
					if (noticeData != null) {
						notices.add(0, noticeData);
						lvAdapter.setItems(notices);
					}
				}
				break;

			default:
				break;
			}
		}

	}
}
