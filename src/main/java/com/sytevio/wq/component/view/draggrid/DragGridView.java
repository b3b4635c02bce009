package com.sytevio.wq.component.view.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.wq.component.view.ScrollerGridView;

/**
 * 长按一项后拖到另一项上松手即换位：Adapter 须实现 DragAdapterInterface，
 * 开始与结束时回调 DragCallback。
 */
public class DragGridView extends ScrollerGridView {

    private DragCallback dragCallback;
    private int dragIndex = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(position);
                return true;
            }
        });
    }

    /** Starts dragging the item at position (also called by owners that set their own long-click listener). */
    public void startDrag(int position) {
        dragIndex = position;
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragIndex != INVALID_POSITION
                && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            int target = pointToPosition((int) ev.getX(), (int) ev.getY());
            int start = dragIndex;
            dragIndex = INVALID_POSITION;
            if (ev.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != start
                    && getAdapter() instanceof DragAdapterInterface) {
                ((DragAdapterInterface) getAdapter()).reOrder(start, target);
            }
            if (dragCallback != null) {
                dragCallback.endDrag(target == INVALID_POSITION ? start : target);
            }
            return true;
        }
        return dragIndex != INVALID_POSITION || super.onTouchEvent(ev);
    }
}
