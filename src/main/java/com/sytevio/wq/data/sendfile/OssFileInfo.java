package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

public class OssFileInfo extends BaseData {

	private static final long serialVersionUID = 1L;
}
