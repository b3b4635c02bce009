/*
 * Receives the position, as an int array, of the item being removed.
 */
package com.sytevio.wq.component.view.expandlist;

public interface RemoveListener {
	void onRemove(int[] position);
}
