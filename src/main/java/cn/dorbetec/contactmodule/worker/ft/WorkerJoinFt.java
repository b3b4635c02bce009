/*
 * Shows a paged list of join applications inside a SharedDetailTitleActivity, loaded from the
 * server one page at a time. initCustomView takes the host activity, sets the banner, builds the
 * row adapter and click handler, then calls getData for the first page. getData sends the current
 * page number and an optional company id. Its callback replaces the list on page 1 or appends to
 * it on later pages, then gives the whole list to the adapter. onPullMore and onLoadMore move
 * pageIndex and turn off the title progress bar for that one request through bTopProgress.
 */
package cn.dorbetec.contactmodule.worker.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WorkerJoinFt
 * @Description: 新工友
 * 
 */
public class WorkerJoinFt extends BaseListFragment {

	private FastAdapter<WorkerJoin> adapter;
	private SharedDetailTitleActivity ctx;
	/**
	 * Every row loaded since the last page-1 result; a page-1 result replaces it with a new list.
	 */
	private List<WorkerJoin> items = new ArrayList<WorkerJoin>();
	/**
	 * One-based page number sent as "page".
	 */
	private int pageIndex = 1;
	/**
	 * One-shot flag: getData shows the title progress bar only while it is true and then sets it
	 * back to true, so pull and load-more calls skip the bar for one request only.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("新工友");
	}

	@Override
	public void initCustomView() {
		// ctx must be set before initTitle and getData, which both use sharedTitleView; the cast
		// throws ClassCastException if the host is not a SharedDetailTitleActivity.
		ctx = (SharedDetailTitleActivity) getActivity();
		initTitle();

		adapter = new FastAdapter<WorkerJoin>(ctx,
				R.layout.worker_work_join_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, WorkerJoin item,
					int position) {
				if (null == item)
					return;
				TextView tvStatus = helper.getView(R.id.tvStatus);
				ImageView ivArrow = helper.getView(R.id.ivArrow);
				TextView tvTitle = helper.getView(R.id.tvTitle);
				TextView tvContent = helper.getView(R.id.tvContent);

				if (StrUtil.notEmptyOrNull(item.getName())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getName());
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				if (StrUtil.notEmptyOrNull(item.getPjTitle())) {
					tvContent.setVisibility(View.VISIBLE);
					// The project title is wrapped in quotes inside the fixed sentence; a row with
					// no project title hides this line.
					tvContent
							.setText("申请加入\"" + item.getPjTitle() + "\"项目");
				} else {
					tvContent.setVisibility(View.GONE);
				}

				// A non-null status shows its joinStatusType name and hides the arrow, except
				// NORMAL, which hides the label and shows the arrow instead; the arrow therefore
				// marks exactly the rows the click handler opens. A null status hides both.
				if (item.getStatus() != null) {
					tvStatus.setVisibility(View.VISIBLE);
					ivArrow.setVisibility(View.GONE);
					tvStatus.setText(WorkerJoin.joinStatusType.valueOf(item.getStatus())
							.strName());
					if (item.getStatus() == WorkerJoin.joinStatusType.NORMAL.value()) {
						tvStatus.setVisibility(View.GONE);
						ivArrow.setVisibility(View.VISIBLE);
					}
				} else {
					tvStatus.setVisibility(View.GONE);
					ivArrow.setVisibility(View.GONE);
				}

			}

		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WorkerJoin item = (WorkerJoin) parent
						.getItemAtPosition(position);
				if (null == item)
					return;
				// The null check must come before the NORMAL comparison, which unboxes the status.
				if (item.getStatus() == null)
					return;
				if (item.getStatus() == WorkerJoin.joinStatusType.NORMAL.value()) {
					// Only NORMAL rows open the detail screen, which receives the whole item under
					// the "workerJoin" extra.
					Intent newIntent = new Intent(ctx,
							WorkerCommonDetailActivity.class);
					newIntent.putExtra("workerJoin", item);
					startActivity(newIntent);
				}
			}
		});

		getData();
	}

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;

		ServiceParams params = new ServiceParams(
				ContactRequestType.WORKER_JOIN_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		// No company id is attached by default; one is set only when the host activity supplies a
		// non-empty value.
		params.setHasCoId(false);
		if (StrUtil.notEmptyOrNull(ctx.getCoIdParam())) {
			params.setmCoId(ctx.getCoIdParam());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// Success and error both call loadComplete and hide the bar, so the list stops its
				// loading state either way. A result that is not successful leaves items
				// unchanged.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					// Page 1 starts a fresh list, so a refresh drops rows from earlier pages
					// instead of duplicating them.
					if (pageIndex == 1)
						items = new ArrayList<WorkerJoin>();
					List<WorkerJoin> tmpArr = resultEx
							.getDataArray(WorkerJoin.class);

					if (StrUtil.listNotNull(tmpArr)) {
						// A page of exactly 15 rows is treated as full, so more may follow. For
						// example, 15 rows turns load-more on, while 7 rows or an empty result
						// turns it off.
						if (tmpArr.size() == 15)
							plListView.setmListLoadMore(true);
						else
							plListView.setmListLoadMore(false);
						items.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		// Pull-to-refresh always restarts at page 1.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// The page advances only after something has been loaded. When items is empty, no request
		// is sent and bTopProgress stays false, so the next getData also skips the top bar.
		if (StrUtil.listNotNull(items)) {
			pageIndex += 1;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		// This list offers no add action.
		return false;
	}
}
