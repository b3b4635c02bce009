/*
 * Shows a paged list of workers past the allowed working age for the project id given by
 * ContactApplicationLogic.gWorkerPjId, inside a SharedDetailTitleActivity. initCustomView sets the
 * banner and adapter, then loads page 1 through getData. The server callback replaces the list on
 * page 1 or appends on later pages. onPullMore and onLoadMore move pageIndex and skip the title
 * progress bar for one request.
 */
package cn.dorbetec.contactmodule.worker.ft;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.OverAgeData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WorkerOverAgeFt
 * @Description: 超工龄施工人员
 * 
 */
public class WorkerOverAgeFt extends BaseListFragment {

	private FastAdapter<OverAgeData> adapter;
	private SharedDetailTitleActivity ctx;
	/**
	 * Holds all rows loaded since the last page-1 result; that result replaces it.
	 */
	private List<OverAgeData> items = new ArrayList<OverAgeData>();
	private int pageIndex = 1;
	/**
	 * Checked and then reset to true by getData, so a pull or load-more hides the top bar for that
	 * request only.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("超工龄施工人员");
	}

	@Override
	public void initCustomView() {
		// The host activity must be a SharedDetailTitleActivity; initTitle and getData both use
		// its title view.
		ctx = (SharedDetailTitleActivity) getActivity();
		initTitle();

		adapter = new FastAdapter<OverAgeData>(ctx,
				R.layout.worker_work_overage_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, OverAgeData item,
					int position) {
				if (null == item)
					return;
				TextView tvBirthday = helper.getView(R.id.tvBirthday);
				TextView tvName = helper.getView(R.id.tvName);
				TextView tvGroupName = helper.getView(R.id.tvGroupName);
				// Builds the cooperator line: for cooperator "A" and group "B" it shows "A（B）";
				// with only a group it shows "（B）"; with neither it hides the line.
				String name = "";
				if (StrUtil.notEmptyOrNull(item.getCooperatorName())) {
					name = item.getCooperatorName();
				}
				if (StrUtil.notEmptyOrNull(item.getGroupName())) {
					name += "（" + item.getGroupName() + "）";
				}
				if (StrUtil.notEmptyOrNull(name)) {
					tvGroupName.setVisibility(View.VISIBLE);
					tvGroupName.setText(name);
				} else {
					tvGroupName.setVisibility(View.GONE);
				}
				if (StrUtil.notEmptyOrNull(item.getName())) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setText(item.getName());
				} else {
					tvName.setVisibility(View.GONE);
				}
				// The birthday is turned into a string by concatenation and formatted by
				// TimeUtils.getBirthdayYMD; a null birthday hides the line.
				if (item.getBirthday() != null) {
					tvBirthday.setVisibility(View.VISIBLE);
					tvBirthday.setText(TimeUtils.getBirthdayYMD("" + item.getBirthday()));
				} else {
					tvBirthday.setVisibility(View.GONE);
				}
			}

		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

		getData();
	}

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;

		ServiceParams params = new ServiceParams(
				ContactRequestType.WORKER_OVER_AGE.order());
		params.put("page", String.valueOf(pageIndex));
		// The project id comes from the application-level logic rather than from the host
		// activity.
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// Both callbacks end the loading state and hide the bar; an unsuccessful result
				// keeps the current items.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					if (pageIndex == 1)
						items = new ArrayList<OverAgeData>();
					List<OverAgeData> tmpArr = resultEx
							.getDataArray(OverAgeData.class);

					if (StrUtil.listNotNull(tmpArr)) {
						// Exactly 15 rows counts as a full page and enables load-more; fewer rows
						// or an empty result disables it.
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
		// Refresh restarts from page 1, which makes the callback replace items.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// No request is sent while the list is empty, and bTopProgress then stays false for the
		// next getData.
		if (StrUtil.listNotNull(items)) {
			pageIndex += 1;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
