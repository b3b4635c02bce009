/*
 * Keeps a static, insertion-ordered map of punch reasons keyed by item id. getPunchReasonItems
 * refreshes the map from the server and mirrors it into WPf under the reason-type key. getResonMap
 * returns the map, and when it is empty it refills it from that stored copy or from four built-in
 * reasons with ids "1" to "4". getCustomInfoByKey and getPassedReason look reasons up through
 * getResonMap, so lookups work before any reply arrives.
 */
package com.sytevio.wq.modules.work.approval.assist;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.approval.ApprovalInfoData;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApprovalPunchUtil {

	/**
	 * Never reassigned, so all methods share this one instance.
	 */
	private static Map<String, CustomerInfoItem> resonItems = new LinkedHashMap<String, CustomerInfoItem>();

	/**
	 * 获取打卡原因的集合
	 */

	public static void getPunchReasonItems() {
		if (StrUtil.isEmptyOrNull(SytevioApplication.getgMCoId())) {
			return;
		}
		
		if (resonItems != null) {
			// Emptied before the request goes out, so until a reply lands getResonMap falls back
			// to the stored copy or the built-in reasons.
			resonItems.clear();
		}

		final String reasonType = ApprovalInfoData.ApprovalInfoType.REASON_TYPE.value();

		ServiceParams serviceParams = new ServiceParams(RequestType.APPROVAL_INFO_SETTING_LIST.order());
		serviceParams.put("dictKey", reasonType);
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A failed request or an empty list keeps the stored copy as it was.
				if (result.isSuccess()) {
					List<CustomerInfoItem> allCustomInfos = result.getDataArray(CustomerInfoItem.class);
					if (StrUtil.listNotNull(allCustomInfos)) {
						// Cleared again so each reply replaces the map whole. Items that are null
						// or lack a dictKey are skipped, and a repeated infoItemId keeps the later
						// item.
						resonItems.clear();
						for (int i = 0; i < allCustomInfos.size(); i++) {
							CustomerInfoItem curItem = allCustomInfos.get(i);
							if (curItem == null) {
								L.e("返回的数据有问题");
								continue;
							}
							String dicKey = curItem.getDictKey();
							if (StrUtil.isEmptyOrNull(dicKey)) {
								L.e("返回的数据有问题");
								continue;
							}
							resonItems.put(curItem.getInfoItemId(), curItem);
						}
						// 将打卡原因存储起来
						String reasonItemsJson = "";
						if (resonItems.size() != 0) {
							reasonItemsJson = resonItems.values().toString();
							WPf.getInstance().put(reasonType, reasonItemsJson);
						} else {
							// If every item was skipped the stored copy is dropped, so later
							// fallbacks use the built-in reasons.
							WPf.getInstance().remove(reasonType);
						}
					}

				}
			}

		});
	}

	/***
	 * 获取自定义的集合
	 */
	public static Map<String, CustomerInfoItem> getResonMap() {
		Map<String, CustomerInfoItem> items = resonItems;
		// items is the shared map, so filling it here keeps the entries for later calls until the
		// next refresh clears them.
		if (items == null || items.size() <= 0) {
			// 先从Key里面取一些数据
			String reasonJson = WPf.getInstance().get(ApprovalInfoData.ApprovalInfoType.REASON_TYPE.value(), String.class);
			if (StrUtil.notEmptyOrNull(reasonJson)) {
				List<CustomerInfoItem> tmpItems = JSON.parseArray(reasonJson, CustomerInfoItem.class);
				for (CustomerInfoItem customerInfoItem : tmpItems) {
					items.put(customerInfoItem.getInfoItemId(), customerInfoItem);
				}
			} else {
				if (items == null) {
					items = new HashMap<String, CustomerInfoItem>();
				}
				items.put("1", new CustomerInfoItem("出差", "1"));
				items.put("2", new CustomerInfoItem("外出", "2"));
				items.put("3", new CustomerInfoItem("请假", "3"));
				items.put("4", new CustomerInfoItem("其他", "4"));
			}
		}
		return items;
	}

	public static CustomerInfoItem getCustomInfoByKey(String key) {
		if (StrUtil.isEmptyOrNull(key)) {
			return null;
		}
		return getResonMap().get(key);
	}

	/**
	 * Returns an empty string for an empty or unknown key.
	 */
	public static String getPassedReason(String key) {
		String reasonStr = "";
		CustomerInfoItem info = getCustomInfoByKey(key);
		if (info != null) {
			reasonStr = info.getInfoItemName();
		}
		return reasonStr;
	}
	
}
