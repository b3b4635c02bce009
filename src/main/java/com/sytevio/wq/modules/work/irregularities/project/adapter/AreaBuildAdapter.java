/*
 * Shows a list of AreaBuildListResult items in a BaseQuickAdapter, writing each item's name into
 * the tvName view of the given row layout.
 */
package com.sytevio.wq.modules.work.irregularities.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.irregularities.data.AreaBuildListResult;

import java.util.List;

public class AreaBuildAdapter extends BaseQuickAdapter<AreaBuildListResult, BaseViewHolder> {


    public AreaBuildAdapter(int layoutResId, @Nullable List<AreaBuildListResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBuildListResult item) {
        helper.setText(R.id.tvName,item.getName());
    }
}
