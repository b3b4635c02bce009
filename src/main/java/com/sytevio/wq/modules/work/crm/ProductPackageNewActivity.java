/*
 * Builds a custom sales package. The user types a name, chooses whether modules are added, and
 * picks products on a separate list screen started for a result. That screen returns product JSON,
 * which onActivityResult turns into display rows, a running total and a module list via initMode.
 * Tapping the title bar's right button runs getData, which checks the inputs, sends the package
 * request and, on success, replaces the form with the generated package code. The fields products,
 * saleType, allMoney, moduleList and isAddMode carry state from the picker callbacks and the
 * dialog into getData.
 */
package com.sytevio.wq.modules.work.crm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.ProductPkgData;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义销售-套餐
 */
public class ProductPackageNewActivity extends SharedDetailTitleActivity {

	/**
	 * Kept so the anonymous listeners below can reach the activity, since inside them "this" is
	 * the listener.
	 */
	private ProductPackageNewActivity ctx;
	/**
	 * A field so the dialog's own item listener can dismiss it; each tap on the add-mode row
	 * replaces it.
	 */
	private Dialog dialog;

	private LinearLayout llProductPkgNew;
	private RelativeLayout rlPkgCode;
	private TextView tvProductPkgCode;
	private EditText editName;
	private LinearLayout llMoney;
	private TextView tvMoney;
	private LinearLayout llAddMode;
	private TextView tvAddMode;
	private LinearLayout llModeInfo;
	private LinearLayout moduleInfo;

	/**
	 * The dialog sets this to the picked index plus one (item 0 gives 1, item 1 gives 2); getData
	 * refuses to submit while it is 0.
	 */
	private int isAddMode = ProductPkgData.isAddModeType.NO.value();
	/**
	 * Raw product JSON from the picker, handed back to the edit screen so it opens with the
	 * current selection.
	 */
	private String products = "";
	/**
	 * Sum of the chosen products' amounts, recomputed from zero on every initMode call.
	 */
	private Double allMoney = 0D;
	private String saleType = "0";
	/**
	 * Rebuilt by initMode with one entry per mode of every chosen product.
	 */
	private List<com.sytevio.wq.modules.work.crm.data.Module> moduleList = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_package_new);
		// The right-hand button text is what onClick matches to start getData.
		sharedTitleView.initTopBanner("新增自定义销售套餐", "确定");
		ctx = this;
		initView();
	}

	private void initView() {
		llProductPkgNew = (LinearLayout) findViewById(R.id.add_product_pkg);

		rlPkgCode = (RelativeLayout) findViewById(R.id.rl_pkg_code);
		tvProductPkgCode = (TextView) findViewById(R.id.product_pkg_code);
		tvProductPkgCode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String code = tvProductPkgCode.getText().toString();
				if (!StrUtil.isEmptyOrNull(code)) {
					// The code is displayed with spaces between characters (see onResult), so the
					// spaces are stripped before copying.
					CommonXUtil.copyTextView(ctx, tvProductPkgCode, code.replaceAll(" ", ""));
				}
				// Returning true consumes the long press.
				return true;
			}
		});

		editName = (EditText) findViewById(R.id.edit_name);

		llMoney = (LinearLayout) findViewById(R.id.ll_money);
		tvMoney = (TextView) findViewById(R.id.tv_money);

		llAddMode = (LinearLayout) findViewById(R.id.ll_add_mode);
		llAddMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Array order must match the tag index read in the item listener.
					final String[] items = {ProductPkgData.isAddModeType.NO.strName(), ProductPkgData.isAddModeType.YES.strName()};
					dialog = DialogUtil.initLongClickDialog(ctx,
							"是否加模块", items, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
									dialog.dismiss();
									// The tapped row's title view carries that row's item index as
									// its tag.
									int pos = (int) textView.getTag();
									isAddMode = pos + 1;
									tvAddMode.setText(items[pos]);
								}
							});
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tvAddMode = (TextView) findViewById(R.id.tv_add_mode);
		// Initial label comes from the starting isAddMode value; an empty name hides the label.
		String addModeStr = ProductPkgData.isAddModeType.valueOf(isAddMode).strName();
		if (StrUtil.notEmptyOrNull(addModeStr)) {
			tvAddMode.setVisibility(View.VISIBLE);
			tvAddMode.setText(addModeStr);
		} else {
			tvAddMode.setVisibility(View.GONE);
		}

		llModeInfo = (LinearLayout) findViewById(R.id.ll_mode_info);
		llModeInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Existing rows open the edit screen with the current products (request 111);
				// otherwise a fresh list opens (102). onActivityResult handles both codes the same
				// way.
				if (moduleInfo.getChildCount() > 0) {
					Intent intent = new Intent(ctx, ProductListEditActivity.class);
					intent.putExtra("saleInfo", products);
					startActivityForResult(intent, 111);
				} else {
					Intent intent = new Intent(ctx, ProductListActivity.class);
					startActivityForResult(intent, 102);
				}
			}
		});
		moduleInfo = (LinearLayout) findViewById(R.id.moduleInfo);
	}

	@SuppressLint("SetTextI18n")
	private void initMode(List<CrmProductData> productDataList) {
		// Clearing rows, list and total first makes a new selection replace the old one instead of
		// appending to it.
		moduleInfo.removeAllViews();
		moduleList = new ArrayList<>();
		allMoney = 0D;
		for (CrmProductData productData : productDataList) {
			// Products without an amount add nothing to the total but still get a row.
			if (productData.getMoneyAmount() != null) {
				allMoney = allMoney + productData.getMoneyAmount();
			}

			View view = initCellView(productData);
			moduleInfo.addView(view);

			// checkInfo holds the product's modes as JSON; each parsed mode becomes one Module.
			List<ProductModeData> modeDataList = JSON.parseArray(productData.getCheckInfo(), ProductModeData.class);
			com.sytevio.wq.modules.work.crm.data.Module module = new com.sytevio.wq.modules.work.crm.data.Module();
			if (StrUtil.listNotNull(modeDataList)) {
				for (int i = 0; i < modeDataList.size(); i++) {
					ProductModeData modeData = modeDataList.get(i);
					module = new com.sytevio.wq.modules.work.crm.data.Module();
					module.setRelationId(modeData.getRelationId());
					// A missing price sign is treated as "0".
					String priceSign = "0";
					if (StrUtil.notEmptyOrNull(modeData.getPriceSign())) {
						priceSign = modeData.getPriceSign();
					}
					// For signs "0" and "1", the product's full amount goes on its first mode and
					// the rest get 0. A 300 product with three modes yields prices 300, 0 and 0,
					// so its modes sum to its amount. Other signs keep the parsed price.
					if (priceSign.equals("1") || priceSign.equals("0")) {
						if (i == 0) {
							modeData.setModePrice(productData.getMoneyAmount());
						} else {
							modeData.setModePrice((double) 0);
						}
					}
					module.setModePrice(modeData.getModePrice());
					module.setAuthorizeType(modeData.getAuthorizeType());
					// Every mode of a product shares that product's node count.
					module.setNumNodes(productData.getNumNodes());
					module.setAuthorizeDeadline(modeData.getAuthorizeDeadline());
					moduleList.add(module);
				}
			}
		}
		tvMoney.setText("￥" + CommonXUtil.getMoneyFormat2(allMoney));
	}

	@SuppressLint("SetTextI18n")
	private View initCellView(CrmProductData item) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// Inflated without a parent; initMode attaches the row.
		View convertView = mInflater.inflate(R.layout.crm_lock_modulecell, null);

		TextView moduleName = (TextView) convertView.findViewById(R.id.moduleName);
		TextView moduleDeadline = (TextView) convertView.findViewById(R.id.moduleDeadline);
		TextView modulePrice = (TextView) convertView.findViewById(R.id.modulePrice);
		TextView moduleContent = (TextView) convertView.findViewById(R.id.moduleContent);

		LinearLayout llNodeNumber = (LinearLayout) convertView.findViewById(R.id.ll_node_number);
		TextView nodeNumber = (TextView) convertView.findViewById(R.id.nodeNumber);

		// The node row is always shown; only the number hides when the count is null.
		llNodeNumber.setVisibility(View.VISIBLE);
		if (item.getNumNodes() != null) {
			nodeNumber.setVisibility(View.VISIBLE);
			nodeNumber.setText("" + item.getNumNodes());
		} else {
			nodeNumber.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(item.getSoftName())) {
			moduleName.setVisibility(View.VISIBLE);
			moduleName.setText(item.getSoftName());
		} else {
			moduleName.setVisibility(View.GONE);
		}

		// No deadline is shown for rows on this screen.
		moduleDeadline.setVisibility(View.GONE);

		if (item.getMoneyAmount() != null) {
			modulePrice.setVisibility(View.VISIBLE);
			modulePrice.setText("￥" + CommonXUtil.getMoneyFormat2(item.getMoneyAmount()));
		} else {
			modulePrice.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(item.getSaleModeShow())) {
			moduleContent.setVisibility(View.VISIBLE);
			moduleContent.setText("(" + item.getSaleModeShow() + ")");
		} else {
			moduleContent.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void getData() {
		ServiceParams serviceParams = new ServiceParams(RequestType.PRODUCT_PACKAGE_NEW.order());
		serviceParams.put("mid", getMid());
		serviceParams.put("saleType", saleType);
		// A company id from this screen's parameters wins; otherwise the application-wide one is
		// used.
		if (getCoIdParam() != null) {
			serviceParams.put("mCoId", getCoIdParam());
		} else {
			serviceParams.put("mCoId", SytevioApplication.getgMCoId());
		}

		// Checks run in order (name, add-mode choice, modules); the first failure shows a toast
		// and returns before any request is made.
		String pkgName = editName.getText().toString();
		if (StrUtil.notEmptyOrNull(pkgName)) {
			serviceParams.put("comboName", pkgName);
		} else {
			L.toastShort("请输入套餐名称~");
			return;
		}

		if (allMoney != null) {
			serviceParams.put("comboPrice", allMoney.doubleValue());
		}
		String isAdd = tvAddMode.getText().toString();
		// Needs both a visible label and a dialog choice, since isAddMode stays 0 until a choice
		// is made.
		if (StrUtil.notEmptyOrNull(isAdd) && isAddMode != 0) {
			serviceParams.put("isNewLock", isAddMode);
		} else {
			L.toastShort("请选择是否加模块~");
			return;
		}


		if (StrUtil.listNotNull(moduleList)) {
			// Sent as the list's string form, so the wire format follows Module's toString.
			serviceParams.put("softComboSoftForm", moduleList.toString());
		} else {
			L.toastShort("请选择套餐模块~");
			return;
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A failed result does nothing here; transport errors go to the superclass
				// onError.
				if (result.isSuccess()) {
					ProductPkgData data = result.getDataObject(ProductPkgData.class);
					if (data != null) {
						// Hiding the form and the confirm button stops the same package from being
						// submitted again.
						llProductPkgNew.setVisibility(View.GONE);
						rlPkgCode.setVisibility(View.VISIBLE);
						sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
						sharedTitleView.initTopBanner("自定义套餐代码");
						if (StrUtil.notEmptyOrNull(data.getOptionalComboCode())) {
							// An empty pattern matches at every gap, so "AB12" becomes " A B 1 2
							// ", with a space before each character and one at the end.
							String code = data.getOptionalComboCode().replaceAll("", " ");
							tvProductPkgCode.setText(code);
						}
					} else {
						L.toastShort("生成套餐码失败~");
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the title bar's right button submits; other clicks go to the superclass alone.
		if (v.getId() == R.id.topbanner_button_string_right) {
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results or results without extras leave the current selection unchanged.
		if (resultCode == RESULT_OK && (requestCode == 102 || requestCode == 111) && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			products = bundle.getString("saleInfo");
			saleType = bundle.getString("softType");
			List<CrmProductData> list = JSON.parseArray(products, CrmProductData.class);
			// products and saleType are stored even when the list is empty, but rows and the total
			// are rebuilt only for a non-empty list.
			if (StrUtil.listNotNull(list)) {
				initMode(list);
			}
		}
	}
}
