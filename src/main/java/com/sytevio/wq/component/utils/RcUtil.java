package com.sytevio.wq.component.utils;

/**
 * 请求结果缓存（ServiceRequester.getReqCache）的键
 */
public class RcUtil {

    /** 会议详情请求的缓存键 */
    public static String getDiscussDetailKey(String dId) {
        return "discuss_detail_" + dId;
    }
}
