// Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter: the callers never switch dragging on, so it binds like BaseQuickAdapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
