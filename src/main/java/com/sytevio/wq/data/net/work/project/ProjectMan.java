package com.sytevio.wq.data.net.work.project;

import com.sytevio.wq.data.BaseData;

public class ProjectMan extends BaseData {

	private static final long serialVersionUID = 1L;
}
