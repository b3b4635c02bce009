/*
 * Maps numeric push codes for construction features to a modify type and to the data class that
 * holds their payload. Callers look up an entry by code with valueOf(int), then read cls(),
 * order() and type() through the PushClsProtocal interface.
 */
package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyData;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.service.PushClsProtocal;

public enum ConstructionPushEnum implements PushClsProtocal {
	INSPECT_ADD(2213, ModifyEnum.ITEM_NEW.order(), InspectData.class), INSPECT_READ(2214, ModifyEnum.ITEM_NEW.order(),
			InspectData.class), INSPECT_FINISH(2215, ModifyEnum.ITEM_NEW.order(), InspectData.class), INSPECT_REPLY(
					2216, ModifyEnum.ITEM_NEW.order(), InspectReply.class), INSPECT_ZAN(2218, ModifyEnum.ITEM_NEW
							.order(), InspectData.class),

	EMERGENCY_START(4132, ModifyEnum.ITEM_NEW.order(), EmergencyData.class),

	/**
	 * These two device patrol codes are the only entries marked ITEM_TEMP; every other entry uses
	 * ITEM_NEW.
	 */
	RECTIFICATION_TASK_START(5000, ModifyEnum.ITEM_TEMP.order(), DpReplyData.class),
	DEVICE_PATROL_START(5001, ModifyEnum.ITEM_TEMP.order(), DpReplyData.class),

	PUNCH_NOTIFICATION(70010, ModifyEnum.ITEM_NEW.order(), ReportData.class),

	DAILY_REPORT(7201,ModifyEnum.ITEM_NEW.order(), ReportData.class),
	TC_MONITOR(7101,ModifyEnum.ITEM_NEW.order(), ReportData.class),
	LIFT_MONITOR(7102,ModifyEnum.ITEM_NEW.order(), ReportData.class),
	ENV_MONITOR(7103,ModifyEnum.ITEM_NEW.order(), ReportData.class),
	VIDEO_MONITOR(7301,ModifyEnum.ITEM_NEW.order(), ReportData.class),
	;


	private ConstructionPushEnum(Integer value, Integer type, Class<? extends BaseData> cls) {
		this.value = value;
		this.type = type;
		this.cls = cls;
	}

    private Integer value;

    private Integer type;

    private Class<? extends BaseData> cls;

    @Override
	public Class<? extends BaseData> cls() {
        return cls;
	}

    @Override
	public int order() {
        return value;
	}

    @Override
	public int type() {
        return type;
	}

    /**
     * Overloads the built-in valueOf(String) and matches push codes with a linear scan. The first
     * entry whose code equals value is returned, and an unknown code such as 9999 returns null, so
     * callers must check for null.
     */
    public static ConstructionPushEnum valueOf(int value) {
		ConstructionPushEnum[] cpes = ConstructionPushEnum.values();
		for (ConstructionPushEnum cpe : cpes) {
			if (cpe.order() == value) {
				return cpe;
			}
		}
		return null;
	}
}
