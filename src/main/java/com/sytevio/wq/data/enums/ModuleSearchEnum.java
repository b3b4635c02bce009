/*
 * Adds this app's network search kinds to SearchEnum. Each is built from an id, a hint label and
 * the class that a search result is represented by.
 */
package com.sytevio.wq.data.enums;

import cn.dorbetec.contactmodule.data.SearchEnum;

import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

public class ModuleSearchEnum extends SearchEnum {

    /**
     * Ids run from 102 to 109, with 103 and 106 not declared here. Each constant is a base
     * SearchEnum that pairs an id with a result class, for example 107 with Customer.
     */
    public static final SearchEnum S_NET_DISCUSS = new SearchEnum(102, "搜索微会议",
            DiscussData.class);
    public static final SearchEnum S_NET_MSG = new SearchEnum(104, "搜索聊天记录", MsgData.class);
    public static final SearchEnum S_NET_DPROGRESS = new SearchEnum(105, "搜索会议记录",
            DiscussProgress.class);
    public static final SearchEnum S_NET_CUSTOMER = new SearchEnum(107, "搜索客户", Customer.class);
    public static final SearchEnum S_NET_APPROVAL = new SearchEnum(108, "搜索审批",
            ApprovalData.class);
    public static final SearchEnum S_NET_DISCLOSURE = new SearchEnum(109, "搜索交底记录",
            SafeDisclosureMsgData.class);

    /**
     * Forwards id, hint and result class unchanged to SearchEnum.
     */
    public ModuleSearchEnum(int value, String hint, Class<?> cls) {
        super(value, hint, cls);
    }
}
