/*
 * Lets a tag layout ask, position by position, which items start selected.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

/**
 * 要被选中的item回调接口
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
