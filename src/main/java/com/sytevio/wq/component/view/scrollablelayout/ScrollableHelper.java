package com.sytevio.wq.component.view.scrollablelayout;

import android.view.View;

/**
 * 嵌套滚动时找出各页里真正滚动的视图
 */
public class ScrollableHelper {

    /**
     * 页面（Fragment）实现它，交出自己的可滚动视图
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
