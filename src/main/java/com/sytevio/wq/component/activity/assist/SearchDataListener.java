package com.sytevio.wq.component.activity.assist;

import java.util.List;

/**
 * 搜索框的结果回调
 */
public interface SearchDataListener {

    void clearSearch();

    void havaSearchData(List<?> datas);
}
