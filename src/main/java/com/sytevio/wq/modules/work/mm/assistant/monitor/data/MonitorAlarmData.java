package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.wq.data.BaseData;

public class MonitorAlarmData extends BaseData {

    private static final long serialVersionUID = 1L;
}
