/*
 * Reports selection changes in FlowTagLayout, either as the selected InspectMoreData objects or,
 * through the nested single-select listener, as selected positions.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.morecheck;

import com.sytevio.wq.modules.work.inspect.view.choose.data.InspectMoreData;

import java.util.List;

/**
 * 选中item的item回调接口
 */
public interface OnTagSelectListener {

    public void onItemSelect(FlowTagLayout parent, int position,
                             List<InspectMoreData> selectedList);

    /**
     * Passes selected item indices as Integers instead of data objects.
     */
    public static interface OnTagSelectSingerListener {
        public void onItemSelectsingle(FlowTagLayout parent, int position,
                                       List<Integer> selectedList);
    }
}
