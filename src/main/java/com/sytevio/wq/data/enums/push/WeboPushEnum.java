/*
 * Maps weibo push codes (5xx, with WeBoData or WeBoReplysData) and WC codes (14xx, with WcData or
 * WcReplysData) to a ModifyEnum change kind and a payload class through PushClsProtocal, and
 * offers valueOf(int) for reverse lookup.
 */
package com.sytevio.wq.data.enums.push;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcReplysData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * webo 的推送类型
 */
public enum WeboPushEnum implements PushClsProtocal {

	// 微博添加
	WEBO_ADD(502, ModifyEnum.ITEM_NEW.order(), WeBoData.class),
	WEBO_REPLY(505, ModifyEnum.ITEM_NEW.order(), WeBoReplysData.class),

	WEBO_DELETE(506, ModifyEnum.ITEM_DELETE.order(), WeBoData.class),

	DELETE_WEIBOREPLY(507, ModifyEnum.ITEM_DELETE.order(), WeBoReplysData.class),

	/**
	 * Likes use ITEM_NEW and the same payload class as replies, WeBoReplysData.
	 */
	WEIBO_ZAN(522, ModifyEnum.ITEM_NEW.order(), WeBoReplysData.class),

	WC_ADD(1407, ModifyEnum.ITEM_NEW.order(), WcData.class),

	// 添加回复
	WC_REPLY(1409, ModifyEnum.ITEM_NEW.order(), WcReplysData.class),

	WC_DELETE_REPLY(1410, ModifyEnum.ITEM_DELETE.order(), WcReplysData.class),

	// 添加赞
	WC_ZAN(1412, ModifyEnum.ITEM_NEW.order(), WcReplysData.class),

	/**
	 * Removing a like is a delete on WcReplysData, the counterpart of WC_ZAN above.
	 */
	WC_ZAN_DELELTE(1413, ModifyEnum.ITEM_DELETE.order(), WcReplysData.class),

	WC_DELETE(1414, ModifyEnum.ITEM_DELETE.order(), WcData.class),

	;

	private Integer value;

	@Override
	public int order() {
		return this.value;
	}

	private Integer type;

	@Override
	public int type() {
		return this.type;
	}

	private Class<? extends BaseData> cls;

	@Override
	public Class<? extends BaseData> cls() {
		return this.cls;
	}

	private WeboPushEnum(Integer value, Integer type, Class<? extends BaseData> cls) {
		this.value = value;
		this.type = type;
		this.cls = cls;
	}

	/**
	 * Returns the constant whose order() equals the code, so 1413 gives WC_ZAN_DELELTE; any code
	 * outside the eleven listed gives null.
	 */
	public static WeboPushEnum valueOf(int value) {
		for (WeboPushEnum type : WeboPushEnum.values()) {
			if (type.order() == value)
				return type;
		}

		return null;
	}
}
