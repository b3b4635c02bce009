/*
 * Shows the modules of one product for a chosen sales area and lets the user tick modules, edit
 * each module's price and pick its authorization period, all stored on the ProductModeData rows in
 * items. initCustomView builds the row adapter and the area header, asks the server for areas, and
 * when the host's product already carries an area id it builds curArea from it and loads the first
 * page. Choosing an area in the header dialog rebuilds the default period from that area's
 * deadline strings and calls getData again. getData pages through the modules, merges selections
 * saved on the product, and writes defaultDeadlineData onto unchecked rows. The server callbacks
 * all change the shared fields items, curArea, defaultDeadlineData and pageIndex.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.ProductModeActivity;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.ProductAreaData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;

import java.util.ArrayList;
import java.util.List;

public class ProductModeListFt extends BaseListFragment {
	/**
	 * Binds rows from items; after a price or period edit the dialogs hand it items again so the
	 * changed row is redrawn.
	 */
	private FastAdapter<ProductModeData> adapter;
	/**
	 * Page 1 replaces this with a new list and later pages append to it, so a checked row's state
	 * lives here until the next refresh.
	 */
	public List<ProductModeData> items = new ArrayList<ProductModeData>();
	private ProductModeActivity ctx;
	private TextView areaName;
	/**
	 * One-based server page: reset to 1 by pull-to-refresh, raised by onLoadMore, and lowered
	 * again when a request fails.
	 */
	private int pageIndex = 1;
	/**
	 * When true, getData shows the title bar spinner; the pull and load-more handlers clear it so
	 * only the list's own indicator appears for those requests.
	 */
	private boolean bTopProgress = true;
	/**
	 * Stays null until the host product presets an area or the user picks one; getData reads its
	 * id, so getData must not run before it is set.
	 */
	public ProductAreaData curArea;
	private Dialog changeCoDialog;
	private Dialog deadlineDialog;
	private List<ProductAreaData> areaDatas = new ArrayList<ProductAreaData>();
	private List<DeadlineData> dataList = new ArrayList<DeadlineData>();
	// 找到默认的授权期限
	private DeadlineData defaultDeadlineData = null;

	@Override
	public void initCustomView() {
		// The host must be a ProductModeActivity, because productData and sharedTitleView are read
		// from it throughout.
		ctx = (ProductModeActivity) getActivity();

		adapter = new FastAdapter<ProductModeData>(ctx, R.layout.crm_productmode_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper, final ProductModeData item, int position) {
				if (item != null) {
					CheckBox checkBox = helper.getView(R.id.checkBox);
					TextView modePrice = helper.getView(R.id.modePrice);
					TextView modeDeadline = helper.getView(R.id.modeDeadline);
					TextView modeName = helper.getView(R.id.modeName);
					if (StrUtil.notEmptyOrNull(item.getModeName())) {
						modeName.setVisibility(View.VISIBLE);
						modeName.setText(item.getModeName());
					} else {
						modeName.setVisibility(View.GONE);
					}
					if (item.getModePrice() != null) {
						modePrice.setText("￥" + CommonXUtil.getMoneyFormat(item.getModePrice()));
					} else {
						modePrice.setText("价格");
					}
					// An empty sign counts as "0"; both "0" and "1" hide the price, so it shows
					// only for other signs such as "2".
					String priceSign = "0";
					if (StrUtil.notEmptyOrNull(ctx.productData.getPriceSign())) {
						priceSign = ctx.productData.getPriceSign();
					}
					if (priceSign.equals("1") || priceSign.equals("0")) {
						modePrice.setVisibility(View.GONE);
					}
					modeDeadline.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The period picker offers only the current area's own deadline
							// strings, parsed locally; with none, tapping does nothing.
							if (curArea.getDeadLines() != null && curArea.getDeadLines().length > 0) {
								dataList = getDeadlineList(curArea.getDeadLines());
								dlgChoose(dataList, item);
							}
						}
					});
					// The label is the type name alone for a permanent period or a missing count,
					// otherwise count then name; with no type it falls back to 永久.
					StringBuffer sbInfo = new StringBuffer();
					if (item.getAuthorizeType() != null) {
						String end = DeadlineData.authorizeTypeEnum.valueOf(item.getAuthorizeType()).strName();
						if (item.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER.value()
								|| item.getAuthorizeDeadline() == null) {
							sbInfo.append(end);
						} else {
							sbInfo.append(item.getAuthorizeDeadline()).append(end);
						}
					}
					if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
						modeDeadline.setText(sbInfo.toString());
					} else {
						modeDeadline.setText("永久");
					}

					modePrice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initModePriceDlg(item);
						}
					});
					checkBox.setChecked(item.isCheck());
					checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is toggled on the data object itself, so the tick survives
							// rebinding and is what later code reads back.
							item.setCheck(!item.isCheck());
							notifyDataSetChanged();
						}
					});
				}
			}
		};
		listView.setAdapter(adapter);
		// Areas are requested at once; the reply only fills deadlines on a preset curArea and
		// supplies the header dialog's choices.
		getAreaDatas(ctx.productData.getSoftId());
		headerView.setVisibility(View.VISIBLE);
		View convertView = LayoutInflater.from(ctx).inflate(R.layout.crm_productmode_head, null);
		if (convertView != null) {
			LinearLayout llHead = (LinearLayout) convertView.findViewById(R.id.llHead);
			areaName = (TextView) convertView.findViewById(R.id.areaName);
			llHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StrUtil.listIsNull(areaDatas)) {
						try {
							// Labels are built in areaDatas order, so the clicked row's tag
							// indexes straight back into areaDatas; blank area names show as 未知.
							String[] items = new String[areaDatas.size()];
							for (int i = 0; i < areaDatas.size(); i++) {
								if (StrUtil.notEmptyOrNull(areaDatas.get(i).getArea())) {
									items[i] = areaDatas.get(i).getArea();
								} else {
									items[i] = "未知";
								}
							}
							changeCoDialog = DialogUtil.initLongClickDialog(ctx, "地区", items, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
									changeCoDialog.dismiss();
									int pos = (int) textView.getTag();
									curArea = areaDatas.get(pos);
									areaName.setText(curArea.getArea());
									// Cleared before reparsing so a previous area's period cannot
									// carry over; if the new area has no deadline strings it stays
									// null and rows keep their own periods.
									defaultDeadlineData = null;

									// 获取地区授权期限
									if (curArea.getDeadLines() != null && curArea.getDeadLines().length > 0) {
										dataList = getDeadlineList(curArea.getDeadLines());
										// A permanent entry becomes the default, and the last one
										// wins if there are several. With none, the first entry is
										// used.
										for (DeadlineData data : dataList) {
											if (data.getAuthorizeType() != null
													&& data.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER.value()) {
												defaultDeadlineData = data;
											}
										}
										if (defaultDeadlineData == null) {
											defaultDeadlineData = dataList.get(0);
										}
										if (defaultDeadlineData != null) {
											pageIndex = 1;
										}
									}
									// Loads the modules for the new area at whatever page
									// pageIndex holds.
									getData();
								}
							});
							changeCoDialog.show();
						} catch (Exception e) {
						}
					}
				}
			});
			headerView.addView(convertView);
		}
		// 如果找到默认地区
		if (StrUtil.notEmptyOrNull(ctx.productData.getAreaId())) {
			// Built from the product's saved fields; its deadlines are filled in later only if
			// getAreaDatas returns an area with the same id.
			curArea = new ProductAreaData();
			curArea.setArea(ctx.productData.getArea());
			curArea.setAreaId(ctx.productData.getAreaId());
			areaName.setText(curArea.getArea());
			getData();
		}
	}

	/**
	 * Parses strings such as "30天" into count 30 with type 1 and "2年" into count 2 with type 2; a
	 * string containing 永久 becomes type 3 with count 99. A lone "天" gives type 1 and no count, and
	 * a non-numeric prefix makes Integer.parseInt throw out of this method.
	 */
	private List<DeadlineData> getDeadlineList(String[] deadlineStr) {
		List<DeadlineData> deadlineDataList = new ArrayList<>();
		if (deadlineStr.length > 0) {
			for (int i = 0; i < deadlineStr.length; i++) {
				DeadlineData deadlineData = new DeadlineData();
				if (StrUtil.notEmptyOrNull(deadlineStr[i])) {
					// 1:按天,2：按年,3：永久
					if (deadlineStr[i].contains("永久")) {
						deadlineData.setAuthorizeType(3);
						deadlineData.setAuthorizeDeadline(99);
					} else {
						String authorizeDeadlineStr = deadlineStr[i].substring(0, deadlineStr[i].length() - 1);
						if (StrUtil.notEmptyOrNull(authorizeDeadlineStr)) {
							Integer authorizeDeadline = Integer.parseInt(authorizeDeadlineStr);
							deadlineData.setAuthorizeDeadline(authorizeDeadline);
						}
						String type = deadlineStr[i].substring(deadlineStr[i].length() - 1);
						if (type.equals("天")) {
							deadlineData.setAuthorizeType(1);
						} else if (type.equals("年")) {
							deadlineData.setAuthorizeType(2);
						}
					}
				}
				// Added even for an empty string, leaving both fields null, so the result stays
				// index-aligned with the input array.
				deadlineDataList.add(deadlineData);
			}
		}
		return deadlineDataList;
	}

	/**
	 * With isDlg true the fetched periods open the picker for item; otherwise the last permanent
	 * period, or else the first one, becomes the default and page 1 is reloaded. The default is
	 * not cleared first, so without a permanent entry the first entry replaces any earlier
	 * default.
	 */
	public void getAuthorizeDeadlineData(ProductModeData item, boolean isDlg) {
		ServiceParams params = new ServiceParams(RequestType.SALE_PRODUCT_AUTHORIZEDEADLINE.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("softId", ctx.productData.getSoftId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			/**
			 * 获取数据
			 */
			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				if (resultEx.isSuccess()) {
					// This local list shadows the field, so the server's periods are not kept in
					// dataList.
					List<DeadlineData> dataList = resultEx.getDataArray(DeadlineData.class);
					if (!StrUtil.listIsNull(dataList)) {
						if (isDlg) {
							dlgChoose(dataList, item);
						} else {
							for (DeadlineData data : dataList) {
								if (data.getAuthorizeType() != null && data.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER.value()) {
									defaultDeadlineData = data;
								}
							}
							if (defaultDeadlineData == null) {
								defaultDeadlineData = dataList.get(0);
							}
							if (defaultDeadlineData != null) {
								pageIndex = 1;
								getData();
							}
						}
					}
				}
			}

			/**
			 * 根据错误码获取相应的处理
			 * 
			 * @param errCode
			 */
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	// 周期选择
	private void dlgChoose(List<DeadlineData> dataList, final ProductModeData item) {
		try {
			// Labels follow dataList order, so the tapped position picks the matching entry; a
			// missing type shows 未知.
			String[] arr = new String[dataList.size()];
			for (int i = 0; i < dataList.size(); i++) {
				StringBuilder sbInfo = new StringBuilder();
				DeadlineData data = dataList.get(i);
				if (data.getAuthorizeType() != null) {
					String end = DeadlineData.authorizeTypeEnum.valueOf(data.getAuthorizeType()).strName();
					if (data.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER.value()
							|| data.getAuthorizeDeadline() == null) {
						sbInfo.append(end);
					} else {
						sbInfo.append(data.getAuthorizeDeadline()).append(end);
					}
				}
				if (StrUtil.isEmptyOrNull(sbInfo.toString()))
					sbInfo.append("未知");
				arr[i] = sbInfo.toString();
			}

			deadlineDialog = DialogUtil.initLongClickDialog(ctx, "授权期限", arr, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
					deadlineDialog.dismiss();
					int pos = (int) textView.getTag();
					// Only non-null fields are copied, so an entry with a type but no count keeps
					// the module's earlier count.
					if (dataList.get(pos).getAuthorizeDeadline() != null) {
						item.setAuthorizeDeadline(dataList.get(pos).getAuthorizeDeadline());
					}
					if (dataList.get(pos).getAuthorizeType() != null) {
						item.setAuthorizeType(dataList.get(pos).getAuthorizeType());
					}
					adapter.setItems(items);
				}
			});
			deadlineDialog.show();
		} catch (Exception e1) {
		}
	}

	public void initModePriceDlg(final ProductModeData item) {
		View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
		// Number-class input without the decimal flag accepts whole digits only, capped at 8
		// characters.
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters = { new InputFilter.LengthFilter(8) };
		etInput.setFilters(filters);
		if (item.getModePrice() != null) {
			etInput.setText(CommonXUtil.getMoneyFormat2(item.getModePrice()));
		}
		DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					try {
						String modePrice = etInput.getText().toString();
						// A blank entry keeps the old price; a parse failure is caught and logged
						// and the price is left as it was.
						if (StrUtil.notEmptyOrNull(modePrice)) {
							item.setModePrice(Double.parseDouble(modePrice));
						}
						adapter.setItems(items);
					} catch (Exception e) {
						e.printStackTrace();
					}

				// The positive branch has no break, so it runs on into this dismissal as well.
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
				dialog.dismiss();
			}
		}, "请输入模块价格", viewTmp).show();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		// The spinner flag is read and then set back to true, so only the request right after a
		// pull or load-more skips the spinner.
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams params = new ServiceParams(RequestType.SALE_PRODUCT_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("softId", ctx.productData.getSoftId());
		params.put("areaId", curArea.getAreaId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				// The activity is fetched again when the reply arrives instead of using the field.
				ProductModeActivity ctx = (ProductModeActivity) getActivity();
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					if (pageIndex == 1) {
						items = new ArrayList<ProductModeData>();
					}
					List<ProductModeData> tmpArr = resultEx.getDataArray(ProductModeData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// 是否存在编辑模式
						if (StrUtil.notEmptyOrNull(ctx.productData.getAreaId())) {
							// 如果存在前端字符串
							List<ProductModeData> modes = JSON.parseArray(ctx.productData.getProductModeFrontList(),
									ProductModeData.class);
							// 如果前端数据为空,再去数据库字段
							if (!StrUtil.listNotNull(modes)) {
								modes = JSON.parseArray(ctx.productData.getCheckInfo(), ProductModeData.class);
							}
							if (StrUtil.listNotNull(modes)) {
								// For each saved module, every fetched row with the same
								// relationId takes its price and period and is ticked. Inside the
								// same pass, an unticked row that does not match gets the default
								// period, and this repeats for each saved module.
								for (ProductModeData tmpMode : modes) {
									for (ProductModeData tmpMode2 : tmpArr) {
										if (StrUtil.notEmptyOrNull(tmpMode2.getRelationId())
												&& StrUtil.notEmptyOrNull(tmpMode.getRelationId())) {
											if (tmpMode2.getRelationId().equals(tmpMode.getRelationId())) {
												tmpMode2.setModePrice(tmpMode.getModePrice());
												tmpMode2.setAuthorizeDeadline(tmpMode.getAuthorizeDeadline());
												tmpMode2.setAuthorizeType(tmpMode.getAuthorizeType());
												tmpMode2.setCheck(true);
												continue;
											}
										}
										if (defaultDeadlineData != null && !tmpMode2.isCheck()) {
											tmpMode2.setAuthorizeType(defaultDeadlineData.getAuthorizeType());
											tmpMode2.setAuthorizeDeadline(defaultDeadlineData.getAuthorizeDeadline());
										}
									}
								}
							}

						}
						// A full page of 15 rows leaves load-more on; 7 rows, for example, turns
						// it off.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						// When a default period is held, its non-null type and deadline are
						// written to every unchecked fetched row after the merge above.
						for (ProductModeData modeData : tmpArr) {
							if (defaultDeadlineData != null && !modeData.isCheck()) {
								Integer authorizeDeadline = defaultDeadlineData.getAuthorizeDeadline();
								Integer authorizeType = defaultDeadlineData.getAuthorizeType();
								if (authorizeDeadline != null) {
									modeData.setAuthorizeDeadline(authorizeDeadline);
								}
								if (authorizeType != null) {
									modeData.setAuthorizeType(authorizeType);
								}
							}

							items.add(modeData);
						}

					} else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
			}

			/**
			 * 根据错误码获取相应的处理
			 * 
			 * @param errCode
			 */
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Undoes onLoadMore's increment so a retry asks for the same page: a failed page 3
				// sets pageIndex back to 2.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	// 获取地区列表
	public void getAreaDatas(String softId) {
		// Sent with the page and product id but no area id, and the reply is read as a list of
		// areas.
		ServiceParams params = new ServiceParams(RequestType.SALE_PRODUCT_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("softId", softId);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					areaDatas = resultEx.getDataArray(ProductAreaData.class);
					if (StrUtil.listNotNull(areaDatas)) {
						// 获取地区授权期限
						for (ProductAreaData data : areaDatas) {
							// Only the preset area is updated, matched by id; the first match wins
							// and its deadline strings replace curArea's.
							if (data != null && StrUtil.notEmptyOrNull(data.getAreaId()) && curArea != null
									&& StrUtil.notEmptyOrNull(curArea.getAreaId())
									&& data.getAreaId().equals(curArea.getAreaId())) {
								curArea.setDeadLines(data.getDeadLines());
								break;
							}
						}
					}
				}
			}

			/**
			 * 根据错误码获取相应的处理
			 * 
			 * @param errCode
			 */
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullMore() {
		// Without an area there is nothing to reload, so the refresh indicator is simply stopped.
		if (curArea == null) {
			loadComplete();
			return;
		}
		bTopProgress = false;
		pageIndex = 1;
		getData();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// More pages are requested only once some rows exist, which means getData has already run
		// with a set curArea.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		// Returns false for this fragment's canAdd.
		return false;
	}
}
