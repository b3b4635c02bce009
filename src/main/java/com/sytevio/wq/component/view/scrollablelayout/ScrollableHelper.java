package com.sytevio.wq.component.view.scrollablelayout;

public class ScrollableHelper {
}
