/*
 * Shows one custom product package fetched by comboId, lets the user replace its product list
 * through two list screens, and posts the edited name, total price and module list back. getData
 * fills the header fields and calls initMode with isFirst true; onActivityResult parses the list
 * returned by either screen and calls initMode with isFirst false. initMode rebuilds the shared
 * state (products, moduleList, allMoney) together with the row views, and editData sends whatever
 * moduleList and allMoney hold at that moment. A non-empty saleCode extra locks the name field and
 * the product list.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.Module;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.ProductPkgData;

import java.util.ArrayList;
import java.util.List;

public class ProductPackageDetailActivity extends SharedDetailTitleActivity {

	private TextView tvPkgCode;
	private EditText tvPkgName;
	private TextView tvPkgMoney;
	private TextView tvCreateName;
	private TextView tvCreateTime;
	private TextView tvRelationSale; // 关联的销售线索
	private LinearLayout llModeInfo;

	private CommonImageView ivMode;
	private LinearLayout moduleInfo;

	/**
	 * Self reference used by the anonymous listener and requester to reach the activity.
	 */
	private ProductPackageDetailActivity ctx;

	private ProductPkgData productPkgData;
	/**
	 * Flattened per-mode entries, one for each parsed mode of each shown product; editData sends
	 * these as softComboSoftForm, and initMode rebuilds them on every call.
	 */
	private List<Module> moduleList = new ArrayList<Module>(); // 新的模块信息
	/**
	 * Products currently shown; their toString is handed to the edit screen as "saleInfo".
	 */
	private List<CrmProductData> products = new ArrayList<CrmProductData>(); // 旧的模块信息
	/**
	 * Sum of each shown product's moneyAmount, reset by initMode; editData sends it as comboPrice.
	 */
	private Double allMoney = 0d; // 每条产品价格总和

	/**
	 * Defaults to "" so the request parameters always get a value, even when the extra is missing
	 * or empty.
	 */
	private String comboId = "";
	private String saleCode = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_pkg_detail);
		ctx = this;

		initView();

		if (this.getIntent().getExtras() != null
				&& StrUtil.notEmptyOrNull(this.getIntent().getExtras().getString("comboId")))
			this.comboId = this.getIntent().getExtras().getString("comboId");

		if (this.getIntent().getExtras() != null
				&& StrUtil.notEmptyOrNull(this.getIntent().getExtras().getString("saleCode")))
			this.saleCode = this.getIntent().getExtras().getString("saleCode");

		// An empty saleCode means editable mode with the "完成" right button that triggers editData;
		// otherwise the page is read-only.
		if (StrUtil.isEmptyOrNull(saleCode)) {
			sharedTitleView.initTopBanner("自定义套餐详情", "完成");
		} else {
			sharedTitleView.initTopBanner("自定义套餐详情");
			tvPkgName.setEnabled(false);
			// initView has already attached the click listener, which makes the row clickable, so
			// this call has to come after initView to switch that back off.
			llModeInfo.setClickable(false);
			ivMode.setVisibility(View.GONE);
		}
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvPkgCode = (TextView) findViewById(R.id.tv_pkg_code);
		tvPkgName = (EditText) findViewById(R.id.tv_pkg_name);
		tvPkgMoney = (TextView) findViewById(R.id.tv_pkg_money);
		tvCreateName = (TextView) findViewById(R.id.tv_create_name);
		tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
		tvRelationSale = (TextView) findViewById(R.id.tv_relation_sale);
		llModeInfo = (LinearLayout) findViewById(R.id.ll_mode_info);

		moduleInfo = (LinearLayout) findViewById(R.id.moduleInfo);
		ivMode = (CommonImageView) findViewById(R.id.iv_mode_info);

		llModeInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows already shown send the current products to the edit screen (request 111);
				// with no rows the add screen opens (request 102). onActivityResult handles both
				// codes in the same way.
				if (moduleInfo.getChildCount() > 0) { // 编辑模块
					Intent intent = new Intent(ctx, ProductListEditActivity.class);
					intent.putExtra("saleInfo", products.toString());
					startActivityForResult(intent, 111);
				} else { // 添加模块
					Intent intent = new Intent(ctx, ProductListActivity.class);
					startActivityForResult(intent, 102);
				}

			}
		});
	}

	/**
	 * 展示产品列表的数据信息,从新添产品进来的数据初始化按照DB的格式存储好,然后计算总金额和数量，
	 * 如果是从详情界面来的数据，则不用计算，按照DB格式原值显示即可
	 */
	private void initMode(List<CrmProductData> productDataList, Boolean isFirst) {

		// 清除view信息
		moduleInfo.removeAllViews();
		// 清空数据信息
		moduleList = new ArrayList<Module>();
		products = new ArrayList<CrmProductData>();
		allMoney = 0d;

		// When isFirst is false, the incoming list becomes products as is; when true, products
		// gets only the entries that have parsed modes (see the add below), so products with an
		// empty mode list are dropped from both products and the view.
		if (!isFirst) {
			products = productDataList;
		}

		List<ProductModeData> tmpModes = new ArrayList<ProductModeData>();
		for (CrmProductData productData : productDataList) {
			List<ProductModeData> modes = new ArrayList<ProductModeData>();
			StringBuffer sbInfo = new StringBuffer();

			if (isFirst) {
				// On first load the modes come from productModeFrontList, and a product without
				// any is skipped entirely by the continue.
				tmpModes = JSON.parseArray(productData.getProductModeFrontList(), ProductModeData.class);
				if (StrUtil.listIsNull(tmpModes))
					continue;

				// sbInfo is new for each product, so the area prefix is added whenever the area is
				// non-empty.
				if (productData != null && StrUtil.notEmptyOrNull(productData.getArea())
						&& StrUtil.isEmptyOrNull(sbInfo.toString())) {
					sbInfo.append(productData.getArea() + ":");
				}

				Double moneyAmount = 0d;
				for (ProductModeData productModeData : tmpModes) {
					StringBuffer sbInfoAuthorize = new StringBuffer();
					if (productModeData.getAuthorizeType() != null) {
						// The label comes from the authorize type, prefixed by the deadline unless
						// the type is FOREVER or the deadline is null; a mode with no type gets
						// "(永久)". For area N with mode A (deadline 2, label L) and mode B (no
						// type), the text becomes "N:A(2L)、B(永久)" once the trailing 、 is removed.
						String end = DeadlineData.authorizeTypeEnum.valueOf(productModeData.getAuthorizeType())
								.strName();
						if (productModeData.getAuthorizeType() != DeadlineData.authorizeTypeEnum.FOREVER.value()
								&& productModeData.getAuthorizeDeadline() != null) {
							sbInfoAuthorize.append(productModeData.getAuthorizeDeadline() + end);
						} else {
							sbInfoAuthorize.append(end);
						}
					}

					sbInfo.append(productModeData.getModeName());
					if (StrUtil.notEmptyOrNull(sbInfoAuthorize.toString())) {
						sbInfo.append("(").append(sbInfoAuthorize.toString()).append(")");
					} else {
						sbInfo.append("(永久)");
					}
					sbInfo.append("、");

					modes.add(productModeData);
					// Null prices count as nothing; mode prices 100 and 50 give a product
					// moneyAmount of 150. This sum uses the modes' own prices, before the loop
					// below overwrites them.
					if (productModeData.getModePrice() != null)
						moneyAmount = moneyAmount + productModeData.getModePrice();
				}

				productData.setMoneyAmount(moneyAmount);
				// The isFirst false branch parses checkInfo back with JSON.parseArray once the
				// product returns from a list screen.
				productData.setCheckInfo(modes.toString());

				String desc = sbInfo.toString();
				if (StrUtil.notEmptyOrNull(desc)) {
					if (StrUtil.notEmptyOrNull(desc) && desc.endsWith("、")) {
						desc = desc.substring(0, desc.length() - 1);
					}
					productData.setSaleModeShow(desc);
				}
				products.add(productData);
			} else {
				// Returning from a list screen: the modes come from checkInfo, and an empty result
				// still produces a row, just with no modules.
				tmpModes = JSON.parseArray(productData.getCheckInfo(), ProductModeData.class);
			}

			// The price sign is taken from the first mode, falling back to "0" when it is missing.
			String priceSign = "0";
			if (StrUtil.listNotNull(tmpModes) && StrUtil.notEmptyOrNull(tmpModes.get(0).toString())
					&& StrUtil.notEmptyOrNull(tmpModes.get(0).getPriceSign())) {
				priceSign = tmpModes.get(0).getPriceSign();
			}

			productData.setPriceSign(priceSign);

			if (productData.getMoneyAmount() != null) {
				allMoney = allMoney + productData.getMoneyAmount();
			}

			if (StrUtil.listNotNull(tmpModes)) {

				for (int i = 0; i < tmpModes.size(); i++) {
					ProductModeData mode = tmpModes.get(i);
					if (StrUtil.notEmptyOrNull(productData.getPriceSign())) {
						priceSign = productData.getPriceSign();
					}
					// For sign "0" or "1", the product's whole amount goes on its first module and
					// zero on the rest, so the module prices still add up to the product amount.
					// An amount of 150 over two modes gives 150 and 0. Any other sign keeps each
					// mode's own price.
					if (priceSign.equals("1") || priceSign.equals("0")) {
						if (i == 0) { // 第一个的价格是原来产品的价格,后面的为0
							mode.setModePrice(productData.getMoneyAmount());
						} else {
							mode.setModePrice(0d);
						}
					} else {
						mode.setModePrice(mode.getModePrice());
					}

					Module module = new Module();
					module.setRelationId(mode.getRelationId()); // 就是系统模块的id
					module.setModePrice(mode.getModePrice()); // 系统模块的价格
					module.setAuthorizeType(mode.getAuthorizeType()); // 授权期限
					// All modules of one product share that product's node count.
					module.setNumNodes(productData.getNumNodes());// 节点数
					module.setAuthorizeDeadline(mode.getAuthorizeDeadline());// 授权时间
					moduleList.add(module);
				}
			}

			View view = initCellView(productData, isFirst);
			moduleInfo.addView(view);
		}

		// On first load the label keeps the server price that getData set; the recomputed total is
		// shown only after a list screen returns, although allMoney is filled in both cases.
		if (!isFirst) {
			tvPkgMoney.setText("￥" + CommonXUtil.getMoneyFormat2(allMoney));
		}
	}

	/**
	 * 逻辑:展示view信息
	 */
	private View initCellView(CrmProductData item, Boolean isFirst) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_lock_modulecell, null);

		TextView moduleName = ((TextView) convertView.findViewById(R.id.moduleName));
		TextView moduleDeadline = ((TextView) convertView.findViewById(R.id.moduleDeadline));
		TextView modulePrice = ((TextView) convertView.findViewById(R.id.modulePrice));
		TextView moduleContent = ((TextView) convertView.findViewById(R.id.moduleContent));

		LinearLayout llNodeNumber = (LinearLayout) convertView.findViewById(R.id.ll_node_number);
		TextView nodeNumber = (TextView) convertView.findViewById(R.id.nodeNumber);// 节点数

		// The node row stays visible even when the count is null; only the number inside it is
		// hidden.
		llNodeNumber.setVisibility(View.VISIBLE);
		if (item.getNumNodes() != null) {
			nodeNumber.setVisibility(View.VISIBLE);
			nodeNumber.setText(item.getNumNodes() + "");
		} else {
			nodeNumber.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(item.getSoftName())) {
			moduleName.setVisibility(View.VISIBLE);
			moduleName.setText(item.getSoftName());
		} else {
			moduleName.setVisibility(View.GONE);
		}

		// The deadline view is always hidden, because the authorization terms already appear in
		// moduleContent through saleModeShow.
		moduleDeadline.setVisibility(View.GONE);

		if (StrUtil.notEmptyOrNull(item.getSaleModeShow())) {
			moduleContent.setVisibility(View.VISIBLE);
			moduleContent.setText("(" + item.getSaleModeShow() + ")");
		} else {
			moduleContent.setVisibility(View.GONE);
		}

		if (item.getMoneyAmount() != null) {
			modulePrice.setVisibility(View.VISIBLE);
			modulePrice.setText("￥" + CommonXUtil.getMoneyFormat2(item.getMoneyAmount()));
		} else {
			modulePrice.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 查询数据
	 */
	public void getData() {
		ServiceParams params = new ServiceParams(RequestType.PRODUCT_PACKAGE_DETAIL.order());
		params.put("mid", this.getMid());
		// Without a company parameter this uses the application's global company id, while
		// editData falls back to the logged-in user's company id instead.
		if (this.getCoIdParam() != null) {
			params.put("mCoId", this.getCoIdParam());
		} else {
			params.put("mCoId", SytevioApplication.getgMCoId());
		}
		params.put("comboId", comboId);
		UserService.getDataFromServer(params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					productPkgData = result.getDataObject(ProductPkgData.class);
					if (productPkgData != null) {
						ViewUtils.setTextView(tvRelationSale, productPkgData.getSaleCode());
						ViewUtils.setTextView(tvPkgCode, productPkgData.getOptionalComboCode());
						// The editable package name field is filled from the package's area value.
						ViewUtils.setTextView(tvPkgName, productPkgData.getArea());
						ViewUtils.setTextView(tvPkgMoney, "￥" + CommonXUtil.getMoneyFormat2(productPkgData.getPrice()));
						ViewUtils.setTextView(tvCreateName, productPkgData.getCreateName());
						ViewUtils.setTextView(tvCreateTime, TimeUtils.getDateYMDFromLong(productPkgData
								.getGmtCreate()));

						/** 模块信息 **/
						if (StrUtil.listNotNull(productPkgData.getSoftProductFronts())) {
							initMode(productPkgData.getSoftProductFronts(), true);
						}
					}
				}
			}
		});

	}

	/**
	 * 修改自定义套餐
	 */
	private void editData() {
		ServiceParams params = new ServiceParams(RequestType.PRODUCT_PACKAGE_EDIT.order());
		params.put("mid", this.getMid());
		if (this.getCoIdParam() != null) {
			params.put("mCoId", this.getCoIdParam());
		} else {
			params.put("mCoId", SytevioApplication.getInstance().getLoginUser().getCoId());
		}
		if (StrUtil.notEmptyOrNull(comboId))
			params.put("comboId", comboId); // 套餐id

		// The name is checked first, then a non-empty module list; the request is sent only when
		// both pass, and each failure shows its own toast.
		String pkgName = tvPkgName.getText().toString();
		if (StrUtil.notEmptyOrNull(pkgName)) {
			params.put("comboName", pkgName); // 自定义套餐名称

			// allMoney starts at 0 and initMode resets it to 0, so this branch is always taken.
			if (allMoney != null) {
				params.put("comboPrice", allMoney.doubleValue()); // 自定义套餐总金额
			}
			if (productPkgData != null)
				params.put("isNewLock", productPkgData.getIsNewLock()); // 是否为新锁
			if (StrUtil.listNotNull(moduleList)) {
				params.put("softComboSoftForm", moduleList.toString());// 系统模块信息对象的JSON数组字符串
				UserService.getDataFromServer(params, new ServiceRequester() {
					@Override
					public void onResult(ResultEx result) {
						// Only a successful result closes the page; on failure the activity stays
						// open with its edits.
						if (result.isSuccess()) {
							L.toastShort("编辑自定义套餐成功~");
							finish();
						}
					}

					@Override
					public void onError(Integer action) {
						super.onError(action);
					}

				});

			} else {
				L.toastShort("请选择套餐模块~");
			}

		} else {
			L.toastShort("请输入套餐名称~");
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the right banner button saves, and it is labeled "完成" only in editable mode.
		if (v.getId() == R.id.topbanner_button_string_right) { // 完成
			editData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both list screens must return a "saleInfo" JSON array of products; a missing or empty
		// list leaves the current rows and totals unchanged.
		if ((requestCode == 102 || requestCode == 111) && data != null && data.getExtras() != null) {
			String saleInfo = data.getExtras().getString("saleInfo");
			List<CrmProductData> productList = new ArrayList<CrmProductData>();
			productList = JSON.parseArray(saleInfo, CrmProductData.class);
			if (StrUtil.listNotNull(productList)) {
				initMode(productList, false);
			}
		}
	}
}
