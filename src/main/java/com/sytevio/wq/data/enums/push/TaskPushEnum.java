/*
 * Maps task push codes to a ModifyEnum change kind and a payload class (TaskData, TaskProgress or
 * SharkData), serves them through PushClsProtocal, and turns a code back into its constant with
 * valueOf(int).
 */
package com.sytevio.wq.data.enums.push;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.SharkData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * task推送类型
 */
public enum TaskPushEnum implements PushClsProtocal {

	PUBLISH_TASK(704, ModifyEnum.ITEM_NEW.order(), TaskData.class),

	MODIFY_TASK(705, ModifyEnum.ITEM_MODIFY.order(), TaskData.class),

	// 添加任务进展
	ADD_TASK_PROGRESS(706, ModifyEnum.ITEM_NEW.order(), TaskProgress.class),

	// 确认完成
	TASK_COMPLETE(707, ModifyEnum.ITEM_MODIFY.order(), TaskData.class),

	// 删除任务
	DELETE_TASK(708, ModifyEnum.ITEM_DELETE.order(), TaskData.class),

	// 删除任务进展
	DELETE_TASK_PROGRESS(709, ModifyEnum.ITEM_DELETE.order(), TaskProgress.class),

	TASK_RESTART(710, ModifyEnum.ITEM_MODIFY.order(), TaskData.class),


	// 修改任务的状态
	TASK_EDIT_STATUS(716, ModifyEnum.ITEM_MODIFY.order(), TaskData.class),

	/**
	 * Adding and removing task members use the temp change kind, not new or delete.
	 */
	ADD_TASK_MAN(725, ModifyEnum.ITEM_TEMP.order(), TaskData.class),

	DEL_TASK_MAN(726, ModifyEnum.ITEM_TEMP.order(), TaskData.class),

	// 转交了负责人
	TRANS_TASK_PRIN(727, ModifyEnum.ITEM_NEW.order(), TaskData.class),

	// 抄送
	TASK_SHARK(728, ModifyEnum.ITEM_NEW.order(), SharkData.class),

	/**
	 * The comma before the semicolon is legal Java and simply ends the constant list.
	 */
	TASK_SHADE(734, ModifyEnum.ITEM_NEW.order(), SharkData.class),;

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

	private TaskPushEnum(Integer value, Integer type,
			Class<? extends BaseData> cls) {
		this.value = value;
		this.type = type;
		this.cls = cls;
	}

	/**
	 * Linear scan over values(); all codes here are distinct, so valueOf(716) returns
	 * TASK_EDIT_STATUS and any unlisted code returns null.
	 */
	public static TaskPushEnum valueOf(int value) {
		for (TaskPushEnum type : TaskPushEnum.values()) {
			if (type.order() == value)
				return type;
		}

		return null;
	}
}
