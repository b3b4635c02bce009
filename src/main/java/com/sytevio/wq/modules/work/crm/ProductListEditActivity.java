/*
 * Edits the list of products on a sale and returns the checked ones to the caller. A
 * ProductListEditFt in the container shows productListFt.items, while the all map indexes the same
 * CrmProductData objects by soft id plus area id. onActivityResult merges products picked on
 * another screen into both the list and the map (request 104). It also applies an edited sale mode
 * and area to curItem (request 222). Tapping the right title button collects the checked products,
 * derives softType from their types and returns them with the fragment's lock string.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;
import com.sytevio.wq.modules.work.crm.ft.ProductListEditFt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListEditActivity extends SharedDetailTitleActivity {

	private ProductListEditActivity ctx;
	/**
	 * Target of the request-222 result, which is applied to whichever object this field holds at
	 * that time.
	 */
	public CrmProductData curItem = new CrmProductData();
	private Integer softType = 0;
	private Boolean typeOne = false;
	private Boolean typeTwo = false;
	private Boolean typeThree = false;
	private Boolean typeFour = false;
	private Boolean typeFive = false;
	public ProductListEditFt productListFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		ctx = this;
		// On recreation the fragment manager restores the fragment itself, so it is looked up
		// instead of being added a second time.
		if (savedInstanceState == null) {
			productListFt = new ProductListEditFt();
			this.getSupportFragmentManager().beginTransaction().add(R.id.container, productListFt).commit();
		} else {
			productListFt = (ProductListEditFt) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		ctx = this;
	}

	/**
	 * The key is getSoftId() + getAreaId() joined as text; for example, soft id "12" with area id
	 * "5" gives "125".
	 */
	public Map<String,CrmProductData> all = new HashMap<String,CrmProductData>();

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			List<CrmProductData> list = new ArrayList<CrmProductData>();
			// The type flags count only the checked products, which are the ones returned.
			for (CrmProductData item : all.values()) {
				if (item != null && item.isCheck() && item.getSoftType() != null) {
					if (item.getSoftType().intValue() == CrmProductData.modeType.COST.value()) {
						typeOne = true;
					} else if (item.getSoftType().intValue() == CrmProductData.modeType.CONSTRUCTION.value()) {
						typeTwo = true;
					} else if (item.getSoftType().intValue() == CrmProductData.modeType.BIM.value()) {
						typeThree = true;
					} else if (item.getSoftType().intValue() == CrmProductData.modeType.INDUSTRY.value()) {
						typeFour= true;
					} else if (item.getSoftType().intValue() == CrmProductData.modeType.SMART_SITE.value()) {
						typeFive = true;
					}
				}
				// Unchecked products are left out of the result but stay in all.
				if(item.isCheck()){
					list.add(item);
				}
			}
			// Uses the same mapping as ProductListActivity: a single type gives 1 to 5, COST plus
			// INDUSTRY gives 1, and any other mix keeps softType's earlier value.
			if (typeOne && !typeTwo && !typeThree && !typeFour && !typeFive) {
				softType = 1;
			} else if (typeOne && !typeTwo && !typeThree&&typeFour && !typeFive) {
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
			if (StrUtil.listIsNull(list)) {
				L.toastShort("请选择产品~");
			} else {
				Intent intent = new Intent();
				if (StrUtil.listNotNull(list)) {
					intent.putExtra("saleInfo", list.toString());
				}
				intent.putExtra("softType", "" + softType);
				// The lock string comes from the fragment's current state, not from an incoming
				// extra.
				intent.putExtra("lockInfo", productListFt.curLockStr);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches act whenever data with extras comes back; resultCode is not checked.
		if (requestCode == 104) {
			if (null != data && data.getExtras() != null) {
				String saleInfoStr = data.getExtras().getString("saleInfo");
				String paramData = data.getStringExtra("softType");
				if(paramData!=null){
					// If onClick later finds a mix of types that no branch maps, this stored value
					// is the one it returns.
					softType = Integer.parseInt(paramData);
				}
				List<CrmProductData> saleInfos = JSON.parseArray(saleInfoStr, CrmProductData.class);
				if (StrUtil.listNotNull(saleInfos)) {
					for(CrmProductData item:saleInfos){
						// A product counts as a duplicate only when both ids are non-empty and its
						// key is already in all. Any other product is marked checked and added to
						// both the list and the map.
						if(StrUtil.notEmptyOrNull(item.getSoftId()) && StrUtil.notEmptyOrNull(item.getAreaId()) && all.get(item.getSoftId()+item.getAreaId())!=null){
							L.toastShort("同一产品不能重复添加~");
						}else{
							item.setCheck(true);
							productListFt.items.add(item);
							all.put(item.getSoftId()+item.getAreaId(),item);
						}
					}
					// The fragment is refreshed once after the whole batch, and only when the
					// parsed list is non-empty.
					productListFt.getData();
				}
			}
		}
		
		if (requestCode == 222) {
			if (null != data && data.getExtras() != null) {
				String saleInfoStr = data.getExtras().getString("saleInfo");
				SaleDetailInfo saleInfo = JSON.parseObject(saleInfoStr, SaleDetailInfo.class);
				if (saleInfo != null) {
					if (StrUtil.notEmptyOrNull(saleInfo.getAreaId())) {
						// The key includes the area id, so the old entry is removed before the
						// area changes. For example, moving soft id "12" from area "5" to "7"
						// drops "125", and the put below adds "127".
						all.remove(curItem.getSoftId()+curItem.getAreaId());
						curItem.setAreaId(saleInfo.getAreaId());
						curItem.setArea(saleInfo.getArea());
					}
					curItem.setCheck(true);
					// Stores the detail list's text form as the item's check info.
					curItem.setCheckInfo(saleInfo.getSaleModeDetailList().toString());
					curItem.setSaleModeShow(saleInfo.getSaleModeShow());
					curItem.setMoneyAmount(saleInfo.getMoneyAmount());
					// The fragment row is refreshed before the item is indexed in all again under
					// its possibly new key.
					productListFt.ref(curItem);
					all.put(curItem.getSoftId()+curItem.getAreaId(),curItem);
				}
			}
		}
	}
}
