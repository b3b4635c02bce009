/*
 * Callbacks for dragging an item view in an ExpandableListView: one at start, one per move with
 * x/y and the list, and one at stop.
 */
package com.sytevio.wq.component.view.expandlist;

import android.view.View;
import android.widget.ExpandableListView;

public interface DragListener {

	void onStartDrag(View itemView);

	void onDrag(int x, int y, ExpandableListView listView);

	void onStopDrag(View itemView);
}
