// Stand-in for BaseRecyclerViewAdapterHelper 2.x's ItemDragAndSwipeCallback: the callers only declare a field of this type.
package com.chad.library.adapter.base.callback;

public class ItemDragAndSwipeCallback {
}
