package com.sytevio.wq.data.net.work.task.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class TaskRemindParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public TaskRemindParams() {
	}

	public TaskRemindParams(Integer itype) {
		super(itype);
	}
}
