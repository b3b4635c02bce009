/*
 * Lists the user's deleted tasks in pages of 15 and lets a tap restore one. Tapping a row asks for
 * confirmation; recoverTask then sends the restore request and, on success, drops the row from
 * mDelTask and rebinds the adapter. Pull-to-refresh resets page to 1 and reloads, and scrolling to
 * the last item advances page and fetches the next one. getData either appends to or replaces
 * mDelTask depending on the page. The left title button returns RESULT_OK to the caller.
 */
package com.sytevio.wq.modules.work.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.work.task.assist.TaskDelAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskDeleteActivity extends SharedDetailTitleActivity {
	private PullToRefreshListView plTaskDelete;
	private TaskDeleteActivity ctx;
	private ListView mListView;
	/**
	 * Read from the isCoTask extra; when true, every request passes an empty company id through
	 * setmCoId.
	 */
	private boolean bCoTask = false;
	private TaskDelAdapter mDelAdapter;
	/**
	 * The 1-based page of the latest request; getData's onError steps it back when that page
	 * fails.
	 */
	private int page = 1;
	/**
	 * Backing list shared by getData, recoverTask and the adapter. Its indexes must match the
	 * adapter's, since recoverTask removes rows by index.
	 */
	private List<TaskData> mDelTask = new ArrayList<TaskData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_delete);
		sharedTitleView.initTopBanner("已删除任务");
		sharedTitleView.getButtonLeft().setVisibility(View.VISIBLE);
		ctx = this;
		plTaskDelete = (PullToRefreshListView) findViewById(R.id.pl_task_delete);
		mListView = plTaskDelete.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setDivider(null);
		bCoTask = getIntent().getBooleanExtra("isCoTask", false);
		initList();
		mDelAdapter = new TaskDelAdapter(ctx)
		{
			@Override
			public void setData(int position, TaskDelHolder holder) {
				final TaskData data = getItem(position);
				if(StrUtil.notEmptyOrNull(data.getTitle())){
					holder.delTitle.setText(data.getTitle());
				}
				// The deletion line is filled only when both the delete time and getPrinName are
				// present; otherwise the holder keeps whatever text it had before.
				if(data.getDelete_time() != null && StrUtil.notEmptyOrNull(data.getPrinName()))
				{
					holder.delTimes.setText(data.getPrinName()+"于"+TimeUtils.getDateFromLong(data.getDelete_time())+"删除");
				}
			}
		};
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				final TaskData data = (TaskData) adapterView.getItemAtPosition(position);
				// Header views shift list positions, so pos is the index into mDelTask. For
				// example, with one header view, a tap at position 3 restores mDelTask item 2.
				final int pos = position - mListView.getHeaderViewsCount();
				if(data != null)
				{
					recoverConfirm(data, pos);
				}
			}
		});
		mListView.setAdapter(mDelAdapter);
		getData(bCoTask, page);
	}

	private void recoverConfirm(final TaskData data, final int pos) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button restores, and every button closes the dialog.
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						recoverTask(data, pos);
						break;
				}
				dialog.dismiss();
			}
		}, "确定要恢复吗?");
		mDialog.show();
	}

	private void recoverTask(final TaskData data, final int pos) {
		ServiceParams params = new ServiceParams(RequestType.BACK_DELETE_TASK.order());
		params.put("tkId", data.getTkId());
		// Restoring a co-task sends an empty company id, the same way getData does for the list.
		if(bCoTask)
			params.setmCoId("");
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("任务恢复成功~");
					// Removing by index relies on mDelTask being unchanged since the tap.
					mDelTask.remove(pos);
					mDelAdapter.setItem(mDelTask);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				L.toastShort("恢复出现异常！");
			}
		});

	}

	public void initList() {
		plTaskDelete
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A refresh always restarts from page 1, so getData replaces the old rows.
						page = 1;
						getData(bCoTask, page);
					}
				});
		plTaskDelete.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The page advances before the request; a failed request steps it back in onError.
				page++;
				getData(bCoTask, page);
			}

			@Override
			public void onLastItemFast() {
				// onLastItemFast only stops the loading indicator and fetches nothing.
				loadComplete();
			}
		});
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plTaskDelete, ctx, false);
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonLeft()) {
			// Both RESULT_OK from here and RESULT_CANCELED from the system back make TaskActivity
			// reload its list.
			ctx.setResult(RESULT_OK);
			ctx.finish();
		}
	}

	public void getData(boolean coTask, final int page) {
		ServiceParams params = new ServiceParams(RequestType.SHOW_DELETE_TASK_LIST.order());
		params.setMid(SytevioApplication.getInstance().getLoginUser().getMid());
		params.setSize(15);
		if (coTask) {
			params.setmCoId("");
		}
		params.put("page", "" + page);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Loading stops before the result is checked, so it also stops on a failed result.
				loadComplete();
				if (result.isSuccess()) {
					List<TaskData> list = result.getDataArray(TaskData.class);
					if (StrUtil.listNotNull(list)) {
						// An empty or null page leaves mDelTask untouched, so a refresh that
						// returns nothing keeps the old rows.
						if (page == 1) {
							mDelTask.clear();
						}
						mDelTask.addAll(list);
					}
					// Exactly 15 rows means more may exist. For example, 15 rows enables load-more
					// and 7 rows disables it.
					if (list != null && list.size() == 15) {
						params.setHasMore(true);
						plTaskDelete.setmListLoadMore(true);
					} else {
						params.setHasMore(false);
						plTaskDelete.setmListLoadMore(false);
					}
					mDelAdapter.setItem(mDelTask);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// A failed next page is asked for again on the next scroll to the end.
				if (page > 1 && TaskDeleteActivity.this.page == page) {
					// Comparing with the field skips the step back when another request, such as a
					// refresh to page 1, has already moved page on.
					TaskDeleteActivity.this.page--;
				}
			}
		});
	}
}
