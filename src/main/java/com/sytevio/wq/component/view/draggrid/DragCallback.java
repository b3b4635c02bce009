/*
 * Callback pair that receives an item index when a drag starts and when it ends.
 */
package com.sytevio.wq.component.view.draggrid;

public interface DragCallback {
	public void startDrag(int index);
	public void endDrag(int index);
}
