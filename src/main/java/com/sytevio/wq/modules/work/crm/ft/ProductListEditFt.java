/*
 * Edits the product list of a sale. Rows come from the "saleInfo" JSON extra; each is marked
 * checked, registered in the activity's all map under its soft id joined with its area id, and
 * shown with paging and pull-to-refresh off. Each row can be ticked, can open ProductModeActivity
 * to pick a mode, and can take a typed price or node count through small input dialogs that write
 * straight into the row object and rebind the list. A footer button opens ProductListActivity to
 * add products, and ref merges a mode and price chosen elsewhere back into the matching row.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.modules.work.crm.ProductListActivity;
import com.sytevio.wq.modules.work.crm.ProductListEditActivity;
import com.sytevio.wq.modules.work.crm.ProductModeActivity;
import com.sytevio.wq.modules.work.crm.SaleDetailsActivity;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.LockData;

import java.util.ArrayList;
import java.util.List;

public class ProductListEditFt extends BaseListFragment {

	private ProductListEditActivity ctx;

	private FastAdapter<CrmProductData> adapter;
	/**
	 * Replaced by the parsed sale list when one is present; the adapter is rebound from this list
	 * after every edit.
	 */
	public List<CrmProductData> items = new ArrayList<CrmProductData>();

	private int pageIndex = 1;
	private Dialog deadlineDialog;
	public int type = 1;
	// 锁信息
	public String curLockStr;

	@Override
	public void initCustomView() {

		// Both paging and pull-to-refresh are off, which is why onPullMore and onLoadMore stay
		// empty.
		plListView.setmListLoadMore(false);
		plListView.setPullToRefreshEnabled(false);
		ctx = (ProductListEditActivity) getActivity();

		// Both extras are read as JSON strings; getExtras is dereferenced directly, so the intent
		// must carry extras.
		String saleInfoStr = ctx.getIntent().getExtras()
				.getString("saleInfo");

		curLockStr = ctx.getIntent().getExtras()
				.getString("lockInfo");

		LockData lockInfo = JSON.parseObject(curLockStr, LockData.class);

		List<CrmProductData> productDatas = JSON.parseArray(saleInfoStr,
				CrmProductData.class);

		// A lock code starting with SaleDetailsActivity.LOCKDOG_PRE gives the title "修改模块", and
		// any other lock code becomes the title itself. With no lock code, a title is set only
		// when sale info exists. Every title set here has the "完成" button.
		if (lockInfo != null && StrUtil.notEmptyOrNull(lockInfo.getLockdogCode())) {
			if (lockInfo.getLockdogCode().startsWith(SaleDetailsActivity.LOCKDOG_PRE)) {
				ctx.sharedTitleView.initTopBanner("修改模块", "完成");
			} else {
				ctx.sharedTitleView.initTopBanner(lockInfo.getLockdogCode(),
						"完成");
			}
		} else {
			if (StrUtil.notEmptyOrNull(saleInfoStr)) {
				ctx.sharedTitleView.initTopBanner("修改模块", "完成");
			}
		}

		if (StrUtil.listNotNull(productDatas)) {

			for (CrmProductData tmp : productDatas) {
				tmp.setCheck(true);
				// The key is the soft id joined with the area id as a string, the same key that
				// ref compares on.
				ctx.all.put(tmp.getSoftId() + tmp.getAreaId(), tmp);
			}
			items = productDatas;
		}

		adapter = new FastAdapter<CrmProductData>(ctx,
				R.layout.crm_product_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper,
					final CrmProductData item, final int position) {

				if (item != null) {

					TextView name = (TextView) helper.getView(R.id.name);
					TextView view = (TextView) helper.getView(R.id.deadline);

					LinearLayout llMode = (LinearLayout) helper.getView(R.id.llMode);

					TextView modePrice = (TextView) helper.getView(R.id.modePrice);
					TextView modeName = (TextView) helper.getView(R.id.modeName);
					TextView nodeNumber = (TextView) helper.getView(R.id.nodeNumber);

					final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);

					llMode.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(ctx,
									ProductModeActivity.class);

							// The whole row object goes as "basedata" and is also kept as
							// ctx.curItem; because ctx starts the activity, the result with
							// request code 222 comes back to ctx.
							intent.putExtra("basedata", item);
							ctx.curItem = item;
							ctx.startActivityForResult(intent, 222);

						}
					});

					// The listener only mirrors the box state into the row's check flag.
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (checkBox.isChecked()) {
								item.setCheck(true);
							} else {
								item.setCheck(false);
							}

						}
					});

					nodeNumber.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							initNodeNuberDlg(item);

						}
					});

					if (StrUtil.notEmptyOrNull(item.getSoftName())) {
						name.setVisibility(View.VISIBLE);
						name.setText(item.getSoftName());
					} else {
						name.setVisibility(View.GONE);
					}

					// With an amount, the price is shown in orange with a yuan sign and two-place
					// money format; without one, a gray "选择" prompt is shown.
					if (item.getMoneyAmount() != null) {
						modePrice.setTextColor(getResources().getColor(
								R.color.crm2_orange));
						modePrice.setText("￥"
								+ CommonXUtil.getMoneyFormat2(item
										.getMoneyAmount()));
					} else {
						modePrice.setTextColor(getResources().getColor(
								R.color.crm2_gray));
						modePrice.setText("选择");
					}

					// A missing price sign counts as "0"; only "0" and "1" show a tappable price,
					// and any other value hides it.
					String priceSign = "0";// 如果为空 赋值 0
					if (StrUtil.notEmptyOrNull(item.getPriceSign())) {
						priceSign = item.getPriceSign();
					}
					if (priceSign.equals("1") || priceSign.equals("0")) {
						modePrice.setVisibility(View.VISIBLE);
						modePrice.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								initEidtModePriceDlg(position, item); // 报价

							}
						});
					} else {
						modePrice.setVisibility(View.GONE);
					}

					if (item.getNumNodes() != null) {
						nodeNumber.setText("" + item.getNumNodes());
					} else {
						// No node count yet shows the "选填" prompt; tapping it opens the node
						// dialog.
						nodeNumber.setText("选填");
					}

					if (StrUtil.notEmptyOrNull(item.getSaleModeShow())) {
						modeName.setVisibility(View.VISIBLE);
						modeName.setText(item.getSaleModeShow());
					} else {
						modeName.setVisibility(View.GONE);
					}

					// This runs after the new listener is attached, so on a reused row view the
					// change reaches this row's item, not the item the view showed before.
					checkBox.setChecked(item.isCheck());

				}

			}
		};

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

			}
		});
		// Binds the parsed items; the footer button is added afterwards.
		getData();

		View convertView = LayoutInflater.from(ctx).inflate(
				R.layout.crm_sale_addproduct, null);

		if (convertView != null) {
			Button btnAddProduct = (Button) convertView
					.findViewById(R.id.btnAddProduct);

			btnAddProduct.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, ProductListActivity.class);
					// Request code 104; the result is delivered to ctx, which started the
					// activity.
					ctx.startActivityForResult(intent, 104);
				}
			});
			listView.addFooterView(convertView);
		}
	}

	//修改 售价
	public void initEidtModePriceDlg(final int pos, final CrmProductData item) {

		View viewTmp = ctx.getLayoutInflater().inflate(
				R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp
				.findViewById(R.id.etRefuseReason);
		// Digit keyboard and at most 8 characters.
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = { new InputFilter.LengthFilter(8) };
		etInput.setFilters(filters);
		etInput.setHint("请输入模块价格");

		if (item.getMoneyAmount() != null) {

			etInput.setText(CommonXUtil.getMoneyFormat2(item.getMoneyAmount()));
		}

		Dialog dlg = DialogUtil.initOpenFileDialog(ctx,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE: // 确定
							try {

								// For example, "1500" becomes 1500.0 and the row is flagged with
								// setPriceChange(true). Empty input keeps the old amount. Text
								// that Double.parseDouble rejects is caught and logged, and
								// nothing changes.
								String modePrice = etInput.getText().toString();

								if (StrUtil.notEmptyOrNull(modePrice)) {
									item.setMoneyAmount(Double
											.parseDouble(modePrice));
									item.setPriceChange(true);

									items.set(pos, item);

									adapter.setItems(items);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							dialog.dismiss();

							break;
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
						}
						dialog.dismiss();
					}
				}, "请输入模块价格", viewTmp);

		dlg.show();
	}

	public void getData() {
		// Rebinds the in-memory list; nothing is fetched.
		adapter.setItems(items);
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

	public void ref(CrmProductData curItem) {

		// Each non-null row whose key matches is checked and gets the amount and mode text; its
		// node count and price sign are kept.
		for (CrmProductData tmp : items) {
			if(tmp != null){
				// Matching is by soft id and area id together, so only the row of that area gets
				// the chosen mode and price.
				if ((tmp.getSoftId() + tmp.getAreaId()).equals(curItem.getSoftId() + curItem.getAreaId())) {
					tmp.setCheck(true);
					tmp.setMoneyAmount(curItem.getMoneyAmount());
					tmp.setSaleModeShow(curItem.getSaleModeShow());
				}
			}
		}

		adapter.setItems(items);
	}

	//修改 节点
		public void initNodeNuberDlg(final CrmProductData item) {

			View viewTmp = ctx.getLayoutInflater().inflate(
					R.layout.view_modeproice_input, null);
			final EditText etInput = (EditText) viewTmp
					.findViewById(R.id.etRefuseReason);
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			// At most 4 digits, so the parsed count stays within 0 to 9999 and fits an int.
			InputFilter[] filters = { new InputFilter.LengthFilter(4) };
			etInput.setFilters(filters);
			etInput.setHint("请输入节点数");

			if (item.getNumNodes() != null) {

				etInput.setText("" + item.getNumNodes());
			}

			Dialog dlg = DialogUtil.initOpenFileDialog(ctx,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE: // 确定
								try {

									String numberNodes = etInput.getText().toString();

									// Empty input leaves the node count as it was; the list is
									// rebound either way.
									if (StrUtil.notEmptyOrNull(numberNodes)) {
										item.setNumNodes(Integer.parseInt(numberNodes));
									}

									adapter.setItems(items);

								} catch (Exception e) {
									e.printStackTrace();
								}

								dialog.dismiss();

								break;
							case DialogInterface.BUTTON_NEGATIVE:
								dialog.dismiss();
								break;
							}
							dialog.dismiss();
						}
					}, "请输入节点数", viewTmp);

			dlg.show();
		}

}
