/*
 * Kinds of selection target, each holding equal type and body numbers 0 to 8; getRealId strips a
 * type prefix from a selection id string.
 */
package cn.dorbetec.contactmodule.contact.data.enums;

import com.sytevio.utils.StrUtil;

public enum SelTypeEnum{
	
	SEL_CONTACT(0,0),
	SEL_DEP(1,1),
	SEL_TAG(2,2),
	SEL_ALL(3,3),
	SEL_WORKPJ(4,4),
	SEL_WORKER(5,5),
	SEL_ALL_PEOPLE(6,6),
	SEL_ALL_WORKER(7,7),
	SEL_OTHER_WORKER(8,8);
	
	private int type;
	private int body;
	SelTypeEnum(int type, int body) {
		this.type = type;
		this.body = body;
	}
	
	public int getType() {
		return type;
	}

	public int getBody() {
		return body;
	}
	
	/**
	 * Null or empty input gives ""; for every type except SEL_CONTACT each "<type>=" occurrence is
	 * removed, so SEL_DEP turns "1=a,1=b" into "a,b" while SEL_CONTACT returns its input
	 * unchanged.
	 */
	public String getRealId(String bodyStr) {
		if (StrUtil.isEmptyOrNull(bodyStr)) {
			bodyStr = "";
		} else {
			if (type != SEL_CONTACT.type)
				bodyStr = bodyStr.replace(type + "=", "");
		}
		return bodyStr;
	}
}
