/*
 * Catalogue of refresh keys for module data, each pairing an int code with a label. Every constant
 * is created as a base RefreshKey through its constructor, not as a ModuleRefreshKey. Codes run
 * from 1 to 30 with gaps: 12, 13, 15, 20 and 21 are not used here. Each code in use appears once,
 * so a new key can take a free number.
 */
package com.sytevio.wq.data;

import cn.dorbetec.contactmodule.data.RefreshKey;

public class ModuleRefreshKey extends RefreshKey {

    /**
     * Passes code and label straight to RefreshKey. The constants below do not use this
     * constructor.
     */
    public ModuleRefreshKey(int key, String name) {
        super(key, name);
    }

    public final static RefreshKey TASK = new RefreshKey(1, "任务");

    public final static RefreshKey PROJECT = new RefreshKey(2, "项目");

    public final static RefreshKey CCPROJECT = new RefreshKey(3, "工程项目");

    public final static RefreshKey PROJECT_DYNAMIC = new RefreshKey(4, "项目动态");

    public final static RefreshKey PROJECT_TASK = new RefreshKey(5, "项目任务");

    public final static RefreshKey PROJECT_ATTACH = new RefreshKey(6, "项目附件");

    public final static RefreshKey CC_PROJECT_DYNAMIC = new RefreshKey(7, "工程项目动态");

    public final static RefreshKey CC_PROJECT_TASK = new RefreshKey(8, "工程项目任务");

    public final static RefreshKey CC_PROJECT_ATTACH = new RefreshKey(9, "工程项目附件");

    public final static RefreshKey WEBO = new RefreshKey(10, "微博");

    public final static RefreshKey TASK_DYNAMIC = new RefreshKey(11, "任务动态");

    public final static RefreshKey DISCUSS = new RefreshKey(14, "会议");

    public final static RefreshKey DISCUSS_DETAIL = new RefreshKey(16, "会议详情");

    public final static RefreshKey DISCUSS_BG = new RefreshKey(17, "会议背景");

    public final static RefreshKey PROJECT_MEM = new RefreshKey(18, "项目成员");

    public final static RefreshKey TASK_MEM = new RefreshKey(19, "任务成员");

    /**
     * A single code covers both a new chat message and a new meeting message.
     */
    public final static RefreshKey MSG_NEW = new RefreshKey(22, "新聊天或者会议消息");

    public final static RefreshKey APPROVAL_STATUS = new RefreshKey(23, "审批状态");

    public final static RefreshKey APPROVAL_MY_STATUS = new RefreshKey(24, "我的审批状态");

    public final static RefreshKey APPROVAL_DETAIL = new RefreshKey(25, "刷新审批详情");

    /**
     * Codes 26 and 27 carry the same label text, so only the code tells them apart.
     */
    public final static RefreshKey CS_PROJECT_DYNAMIC = new RefreshKey(26, "桩桩咨询项目动态");
    public final static RefreshKey CS_PROJECT = new RefreshKey(27, "桩桩咨询项目动态");
    public final static RefreshKey CS_PROJECT_MAN = new RefreshKey(28, "桩桩咨询项目成员变动");
    public final static RefreshKey CS_CONTRACT_MAN = new RefreshKey(29, "咨询合同成员变动");
    public final static RefreshKey CS_CONTRACT_DYNAMIC = new RefreshKey(30, "咨询合同动态");

}
