/*
 * Lists the members prepared by MemListActivity, each with its name and a small thumbnail or
 * default avatar, and returns the tapped one as the activity result. No request is made, because
 * the data comes straight from the activity's mids list. For that reason pull-to-refresh and
 * load-more are turned off and their callbacks do nothing.
 */
package cn.dorbetec.contactmodule.construction.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

public class MemListFt extends BaseListFragment {

	private MemListActivity ctx;

	public FastAdapter<SelData> adapter;

	private List<SelData> items = new ArrayList<SelData>();

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("选择成员");
	}

	@Override
	public void initCustomView() {

		ctx = (MemListActivity) this.getActivity();

		initTitle();

		adapter = new FastAdapter<SelData>(ctx, R.layout.inspect_typelist) {
			@Override
			public void bindingData(BaseAdapterHelper helper, SelData item,
					int position) {
				if (item == null)
					return;

				ImageView ivCheck = (ImageView) helper.getView(R.id.ivCheck);
				ImageView ivHead = (ImageView) helper.getView(R.id.ivHead);
				TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);

				if (StrUtil.notEmptyOrNull(item.getmName())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getmName());
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				// Members without a logo show the built-in people icon instead of a loaded
				// thumbnail.
				if (StrUtil.notEmptyOrNull(item.getmLogo())) {
					ctx.getBitmapUtil().load(
							ivHead,
							item.getmLogo(),
							ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ivHead.setImageResource(R.drawable.people);
				}

				ivCheck.setVisibility(View.GONE);
				ivHead.setVisibility(View.VISIBLE);

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Subtracts header rows so the index matches the adapter. With one header,
				// position 1 selects the first member.
				int i = position - listView.getHeaderViewsCount();
				if (i < 0)
					return;

				SelData data = adapter.getItem(i);
				if (data != null) {
					Intent back_intent = new Intent();
					// The member is returned under the key "SelData", the class's simple name,
					// whatever concrete type it was parsed as.
					back_intent.putExtra(SelData.class.getSimpleName(), data);
					ctx.setResult(ctx.RESULT_OK, back_intent);
					ctx.finish();
				}
			}
		});

		// Both are switched off because the whole list is already known and there is nothing more
		// to fetch.
		plListView.setmListLoadMore(false);
		plListView.setPullToRefreshEnabled(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	public void getData() {

		// items then refers to the activity's own list rather than a copy. An empty mids leaves
		// the adapter untouched.
		if (StrUtil.listNotNull(ctx.mids)) {
			items = ctx.mids;
			adapter.setItems(items);
		}
	}

	@Override
	public void onPullMore() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
