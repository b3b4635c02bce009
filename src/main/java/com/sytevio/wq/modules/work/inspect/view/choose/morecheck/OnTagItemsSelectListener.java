/*
 * Reports selection changes in FlowTagItemsLayout: onItemSelect passes the selected
 * InspectMoreData objects, while the nested single-select listener passes the selected positions
 * as Integers.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

import com.sytevio.wq.modules.work.inspect.view.choose.data.InspectMoreData;

import java.util.List;

public interface OnTagItemsSelectListener {

	public void onItemSelect(FlowTagItemsLayout parent, int position,
							 List<InspectMoreData> selectedList);

	public static interface OnTagSelectSingerListener {
		public void onItemSelectsingle(FlowTagItemsLayout parent, int position,
									   List<Integer> selectedList);
	}
}
