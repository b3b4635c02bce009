package com.sytevio.wq.modules.html;

import com.sytevio.wq.data.LinksData;

/**
 * 抓取网页标题（生成链接卡片）的回调
 */
public interface HtmlFetchInterface {

    /** 取到网页，linksData 为空表示网页没有可用内容 */
    void fetchComplete(LinksData linksData);

    void fetchError();

    void fetchCancel();
}
