/*
 * Shows the labor companies of the host activity's project, fetched from the server, and returns
 * the tapped one to the caller as a result. The list is fetched again on every resume and on
 * pull-to-refresh, so a company added from the banner's add screen appears when the user comes
 * back. A full page of 15 rows turns on the load-more footer.
 */
package cn.dorbetec.contactmodule.construction.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.LaborListActivity;
import cn.dorbetec.contactmodule.construction.data.LaborData;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

public class LaborListFt extends BaseListFragment {

	private LaborListActivity ctx;

	public FastAdapter<LaborData> adapter;

	/**
	 * Checked in getData: at 1 the fetched rows replace the list instead of being appended to it.
	 */
	private int pageIndex = 1;

	/**
	 * When true, getData shows the title progress bar before sending the request. getData sets it
	 * back to true after each call.
	 */
	private boolean bTopProgress = true;

	private List<LaborData> items = new ArrayList<LaborData>();

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("劳务公司", R.drawable.title_btn_add);
	}

	@Override
	public void initCustomView() {

		ctx = (LaborListActivity) this.getActivity();

		initTitle();

		adapter = new FastAdapter<LaborData>(ctx, R.layout.inspect_typelist) {
			@Override
			public void bindingData(BaseAdapterHelper helper, LaborData item,
					int position) {
				if (item == null)
					return;

				ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
				TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);

				if (StrUtil.notEmptyOrNull(item.getName())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getName());
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				ivCheck.setVisibility(View.GONE);

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Adapter positions exclude list header rows, so the click position is shifted,
				// and a negative index means a header was tapped and is ignored. For example, with
				// one header, position 3 maps to item 2.
				int i = position - listView.getHeaderViewsCount();
				if (i < 0)
					return;

				LaborData data = adapter.getItem(i);
				if (data != null) {
					Intent back_intent = new Intent();
					// The chosen company is returned under the key "LaborData", the class's simple
					// name, which the caller must use to read it.
					back_intent.putExtra(LaborData.class.getSimpleName(), data);
					ctx.setResult(ctx.RESULT_OK, back_intent);
					ctx.finish();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	public void getData() {

		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;

		ServiceParams params = new ServiceParams(
				ContactRequestType.LABOR_LIST.order());
		if (StrUtil.notEmptyOrNull(ctx.pjId)) {
			params.put("pjId", ctx.pjId);
		}

		UserService.getDataFromServer(params, new ServiceRequester() {
			public void onResult(ResultEx result) {

				// Progress and loading indicators are cleared before the success check and again
				// in onError, so they are hidden whether the request succeeds, fails or errors.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

				if (result.isSuccess()) {
					if (pageIndex == 1)
						items = new ArrayList<LaborData>();

					List<LaborData> tmpArr = result
							.getDataArray(LaborData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// a full page means more data may follow
						if (tmpArr.size() == 15)
							plListView.setmListLoadMore(true);
						else
							plListView.setmListLoadMore(false);
						items.addAll(tmpArr);
					} else {
						// When no rows come back, load-more is turned off. The adapter still
						// receives items, which is the fresh empty list when pageIndex is 1.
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
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
