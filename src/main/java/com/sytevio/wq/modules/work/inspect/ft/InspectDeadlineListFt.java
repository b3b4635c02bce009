/*
 * Lets the user choose an inspection deadline from three fixed options or a custom date, and
 * returns the choice as an int under the key inspectDeadline. initCustomView reads the current
 * value from the launching intent, decides whether it counts as custom, and wires the adapter and
 * click handler. getData then fills the fixed four-row list locally, with no server call. Picking
 * a fixed row returns at once; picking the custom row opens a date dialog and returns only after a
 * date is chosen.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectDeadline;

import java.util.ArrayList;
import java.util.List;

public class InspectDeadlineListFt extends BaseListFragment {
	private List<InspectDeadline> items = new ArrayList<InspectDeadline>();
	public FastAdapter<InspectDeadline> adapter;
	private SharedDetailTitleActivity ctx;
	/**
	 * Starts at the ONE option when no extras are passed; the click handler overwrites it before
	 * it is returned.
	 */
	private int inspectDeadline = InspectDeadline.typeInfo.ONE.value(); // 选中的整改期限
	/**
	 * True when the incoming value matches none of the three fixed options, so the custom row is
	 * shown as checked.
	 */
	private boolean isCustom = false;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("选择整改期限");
	}

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		Bundle bundle = ctx.getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is missing from a non-null bundle.
			inspectDeadline = bundle.getInt("inspectDeadline");
			if (inspectDeadline == InspectDeadline.typeInfo.ONE.value()
					|| inspectDeadline == InspectDeadline.typeInfo.THREE.value()
					|| inspectDeadline == InspectDeadline.typeInfo.SEVEN
							.value()) {
				isCustom = false;
			} else {
				isCustom = true;
			}

		}

		initTitle();

		adapter = new FastAdapter<InspectDeadline>(ctx, R.layout.inspect_itemlist) {
			@Override
			public void bindingData(BaseAdapterHelper helper,
									InspectDeadline item, int position) {
				if (item != null) {
					CheckBox cbChoose = (CheckBox) helper
							.getView(R.id.cbChoose);
					TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);

					if (StrUtil.notEmptyOrNull(item.getTypeName())) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(item.getTypeName());
					} else
						tvTitle.setVisibility(View.GONE);
					Drawable drawable1 = ctx.getResources().getDrawable(
							R.drawable.icon_zdyrq);// 用drawable里的图片
					drawable1.setBounds(0, 0,
							drawable1.getMinimumWidth(),
							drawable1.getMinimumHeight());
					if (item.getType() == InspectDeadline.typeInfo.CUSTOM
							.value()) {
						tvTitle.setTextColor(ctx.getResources().getColor(
								R.color.grey_font));
						tvTitle.setCompoundDrawablePadding(CommonXUtil.dip2px(10.0f));
						tvTitle.setCompoundDrawables(drawable1, null, null,
								null);
					} else {
						tvTitle.setCompoundDrawables(null, null, null, null);
						tvTitle.setTextColor(ctx.getResources().getColor(
								R.color.black));
					}

					// An exact value match checks a fixed row; otherwise the custom row is checked
					// when isCustom is set, so an incoming custom value such as 12 still marks
					// that row.
					if(item.getType()==inspectDeadline){
						cbChoose.setChecked(true);
					}else if (item.getType() == InspectDeadline.typeInfo.CUSTOM
									.value() && isCustom) {
						cbChoose.setChecked(true);
					} else
						cbChoose.setChecked(false);

				}

			}
		};


		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Header rows shift click positions, so the header count is subtracted to get the
				// adapter index; a click on a header gives a negative index and is ignored.
				int i = position - listView.getHeaderViewsCount();
				if (i >= 0) {
					InspectDeadline data = adapter.getItem(i);
					if (data != null) {
						inspectDeadline = data.getType();
						if (inspectDeadline == InspectDeadline.typeInfo.CUSTOM
								.value()) {
							SharedDateDialog eDateDialog = new SharedDateDialog(
									ctx,
									false,
									System.currentTimeMillis(),
									"选择整改截止日期",
									new SharedDateDialog.onDateChangedListener() {

										@Override
										public void dateChanged(Long time) {
											// Converts the picked time into whole days after the
											// start of today by integer division of milliseconds:
											// 2 days and 6 hours after the day start gives 2, and
											// any time earlier today gives 0. A result of 1, 3 or
											// 7 is later read back as the matching fixed option,
											// not as custom.
											inspectDeadline = (int) ((time - TimeUtils
													.getDayStart()) / (1000 * 24 * 60 * 60));
											backDo();
										}
									});
							eDateDialog.show();
						}else{
							backDo();
						}
					}
				}
			}
		});

		getData();
	}

	private void backDo() {
		Intent back_intent = new Intent();
		back_intent.putExtra("inspectDeadline", inspectDeadline);
		ctx.setResult(ctx.RESULT_OK, back_intent);
		ctx.finish();
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	public void getData() {
		// The list is rebuilt from scratch each time in the order ONE, THREE, SEVEN, CUSTOM, and
		// load-more is turned off because there is nothing more to load.
		items = new ArrayList<InspectDeadline>();
		items.add(new InspectDeadline(InspectDeadline.typeInfo.ONE.value(),
				InspectDeadline.typeInfo.ONE.strName()));
		items.add(new InspectDeadline(InspectDeadline.typeInfo.THREE.value(),
				InspectDeadline.typeInfo.THREE.strName()));
		items.add(new InspectDeadline(InspectDeadline.typeInfo.SEVEN.value(),
				InspectDeadline.typeInfo.SEVEN.strName()));
		items.add(new InspectDeadline(InspectDeadline.typeInfo.CUSTOM.value(),
				InspectDeadline.typeInfo.CUSTOM.strName()));
		plListView.setmListLoadMore(false);
		adapter.setItems(items);
	}

	@Override
	public void onPullMore() {

	}

	@Override
	public void onLoadMore() {

	}

}
