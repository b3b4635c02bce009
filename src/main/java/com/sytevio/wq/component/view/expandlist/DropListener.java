/*
 * Receives source and target positions as int arrays when a dragged item is dropped.
 */
package com.sytevio.wq.component.view.expandlist;

public interface DropListener {
	void onDrop(int[] from, int[] to);
}
