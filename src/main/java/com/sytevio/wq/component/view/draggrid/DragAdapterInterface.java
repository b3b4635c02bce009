/*
 * Contract for an adapter that moves an item from startIndex to endIndex.
 */
package com.sytevio.wq.component.view.draggrid;

public interface DragAdapterInterface {
	public void reOrder(int startIndex, int endIndex);
}
