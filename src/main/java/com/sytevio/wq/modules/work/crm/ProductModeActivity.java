/*
 * Turns the modes ticked in a ProductModeListFt into a priced, readable sale summary for one
 * product and area. onCreate needs a CrmProductData screen parameter; without it, no fragment or
 * title bar is set up. On the right title button, onClick copies each checked mode into a
 * SaleModeDetailInfo and sums their prices. It then builds a display string of the area, mode
 * names and authorization periods, and returns a SaleDetailInfo as the saleInfo extra.
 * ProductListEditActivity's request-222 handler reads that extra with JSON.parseObject into a
 * SaleDetailInfo.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.ProductAreaData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleModeDetailInfo;
import com.sytevio.wq.modules.work.crm.ft.ProductModeListFt;

import java.util.ArrayList;
import java.util.List;

public class ProductModeActivity extends SharedDetailTitleActivity {

	private SharedDetailTitleActivity ctx;
	public ProductModeListFt productModeListFt;
	public List<ProductModeData> items = new ArrayList<ProductModeData>();
	public CrmProductData productData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		productData = (CrmProductData) getDataParam();
		if (productData != null) {
			if (savedInstanceState == null) {
				productModeListFt = new ProductModeListFt();
				this.getSupportFragmentManager().beginTransaction().add(R.id.container, productModeListFt).commit();
			} else {
				productModeListFt = (ProductModeListFt) getSupportFragmentManager().findFragmentById(R.id.container);
			}
			ctx = this;
			sharedTitleView.initTopBanner("地区模块", "完成");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			// The area and mode list are read from the fragment at tap time, so they reflect its
			// current selection.
			ProductAreaData curArea = productModeListFt.curArea;
			List<ProductModeData> datas = productModeListFt.items;
			ArrayList<SaleModeDetailInfo> modeInfo = new ArrayList<SaleModeDetailInfo>();
			StringBuffer sbInfo = new StringBuffer();
			if (StrUtil.listNotNull(datas)) {
				for (int i = 0; i < datas.size(); i++) {
					ProductModeData data = datas.get(i);
					if (data.isCheck()) {
						SaleModeDetailInfo info = new SaleModeDetailInfo();
						info.setRelationId(data.getRelationId());
						info.setModePrice(data.getModePrice());
						info.setName(data.getModeName());
						info.setAuthorizeDeadline(data.getAuthorizeDeadline());
						info.setAuthorizeType(data.getAuthorizeType());
						modeInfo.add(info);
					}
				}
			}
			if (!StrUtil.listNotNull(modeInfo)) {
				L.toastShort("请选择模块~");
			} else {
				// A null price adds nothing to the total and is rewritten as 0.0 in the returned
				// detail list.
				Double moneyAmount = 0.0;
				// 地区显示前缀
				if (curArea != null && StrUtil.notEmptyOrNull(curArea.getArea())) {
					sbInfo.append(curArea.getArea() + ":");
				}
				for (int i = 0; i < modeInfo.size(); i++) {
					SaleModeDetailInfo info = modeInfo.get(i);
					if (info.getModePrice() != null) {
						moneyAmount = moneyAmount + info.getModePrice();
					} else {
						info.setModePrice(0.0);
					}
					// 授权期限显示
					StringBuffer sbInfoAuthorize = new StringBuffer();
					// The period reads as the deadline followed by the type name, or just the type
					// name for FOREVER or a missing deadline. With no type at all, the else branch
					// below supplies the fixed suffix.
					if (info.getAuthorizeType() != null) {
						String end = DeadlineData.authorizeTypeEnum.valueOf(info.getAuthorizeType()).strName();
						if (info.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER.value() || info.getAuthorizeDeadline() == null) {
							sbInfoAuthorize.append(end);
						} else {
							sbInfoAuthorize.append(info.getAuthorizeDeadline()).append(end);
						}
					}
					// Example: area "A", mode M1 with price 10, deadline 2 and a non-FOREVER type
					// named N, plus mode M2 with no price or type, give "A:M1(2N)、M2(永久)" and a
					// total of 10.0.
					if (i == 0) {
						sbInfo.append(info.getName());
					} else {
						sbInfo.append("、").append(info.getName());
					}
					if (StrUtil.notEmptyOrNull(sbInfoAuthorize.toString())) {
						sbInfo.append("(" + sbInfoAuthorize.toString() + ")");
					} else {
						sbInfo.append("(永久)");
					}
				}
				SaleDetailInfo saleInfo = new SaleDetailInfo();
				if(StrUtil.notEmptyOrNull(sbInfo.toString())){
					saleInfo.setSaleModeShow(sbInfo.toString());
				}
				saleInfo.setMoneyAmount(moneyAmount);
				saleInfo.setSaleModeDetailList(modeInfo.toString());
				// Without an area, the area fields on the result stay unset.
				if (curArea != null) {
					saleInfo.setArea(curArea.getArea());
					saleInfo.setAreaId(curArea.getAreaId());
				}
				Intent intent = new Intent();
				intent.putExtra("saleInfo", saleInfo.toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
