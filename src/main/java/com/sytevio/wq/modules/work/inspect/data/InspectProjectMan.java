package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

/** 检查项目的成员 */
public class InspectProjectMan extends BaseData {

    private static final long serialVersionUID = 1L;
}
