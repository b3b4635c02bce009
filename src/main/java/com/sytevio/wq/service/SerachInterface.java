package com.sytevio.wq.service;

/**
 * 搜索条件类型（BaseSearchView 的切换项）
 */
public interface SerachInterface {

    int value();

    String description();

    /** 搜索条件是选人 */
    boolean isSelectMan();

    /** 请求参数名 */
    String key();

}
