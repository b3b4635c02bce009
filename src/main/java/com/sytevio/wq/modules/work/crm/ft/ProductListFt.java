/*
 * Shows CRM products parsed from a JSON array passed in the fragment arguments, and lets the user
 * set a sale mode, a price and a node count for each one. Tapping a row's mode area opens a picker
 * activity. Its result is written into curItem, copied onto matching rows by ref and stored in the
 * host activity's all map under the product's soft id. Tapping the row itself clears that
 * selection and removes the entry from the map. The price and node dialogs edit the row object in
 * place and then rebind the adapter with items.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.sytevio.wq.modules.work.crm.ProductModeActivity;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductListFt extends BaseListFragment {
	
	/**
	 * Cast from getActivity(), so the host must be a ProductListActivity or initCustomView throws
	 * ClassCastException.
	 */
	private ProductListActivity ctx;
	/**
	 * The adapter's backing list: every edit changes an element here and then passes the list back
	 * through adapter.setItems.
	 */
	public List<CrmProductData> items = new ArrayList<CrmProductData>();
	private FastAdapter<CrmProductData> adapter;
	/**
	 * JSON array of CrmProductData taken from the "products" argument; initData parses it once.
	 */
	public String productStr; //选中产品
	/**
	 * Copied to ctx.type just before the picker is launched.
	 */
	public int type = 1;
	/**
	 * The row whose mode picker is open; it must be set before startActivityForResult because
	 * onActivityResult writes the result into it.
	 */
	public CrmProductData curItem;
	@Override
	public void initCustomView() {
		ctx = (ProductListActivity) getActivity();
		if (getArguments() != null) {
			// getInt returns 0 when arguments exist but have no "type" key, which replaces the
			// default of 1.
			type = getArguments().getInt("type");
			productStr = getArguments().getString("products");
		}
		adapter = new FastAdapter<CrmProductData>(ctx, R.layout.crm_product_cell) {
			@SuppressLint("SetTextI18n")
			@Override
			public void bindingData(BaseAdapterHelper helper, final CrmProductData item, final int position) {
				if (item != null) {
					TextView name = (TextView) helper.getView(R.id.name);
					TextView deadline = (TextView) helper.getView(R.id.deadline);
					LinearLayout llMode = (LinearLayout) helper.getView(R.id.llMode);
					TextView modePrice = (TextView) helper.getView(R.id.modePrice);
					TextView nodeNumber = (TextView) helper.getView(R.id.nodeNumber);

					TextView modeName = (TextView) helper.getView(R.id.modeName);
					CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);
                    nodeNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initNodeNuberDlg(item);
                        }
                    });

                    // A null node count shows the "选填" placeholder instead of a number.
                    if(item.getNumNodes()!= null)
                    {
                        nodeNumber.setText(item.getNumNodes()+"");
                    }else {
                        nodeNumber.setText("选填");
                    }
					llMode.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(ctx, ProductModeActivity.class);
							intent.putExtra("basedata", item);
							// curItem and ctx.type are set before the launch so the result can be
							// applied to the right row.
							curItem = item;
							ctx.type = type;
							startActivityForResult(intent, 222);
						}
					});

					if (StrUtil.notEmptyOrNull(item.getSoftName())) {
						name.setVisibility(View.VISIBLE);
						name.setText(item.getSoftName());
					} else {
						name.setVisibility(View.GONE);
					}
					//判断该产品有没有价格
					if (item.getMoneyAmount() != null) {
						modePrice.setTextColor(getResources().getColor(R.color.crm2_orange));
						modePrice.setText("￥" + CommonXUtil.getMoneyFormat2(item.getMoneyAmount()));
					} else {
						modePrice.setTextColor(getResources().getColor(R.color.crm2_gray));
						modePrice.setText("选择");
					}
					// An empty or null sign counts as "0". Only "0" and "1" show the price field
					// and make it editable; any other sign hides it.
					String priceSign = "0";
					if (StrUtil.notEmptyOrNull(item.getPriceSign())) {
						priceSign = item.getPriceSign();
					}
					if (priceSign.equals("1")|| priceSign.equals("0")) {
						modePrice.setVisibility(View.VISIBLE);
						modePrice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								initEidtModePriceDlg(position, item);
							}
						});
					} else {
						modePrice.setVisibility(View.GONE);
					}

					if (item.getAuthorizeDeadline() != null) {
						// 99 is displayed as "永久", and other values as years, so 3 becomes "3年".
						if(item.getAuthorizeDeadline() == 99)
                        {
                            deadline.setText("永久");
                        }else {
                            deadline.setText(item.getAuthorizeDeadline() + "年");
                        }
					} else {
						deadline.setText("授权期限");
					}
					if (StrUtil.notEmptyOrNull(item.getSaleModeShow())) {
						modeName.setVisibility(View.VISIBLE);
						modeName.setText(item.getSaleModeShow());
					} else {
						modeName.setVisibility(View.GONE);
					}
					// Set on every bind because list cells are reused and could otherwise keep
					// another row's check state.
					checkBox.setChecked(item.isCheck());
				}

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// A row click undoes the picker's choice: check, mode text, check info and amount
				// are cleared, but area and node count stay as they are.
				CrmProductData item = (CrmProductData) adapterView.getItemAtPosition(pos);
				if(item != null) // 此处不用价格判断
				{
					if(item.isCheck())
					{
						item.setCheck(false);
					}
					item.setSaleModeShow("");
                    item.setCheckInfo("");
                    item.setMoneyAmount(null);
					adapter.setItems(items);
					// Removing by soft id keeps ctx.all in step with the rows that are still
					// checked.
					ctx.all.remove(item.getSoftId());
				}
			}
		});
		plListView.setmListLoadMore(false);
		initData();
	}

	/**
	 * Price editor: the keyboard is digits only and input is capped at 8 characters. An existing
	 * amount is pre-filled in the money format.
	 */
	public void initEidtModePriceDlg(final int pos, final CrmProductData item) {
		View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);

		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        etInput.setFilters(filters);

        etInput.setHint("请输入模块价格");

        if(item.getMoneyAmount() != null)
        {
            etInput.setText(CommonXUtil.getMoneyFormat2(item.getMoneyAmount()));
        }
		DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try
                        {
                            String modePrice = etInput.getText().toString();

                            if(StrUtil.notEmptyOrNull(modePrice)) {
                                // A parse failure is caught and logged, and the item keeps its old
                                // amount. setPriceChange(true) marks the amount as entered by hand
                                // rather than by the picker.
                                item.setMoneyAmount(Double.parseDouble(modePrice));
                                item.setPriceChange(true);
                                // pos is the adapter position from bindingData, so it indexes the
                                // same list the adapter shows.
                                items.set(pos ,item);
                                adapter.setItems(items);
                            }
                        }catch (Exception e)
                        {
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
		}, "请输入模块价格",viewTmp).show();
	}

	public void initData() {
		// The loading state is ended first. When productStr is empty the adapter is never given
		// items, and the list stays empty.
		loadComplete();
		if(!StrUtil.isEmptyOrNull(productStr))
		{
			List<CrmProductData> productDataList =JSON.parseArray(productStr,CrmProductData.class);
			if(StrUtil.listNotNull(productDataList))
			{
				// Parsed rows are appended, so calling this again would add the products a second
				// time.
				items.addAll(productDataList);
			}
			adapter.setItems(items);
		}
	}

	/**
	 * Applies a picker result to every row with the same soft id, so duplicate products share the
	 * selection. When curItem is itself in items, its own fields are copied onto itself.
	 */
	public void ref(CrmProductData curItem) {
		for (CrmProductData tmp : items) {
			if (tmp != null && tmp.getSoftId().equals(curItem.getSoftId())) {
				tmp.setCheck(true);
				tmp.setMoneyAmount(curItem.getMoneyAmount());
				tmp.setSaleModeShow(curItem.getSaleModeShow());
			}
		}
		adapter.setItems(items);
	}

	/**
	 * There is no paging or refresh source, so both hooks only end the loading indicator.
	 */
	@Override
	public void onPullMore() {
		loadComplete();
	}

	@Override
	public void onLoadMore() {
		loadComplete();
	}
	private Dialog deadlineDialog;

	@SuppressLint("SetTextI18n")
	public void initNodeNuberDlg(final CrmProductData item) {
		View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = {new InputFilter.LengthFilter(4)};
		etInput.setFilters(filters);

		etInput.setHint("请输入节点数");

		if(item.getNumNodes() != null)
		{
			etInput.setText(item.getNumNodes()+"");
		}
		DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try
						{
							String numberNodes = etInput.getText().toString();

							if(StrUtil.notEmptyOrNull(numberNodes)) {
								// A parse failure is caught and logged, and the old node count is
								// kept.
								item.setNumNodes(Integer.parseInt(numberNodes));
							}
							adapter.setItems(items);
						}catch (Exception e)
						{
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
		}, "请输入节点数",viewTmp).show();
	}

	@Override
	public Boolean canAdd()
	{
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 222 matches the request code used when the mode picker is started.
		if (resultCode == Activity.RESULT_OK && requestCode == 222) {
			// The picker returns its choice as a JSON SaleDetailInfo string under the "saleInfo"
			// extra.
			if (data != null && data.getExtras() != null) {
				String saleInfoStr = data.getExtras().getString("saleInfo");
				SaleDetailInfo saleInfo = JSON.parseObject(saleInfoStr,SaleDetailInfo.class);
				if(saleInfo != null)
				{
					// The area is only replaced when the result carries a non-empty area id, so an
					// earlier area survives a result without one.
					if(StrUtil.notEmptyOrNull(saleInfo.getAreaId()))
					{
						curItem.setAreaId(saleInfo.getAreaId());
						curItem.setArea(saleInfo.getArea());
					}
					curItem.setCheck(true);
					curItem.setCheckInfo(saleInfo.getSaleModeDetailList());  //所在模块销售信息的json格式数据集合
					curItem.setSaleModeShow(saleInfo.getSaleModeShow());
					// The picker's amount replaces any price typed in the price dialog.
					curItem.setMoneyAmount(saleInfo.getMoneyAmount());
					ref(curItem);
					// put replaces any earlier entry for the same soft id, so each product has at
					// most one entry in ctx.all.
					ctx.all.put(curItem.getSoftId(), curItem);
				}
			}
		}
	}
}
