/*
 * Lets the user pick sale products grouped by product type and hands the selection back to the
 * calling screen. onCreate reads an optional lockInfo extra, sets up the title bar and calls
 * getProducts. The server reply fills productMap, modeType_2 and title, and only then are the
 * pager and tab indicator attached. Each pager page is a ProductListFt built from one type key and
 * that key's products. When the right title button is tapped, onClick gathers every value of the
 * all map, derives one softType code from the types present, and returns the list, softType and
 * lockInfo as result extras.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.ft.ProductListFt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends SharedDetailTitleActivity {

	private ProductListActivity ctx;
	public int type = 1;
	/**
	 * This class only reads this map; onClick returns all of its values as the selection.
	 */
	public Map<String, CrmProductData> all = new HashMap<String, CrmProductData>();
	/**
	 * Server reply keyed by product type number as text; getProducts replaces it wholesale.
	 */
	public Map<String, String> productMap = new HashMap<String, String>();
	/**
	 * Holds the nonzero type numbers in the order the reply's keys were iterated; page i of the
	 * pager shows modeType_2.get(i) and is titled title[i].
	 */
	public List<Integer> modeType_2 = new ArrayList<Integer>();
	private ProductListFt productListFt;
	private HackyViewPager mViewPager;
	private TabViewIndicator mIndicator;
	private String[] title;
	private String lockInfo;
	/**
	 * These type-present flags are set in onClick and never cleared, so a later tap still counts
	 * types seen on an earlier tap.
	 */
	private Boolean typeOne = false;
	private Boolean typeTwo = false;
	private Boolean typeThree = false;
	private Boolean typeFour = false;
	private Boolean typeFive = false;
	/**
	 * Stays 0 unless the selected types match one of the combinations that onClick maps to a code.
	 */
	private Integer softType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_product_list);
		ctx = this;
		// lockInfo is optional; when present it is passed back unchanged in the result.
		if (getIntent().getExtras() != null) {
			lockInfo = this.getIntent().getExtras().getString("lockInfo");
		}
		sharedTitleView.initTopBanner("产品模块", "完成");
		mViewPager = (HackyViewPager) findViewById(R.id.vp);
		mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
		getProducts();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			List<CrmProductData> list = new ArrayList<CrmProductData>();
			for (CrmProductData productData : all.values()) {
				// A missing authorize deadline is defaulted to 99 on the product object itself,
				// before the object is returned.
				if (productData != null && productData.getAuthorizeDeadline() == null) {
					productData.setAuthorizeDeadline(99);
				}
				if (productData != null && productData.getSoftType() != null) {
					if (productData.getSoftType().intValue() == CrmProductData.modeType.COST.value()) {
						typeOne = true;
					} else if (productData.getSoftType().intValue() == CrmProductData.modeType.CONSTRUCTION.value()) {
						typeTwo = true;
					} else if (productData.getSoftType().intValue() == CrmProductData.modeType.BIM.value()) {
						typeThree = true;
					} else if (productData.getSoftType().intValue() == CrmProductData.modeType.INDUSTRY.value()) {
						typeFour = true;
					} else if (productData.getSoftType().intValue() == CrmProductData.modeType.SMART_SITE.value()) {
						typeFive = true;
					}
				}
				list.add(productData);
			}
			// Only single-type selections map to a code, plus COST with INDUSTRY, which also gives
			// 1. For example, COST and BIM together match no branch, so softType keeps its earlier
			// value, which is 0 on a first tap.
			if (typeOne && !typeTwo && !typeThree && !typeFour && !typeFive) {
				softType = 1;
			} else if (typeOne && !typeTwo && !typeThree && typeFour && !typeFive) {
				softType = 1;
			} else if (!typeOne && typeTwo && !typeThree && !typeFour && !typeFive) {
				softType = 2;
			} else if (!typeOne && !typeTwo && typeThree && !typeFour && !typeFive) {
				softType = 3;
			} else if (!typeOne && !typeTwo && !typeThree && typeFour && !typeFive) {
				softType = 4;
			} else if (!typeOne && !typeTwo && !typeThree && !typeFour && typeFive) {
				softType = 5;
			}
			// An empty all map shows a toast and keeps the screen open instead of returning.
			if (StrUtil.listIsNull(list)) {
				L.toastShort("请选择产品~");
			} else {
				Intent intent = new Intent();
				// The request-104 handler in ProductListEditActivity reads these same keys: it
				// parses softType with Integer.parseInt and saleInfo as a JSON array of
				// CrmProductData.
				intent.putExtra("softType", "" + softType);
				if (StrUtil.listNotNull(list)) {
					intent.putExtra("saleInfo", list.toString());
				}
				if (StrUtil.notEmptyOrNull(lockInfo)) {
					intent.putExtra("lockInfo", lockInfo.toString());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// modeType_2 holds only nonzero types, so this branch always runs and fragment is set
			// before setArguments is called.
			if (modeType_2.get(position) != 0) {
				productListFt = new ProductListFt();
				bundle.putInt("type", modeType_2.get(position));
				String type = String.valueOf(modeType_2.get(position));
				if (productMap.get(type) != null) {
					// The type's product data is serialized back to JSON text for the fragment.
					bundle.putString("products", JSON.toJSONString(productMap.get(type)));
				}
				fragment = productListFt;
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// One page per nonzero key held in modeType_2.
			return modeType_2.size();
		}
	}

	public void getProducts() {
		// Fetches the product list; the reply's data object is parsed as a JSON map from type
		// number to that type's products.
		ServiceParams params = new ServiceParams(RequestType.SALE_PRODUCT_LIST.order());
		params.setVersion(5.7F);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					String productsStr = result.getDataObjectStr();
					// When the parse yields null, productMap, title and the pager are left
					// untouched.
					JSON tmp = JSON.parseObject(productsStr);
					if (tmp != null) {
						productMap = (Map) tmp;
						// title is sized for every key and then cut down below. Keys must be
						// numeric text; an empty key counts as type 0 and is skipped.
						title = new String[productMap.size()];
						Iterator<String> iter = productMap.keySet().iterator();
						int i = 0;
						while (iter.hasNext()) {
							String key = iter.next();
							int type = 0;
							if (StrUtil.notEmptyOrNull(key)) {
								type = Integer.parseInt(key);
							}
							if (type != 0) {
								modeType_2.add(type);
								title[i] = CrmProductData.modeType.valueOf(type).strName();
								// i moves on only for nonzero keys, so title follows the order
								// of modeType_2.
								i++;
							}
						}
						// Example: keys "0", "1" and "3" give a title array of length 3 with i
						// ending at 2, so the copy keeps only the two names for types 1 and 3.
						title = Arrays.copyOf(title, i);
						// The adapter is set only after modeType_2 is filled, because getCount and
						// getItem read it.
						mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
						mIndicator.setPager(mViewPager, title);
					}
				}
			}
		});
	}

}
